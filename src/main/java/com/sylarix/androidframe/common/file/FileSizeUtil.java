/*
 * Sums file sizes recursively and formats byte counts with 1024-based units and two decimals.
 */
package com.sylarix.androidframe.common.file;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小计算与格式化
 */
public class FileSizeUtil {

    /**
     * 文件夹（含子目录）的总字节数；传入文件时为该文件大小，不存在为0
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory it cannot read, and such a directory counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数格式化：0 -> "0B"，1536 -> "1.50KB"，2.5M -> "2.50MB"
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            // Values under 1024 show raw bytes with no decimals, so 512 becomes "512B".
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        } else {
            // There is no unit above GB, so 2048 GiB shows as "2048.00GB".
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }
}
