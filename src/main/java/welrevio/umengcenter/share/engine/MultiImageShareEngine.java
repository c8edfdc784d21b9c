/*
 * Downloads every image listed in the first ImageShareData of the share extras, saves each one to
 * a cache file, and passes the paths and text to MultiImageSharer once each download has succeeded
 * or failed. share() arms a 180-second timeout on the main-looper handler and starts a fresh
 * ImageCollector. The collector's load callbacks call shareImages when the last image settles, and
 * shareImages cancels the timeout. Both ends clear the shared context, shareData, callback and
 * collector fields, and only the timeout path calls the callback.
 */
package welrevio.umengcenter.share.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.bitmap.ImageFileUtils;
import com.sylarix.androidframe.common.bitmap.util.BitmapFileUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.image.listener.ImageBitmapListener;
import com.sylarix.androidframe.common.share.MultiImageSharer;
import com.sylarix.androidframe.framework.model.a.a.ImageRequest;
import com.sylarix.module.request.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import welrevio.umengcenter.share.ShareCallback;
import welrevio.umengcenter.share.ShareContent;

/**
 * 多图分享
 */
public class MultiImageShareEngine implements IShareEngine {
    private Context context;
    private Handler handler;
    private static final int TIMEOUT_MS = 1000 * 180;
    private ShareCallback callback;
    private ShareContent shareData;
    private ImageCollector collector;

    public MultiImageShareEngine() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void share(Context context, ShareContent shareData, ShareCallback callback) {
        // An Activity is required because shareImages casts the stored context to Activity for
        // MultiImageSharer.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("多图分享的context必须为activity");
        }

        // Removing before posting restarts the timeout, so repeated share() calls leave only one
        // pending timeout, measured from the latest call.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, TIMEOUT_MS);

        this.callback = callback;
        this.context = context;
        this.shareData = shareData;

        // Marking the previous collector cancelled stops its still-pending load callbacks from
        // calling shareImages.
        if (collector != null)
            collector.cancel();

        collector = new ImageCollector();
        collector.loadImages(context, findImageData(shareData).imageUrls);
    }

    /**
     * Returns the first ImageShareData in the extras; with no extras or no match it returns a
     * newly constructed ImageShareData.
     */
    private ImageShareData findImageData(ShareContent shareContent) {
        List<Object> list = shareContent.getExtras();
        ImageShareData imageShareData = new ImageShareData();
        if (!CollectionUtils.isEmpty(list)) {
            Object object;
            for (int i = 0; i < list.size(); i++) {
                object = list.get(i);
                if (object instanceof ImageShareData) {
                    imageShareData = (ImageShareData) object;
                    break;
                }
            }
        }
        return imageShareData;
    }

    /**
     * Runs when images are still loading after TIMEOUT_MS: it cancels the collector, clears the
     * engine state and reports code 1 with a null platform, the code UmShareAction uses for
     * errors.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            //取消收集器
            collector.cancel();
            collector = null;
            context = null;
            shareData = null;
            if(callback!=null){
                LogUtil.debug(MultiImageShareEngine.class.getSimpleName(), "下载图片超时");
                callback.onShareComplete(1, null);
            }
            callback = null;
        }
    };

    private class ImageCollector {
        private String[] imagePaths;
        /**
         * Maps each URL still loading to every index that asked for it, so a duplicate URL is
         * downloaded only once.
         */
        private Map<String, List<Integer>> pendingIndices = new HashMap<>();
        private int totalCount;
        private int completedCount;
        private boolean cancelled;
        private Context context;

        public void cancel() {
            cancelled = true;
        }

        public void loadImages(Context context, String[] imageUrls) {
            if (imageUrls == null || cancelled) {
                return;
            }
            this.context = context;
            totalCount = imageUrls.length;
            imagePaths = new String[imageUrls.length];
            // Example: [A, B, A] starts two loads and records {A: [0, 2], B: [1]}; when A arrives,
            // completedCount rises by 2 and slots 0 and 2 get the same path. totalCount is set
            // before any load starts, so allLoaded cannot match early; an empty array starts no
            // load, so only the timeout ends that request.
            for (int i = 0; i < imageUrls.length; i++) {
                final String url = imageUrls[i];
                List<Integer> slots = pendingIndices.get(url);
                if ( slots == null) {
                    slots = new ArrayList<>(imageUrls.length);
                    pendingIndices.put(url, slots);
                    slots.add(i);
                    //开始异步进行加载
                    ImageLoader.getInstance().loadBitmap(this.context,
                            url,
                            new ImageBitmapListener() {
                                @Override
                                public void getBitmapSuccess(String url, Bitmap bitmap) {
                                    try {
                                        // Removing the entry makes a repeated callback for the
                                        // same URL a no-op, so no slot is counted twice.
                                        List<Integer> seats = pendingIndices.remove(url);
                                        if (seats != null) {
                                            // Counted before saving, so if saveBitmapToCache
                                            // throws, these slots still count as done and stay
                                            // null, and the finally block still checks for
                                            // completion.
                                            completedCount += seats.size();
                                            String imagePath = saveBitmapToCache(ImageCollector.this.context, bitmap, url);
                                            for (int seat : seats) {
                                                imagePaths[seat] = imagePath;
                                            }
                                        }
                                    } finally {
                                        //全部处理完毕后进行分享
                                        if (allLoaded() && !cancelled) {
                                            shareImages(imagePaths);
                                        }
                                    }
                                }

                                @Override
                                public void getBitmapError(String url) {
                                    // A failed URL counts all its slots as completed and leaves
                                    // their paths null, so one failure does not block sharing the
                                    // rest.
                                    List<Integer> seats = pendingIndices.remove(url);
                                    if (seats != null) {
                                        completedCount += seats.size();
                                    }
                                    if (allLoaded() && !cancelled) {
                                        shareImages(imagePaths);
                                    }
                                }
                            }
                    );
                } else {
                    slots.add(i);
                }

            }
        }

        private boolean allLoaded() {
            return completedCount == totalCount;
        }
    }

    /**
     * Names the cache file after the URL's last segment with the slash included: "img/a.jpg" gives
     * the request path "wechat//a.jpg", which ImageFileUtils resolves to a file that the bitmap is
     * written to.
     */
    private String saveBitmapToCache(Context context, Bitmap bitmap, String url) {
        String imageName = url;
        int index = imageName.lastIndexOf("/");
        if (index != -1) {
            imageName = imageName.substring(index);
        }

        ImageRequest imageRequest=new ImageRequest();
        imageRequest.setCreateDirs(true);
        imageRequest.setType(6);
        imageRequest.setPath(String.format("wechat/%s",imageName));

        File file = ImageFileUtils.getFile(context,imageRequest);
        BitmapFileUtils.saveToFile(bitmap,file);
        return file.getAbsolutePath();
    }

    private void shareImages(String[] imagePaths) {
        List<String> validPaths = new ArrayList<String>(imagePaths.length);
        for (String path : imagePaths) {
            if (!TextUtils.isEmpty(path)) {
                validPaths.add(path);
            }
        }

        // The timeout is cancelled before sharing so it cannot fire afterward and report an error
        // for a request already handed off.
        handler.removeCallbacks(timeoutTask);

        MultiImageSharer sharer = new MultiImageSharer((Activity) context);
        sharer.share(findImageData(shareData).text, validPaths);

        // Clearing the fields ends the request; the callback is dropped without being called on
        // this path.
        collector = null;
        context = null;
        shareData = null;
        callback = null;
    }
}
