/*
 * Singleton entry point for sharing. The panel overload fills in default platforms and a default
 * panel, shows the panel, and on a choice calls the direct overload. The direct overload builds
 * that platform's engine and passes it a copy of the content with the callback.
 */
package welrevio.umengcenter.share;

import android.content.Context;

import com.sylarix.module.request.LogUtil;

import welrevio.umengcenter.share.engine.IShareEngine;
import welrevio.umengcenter.share.view.ShareDialog;
import welrevio.umengcenter.share.view.SharePanel;

/**
 * 分享入口：弹出平台选择面板，选中平台后交给该平台的分享引擎
 */
public class ShareManager {
    private static final String TAG = "ShareManager";

    /** 未指定平台时可选的平台 */
    private static final Platform[] DEFAULT_PLATFORMS = {
            Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QQ, Platform.QZONE,
            Platform.SINA, Platform.SMS, Platform.CLIPBOARD, Platform.QR
    };

    private static final ShareManager INSTANCE = new ShareManager();

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * 显示平台选择面板，选中后分享
     *
     * @param panel    选择面板，为null时使用默认的ShareDialog
     * @param callback 分享结果，可为null
     */
    public void share(final Context context, final ShareContent content, Platform[] platforms, SharePanel panel,
                      final ShareCallback callback) {
        // A null content ends here without calling the callback.
        if (content == null) {
            return;
        }
        if (platforms == null || platforms.length == 0) {
            // A null or empty list falls back to the defaults, which leave out MULTI_IMAGE.
            platforms = DEFAULT_PLATFORMS;
        }
        if (panel == null) {
            panel = new ShareDialog(context);
        }
        panel.showPlatforms(context, platforms, new SharePanel.OnPlatformSelectedListener() {
            @Override
            public void onPlatformSelected(Platform platform) {
                share(context, content, platform, callback);
            }
        });
    }

    /**
     * 直接分享到一个平台。引擎拿到的是内容的副本，同一内容可再次分享
     */
    public void share(Context context, ShareContent content, Platform platform, ShareCallback callback) {
        LogUtil.debug(TAG, "share to " + platform);
        IShareEngine engine = platform.createEngine();
        // content and platform must be non-null, since both are used directly. Because the engine
        // receives a copy, the caller's content can be shared again unchanged.
        engine.share(context, content.copy(), callback);
    }
}
