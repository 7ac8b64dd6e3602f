/*
 * Static helpers for files on device storage: existence and size checks, creating and listing
 * directories, deleting the files in a directory, and reading or writing whole text files under
 * the app's internal files directory. readInternalFile decodes through readStreamToString with the
 * default platform charset, and writeInternalFile encodes with String.getBytes using the same
 * charset. I/O failures in these read and write helpers are printed and turned into null or a
 * silent return.
 */
package com.lanvevio.anjia.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * EXITS is returned whenever the path already exists, whether it is a file or a directory.
     */
    public enum PathStatus{
        SUCCESS,EXITS,ERROR
    }

    public static boolean fileExists(String filePath) {
        // A path without a leading separator is taken as relative to external storage, so
        // "pics/a.jpg" is checked under the external storage root.
        if(!filePath.startsWith(File.separator)){
            filePath = new File(Environment.getExternalStorageDirectory(),filePath).getAbsolutePath();
        }
        if (filePath != null && !filePath.trim().equals("")) {
            File file = new File(filePath);
            return file.exists();
        }
        return false;
    }

    public static void clearExternalCache( Context context){
        // getExternalCacheDir returns null when external storage is unavailable, in which case
        // getPath throws.
        String dir = context.getExternalCacheDir().getPath();
        deleteFilesIn(dir);
    }

    public static void deleteFilesIn(String path){

        List<File> files = listFilesIn(path);

        if(files.isEmpty())
            return;

        for(File f : files){

            if(f.isDirectory()){
                deleteFilesIn(f.getAbsolutePath());
            }else{
                f.delete();
            }
        }
    }

    public static PathStatus createDirectory(String newPath) {

        File path = new File(newPath);
        if (path.exists()) {
            return PathStatus.EXITS;
        }
        // mkdir creates only the last path element, so a missing parent yields ERROR.
        if (path.mkdir()) {
            return PathStatus.SUCCESS;
        } else {
            return PathStatus.ERROR;
        }

    }

    public static long getFileSize(String path){
        File f = new File(path);
        // A missing file reports 0, the same as an empty one.
        if(f.exists()){
            return f.length();
        }
        return 0;
    }

    public static List<String> listSubDirectories(String path) {
        List<String> directories = new ArrayList<>();
        SecurityManager checker = new SecurityManager();
        File file = new File(path);
        checker.checkRead(path);
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                // Only direct children are listed, and names starting with a dot are skipped. A
                // path that is not a directory gives an empty list.
                if (f.isDirectory() && !f.getName().startsWith(".")) {
                    directories.add(f.getAbsolutePath());
                }
            }
        }
        return directories;
    }

    public static List<File> listFilesIn(String path) {
        List<File> files = new ArrayList<>();
        SecurityManager checker = new SecurityManager();
        File file = new File(path);
        checker.checkRead(path);
        // listFiles returns null when path is not a readable directory, so the caller must pass an
        // existing directory or this loop throws NullPointerException.
        for (File f : file.listFiles()) {
            if (f.isFile()) {
                files.add(f);
            }else{
                listSubDirectories(f.getAbsolutePath());
            }
        }
        return files;
    }
    /**
     * Reads the whole stream in 4 KB chunks and decodes it with the platform default charset. The
     * stream is always closed; the result is null on an I/O error.
     */
    public static String readStreamToString(InputStream inStream) {
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();

            byte[] buf = new byte[4096];
            int len = 0;
            while ((len = inStream.read(buf)) != -1) {
                outStream.write(buf, 0, len);
            }
            String content = outStream.toString();
            outStream.close();
            inStream.close();
            return content;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String readInternalFile(Context context,String filename){
        String content = null;
        File targetFile = new File(context.getFilesDir() + File.separator + filename);
        // The result is null when the file is missing, is a directory, or cannot be read.
        if(targetFile.exists() && !targetFile.isDirectory()){
            try {
                FileInputStream inputStream = new FileInputStream(targetFile);
                content = FileUtil.readStreamToString(inputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    public static void writeInternalFile(Context context,String filename,String content){
        if(content == null){
            return;
        }
        // filename may contain separators, and any missing parent directories are created below.
        File targetFile = new File(context.getFilesDir() + File.separator + filename);
        try {
            if (!targetFile.exists()) {
                // create the file, and its parent directories if needed
                if(!targetFile.getParentFile().exists() || !targetFile.getParentFile().isDirectory()){
                    targetFile.getParentFile().mkdirs();
                }
                targetFile.createNewFile();
            } else {
                // An existing directory at the target is replaced by an empty file. delete
                // succeeds only on an empty directory; otherwise opening the stream fails and the
                // exception is printed.
                if(targetFile.isDirectory()){
                    targetFile.delete();
                    targetFile.createNewFile();
                }

            }

            // Passing false truncates the file, so it ends up holding only content.
            FileOutputStream fos = new FileOutputStream(targetFile, false);
            try {
                fos.write(content.getBytes());
            } finally {
                fos.close();
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
