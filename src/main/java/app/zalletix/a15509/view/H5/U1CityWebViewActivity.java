/*
 * Hosts a web page described by a WebPageBean from the launching intent, with a native title bar,
 * a share button and a related-goods bar. initView binds the views and builds the title bar and
 * the goods view. initData registers the JavaScript bridges and the page client, then loads the
 * page with GET or POST. PageWebViewClient sends each navigation through WebPageFilterPresenter,
 * tags URLs with the app type and version, and refreshes the title, share data and goods bar when
 * a page finishes. WebSourceJsHandler reports values back through the load methods, and the back,
 * close, cancel-order and cancel-pay flows go through the filter presenter and confirm dialogs.
 */
package app.zalletix.a15509.view.H5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.AccountNavigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.model.javabean.H5.WebPageBean;
import app.zalletix.a15509.presenter.H5.AndroidClickJsHandler;
import app.zalletix.a15509.presenter.H5.WebPagePresenter;
import app.zalletix.a15509.presenter.H5.WebPageFilterPresenter;
import app.zalletix.a15509.presenter.H5.WebSharePresenter;
import app.zalletix.a15509.presenter.H5.WebSourceJsHandler;
import app.zalletix.a15509.presenter.H5.WebSourceLoader;
import app.zalletix.a15509.view.customView.ConfirmDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.businessframe.framework.view.BaseWebViewActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.apache.http.util.EncodingUtils;

public class U1CityWebViewActivity extends BaseWebViewActivity implements WebPageFilterPresenter.OnGoBackListener, WebSourceLoader {

    @Bind({R.id.tv_title, R.id.tv_close, R.id.iv_head_store, R.id.iv_head_share, R.id.activity_webview_title_layout})
    List<View> titleViews;
    @Bind(R.id.activity_webview_article_goods_layout)
    View articleGoodsLayout;

    private WebView webView;
    private WebPageBean webPageBean;

    private WebTitleBar webTitleBar;
    private ArticleGoodsView webArticleGoodsView;
    private WebSourceJsHandler webSourceJsHandler;
    private WebSharePresenter webPageSharePresenter;

    private WebPageFilterPresenter webPageFilterPresenter;
    private WebPagePresenter webPagePresenter;

    private ConfirmDialog shouldGoBackDialog;

