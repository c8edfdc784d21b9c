// Stand-in for Baidu mobile statistics (com.baidu.mobstat.StatService): page counting.
// Nothing is sent anywhere; each call is written to the log. bindJSInterface installs the
// page's WebViewClient on the WebView, as the SDK does when it wraps it.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class StatService {
    private static final String TAG = "StatService";

    public static void onPageStart(Context context, String pageName) {
        Log.i(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "page end " + pageName);
    }

    public static void bindJSInterface(Context context, WebView webView, WebViewClient webViewClient) {
        Log.i(TAG, "bind web view");
        if (webView != null && webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
    }
}
