package com.sylarix.androidframe.common.image.strategy;

import android.content.Context;
import android.widget.ImageView;

import com.sylarix.androidframe.common.image.glide.RoundedCornersTransformation;
import com.sylarix.androidframe.common.image.listener.ImageBitmapListener;
import com.sylarix.androidframe.common.image.listener.ImageDownLoadListener;
import com.sylarix.androidframe.common.image.listener.ImageLoadingListener;

/**
 * 图片加载策略，ImageLoader 把每个调用交给它
 * <p>
 * drawable/loadingDrawable 为占位图资源id，outBorderColor 为颜色资源id
 */
public abstract class BaseImageStrategy {

    public abstract void loadImage(String url, int drawable, ImageView img, ImageLoadingListener listener);

    public abstract void loadImage(String url, int drawable, ImageView img);

    public abstract void loadImage(String url, ImageView img, ImageLoadingListener listener);

    public abstract void loadImage(String url, ImageView img);

    /**
     * 默认半径、无占位的圆角图
     */
    public abstract void loadCustomRoundImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView img);

    /**
     * 圆角图，config为圆角半径（dp）
     */
    public abstract void loadCustomRoundImage(String url, int config, RoundedCornersTransformation.CornerType cornerType,
                                              ImageView img);

    public abstract void loadCustomRoundImage(String url, int config, int loadingDrawable,
                                              RoundedCornersTransformation.CornerType cornerType, ImageView img);

    public abstract void loadRoundImage(String url, int loadingDrawable, ImageView img);

    public abstract void loadBorderRoundImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView img,
                                              int outBorderColor);

    public abstract void loadBorderRoundImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView img,
                                              float borderWidth, int outBorderColor);

    public abstract void loadBorderRoundImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView img,
                                              int loadingDrawable, float borderWidth, int outBorderColor);

    public abstract void loadBorderRoundImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView img,
                                              int loadingDrawable, int outBorderColor);

    public abstract void loadCircleImage(String url, int loadingDrawable, ImageView img);

    public abstract void loadCircleImage(String url, ImageView img);

    public abstract void loadBorderCircleImage(String url, ImageView img, int loadingDrawable, int outBorderColor);

    public abstract void loadBorderCircleImage(String url, ImageView img, int outBorderColor);

    /**
     * 异步取得位图，结果通过listener返回
     */
    public abstract void getBitmap(Context context, String url, ImageBitmapListener listener);

    public abstract void clearImageDiskCache(Context context);

    public abstract void clearImageMemoryCache(Context context);

    /**
     * 下载图片保存为 savePath/fileName
     */
    public abstract void saveImage(Context context, String url, String savePath, String fileName,
                                   ImageDownLoadListener listener);
}
