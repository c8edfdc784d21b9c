/*
 * Image strategy built on Glide. Every display overload goes through request, which finds the
 * hosting Activity, refuses to load if it is finishing or destroyed, and sets a placeholder that
 * also serves as the error image. loadRound and loadCircle then add corner rounding after a
 * CenterCrop, or a circular crop, with an optional border. Both convert dp sizes to pixels and
 * colour resource ids to colours. getBitmap and memory-cache clearing are moved to the main thread
 * by runOnMain, while disk-cache clearing and saveImage run on new threads. saveImage reports back
 * through the shared main-thread Handler.
 */
package com.sylarix.androidframe.common.image.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.sylarix.androidframe.common.image.glide.RoundedCornersTransformation;
import com.sylarix.androidframe.common.image.listener.ImageBitmapListener;
import com.sylarix.androidframe.common.image.listener.ImageDownLoadListener;
import com.sylarix.androidframe.common.image.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 默认策略：用 Glide 加载
 * <p>
 * 页面已销毁时不再加载；圆角半径、边框宽度的单位为dp
 */
public class DefaultImageStrategy extends BaseImageStrategy {

    /**
     * 未指定时的圆角半径（dp）
     */
    private static final int DEFAULT_RADIUS_DP = 5;

    /**
     * 未指定时的边框宽度（dp）
     */
    private static final float DEFAULT_BORDER_WIDTH_DP = 1f;

