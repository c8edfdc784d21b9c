// Stand-in for Umeng share (com.umeng.socialize.ShareAction). Sharing to WeChat, QQ, Weibo and the
// rest can't happen here: share() reports the share to its listener, on the main thread, as a
// finished share (onResult), or as cancelled (onCancel) when there is nothing to share (no link
// and no image).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static final String TAG = "ShareAction";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final boolean empty = isEmpty();
        Log.i(TAG, "share to " + platform + (empty ? ": nothing to share" : ": " + (web != null ? web.toUrl() : "image")));
        if (listener == null) {
            return;
        }
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
                if (empty) {
                    l.onCancel(p);
                } else {
                    l.onResult(p);
                }
            }
        });
    }

    private boolean isEmpty() {
        if (web != null) {
            return web.toUrl() == null || web.toUrl().length() == 0;
        }
        return image == null || image.isEmpty();
    }
}
