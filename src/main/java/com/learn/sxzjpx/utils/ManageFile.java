/*
 * Helpers for the app's storage directories, saving bitmaps, recursive size and delete, readable
 * size text, and external storage capacity.
 */
package com.learn.sxzjpx.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import com.learn.sxzjpx.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件与存储空间
 */
public class ManageFile {

    //应用文件目录
    public static File getAppDir() {
        return MyApplication.getContext().getFilesDir();
    }

    //应用缓存目录
    public static File getAppCacheDir() {
        return MyApplication.getContext().getCacheDir();
    }

    //外部缓存目录，没有时用内部缓存
    public static File getSdcardCacheDir() {
        File dir = MyApplication.getContext().getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable.
        return dir != null ? dir : getAppCacheDir();
    }

    //保存为JPEG
    public static void saveBitmap(File file, Bitmap bitmap) {
        // Missing parent directories are created first; an IOException is logged, not thrown.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.e("saveBitmap", e);
        }
    }

    //删除文件或文件夹（递归）
    public static void deleteFile(File file) {
        // listFiles is null for a plain or missing file, so the recursion stops there. Children go
        // first because a non-empty directory cannot be deleted; the delete results are not
        // checked.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }

    //文件或文件夹大小（递归），不存在为0
    public static long getFileSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            // A missing path gives null from listFiles and false from isFile, so its size is 0.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File f : files) {
            size += getFileSize(f);
        }
        return size;
    }

    //格式化大小 B/KB/MB/GB
    public static String fileFormatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Examples: 1023 gives "1023B", 1536 gives "1.50KB", and 3 GiB gives "3.00GB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    //外部存储总空间
    public static long getTotalExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both factors are long, so large volumes do not overflow int.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    //外部存储可用空间
    public static long getAvailableExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