    /**
     * Bound to the main looper when the strategy is created, so work posted from any thread runs
     * on the UI thread. Both runOnMain and saveImage use it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadImage(String url, int drawable, ImageView img, ImageLoadingListener listener) {
        // request returns null when img is null or its page is gone. In that case nothing loads
        // and the listener is never called.
        DrawableRequestBuilder<String> request = request(url, drawable, img);
        if (request != null) {
            // The wrapped listener receives Glide's result and forwards success or error, with the
            // view and url, to the caller's listener.
            request.listener(wrap(img, url, listener)).into(img);
        }
    }

    @Override
    public void loadImage(String url, int drawable, ImageView img) {
        DrawableRequestBuilder<String> request = request(url, drawable, img);
        if (request != null) {
            request.into(img);
        }
    }

    @Override
    public void loadImage(String url, ImageView img, ImageLoadingListener listener) {
        // A drawable of 0 means no placeholder and no error image, because request skips them.
        loadImage(url, 0, img, listener);
    }

    @Override
    public void loadImage(String url, ImageView img) {
        loadImage(url, 0, img);
    }

    @Override
    public void loadCustomRoundImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView img) {
        // The radius defaults to 5 dp. Border width 0 and colour 0 are passed, and resolveColor
        // leaves 0 as 0.
        loadRound(url, 0, img, DEFAULT_RADIUS_DP, cornerType, 0, 0);
    }

    @Override
    public void loadCustomRoundImage(String url, int config, RoundedCornersTransformation.CornerType cornerType,
                                     ImageView img) {
        // config is the corner radius in dp, converted to pixels inside loadRound.
        loadRound(url, 0, img, config, cornerType, 0, 0);
    }

    @Override
    public void loadCustomRoundImage(String url, int config, int loadingDrawable,
                                     RoundedCornersTransformation.CornerType cornerType, ImageView img) {
        loadRound(url, loadingDrawable, img, config, cornerType, 0, 0);
    }

    @Override
    public void loadRoundImage(String url, int loadingDrawable, ImageView img) {
        loadRound(url, loadingDrawable, img, DEFAULT_RADIUS_DP, RoundedCornersTransformation.CornerType.ALL, 0, 0);
    }

    @Override
    public void loadBorderRoundImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView img,
                                     int outBorderColor) {
        // The default border is 1 dp. outBorderColor may be a colour resource id or a raw colour,
        // as resolveColor accepts both.
        loadRound(url, 0, img, DEFAULT_RADIUS_DP, cornerType, DEFAULT_BORDER_WIDTH_DP, outBorderColor);
    }

    @Override
    public void loadBorderRoundImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView img,
                                     float borderWidth, int outBorderColor) {
        loadRound(url, 0, img, DEFAULT_RADIUS_DP, cornerType, borderWidth, outBorderColor);
    }

    @Override
    public void loadBorderRoundImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView img,
                                     int loadingDrawable, float borderWidth, int outBorderColor) {
        loadRound(url, loadingDrawable, img, DEFAULT_RADIUS_DP, cornerType, borderWidth, outBorderColor);
    }

    @Override
    public void loadBorderRoundImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView img,
                                     int loadingDrawable, int outBorderColor) {
        loadRound(url, loadingDrawable, img, DEFAULT_RADIUS_DP, cornerType, DEFAULT_BORDER_WIDTH_DP, outBorderColor);
    }

    @Override
    public void loadCircleImage(String url, int loadingDrawable, ImageView img) {
        // A border width of 0 makes CircleTransformation skip the border stroke.
        loadCircle(url, loadingDrawable, img, 0, 0);
    }

    @Override
    public void loadCircleImage(String url, ImageView img) {
        loadCircle(url, 0, img, 0, 0);
    }

    @Override
    public void loadBorderCircleImage(String url, ImageView img, int loadingDrawable, int outBorderColor) {
        loadCircle(url, loadingDrawable, img, DEFAULT_BORDER_WIDTH_DP, outBorderColor);
    }

    @Override
    public void loadBorderCircleImage(String url, ImageView img, int outBorderColor) {
        loadCircle(url, 0, img, DEFAULT_BORDER_WIDTH_DP, outBorderColor);
    }

    @Override
    public void getBitmap(Context context, final String url, final ImageBitmapListener listener) {
        // An empty url fails at once on the calling thread, before any Glide work starts.
        if (TextUtils.isEmpty(url)) {
            // 失败时回传的是url，调用方据此找到对应的请求
            listener.getBitmapError(url);
            return;
        }
        // The application context ties the load to the app's lifetime rather than to a page that
        // might close mid-load.
        final Context appContext = context.getApplicationContext();
        // Glide's into must be called on the main thread, which is why this is routed through
        // runOnMain.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Glide.with(appContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        listener.getBitmapSuccess(url, resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        listener.getBitmapError(url);
                    }
                });
            }
        });
    }

    @Override
    public void clearImageDiskCache(Context context) {
        final Context appContext = context.getApplicationContext();
        // 磁盘缓存只能在子线程清理
        new Thread(new Runnable() {
            @Override
            public void run() {
                // There is no callback, so the caller is not told when clearing finishes.
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }

    @Override
    public void clearImageMemoryCache(Context context) {
        final Context appContext = context.getApplicationContext();
        // 内存缓存只能在主线程清理
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearMemory();
            }
        });
    }

    @Override
    public void saveImage(Context context, final String url, final String savePath, final String fileName,
                          final ImageDownLoadListener listener) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = null;
                try {
                    // get() blocks until Glide has the original image in its disk cache and
                    // returns that cache file, which is then copied. Because it blocks, this runs
                    // on a new thread.
                    File cached = Glide.with(appContext).load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    File dir = new File(savePath);
                    if (!dir.exists()) {
                        // A failed mkdirs is not checked here; the copy then throws and the save
                        // is reported as failed.
                        dir.mkdirs();
                    }
                    // An existing file with the same name is overwritten.
                    target = new File(dir, fileName);
                    copy(cached, target);
                    // 通知图库
                    appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including one from the broadcast after a successful copy,
                    // leads to onDownLoadFail.
                    target = null;
                }
                // A final copy of target lets the posted Runnable read it, so the listener is
                // called on the main thread.
                final File result = target;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onDownLoadSuccess(result);
                        } else {
                            listener.onDownLoadFail();
                        }
                    }
                });
            }
        }).start();
    }

    // ----------

    private void loadRound(String url, int loadingDrawable, ImageView img, int radiusDp,
                           RoundedCornersTransformation.CornerType cornerType, float borderWidthDp, int borderColorRes) {
        DrawableRequestBuilder<String> request = request(url, loadingDrawable, img);
        if (request == null) {
            return;
        }
        Context context = img.getContext();
        // Radius and border width are converted to pixels here; 5 dp at density 3 becomes 15 px.
        Transformation<Bitmap> rounded = new RoundedCornersTransformation(context, dp2px(context, radiusDp), 0,
                cornerType, dp2px(context, borderWidthDp), resolveColor(context, borderColorRes));
        // CenterCrop runs first, so the corners are rounded on the cropped image and sit at the
        // visible edges.
        request.bitmapTransform(new CenterCrop(context), rounded).into(img);
    }

    private void loadCircle(String url, int loadingDrawable, ImageView img, float borderWidthDp, int borderColorRes) {
        DrawableRequestBuilder<String> request = request(url, loadingDrawable, img);
        if (request == null) {
            return;
        }
        Context context = img.getContext();
        // No CenterCrop is applied, because CircleTransformation does its own centred square crop.
        request.bitmapTransform(new CircleTransformation(context, dp2px(context, borderWidthDp),
                resolveColor(context, borderColorRes))).into(img);
    }

    /**
     * 建立请求并设置占位图/错误图；页面已销毁时返回null
     */
    private DrawableRequestBuilder<String> request(String url, int placeholder, ImageView img) {
        if (img == null) {
            return null;
        }
        RequestManager manager = with(img.getContext());
        if (manager == null) {
            return null;
        }
        // dontAnimate makes images appear without Glide's default fade.
        DrawableRequestBuilder<String> request = manager.load(url).dontAnimate();
        if (placeholder != 0) {
            // Placeholder and error image are the same drawable, so a failed load leaves the
            // placeholder showing.
            request = request.placeholder(placeholder).error(placeholder);
        }
        return request;
    }

