/*
 * Passes values between a WebView and native code in both directions. The request methods inject
 * javascript: URLs that read document.title or named meta tags and pass the values to
 * window.local_obj. The @JavascriptInterface methods on this object receive them, which requires
 * the object to be registered in the web view under that name. Bridge calls arrive on a web view
 * background thread. Each one is therefore reposted to a main-looper Handler and forwarded to the
 * WebSourceLoader, or dropped when no loader is set or the activity is finishing.
 */
package app.zalletix.a15509.presenter.H5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * JS交互(网页里名为local_obj)：向网页要标题、分享信息，网页回调后交给WebSourceLoader(主线程)
 */
public class WebSourceJsHandler {
    /**
     * Name that the injected scripts call back into; it must match the name used when this object
     * is added to the web view.
     */
    private static final String JS_OBJ = "window.local_obj";

    private WebView webView;
    private Activity activity;
    private WebSourceLoader webSourceLoader;
    /**
     * Bridge callbacks arrive on a web view background thread, and the loader works with UI, so
     * they are moved to the main looper here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public WebSourceJsHandler(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    public void setWebSourceLoader(WebSourceLoader webSourceLoader) {
        this.webSourceLoader = webSourceLoader;
    }

    /**
     * 取网页标题(document.title)
     */
    public void getTitle() {
        runJs(JS_OBJ + ".showTitle(document.title);");
    }

    /**
     * 取网页给应用的标题(meta name="appTitle")
     */
    public void getAppTitle() {
        runJs(JS_OBJ + ".showAppTitle(" + metaContent("appTitle") + ");");
    }

    /**
     * 取网页的分享标题、内容、图片(meta shareTitle/shareContent/sharePic)
     */
    public void getShareData() {
        runJs(JS_OBJ + ".showShareTitle(" + metaContent("shareTitle") + ");"
                + JS_OBJ + ".showShareContent(" + metaContent("shareContent") + ");"
                + JS_OBJ + ".showSharePic(" + metaContent("sharePic") + ");");
    }

    private String metaContent(String name) {
        // Builds a JS expression that evaluates to the meta tag's content. When the tag is
        // missing, '({}).content' is undefined, and a missing tag or an empty content both fall
        // through to ''.
        return "(document.querySelector('meta[name=\"" + name + "\"]')||{}).content||''";
    }

    private void runJs(String script) {
        if (webView != null && !activity.isFinishing()) {
            // Scripts run by loading a javascript: URL. Nothing runs without a web view or once
            // the activity is finishing.
            webView.loadUrl("javascript:" + script);
        }
    }

    @JavascriptInterface
    public void showTitle(final String title) {
        post(new Runnable() {
            @Override
            public void run() {
                webSourceLoader.loadTitle(title);
            }
        });
    }

    @JavascriptInterface
    public void showAppTitle(final String appTitle) {
        post(new Runnable() {
            @Override
            public void run() {
                webSourceLoader.loadAppTitle(appTitle);
            }
        });
    }

    @JavascriptInterface
    public void showLike(final String isLike) {
        post(new Runnable() {
            @Override
            public void run() {
                // Only '1' or 'true' count as liked; anything else, including null, gives false.
                webSourceLoader.loadLike("1".equals(isLike) || "true".equals(isLike));
            }
        });
    }

    @JavascriptInterface
    public void showShareTitle(final String shareTitle) {
        post(new Runnable() {
            @Override
            public void run() {
                webSourceLoader.loadShareTitle(shareTitle);
            }
        });
    }

    @JavascriptInterface
    public void showShareContent(final String shareContent) {
        post(new Runnable() {
            @Override
            public void run() {
                webSourceLoader.loadShareContent(shareContent);
            }
        });
    }

    @JavascriptInterface
    public void showSharePic(final String sharePic) {
        post(new Runnable() {
            @Override
            public void run() {
                webSourceLoader.loadSharePic(sharePic);
            }
        });
    }

    private void post(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs rather than when it is posted, so a loader set in
                // between, or an activity that started finishing in between, is taken into
                // account.
                if (webSourceLoader != null && !activity.isFinishing()) {
                    runnable.run();
                }
            }
        });
    }
}
