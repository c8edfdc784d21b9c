package com.sylarix.androidframe.framework.model.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sylarix.androidframe.framework.model.a.a.ImageCallback;
import com.sylarix.androidframe.framework.model.a.a.ImageRequest;

/**
 * 图片加载器
 */
public abstract class ImageLoader {

    /**
     * 取消该上下文发起的加载
     */
    public abstract void cancel(Context context);

    /**
     * 加载图片并显示在 ImageView 上
     */
    public abstract void display(ImageView imageView, ImageRequest request);

    /**
     * 加载图片，结果交给 callback
     */
    public abstract void load(Context context, ImageRequest request, ImageCallback callback);

    /**
     * 将 bitmap 保存到 request 对应的文件，路径交给 callback.onSaved
     */
    public abstract void display(Context context, Bitmap bmp, ImageRequest request, ImageCallback callback);
}