    private RequestManager with(Context context) {
        // Unwrapping finds the Activity behind wrapper contexts, such as a themed context used for
        // inflation, so its state can be checked.
        Activity activity = findActivity(context);
        if (activity != null) {
            if (activity.isFinishing()) {
                return null;
            }
            // isDestroyed exists only from API 17, so older devices check only isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return null;
            }
        }
        try {
            // Glide can still throw for a destroyed Activity; the exception is caught and treated
            // like a closed page.
            return Glide.with(context);
        } catch (IllegalArgumentException e) {
            // You cannot start a load for a destroyed activity
            return null;
        }
    }

    private static Activity findActivity(Context context) {
        // Walks down the wrapper chain. A context that is not a wrapper, such as the base context
        // under the application, ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Adapts Glide's request listener to the app's listener. A null listener simply means no
     * callbacks.
     */
    private RequestListener<String, GlideDrawable> wrap(final ImageView img, final String url,
                                                       final ImageLoadingListener listener) {
        return new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                       boolean isFirstResource) {
                if (listener != null) {
                    listener.onError(img, url);
                }
                // Returning false lets Glide continue its normal handling, either showing the
                // error drawable or setting the image into the view.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (listener != null) {
                    listener.onSuccess(img, url);
                }
                return false;
            }
        };
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread, so a UI-thread caller gets synchronous
        // behaviour; from any other thread the work is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static int dp2px(Context context, float dp) {
        // Uses the same rounding as DensityUtils.dip2px: 1 dp at density 1.5 gives 1.5 + 0.5,
        // which becomes 2 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 颜色资源id转颜色值；0表示无颜色
     */
    private static int resolveColor(Context context, int colorRes) {
        if (colorRes == 0) {
            return 0;
        }
        try {
            return ContextCompat.getColor(context, colorRes);
        } catch (Resources.NotFoundException e) {
            // 传入的已是颜色值
            return colorRes;
        }
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            // The loop stops at −1, the end of the stream, and writes only len bytes of each read,
            // since the last read may fill the buffer only partly.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * 圆形裁剪，可带边框
     */
    private static class CircleTransformation extends BitmapTransformation {

        /**
         * The border width is in pixels, already converted by loadCircle.
         */
        private final float borderWidth;
        private final int borderColor;

        CircleTransformation(Context context, float borderWidth, int borderColor) {
            super(context);
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Example: a 300x200 source gives size 200, x 50 and y 0, the centred 200x200 square.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

            // A fitting bitmap is reused from the pool when one exists. pool.get may return null,
            // in which case a fresh bitmap is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints the square's pixels, so drawing a circle with it produces the
            // round crop. CLAMP never shows, because the circle lies inside the square.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (borderWidth > 0) {
                Paint borderPaint = new Paint();
                borderPaint.setAntiAlias(true);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setStrokeWidth(borderWidth);
                borderPaint.setColor(borderColor);
                // The radius is reduced by half the stroke so the stroke, which is centred on the
                // path, stays inside the bitmap. With size 200 and width 4 the radius is 98, and
                // the stroke spans 96–100.
                canvas.drawCircle(r, r, r - borderWidth / 2f, borderPaint);
            }
            // outWidth and outHeight are not used; the result is always size by size.
            return result;
        }

        @Override
        public String getId() {
            // The id includes width and colour so Glide's cache keeps circles with different
            // borders apart.
            return "DefaultImageStrategy.CircleTransformation(borderWidth=" + borderWidth + ", borderColor="
                    + borderColor + ")";
        }
    }
}
