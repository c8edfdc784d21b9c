/*
 * Stateless bitmap transforms. For null or no-op arguments, each returns the input unchanged;
 * otherwise it returns the result of an Android Bitmap or Canvas operation. The source bitmap is
 * never recycled here.
 */
package com.sylarix.androidframe.common.bitmap.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 位图变换：旋转、缩放、圆角、压缩
 */
public class BitmapUtils {

    /**
     * 顺时针旋转degrees度
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        // Any multiple of 360, including 0 and −360, returns the same bitmap object.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With filter set to true the result is smoothed. For angles that are not right angles,
        // the output grows to hold the rotated rectangle.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 等比缩放到指定宽度（px）
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, float width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() == 0) {
            return bitmap;
        }
        // Example: 400x300 scaled to width 200 gives scale 0.5 and a 200x150 result.
        float scale = width / bitmap.getWidth();
        // Rounding with a floor of 1 keeps a tiny width or a very flat image from asking for a
        // zero-sized bitmap.
        int newWidth = Math.max(1, Math.round(width));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * 四角圆角，radius为像素
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        if (bitmap == null || radius <= 0) {
            return bitmap;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // The output is cleared to transparent, then the rounded rectangle is drawn as a mask.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // SRC_IN keeps source pixels only where the mask was drawn, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * JPEG压缩（quality 0-100），返回Base64文本（不换行），用于表单上传
     */
    public static String compress(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is clamped into 0–100, so 150 becomes 100 and −5 becomes 0. A null bitmap yields
        // an empty string, not null.
        bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
