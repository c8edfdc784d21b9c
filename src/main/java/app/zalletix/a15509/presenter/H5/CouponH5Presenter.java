/*
 * Builds a WebPageBean for each kind of H5 entry point and starts U1CityWebViewActivity with it.
 * All public openers except openWebPage(WebPageBean) call the private open, which fills in URL,
 * title, page type and share flag. open then hands the bean to openWebPage(WebPageBean), which
 * resolves relative URLs against the H5 base and starts the screen. The openers differ only in
 * page type, in the share flag value, and in whether they resolve the URL early to append a query
 * parameter.
 */
package app.zalletix.a15509.presenter.H5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.H5.WebPageBean;
import app.zalletix.a15509.view.H5.U1CityWebViewActivity;

import com.sylarix.androidframe.common.text.StringUtils2;

/**
 * 打开H5页面(U1CityWebViewActivity)：按入口组好WebPageBean(地址、标题、页面类型、是否可分享)
 * 相对地址补上H5域名
 */
public class CouponH5Presenter {
    /**
     * May be any Context; when it is not an Activity, the started screen gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a non-Activity context.
     */
    private Context context;

    public CouponH5Presenter(Context context) {
        this.context = context;
    }

    /**
     * 积分规则
     */
    public void load() {
        // The fixed path is resolved here and passed through h5Url again in openWebPage. Because
        // it is absolute by then, that second pass leaves it unchanged.
        open(h5Url("/integralRule"), "积分规则", WebPageBean.WEB_INTEGRAL_POINT_INTRODUCTION_PAGE, true);
    }

    /**
     * 团购说明
     */
    public void startGroupIntroduce() {
        open(h5Url("/groupIntroduce"), "团购说明", WebPageBean.WEB_GROUPON_INTRODUCTION_PAGE, true);
    }

    /**
     * 优惠券使用说明
     */
    public void open() {
        open(h5Url("/coupon/couponIntroduce"), "优惠券说明", WebPageBean.WEB_CASH_COUPON_INTRODUCTION_PAGE, true);
    }

    /**
     * 领取优惠券页
     */
    public void openCouponPage(String title, String url) {
        // The URL is passed unchanged and is only resolved later in openWebPage.
        open(url, title, WebPageBean.WEB_GET_COUPON, false);
    }

    /**
     * 商家(天猫店)的H5页面，带上商家id
     */
    public void openTmall(String businessId, String url) {
        String fullUrl = h5Url(url);
        // tmallShopId is appended only when a business id is given and the URL has none yet. The
        // separator is '&' when a query exists, otherwise '?'. For example, 'shop?a=1' with id 7
        // becomes 'shop?a=1&tmallShopId=7'.
        if (!StringUtils2.isEmpty(businessId) && !fullUrl.contains("tmallShopId=")) {
            fullUrl = fullUrl + (fullUrl.contains("?") ? "&" : "?") + "tmallShopId=" + businessId;
        }
        open(fullUrl, "", WebPageBean.WEB_PAGE_OTHERS, false);
    }

    /**
     * 文章页：Navigator.openH5Url传来的是文章id(itemWikipediaId)，页面地址为H5域名/文章id
     */
    public void openUrl(String url) {
        open(url, "", WebPageBean.WEB_ARTICLE_PAGE, false);
    }

    /**
     * 自定义页面
     */
    public void openPage(String url) {
        open(url, "", WebPageBean.WEB_SELF_CUSTOM_PAGE, false);
    }

    /**
     * 带定位的页面；locations为"纬度,经度"，showTitle为false时标题取自网页
     */
    public void openWithLocation(String url, String title, String locations, boolean showTitle) {
        String fullUrl = h5Url(url);
        if (!StringUtils2.isEmpty(locations) && !fullUrl.contains("location=")) {
            // Uses the same rule as tmallShopId in openTmall: 'stores' with '30.1,120.2' becomes
            // the base URL plus '/stores?location=30.1,120.2'.
            fullUrl = fullUrl + (fullUrl.contains("?") ? "&" : "?") + "location=" + locations;
        }
        // Page type is WEB_STORE_LIST, which WebPageFilterPresenter also assigns to URLs
        // containing 'storeList'.
        open(fullUrl, showTitle ? title : "", WebPageBean.WEB_STORE_LIST, false);
    }

    /**
     * 动态详情
     */
    public void openContent(String content) {
        open(content, "", WebPageBean.WEB_DYNAMIC_DETAIL, false);
    }

    /**
     * 标题同时作分享标题
     */
    public void openWithTitle(String url, String title) {
        open(url, title, WebPageBean.WEB_ARTICLE_PAGE, false);
    }

    public void openPageWithTitle(String url, String title) {
        open(url, title, WebPageBean.WEB_PAGE_OTHERS, false);
    }

    /**
     * 带分享按钮
     */
    public void openShare(String url, String shareTitle) {
        open(url, shareTitle, WebPageBean.WEB_ARTICLE_PAGE, false);
    }

    /**
     * 评价页，不分享
     */
    public void openEvaluate(String title, String url) {
        // Unlike the other pass-through openers, this one stores true as the share flag, the same
        // as the three fixed introduction pages.
        open(url, title, WebPageBean.WEB_PAGE_OTHERS, true);
    }

    public void openWebPage(String url, String title) {
        open(url, title, WebPageBean.WEB_PAGE_OTHERS, false);
    }

    public void openWebPage(WebPageBean webPageBean) {
        // A null bean or an empty URL opens nothing.
        if (webPageBean == null || StringUtils2.isEmpty(webPageBean.getWebPageUrl())) {
            return;
        }
        // The bean's URL is rewritten in place, so the caller's bean holds the resolved URL
        // afterwards.
        webPageBean.setWebPageUrl(h5Url(webPageBean.getWebPageUrl()));
        Intent intent = new Intent(context, U1CityWebViewActivity.class);
        intent.putExtra(Constants.WEB_PAGE_BEAN, webPageBean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param hideShare 为true时不显示分享按钮
     */
    private void open(String url, String title, int webPageType, boolean hideShare) {
        WebPageBean webPageBean = new WebPageBean();
        webPageBean.setWebPageUrl(url);
        webPageBean.setTitle(title);
        webPageBean.setWebPageType(webPageType);
        // The value stored here is the hideShare argument. WebPageFilterPresenter and
        // WebSharePresenter read it back through isSharePage: to hide the share button and to skip
        // asking the page for share data.
        webPageBean.setSharePage(hideShare);
        openWebPage(webPageBean);
    }

    /**
     * Resolves a URL against AppSession's H5 base. URLs starting with http, https or file: pass
     * through, and empty input gives ''. A slash is inserted only when neither side has one: base
     * 'h' with 'x' gives 'h/x', base 'h' with '/x' gives 'h/x', and base 'h/' with 'x' gives
     * 'h/x'.
     */
    private String h5Url(String url) {
        if (StringUtils2.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")) {
            return url;
        }
        String base = AppSession.getH5BaseUrl();
        return base + (base.endsWith("/") || url.startsWith("/") ? "" : "/") + url;
    }
}
