/*
 * Gives callers one entry point for showing, decoding, caching and saving network images, and
 * hands each call to a BaseImageStrategy that does the real work, either unchanged or with fixed
 * defaults. The strategy is picked when the loader is built. The no-argument constructor and
 * getInstance() use DefaultImageStrategy, while getInstance(strategy) uses the caller's strategy.
 * Both getInstance methods fill the same static instance, so whichever runs first decides the
 * strategy for every later caller of either. The loader keeps no state besides the strategy
 * reference and checks none of its arguments itself.
 */
package com.sylarix.androidframe.common.image;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.sylarix.androidframe.common.image.glide.RoundedCornersTransformation;
import com.sylarix.androidframe.common.image.listener.ImageBitmapListener;
import com.sylarix.androidframe.common.image.listener.ImageDownLoadListener;
import com.sylarix.androidframe.common.image.listener.ImageLoadingListener;
import com.sylarix.androidframe.common.image.strategy.BaseImageStrategy;
import com.sylarix.androidframe.common.image.strategy.DefaultImageStrategy;

/**
 * 统一图片加载
 *
 * 采用简单工厂模式，通过调用者传递具体策略决定详细业务的处理
 *
 */
public class ImageLoader {


    /**
     * Shared by both getInstance overloads; it is set once under the class lock and never replaced
     * in this class.
     */
    private static ImageLoader instance;
    /**
     * Set only by a constructor; every display, bitmap, cache and save method delegates to it.
     */
    private BaseImageStrategy strategy;

    /**
     * Public, so a caller can also build a separate loader with the default strategy, independent
     * of the shared instance.
     */
    public ImageLoader() {
        strategy = new DefaultImageStrategy();
    }

