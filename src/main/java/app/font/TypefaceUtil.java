/*
 * Copies font data into files and maps font content into memory. copyRawResource opens a raw
 * resource and passes it to copyStreamToFile, which writes it in 1 KB chunks while disk writes are
 * allowed under StrictMode. createTempFontFile makes an empty, uniquely numbered file in the cache
 * directory. fetchFontBuffers maps each successful font uri once through mapUriToBuffer and
 * returns the results as a read-only map.
 */
package app.font;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TypefaceUtil {
   /**
    * A null argument is ignored and an IOException from close is swallowed, so it can run in
    * finally blocks without hiding the result or exception already in flight.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
         }
      }

   }

   /**
    * Returns copyStreamToFile's result; the resource stream is closed in the finally block whether
    * the copy succeeded, failed or threw.
    */
   public static boolean copyRawResource(File file, Resources resources, int resId) {
      InputStream stream = null;

      boolean result;
      try {
         stream = resources.openRawResource(resId);
         result = copyStreamToFile(file, stream);
      } finally {
         closeQuietly(stream);
      }

      return result;
   }

   /**
    * The stream is read to its end but not closed here, so the caller keeps ownership of it. The
    * append flag is false, so any earlier content of the file is replaced.
    */
   public static boolean copyStreamToFile(File file, InputStream stream) {
      // allowThreadDiskWrites returns the previous policy, which the finally block restores, so
      // the relaxed policy covers only this copy.
      StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
      FileOutputStream output = null;

      try {
         output = new FileOutputStream(file, false);
         byte[] buffer = new byte[1024];

         while(true) {
            // read returns the number of bytes filled, up to 1024, or -1 at end of stream; only
            // that many bytes are written, so a 2500-byte stream goes out as 1024, 1024 and 452.
            int read = stream.read(buffer);
            if (read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }

         return true;
      } catch (IOException e) {
         // A read or write failure is logged and reported as false, and the partly written file is
         // left in place.
         Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
         return false;
      } finally {
         closeQuietly(output);
         StrictMode.setThreadPolicy(policy);
      }
   }

   // Creates a new empty file in the cache directory, trying up to 100 numbered names.
   public static File createTempFontFile(Context context) {
      File cacheDir = context.getCacheDir();
      if (cacheDir == null) {
         return null;
      } else {
         // For pid 1234 and thread 5678 the prefix is .font1234-5678- and the candidate names run
         // from .font1234-5678-0 to .font1234-5678-99.
         StringBuilder builder = new StringBuilder();
         builder.append(".font");
         builder.append(Process.myPid());
         builder.append("-");
         builder.append(Process.myTid());
         builder.append("-");
         String prefix = builder.toString();

         for(int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);

            try {
               // createNewFile returns false when the name already exists, so the loop moves on to
               // the next index; an IOException on one name is skipped the same way.
               if (file.createNewFile()) {
                  return file;
               }
            } catch (IOException e) {
            }
         }

         // Reached only when all 100 names were taken or failed.
         return null;
      }
   }

   // Maps the content behind the uri read-only into memory; returns null on I/O failure.
   public static ByteBuffer mapUriToBuffer(Context context, CancellationSignal signal, Uri uri) {
      ContentResolver resolver = context.getContentResolver();

      // The descriptor and the input stream are both closed on exit, and the returned mapping
      // stays valid after its channel is closed.
      try (ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r", signal)) {
         if (descriptor == null) {
            return null;
         }

         try (FileInputStream input = new FileInputStream(descriptor.getFileDescriptor())) {
            FileChannel channel = input.getChannel();
            long size = channel.size();
            // The whole content, from offset 0 to the channel size, is mapped read-only.
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            return buffer;
         }
      } catch (IOException e) {
         return null;
      }
   }

   /**
    * Only fonts whose result code is 0 are mapped. A uri repeated in the array is mapped once, on
    * its first occurrence. A failed mapping is stored as a null value under its uri, so callers
    * must check each value.
    */
   public static Map<Uri, ByteBuffer> fetchFontBuffers(Context context, FontInfo[] fonts, CancellationSignal signal) {
      HashMap buffers = new HashMap();
      int count = fonts.length;

      for(int i = 0; i < count; ++i) {
         FontInfo font = fonts[i];
         if (font.getResultCode() == 0) {
            Uri uri = font.getUri();
            if (!buffers.containsKey(uri)) {
               buffers.put(uri, mapUriToBuffer(context, signal, uri));
            }
         }
      }

      // Callers get a view they cannot modify.
      return Collections.unmodifiableMap(buffers);
   }
}
