/*
 * Writes a bitmap as an image file into the public Pictures directory, and asks the media scanner
 * to index files by path. Saving and scanning are separate steps: saveBitmapToPictures only writes
 * the file and returns its path, and a caller passes that path to scanFilePath or scanFile so
 * gallery apps can pick it up.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 媒体相关工具
 */
public class MediaUtils {

    /**
     * 通知媒体库扫描指定文件（更新相册/最近）
     */
    public static void scanFile(Context ctx, File file) {
        scanFilePath(ctx, file.getAbsolutePath());
    }

    public static void scanFilePath(Context ctx, String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
        ctx.sendBroadcast(intent);
    }

    /**
     * 保存图片到系统相册（Pictures 目录下）
     *
     * @param context  上下文
     * @param bitmap   要保存的图片
     * @param fileName 文件名（可含扩展名；若以目录分隔符开头，仅取文件名部分）
     * @return 成功时返回文件绝对路径；失败返回 null
     */
    public static String saveBitmapToPictures(Context context, Bitmap bitmap, final String fileName) {
        // 目标 Pictures 目录
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // 解析得到最终文件
        File file;
        // A name starting with the separator keeps only its last segment, so "/a/b/photo.png" is
        // written as Pictures/photo.png; other names may hold subfolders, such as
        // "trip/photo.png".
        if (fileName.startsWith(File.separator)) {
            File tmp = new File(fileName);
            file = new File(picturesDir.getPath(), tmp.getName());
        } else {
            file = new File(picturesDir.getPath(), fileName);
        }

        // 确保父目录存在
        if (!file.getParentFile().exists()) {
            // Needed for names with subfolders; the result of mkdirs is not checked, and if it
            // fails, opening the stream below fails.
            file.getParentFile().mkdirs();
        }

        // 如果文件不存在创建文件
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // 继续进行后续写入操作，如果文件无法创建，写入会失败
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            // 根据扩展名选择压缩格式
            Bitmap.CompressFormat format;
            // The extension test is case-insensitive and looks only at the end of the name, so
            // "photo.JPG" gives JPEG, and a name such as "photo.gif" is still written as JPEG
            // data.
            if (fileName.toLowerCase().endsWith("jpg") || fileName.toLowerCase().endsWith("jpeg")) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (fileName.toLowerCase().endsWith("png")) {
                format = Bitmap.CompressFormat.PNG;
            } else if (fileName.toLowerCase().endsWith("webp")) {
                format = Bitmap.CompressFormat.WEBP;
            } else {
                // 默认使用 JPEG 格式
                format = Bitmap.CompressFormat.JPEG;
            }

            // 压缩并写入
            if (!bitmap.compress(format, 100, fos)) {
                // When compress returns false the result is null, but the file created above stays
                // on disk.
                return null;
            }
            // The path is returned only when compress reports success.
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A failure to open the file gives null.
            return null;
        } finally {
            // Runs on every return path, so the stream is closed after success, after a failed
            // compress and after an open failure.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // 忽略关闭时的异常
                }
            }
        }
    }
}