    /**
     * 使用调用者传入的图片加载策略
     *
     * @param strategy
     */
    private ImageLoader(BaseImageStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from building two loaders. If
     * an instance already exists, for example from an earlier getInstance() call, the strategy
     * argument is ignored and the existing loader with its original strategy is returned.
     */
    public static ImageLoader getInstance(@NonNull BaseImageStrategy strategy) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(strategy);
                }
            }
        }
        return instance;
    }

    /**
     * 获取使用默认策略的单例
     *
     * @return
     */
    public static ImageLoader getInstance() {
        // Uses the same locking as the overload above; if getInstance(strategy) ran first, this
        // returns that loader with the caller's strategy rather than the default one.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void displayImage(@NonNull String url, @DrawableRes int drawable, @NonNull ImageView img,
                             @NonNull ImageLoadingListener listener) {
        strategy.loadImage(url,drawable, img, listener);
    }

    public void displayImage(@NonNull String url, @DrawableRes int drawable, @NonNull ImageView img) {
        strategy.loadImage(url,drawable, img);
    }

    public void displayImage(@NonNull String url, @NonNull ImageView img, @NonNull ImageLoadingListener listener) {
        strategy.loadImage(url, img, listener);
    }

    public void displayImage(@NonNull String url, @NonNull ImageView img) {
        strategy.loadImage(url, img);
    }

    /**
     * Here the caller chooses the corner type; the round and border-round overloads below always
     * pass CornerType.ALL.
     */
    public void displayCustomRoundImage(@NonNull String url, @NonNull RoundedCornersTransformation.CornerType cornerType,
                                        @NonNull ImageView img) {
        strategy.loadCustomRoundImage(url, cornerType, img);
    }

    /**
     * 默认加载无占位图圆角图片
     * @param url
     * @param img
     */
    public void displayRoundImage(@NonNull String url, @NonNull ImageView img) {
        // Rounds all four corners by passing CornerType.ALL to the same strategy method that
        // displayCustomRoundImage uses.
        strategy.loadCustomRoundImage(url,  RoundedCornersTransformation.CornerType.ALL,img);
    }

    /**
     * 默认加载无占位边框圆角图片
     *
     * @param url
     * @param img
     * @param outBorderColor 外边框颜色
     */
    public void displayBorderRoundImage(@NonNull String url, @NonNull ImageView img,
                                        @ColorRes int outBorderColor) {
        // Every displayBorderRoundImage overload passes CornerType.ALL. They differ only in which
        // of placeholder and border width they forward, and each calls the matching strategy
        // overload.
        strategy.loadBorderRoundImage(url, RoundedCornersTransformation.CornerType.ALL,
                img, outBorderColor);
    }

    /**
     * 加载无占位边框圆角图片
     *
     * @param url
     * @param img
     * @param boderWidth     图片边框的宽度
     * @param outBorderColor 外边框颜色
     */
    public void displayBorderRoundImage(@NonNull String url, @NonNull ImageView img, float boderWidth,
                                        @ColorRes int outBorderColor) {
        strategy.loadBorderRoundImage(url, RoundedCornersTransformation.CornerType.ALL,
                img, boderWidth, outBorderColor);
    }

    /**
     * 加载边框圆角图片
     *
     * @param loadingDrawable
     * @param img
     * @param boderWidth      图片边框的宽度
     * @param outBorderColor  外边框颜色
     */
    public void displayBorderRoundImage(@NonNull String url, @NonNull ImageView img, @DrawableRes int loadingDrawable,
                                        float boderWidth, @ColorRes int outBorderColor) {
        strategy.loadBorderRoundImage(url, RoundedCornersTransformation.CornerType.ALL,
                img, loadingDrawable, boderWidth, outBorderColor);
    }

    /**
     * 加载无占位边框圆角图片
     *
     * @param url
     * @param img
     * @param outBorderColor 外边框颜色
     */
    public void displayBorderRoundImage(@NonNull String url, @NonNull ImageView img,
                                        @DrawableRes int loadingDrawable, @ColorRes int outBorderColor) {
        strategy.loadBorderRoundImage(url, RoundedCornersTransformation.CornerType.ALL,
                img, loadingDrawable, outBorderColor);
    }

    /**
     * config is handed to the strategy ahead of the corner type and is not read here; its meaning
     * belongs to the strategy.
     */
    public void displayCustomRoundImage(@NonNull String url, @NonNull ImageView img, int config) {
        strategy.loadCustomRoundImage(url, config, RoundedCornersTransformation.CornerType.ALL,
                img);
    }

    public void displayCustomRoundImage(@NonNull String url, @DrawableRes int loadingDrawable, @NonNull ImageView img, int config) {
        strategy.loadCustomRoundImage(url, config, loadingDrawable, RoundedCornersTransformation.CornerType.ALL,
                img);
    }

    /**
     * Unlike displayRoundImage(url, img), this goes to loadRoundImage rather than
     * loadCustomRoundImage, and it passes the placeholder resource.
     */
    public void displayRoundImage(@NonNull String url, @DrawableRes int loadingDrawable, @NonNull ImageView img) {
        strategy.loadRoundImage(url, loadingDrawable, img);
    }

    /**
     * 加载圆形图片
     *
     * @param url
     * @param loadingDrawable
     * @param img
     */
    public void displayCircleImage(@NonNull String url, @DrawableRes int loadingDrawable,
                                   @NonNull ImageView img) {
        strategy.loadCircleImage(url, loadingDrawable, img);
    }

    /**
     * 加载边框圆形图片
     *
     * @param url
     * @param loadingDrawable
     * @param outBorderColor  外边框颜色
     * @param img
     */
    public void displayBorderCircleImage(@NonNull String url, @DrawableRes int loadingDrawable, @ColorRes int outBorderColor,
                                         @NonNull ImageView img) {
        // The strategy takes the image view second, ahead of the placeholder and border color, so
        // the arguments are reordered here.
        strategy.loadBorderCircleImage(url, img, loadingDrawable, outBorderColor);
    }

    /**
     * 默认加载无占位圆形图片
     *
     * @param url
     * @param img
     */
    public void displayCircleImage(@NonNull String url, @NonNull ImageView img) {
        strategy.loadCircleImage(url, img);
    }

    /**
     * 默认加载边框无占位圆形图片
     *
     * @param url
     * @param img
     */
    public void displayBorderCircleImage(@NonNull String url, @NonNull ImageView img, @ColorRes int outBorderColor) {
        strategy.loadBorderCircleImage(url, img, outBorderColor);
    }

    /**
     * The result reaches the caller through the listener rather than a return value, and no
     * ImageView is involved.
     */
    public void loadBitmap(@NonNull Context context, @NonNull String url, @NonNull ImageBitmapListener listener) {
        strategy.getBitmap(context, url, listener);
    }

    /**
     * Both cache methods only pass the context on; how and on which thread the cache is cleared is
     * up to the strategy.
     */
    public void clearDiskCache(@NonNull Context context) {
        strategy.clearImageDiskCache(context);
    }

    public void clearMemoryCache(@NonNull Context context) {
        strategy.clearImageMemoryCache(context);
    }

    /**
     * 保存图片
     *
     * @param url
     * @param savePath 保存路径
     * @param fileName
     * @param listener
     */
    public void saveImage(@NonNull Context context, @NonNull String url, @NonNull String savePath,
                          @NonNull String fileName, @NonNull ImageDownLoadListener listener) {
        // Where and how the file is written, and how success or failure reaches the listener, is
        // left to the strategy.
        strategy.saveImage(context, url, savePath, fileName, listener);
    }
}