    //页面加载完成前不响应分享
    private boolean isPageFinished = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_webview, 0);

        webPageSharePresenter = new WebSharePresenter(webSourceJsHandler);
    }

    @Override
    public void initView() {
        super.initView();

        // Binding comes first because titleViews and articleGoodsLayout are used in the lines
        // below.
        ButterKnife.bind(this);

        AppSession.loadConfig(this);

        webView = (WebView) findViewById(R.id.webview);
        webTitleBar = new WebTitleBar(titleViews);
        webTitleBar.setListener(this);

        // titleViews.get(0) is tv_title, so the goods popup drops down from the title.
        webArticleGoodsView = new ArticleGoodsView(this, articleGoodsLayout, titleViews.get(0));
        // The refresh flag is cleared on entry, so onResume reloads only after something sets the
        // flag again.
        PrefsHelper.putBoolean(this, "REFRESH_WEB_VIEW", false);
    }

    public void updateLike(boolean isLike) {
        webTitleBar.setLike(isLike);
    }

    @Override
    public void initData() {
        super.initData();

        webPageBean = (WebPageBean) getIntent().getSerializableExtra("WEB_PAGE_BEAN");

        // All the setup below runs only when the intent carries a bean. Without one no page loads,
        // and the JS handler and presenters stay null.
        if (webPageBean != null) {
            if (!StringUtils2.isEmpty(webPageBean.getTitle())) {
                webTitleBar.setTitle(webPageBean.getTitle());
            }

            //Javascript交互
            webSourceJsHandler = new WebSourceJsHandler(webView, this);
            webSourceJsHandler.setWebSourceLoader(this);

            // Page scripts reach the two handlers under the names local_obj and android.
            webView.addJavascriptInterface(webSourceJsHandler, "local_obj");
            AndroidClickJsHandler androidClickJsHandler = new AndroidClickJsHandler(this);
            webView.addJavascriptInterface(androidClickJsHandler, "android");

            initBaseWebView("/LDY", webView);

            webPageFilterPresenter = new WebPageFilterPresenter(this);
            webPageFilterPresenter.setOnGoBackListener(this);

            webPagePresenter = new WebPagePresenter(this);

            // 统计百度
            StatService.bindJSInterface(this, webView, new PageWebViewClient());

            // A POST request sends the bean's key-value string, turned into bytes by
            // EncodingUtils, as the body; otherwise the URL is loaded with GET.
            if (webPageBean.isPost()) {
                webView.postUrl(webPageBean.getWebPageUrl(), EncodingUtils.getBytes(webPageBean.getPostKeyValue(), "BASE64"));
            }else {
                webView.loadUrl(webPageBean.getWebPageUrl());
            }
        }
    }

    @Override
    public void loadTitle(String webTitle) {
        //JS传来的标题非空时保存到webPageBean
        if (!StringUtils2.isEmpty(webTitle)) {
            webPageBean.setTitle(webTitle);
        }
        webTitleBar.setTitle(webTitle);
    }

    @Override
    public void loadLike(boolean isLike) {

    }

    @Override
    public void loadShareTitle(String shareTitle) {
        webPageSharePresenter.setShareTitle(shareTitle);
    }

    @Override
    public void loadShareContent(String shareContent) {
        webPageSharePresenter.setShareContent(shareContent);
    }

    @Override
    public void loadSharePic(String sharePic) {
        webPageSharePresenter.setSharePic(sharePic);
    }

    @Override
    public void loadAppTitle(String appTitle) {
        // Unlike loadTitle, an empty app title leaves the current title in place and nothing is
        // saved to the bean.
        if (!StringUtils2.isEmpty(appTitle)) {
            webTitleBar.setTitle(appTitle);
        }
    }

    @Override
    public boolean onGoBack() {
        boolean canGoBack = webView.canGoBack();
        if (canGoBack) {
            webView.goBack();
        }
        return canGoBack;
    }

    public void getCanGoBack() {
        boolean canGoBack = webView.canGoBack();
        // The back arrow shows only when the WebView has history and the filter presenter allows
        // going back for this bean.
        webTitleBar.setBackVisible(canGoBack && webPageFilterPresenter.isBackAllowed(webPageBean));
    }

    @Override
    public void onShowCancelOrder() {
        showConfirmCancelOrder();
    }

    @Override
    public void onShowCancelPay() {
        showConfirmCancelPay();
    }

    @OnClick(R.id.iv_head_share)
    public void shareData(View view) {
        // Share taps are ignored between onPageStarted and onPageFinished, while isPageFinished is
        // false.
        if (isPageFinished) webPageSharePresenter.share(webPageBean, this);
    }

    /**
     * Builds a fresh dialog on each call, 5/6 of the screen width (900 px on a 1080 px screen). 是
     * dismisses it and finishes the activity; 否 only dismisses it.
     */
    private void showConfirmCancelOrder() {
        shouldGoBackDialog = null;
        if (shouldGoBackDialog == null) {
            int width = DensityUtils.getScreenWidth(this) * 5 / 6;
            shouldGoBackDialog = new ConfirmDialog(this, width);
            shouldGoBackDialog.getTitleView().setText("确定放弃该订单？");
            shouldGoBackDialog.getLeftButton().setText("否");
            shouldGoBackDialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shouldGoBackDialog.dismiss();
                }
            });
            shouldGoBackDialog.getRightButton().setText("是");
            shouldGoBackDialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shouldGoBackDialog.dismiss();
                    finishAnimation();
                }
            });
        }
        shouldGoBackDialog.show();
    }

    /**
     * Same dialog as the cancel-order one, but confirming asks the filter presenter to cancel the
     * payment instead of finishing; the left button keeps its default text.
     */
    private void showConfirmCancelPay() {
        shouldGoBackDialog = null;
        if (shouldGoBackDialog == null) {
            int width = DensityUtils.getScreenWidth(this) * 5 / 6;
            shouldGoBackDialog = new ConfirmDialog(this, width);
            shouldGoBackDialog.getTitleView().setText("确定取消支付？");
            shouldGoBackDialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shouldGoBackDialog.dismiss();
                }
            });
            shouldGoBackDialog.getRightButton().setText("确定");
            shouldGoBackDialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shouldGoBackDialog.dismiss();
                    webPageFilterPresenter.cancelPay(webPageBean);
                }
            });
        }
        shouldGoBackDialog.show();
    }

    @OnClick(R.id.tv_back)
    public void onBackClick(View view) {
        // The header back button takes the same route as the system back key.
        onBackPressed();
    }

    @OnClick(R.id.tv_close)
    public void onCloseClick(View view) {
        // Finishes with result code 5 and an empty intent.
        setResult(5,new Intent());
        finishAnimation();
    }

    @OnClick(R.id.iv_head_store)
    public void onStoreClick(View view) {
        webPagePresenter.handleStoreClick(webPageBean);
        AccountNavigator.openAccountHome(this);
    }

    @Override
    public void onBackPressed() {
        // Back handling goes wholly to the filter presenter, which has this activity registered as
        // its go-back listener.
        webPageFilterPresenter.handleBackPress(webPageBean);
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webPageFilterPresenter.setCurrentUrl(webPageBean, url);

            boolean isBinded = webPageFilterPresenter.shouldInterceptUrl(webPageBean);

            LogUtil.debug("pageStart shouldOverrideUrlLoading webPageUrl:" + webPageBean.getWebPageUrl() + " -- webPageType:" + webPageBean.getWebPageType());

            if (isBinded) {
                // For an intercepted URL both the WebView and the activity's loading state are
                // stopped, and the back arrow is refreshed.
                view.stopLoading();
                stopLoading();
                getCanGoBack();
                return true;
            }

            //拼接appType和appVersion 参数
            String url1 = webPageBean.getWebPageUrl();
            if (!(url1.contains("appVersion") || url1.contains("appType"))) {
                if (url1.contains("?")) {
                    url1 = url1 + "&appType=android&appVersion=" + App.getContext().getString(R.string.APP_VERSION);
                } else {
                    url1 = url1 + "?appType=android&appVersion=" + App.getContext().getString(R.string.APP_VERSION);
                }
            }
            // The tagged URL is saved back into the bean, so later checks and reloads use it.
            webPageBean.setWebPageUrl(url1);
            view.loadUrl(url1);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Sharing is blocked until the page finishes.
            isPageFinished = false;

            // shouldReload is read before setCurrentUrl records the new url, so it judges the bean
            // as it was before this load; when it is true, the bean's URL is loaded again.
            boolean shouldReload = webPageFilterPresenter.shouldReload(webPageBean);
            webPageFilterPresenter.setCurrentUrl(webPageBean, url);

            LogUtil.debug("pageStart webPageUrl:" + webPageBean.getWebPageUrl() + " -- webPageType:" + webPageBean.getWebPageType());

            if (shouldReload) {
                webView.loadUrl(webPageBean.getWebPageUrl());
            }
            webPageFilterPresenter.updateTitleBar(webPageBean, webTitleBar);
            startLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopLoading();
            getCanGoBack();

            // 页面加载完毕后开启自动加载图片
            if (webView != null && webView.getSettings() != null && !webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            // When the bean gives no title, the title is requested through the JS handler, and the
            // answer arrives in loadTitle.
            if (!webTitleBar.updateTitleFromBean(webPageBean)) {
                webSourceJsHandler.getTitle();
            }

            webSourceJsHandler.getAppTitle();
            // Share data is refreshed before isPageFinished lets sharing through again.
            webPageSharePresenter.updateShareData(webPageBean);
            isPageFinished = true;

            // 文章页先取文章(id在地址末段)的相关商品再更新商品栏，其它页隐藏商品栏
            if (webPageBean.getWebPageType() == WebPageBean.WEB_ARTICLE_PAGE) {
                // For a URL ending in /article/42 the id is 42; a URL with no path segments gives
                // null.
                loadArticleGoods(Uri.parse(url).getLastPathSegment());
            } else {
                webArticleGoodsView.update(webPageBean);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any SSL error cancels the load; the page is never shown over a failed certificate
            // check.
            sslErrorHandler.cancel();
        }
    }


    /**
     * Requests goods for the article, stores the parsed GoodsBean list in ApiClient, then updates
     * the bar, which reads that stored list. On failure nothing changes, and the bar keeps its
     * previous state.
     */
    private void loadArticleGoods(String articleId) {
        ApiClient.getInstance().getRelatedGoods(articleId, new ApiCallback(this, false, false) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                ApiClient.getInstance().setRelatedGoods(new JsonConverter<GoodsBean>().fromJsonList(response.getResult(), GoodsBean.class));
                webArticleGoodsView.update(webPageBean);
            }

            @Override
            public void onFailed(int type) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        boolean reloadDynamic = PrefsHelper.getBoolean(this, "REFRESH_WEB_VIEW");
        // The flag is cleared only after a reload, so it stays set when the presenter refuses the
        // refresh.
        if (reloadDynamic && webPageFilterPresenter.shouldRefresh(webPageBean)) {
            webView.reload();
            PrefsHelper.putBoolean(this, "REFRESH_WEB_VIEW", false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending API requests made with this activity are cancelled, and unbinding then clears
        // the two bound fields.
        ApiClient.getInstance().cancelRequests(this);

        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so the share SDK can complete flows it started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
