/*
 * Routes image requests by loader type. Type 9 goes to the Universal Image Loader backed loader
 * from ImageLoaderFactory, and every other type goes to in-app AsyncTasks. LoadBitmapTask resolves
 * the request's file through ImageFileUtils, decodes it and applies rotation, width scaling and
 * corner rounding. SaveBitmapTask applies the same transforms to a given bitmap and writes it to
 * that file. Both tasks run on one cached thread pool, call onStart before their work and report
 * results through AsyncTask's onPostExecute.
 */
package com.sylarix.businessframe.framework.model.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.sylarix.androidframe.common.bitmap.ImageFileUtils;
import com.sylarix.androidframe.common.bitmap.util.BitmapFileUtils;
import com.sylarix.androidframe.common.bitmap.util.BitmapUtils;
import com.sylarix.androidframe.framework.model.a.a.ImageCallback;
import com.sylarix.androidframe.framework.model.a.a.ImageRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载器
 *
 */
public class ImageLoader extends com.sylarix.androidframe.framework.model.image.loader.ImageLoader {

    private static final String TAG = ImageLoader.class.getSimpleName();

    private static ImageLoader instance;

    /**
     * The instance is created lazily under the class lock. The constructor is public, so callers
     * can still build separate instances, each with its own thread pool.
     */
    public static ImageLoader getInstance() {
        synchronized (ImageLoader.class) {
            if (instance == null) {
                instance = new ImageLoader();
            }
        }
        return instance;
    }

    private com.sylarix.androidframe.framework.model.image.loader.ImageLoader uilLoader; // android-universal-image-loader框架所提供的模块

    private ExecutorService executor;

    public ImageLoader() {
        // With UIL_KEY the factory returns the shared UilImageLoader, so every request of type 9
        // goes through that single loader.
        uilLoader = ImageLoaderFactory.getInstance().getLoader(ImageLoaderFactory.UIL_KEY);
        // A cached pool starts threads as needed and reuses idle ones, so concurrent loads do not
        // wait behind each other.
        executor = Executors.newCachedThreadPool();
    }

    /**
     * 操作取消
     *
     * @param context
     */
    @Override
    public void cancel(Context context) {
        uilLoader.cancel(context);
    }

    /**
     * 加载图片
     *
     * @param imageView
     * @param request
     */
    @Override
    public void display(final ImageView imageView, final ImageRequest request) {
        // 加载类型 9 交给 UIL 处理
        if ((request.getLoaderType() == 9)) {
            uilLoader.display(imageView, request);
        } else {
            // 业务实现的图片加载
            new LoadBitmapTask(imageView.getContext(), new ImageCallback() {
                @Override
                public void onBitmapReady(Bitmap bmp) {
                    imageView.setImageBitmap(bmp);
                }

                @Override
                public void onFailure() {
                    if (request.getErrorResId() != -1) {
                        imageView.setImageResource(request.getErrorResId());
                    }
                }
            }).executeOnExecutor(executor,request);
        }

    }

    @Override
    public void load(final Context context, final ImageRequest request, final ImageCallback callback) {
        if (request.getLoaderType() == 9) {
            uilLoader.load(context, request, callback);
        } else {
            // The callback may be null, because the task checks it before every call.
            new LoadBitmapTask(context, callback).executeOnExecutor(executor,request);
        }
    }


    /**
     * Despite its name, this overload saves bmp to the file mapped from the request and reports
     * the path through onSaved.
     */
    @Override
    public void display(Context context, Bitmap bmp, ImageRequest request, ImageCallback callback) {
        //保存图片到 imageRequest 对应的文件
        if ((request.getLoaderType() == 9)) {
            uilLoader.display(context, bmp, request, callback);
        } else {
            new SaveBitmapTask(context, bmp, callback).executeOnExecutor(executor,request);
        }
    }

    /**
     * Each transform runs only when its value is not -1, in the order rotate, scale, round.
     * Corners are therefore rounded on the final size. For example, degree 90 with width 300
     * rotates first, then scales the rotated bitmap to 300 wide, then rounds it.
     */
    private Bitmap applyTransforms(Bitmap bitmap, ImageRequest imageRequest) {
        if (imageRequest.getDegree() != -1) {
            bitmap = BitmapUtils.rotate(bitmap, (float) imageRequest.getDegree());
        }

        if (imageRequest.getWidth() != -1) {
            bitmap = BitmapUtils.scaleToWidth(bitmap, (float) imageRequest.getWidth());
        }

        if (imageRequest.getCornerRadius() != -1) {
            bitmap = BitmapUtils.toRoundCorner(bitmap, imageRequest.getCornerRadius());
        }
        return bitmap;
    }


    private class LoadBitmapTask extends AsyncTask<ImageRequest, Integer, Bitmap> {
        private ImageCallback listener;
        private Context context;

        public LoadBitmapTask(@NonNull Context context, ImageCallback listener) {
            this.listener = listener;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            deliverBitmap(bmp);
        }

        /**
         * A null bitmap, whether from no file or a failed decode, is reported as onFailure, so
         * callers cannot tell the two apart.
         */
        protected void deliverBitmap(Bitmap bmp) {
            super.onPostExecute(bmp);
            if (listener != null) {
                if (bmp != null) {
                    listener.onBitmapReady(bmp); // 回调 加载成功
                } else {
                    listener.onFailure();
                }
            }
        }

        @Override
        protected Bitmap doInBackground(ImageRequest... args) {
            return loadBitmap(args);
        }

        protected Bitmap loadBitmap(ImageRequest... args) {
            ImageRequest imageRequest = args[0];
            // This changes the caller's own request object before its file is looked up.
            imageRequest.setForceRefresh(true); // 强制刷新
            // A null file leaves bmp null, which ends in onFailure.
            File file = ImageFileUtils.getFile(context, imageRequest); // 检查缓存文件
            Bitmap bmp = null;
            if (file != null) {
                bmp = BitmapFileUtils.decode(file);
                if (bmp != null) {
                    bmp = applyTransforms(bmp, imageRequest); // 图片变换
                }
            }
            return bmp;
        }
    }

    private class SaveBitmapTask extends AsyncTask<ImageRequest, Integer, String> {
        private Bitmap bitmap;
        private ImageCallback listener;
        private Context context;

        public SaveBitmapTask(@NonNull Context context, @NonNull Bitmap bitmap, ImageCallback listener) {
            this.listener = listener;
            this.context = context;
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected void onPostExecute(String path) {
            deliverPath(path);
        }

        protected void deliverPath(String path) {
            // onSaved is the only outcome callback. It receives null when no file could be
            // resolved.
            super.onPostExecute(path);
            if (listener != null) {
                listener.onSaved(path);
            }
        }

        @Override
        protected String doInBackground(ImageRequest... args) {
            return saveBitmap(args);
        }


        protected String saveBitmap(ImageRequest... args) {
            String pathStr = null;
            ImageRequest imageRequest = args[0];
            // The field is replaced by the transformed bitmap, so the saved file holds the
            // rotated, scaled and rounded image.
            bitmap = applyTransforms(bitmap, imageRequest); //图片变换
            File file = ImageFileUtils.getFile(context, imageRequest);//检查缓存文件是否存在
            if (file != null) {
                // The path is returned whenever getFile gave a file, without checking the result
                // of the save.
                BitmapFileUtils.save(bitmap, file);
                pathStr = file.getAbsolutePath();
            }
            return pathStr;
        }
    }

}
