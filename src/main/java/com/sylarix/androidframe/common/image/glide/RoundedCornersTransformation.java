package com.sylarix.androidframe.common.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide圆角变换，可带边框（边框宽度为0时不画）
 */
public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /**
     * 圆角位置
     */
    public enum CornerType {
        ALL
    }

    private final BitmapPool bitmapPool;
    private final int radius;
    private final int margin;
    private final CornerType cornerType;
    private final float borderWidth;
    private final int borderColor;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this(context, radius, margin, cornerType, 0, 0);
    }

    /**
     * @param radius      圆角半径（px）
     * @param margin      四周留白（px）
     * @param borderWidth 边框宽度（px）
     * @param borderColor 边框颜色值
     */
    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType,
                                        float borderWidth, int borderColor) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float inset = margin + borderWidth / 2f;
        RectF rect = new RectF(inset, inset, width - inset, height - inset);
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public String getId() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType="
                + cornerType.name() + ", borderWidth=" + borderWidth + ", borderColor=" + borderColor + ")";
    }
}
