/*
 * Adapts the framework's ImageLoader to the Universal Image Loader singleton with three
 * operations: showing a URL in an ImageView, loading a URL into a bitmap callback, and
 * transforming a given bitmap and saving it to disk. Every display and load records its ImageAware
 * under the requesting Context, so cancel(context) can stop those tasks. The degree, width and
 * corner-radius fields of ImageRequest each use -1 for unset, and they drive both the decode
 * post-processor and the save transform through the same transform method. Every entry point calls
 * ensureInit first so the library can be used without separate setup.
 */
package com.sylarix.businessframe.framework.model.image.impl.uil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.sylarix.androidframe.common.bitmap.ImageFileUtils;
import com.sylarix.androidframe.common.bitmap.util.BitmapFileUtils;
import com.sylarix.androidframe.common.bitmap.util.BitmapUtils;
import com.sylarix.androidframe.framework.model.a.a.ImageCallback;
import com.sylarix.androidframe.framework.model.a.a.ImageRequest;
import com.sylarix.androidframe.framework.model.image.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 基于 Universal Image Loader 的图片加载器
 */
public class UilImageLoader extends ImageLoader {

    /**
     * Created lazily under the class lock.
     */
    private static UilImageLoader instance;

    public static UilImageLoader getInstance() {
        synchronized (UilImageLoader.class) {
            if (instance == null) {
                instance = new UilImageLoader();
            }
        }
        return instance;
    }

    /**
     * 每个上下文发起的加载任务，用于 cancel
     */
    private final Map<Context, List<ImageAware>> tasks = new WeakHashMap<>();
    /**
     * Bound to the main looper so save results reach the callback on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UilImageLoader() {
    }

    @Override
    public void cancel(Context context) {
        List<ImageAware> list;
        synchronized (tasks) {
            // The list is taken out under the lock and cancelled outside it; lists grow with each
            // display or load and are emptied only here.
            list = tasks.remove(context);
        }
        // If the library was never initialised no task can have started, so nothing is cancelled.
        if (list != null && uil().isInited()) {
            for (ImageAware aware : list) {
                uil().cancelDisplayTask(aware);
            }
        }
    }

    @Override
    public void display(ImageView imageView, ImageRequest request) {
        ensureInit(imageView.getContext());
        ImageAware aware = new ImageViewAware(imageView);
        track(imageView.getContext(), aware);
        // Options are rebuilt for each call from the request's own fields.
        uil().displayImage(request.getUrl(), aware, buildOptions(request));
    }

    @Override
    public void load(Context context, final ImageRequest request, final ImageCallback callback) {
        ensureInit(context);
        if (callback != null) {
            // onStart is reported synchronously, before the download is queued.
            callback.onStart();
        }
        // 不显示在控件上的加载，目标尺寸取屏幕大小
        ImageSize size = new ImageSize(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        // With no view to measure, the screen size is the target: on a 1080x1920 screen the image
        // is decoded to fit inside those bounds.
        ImageAware aware = new NonViewAware(request.getUrl(), size, ViewScaleType.FIT_INSIDE);
        track(context, aware);
        uil().displayImage(request.getUrl(), aware, buildOptions(request), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (callback == null) return;
                // A completion with a null bitmap is reported as a failure, so the callback always
                // gets either a bitmap or onFailure.
                if (loadedImage != null) {
                    callback.onBitmapReady(loadedImage);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (callback != null) callback.onFailure();
            }
        });
    }

    /**
     * 将图片变换后存入 UIL 的磁盘缓存(以 url 为键)，没有 url 时存入 request 对应的文件
     */
    @Override
    public void display(final Context context, final Bitmap bmp, final ImageRequest request, final ImageCallback callback) {
        ensureInit(context);
        if (callback != null) {
            callback.onStart();
        }
        // Work runs on a plain background thread: the bitmap is transformed, then stored under its
        // URL in the library's disk cache so a later display of that URL can use it, or, without a
        // URL, written to the file ImageFileUtils picks for the request.
        new Thread() {
            @Override
            public void run() {
                String path = null;
                try {
                    Bitmap bitmap = transform(bmp, request);
                    if (!TextUtils.isEmpty(request.getUrl())) {
                        if (uil().getDiskCache().save(request.getUrl(), bitmap)) {
                            File file = uil().getDiskCache().get(request.getUrl());
                            path = file == null ? null : file.getAbsolutePath();
                        }
                    } else {
                        File file = ImageFileUtils.getFile(context, request);
                        if (file != null && BitmapFileUtils.save(bitmap, file)) {
                            path = file.getAbsolutePath();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String savedPath = path;
                // Posted whether or not the save worked; savedPath is null after any failure or
                // caught exception.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onSaved(savedPath);
                    }
                });
            }
        }.start();
    }

    private DisplayImageOptions buildOptions(final ImageRequest request) {
        // A forced refresh skips the memory cache but still uses the disk cache; EXIF orientation
        // is applied on decode.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(!request.isForceRefresh())
                .cacheOnDisk(true)
                .considerExifParams(true);
        // -1 means no placeholder; otherwise one resource serves both an empty URL and a failed
        // load.
        if (request.getErrorResId() != -1) {
            builder.showImageForEmptyUri(request.getErrorResId())
                    .showImageOnFail(request.getErrorResId());
        }
        // The post-processor is added only when at least one transform is set, so plain requests
        // keep the decoded bitmap unchanged.
        if (request.getDegree() != -1 || request.getWidth() != -1 || request.getCornerRadius() != -1) {
            builder.postProcessor(new BitmapProcessor() {
                @Override
                public Bitmap process(Bitmap bitmap) {
                    return transform(bitmap, request);
                }
            });
        }
        return builder.build();
    }

    /**
     * 与业务加载一致的变换顺序：旋转、按宽度缩放、圆角
     */
    private static Bitmap transform(Bitmap bitmap, ImageRequest request) {
        // The order matters: the width is applied to the already rotated bitmap, and the corners
        // are rounded on the scaled result.
        if (request.getDegree() != -1) {
            bitmap = BitmapUtils.rotate(bitmap, (float) request.getDegree());
        }
        if (request.getWidth() != -1) {
            bitmap = BitmapUtils.scaleToWidth(bitmap, (float) request.getWidth());
        }
        if (request.getCornerRadius() != -1) {
            bitmap = BitmapUtils.toRoundCorner(bitmap, request.getCornerRadius());
        }
        return bitmap;
    }

    private void track(Context context, ImageAware aware) {
        synchronized (tasks) {
            List<ImageAware> list = tasks.get(context);
            // The list for a context is created on its first task.
            if (list == null) {
                list = new ArrayList<>();
                tasks.put(context, list);
            }
            list.add(aware);
        }
    }

    /**
     * Fully qualified because the superclass is also named ImageLoader.
     */
    private static com.nostra13.universalimageloader.core.ImageLoader uil() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    private static void ensureInit(Context context) {
        // Default configuration on the application context, applied only once.
        if (!uil().isInited()) {
            uil().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }
}
