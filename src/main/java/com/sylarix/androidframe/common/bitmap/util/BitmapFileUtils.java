/*
 * Reads images from files, either at full size or subsampled by powers of two to fit a size limit,
 * and writes bitmaps back, choosing PNG or JPEG from the file extension.
 */
package com.sylarix.androidframe.common.bitmap.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图与文件的读写
 */
public class BitmapFileUtils {

    /**
     * 读取图片文件，不存在或无法解码返回null
     */
    public static Bitmap decode(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 按最大宽高采样读取图片，避免大图占用过多内存；options为null时使用默认选项
     */
    public static Bitmap decodeFile(File file, BitmapFactory.Options options, int maxWidth, int maxHeight) {
        if (file == null || !file.exists()) {
            return null;
        }
        String path = file.getAbsolutePath();
        BitmapFactory.Options opts = options != null ? options : new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sampleSize = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            // Doubles the sample size while the next halving still keeps both sides at or above
            // the limits. Example with 4000x3000 and 1000x1000: step 1 gives 2000/1500, so the
            // size becomes 2; step 2 gives 1000/750, which fails on height. The size stays 2,
            // decoding about 2000x1500.
            while (opts.outWidth / (sampleSize * 2) >= maxWidth && opts.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
        }
        opts.inJustDecodeBounds = false;
        // An options object passed in by the caller is changed here and keeps this inSampleSize
        // afterwards.
        opts.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 保存到文件：.png 存为PNG，其余存为JPEG（质量100）；成功返回true
     */
    public static boolean save(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The extension check ignores case: "A.PNG" is saved as PNG, while "a.webp" is saved as
        // JPEG.
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The result is compress's own success flag; the quality of 100 has no effect for PNG.
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    // Closing in finally releases the stream on success, on failure and on
                    // exception alike.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean saveToFile(Bitmap bitmap, File file) {
        return save(bitmap, file);
    }
}
