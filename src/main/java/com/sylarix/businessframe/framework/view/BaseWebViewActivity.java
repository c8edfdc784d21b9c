/*
 * Hosts a WebView that a subclass hands to initBaseWebView. That call applies the settings, sends
 * downloads to an external ACTION_VIEW intent and installs a chrome client that asks the user
 * about geolocation and serves image uploads. When a page requests an image file, the chrome
 * client shows the picture dialog and stores the WebView's callback. The PictureTaker listener
 * later delivers the picture Uri, or null, to whichever stored callback is set, and cancelling the
 * dialog also delivers null. onActivityResult forwards to the PictureTaker, so initBaseWebView
 * must run before results arrive; on destroy the WebView is hidden and destroyed after a delay.
 */
package com.sylarix.businessframe.framework.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sylarix.businessframe.Component.pictureTaker.PictureTakeDialog;
import com.sylarix.businessframe.Component.pictureTaker.PictureTaker;
import com.sylarix.module.base.BaseActivity;

/**
 * 提供基础的webView功能
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * Set by initBaseWebView and cleared by recycleWebView, so a second recycle call does nothing.
     */
    private WebView webView;
    /**
     * Directory handed to the PictureTaker when it is created.
     */
    private String tempDir;
    private PictureTaker pictureTaker;
    private PictureTakeDialog pictureTakeDialog;
    /**
     * Callback stored by the single-Uri openFileChooser path; it receives one Uri or null.
     */
    private ValueCallback<Uri> uploadFileCallback;
    /**
     * Callback stored by onShowFileChooser; it receives a one-element Uri array or null. If both
     * callbacks are set, a result is sent to both.
     */
    private ValueCallback<Uri[]> uploadFilesCallback;
    private WebChromeClient webChromeClient = new WebChromeClient() {

        // 配置定位权限
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Shows the requesting origin to the user; each of the three outcomes answers the
            // callback exactly once.
            new AlertDialog.Builder(BaseWebViewActivity.this)
                    .setMessage("是否允许 " + origin + " 获取您的位置？")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The last argument (retain) is false, so the choice is not remembered
                            // and the page is asked again on its next request.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing with back or an outside touch counts as a denial, so the
                            // page is not left waiting.
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        //扩展浏览器支持5.0以上的拍照上传
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams
                fileChooserParams) {
            // Returning true means this activity owns the chooser and must call filePathCallback
            // later; false hands the request back to the WebView.
            boolean ret = true;

            // FileChooserParams and this callback exist only from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0) {
                    // Only the first accept type is checked. Any other type, or an empty list,
                    // returns false so the WebView uses its default handling.
                    if ("image/*".equals(acceptTypes[0])) {
                        showPictureTakerDialog();
                        uploadFilesCallback = filePathCallback;
                    } else {
                        ret = false;
                    }
                } else {
                    ret = false;
                }
            } else {
                ret = false;
            }
            return ret;
        }

        //扩展浏览器上传文件
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The capture hint is ignored; this is handled like the two-argument form.
            openFileChooser(uploadMsg, acceptType);
        }


        //扩展浏览器上传文件
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Other accept types are not handled here, so uploadMsg is not stored.
            if ("image/*".equals(acceptType)) {
                showPictureTakerDialog();
                uploadFileCallback = uploadMsg;
            }
        }

        //扩展浏览器上传文件
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // This form carries no type, so it is treated as an image request.
            openFileChooser(uploadMsg, "image/*");
        }


    };

    /**
     * Used as the WebView's DownloadListener; only the URL is used, and user agent, MIME type and
     * length are ignored.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url,
                                    String userAgent,
                                    String contentDisposition,
                                    String mimetype,
                                    long contentLength) {
            // Downloads are handed to whatever app handles the URL. If no app handles it,
            // the download is ignored.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有可处理该链接的应用
            }
        }
    }

    /**
     * Skips all settings if getSettings() returns null.
     */
    private void initWebSetting(WebView webView) {
        if (webView.getSettings() != null) {
            webView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
            webView.getSettings().setJavaScriptEnabled(true); // 启用JS脚本
            webView.getSettings().setDisplayZoomControls(false);

            //开启本地DOM存储
            webView.getSettings().setDomStorageEnabled(true);

            // From KitKat on, images load automatically and remote debugging is on only when the
            // app's debuggable flag is set; below KitKat images are not loaded automatically.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //自动加载图片
                webView.getSettings().setLoadsImagesAutomatically(true);

                //调试webview
                webView.setWebContentsDebuggingEnabled(
                        (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            } else {
                //不自动加载图片
                webView.getSettings().setLoadsImagesAutomatically(false);
            }

            //配置数据库
            webView.getSettings().setDatabaseEnabled(true);
            // getDir creates the app-private "database" directory if needed; its path is used as
            // the geolocation database path.
            String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            //启用地理定位
            webView.getSettings().setGeolocationEnabled(true);
            //设置定位的数据库路径
            webView.getSettings().setGeolocationDatabasePath(dir);
        }
    }

    /**
     * Must be called once the WebView exists and before a page can request an upload, because
     * showPictureTakerDialog and onActivityResult use the PictureTaker created here.
     */
    public void initBaseWebView(@NonNull String tempDir, @NonNull WebView webView) {
        this.tempDir = tempDir;
        this.webView = webView;
        initWebSetting(webView);
        //处理webview的下载文件功能
        webView.setDownloadListener(new DownloadHandler());
        //处理webview的通用功能
        webView.setWebChromeClient(webChromeClient);
        pictureTaker = new PictureTaker(this, tempDir);
        pictureTaker.setMaxWidth(800);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {

            @Override
            public void onPictureTaked(Bitmap bitmap) {
                // If no callback is stored (a picture taken without a web request), the result is
                // dropped.
                if (uploadFileCallback != null || uploadFilesCallback != null) {
                    if (bitmap != null) { // 拍照成功同时返回的图片不为空，才把真个图片路径返回给webview

                        if (uploadFileCallback != null) {
                            // The same Uri from getPictureUri goes to both forms; the array form
                            // wraps it as new Uri[]{uri}.
                            uploadFileCallback.onReceiveValue(pictureTaker.getPictureUri());
                        }

                        if (uploadFilesCallback != null) {
                            uploadFilesCallback.onReceiveValue(new Uri[]{pictureTaker.getPictureUri()});

                        }
                    } else {
                        // A null bitmap is reported as null, which tells the WebView the chooser
                        // ended with no file.
                        if (uploadFileCallback != null) {
                            uploadFileCallback.onReceiveValue(null);
                        }
                        if (uploadFilesCallback != null) {
                            uploadFilesCallback.onReceiveValue(null);
                        }
                    }
                }

            }
        });
    }

    /**
     * The dialog and its cancel listener are created on first use and reused for later requests.
     */
    public void showPictureTakerDialog() {
        if (pictureTakeDialog == null) {
            pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
            pictureTakeDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling answers any stored callback with null, the same as a failed
                    // capture.
                    if (uploadFileCallback != null) {
                        uploadFileCallback.onReceiveValue(null);
                    }
                    if (uploadFilesCallback != null) {
                        uploadFilesCallback.onReceiveValue(null);
                    }
                }
            });
        }
        pictureTakeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded whatever its requestCode, and resultCode is not passed;
        // PictureTaker decides from data and requestCode. This throws if initBaseWebView was never
        // called.
        pictureTaker.handleActivityResult(data, requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 释放webView所占用的资源
     */
    protected void recycleWebView() {
        if (webView != null) {
            // Turns off caching and hides the view at once; the destroy happens later.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setVisibility(View.GONE);
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            // The field is cleared right away so later calls skip this block, while the Runnable
            // keeps its own reference for destroy().
            final WebView view = webView;
            webView = null;
            // The Handler is bound to the calling thread's looper, which is the main thread when
            // called from onDestroy. The delay equals the zoom-controls timeout, and built-in zoom
            // is enabled in initWebSetting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.destroy();
                }
            }, timeout);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; a subclass that already called recycleWebView finds webView
        // null here.
        recycleWebView();
    }


}
