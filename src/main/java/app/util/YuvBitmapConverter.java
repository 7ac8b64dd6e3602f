package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * Turns a camera preview frame into a bitmap. NV21, the camera's default preview format, is
 * converted pixel by pixel; other formats go by way of a full-quality JPEG.
 */
public class YuvBitmapConverter {

    public static Bitmap convert(YuvImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (image.getYuvFormat() != ImageFormat.NV21) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 100, out);
            byte[] bytes = out.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        // NV21: a full-size Y plane, then interleaved V and U samples for each 2 x 2 block.
        byte[] data = image.getYuvData();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int uvRow = width * height + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max((data[y * width + x] & 0xff) - 16, 0);
                int v = (data[uvRow + (x & ~1)] & 0xff) - 128;
                int u = (data[uvRow + (x & ~1) + 1] & 0xff) - 128;
                int r = clamp((int) (1.164f * luma + 1.596f * v));
                int g = clamp((int) (1.164f * luma - 0.813f * v - 0.391f * u));
                int b = clamp((int) (1.164f * luma + 2.018f * u));
                pixels[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
