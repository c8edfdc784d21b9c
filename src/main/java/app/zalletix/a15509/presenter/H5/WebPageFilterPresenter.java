/*
 * Keeps a web page's type in step with the URL being loaded and makes the web screen's navigation
 * decisions from that type. setCurrentUrl records the URL and classifies it by keyword.
 * shouldInterceptUrl then hands dial, message, mail and product-detail links to native screens.
 * The back key, the title bar and the refresh check all branch on the resulting type. Besides the
 * activity and listener, the only state held is a one-shot reload flag, which cancelPay sets and
 * shouldReload consumes.
 */
package app.zalletix.a15509.presenter.H5;

import android.content.Intent;
import android.net.Uri;

import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.H5.WebPageBean;
import app.zalletix.a15509.view.H5.WebTitleBar;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseActivity;

/**
 * 网页地址过滤：按当前地址判断页面类型，决定返回、拦截(交给原生页面)、重新加载和刷新
 */
public class WebPageFilterPresenter {

    /**
     * 返回处理
     */
    public interface OnGoBackListener {
        /**
         * 网页后退一页，不能后退时返回false
         */
        boolean onGoBack();

        /**
         * 确认放弃订单
         */
        void onShowCancelOrder();

        /**
         * 确认取消支付
         */
        void onShowCancelPay();
    }

    /**
     * 地址关键字对应的页面类型，按顺序匹配
     */
    private static final String[] URL_KEYS = {"paySuccess", "payFail", "orderPay", "confirmOrder", "orderDetail",
            "applyRefund", "shoppingCart", "integralPay", "storeList", "map"};
    /**
     * Matches URL_KEYS index by index, so both arrays must keep the same length and order. The
     * first key found wins: '.../paySuccess?from=orderPay' is typed as pay success, because
     * 'paySuccess' comes first.
     */
    private static final int[] URL_TYPES = {WebPageBean.WEB_ORDER_PAY_SUCCESS, WebPageBean.WEB_ORDER_PAY_FAILED,
            WebPageBean.WEB_ORDER_PAY, WebPageBean.WEB_ORDER_CHECK, WebPageBean.WEB_ORDER_DETAIL,
            WebPageBean.WEB_APPLY_REFUND, WebPageBean.WEB_SHOPPING_CART, WebPageBean.WEB_INTEGRAL_PAY,
            WebPageBean.WEB_STORE_LIST, WebPageBean.WEB_GO_TO_MAP};

    private BaseActivity activity;
    private OnGoBackListener onGoBackListener;
    /**
     * 取消支付后，下次开始加载时回到入口页重新加载
     */
    private boolean reloadPending;

    public WebPageFilterPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setOnGoBackListener(OnGoBackListener onGoBackListener) {
        this.onGoBackListener = onGoBackListener;
    }

    /**
     * 记下当前地址，并按地址更新页面类型(地址里没有关键字时保留原类型)
     */
    public void setCurrentUrl(WebPageBean webPageBean, String url) {
        if (webPageBean == null || url == null) {
            return;
        }
        // The URL is stored even when no keyword matches, because shouldInterceptUrl and
        // WebSharePresenter read it back through getFilterPageUrl.
        webPageBean.setFilterPageUrl(url);
        for (int i = 0; i < URL_KEYS.length; i++) {
            if (url.contains(URL_KEYS[i])) {
                webPageBean.setWebPageType(URL_TYPES[i]);
                return;
            }
        }
    }

    /**
     * 电话、短信、邮件和商品详情交给原生处理，返回true表示已拦截
     */
    public boolean shouldInterceptUrl(WebPageBean webPageBean) {
        String url = webPageBean.getFilterPageUrl();
        if (StringUtils2.isEmpty(url)) {
            return false;
        }
        // These schemes count as handled even when no app can open them, so the web view never
        // tries to load them itself.
        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
            return true;
        }
        Uri uri = Uri.parse(url);
        // Android's Uri.getQueryParameter throws on opaque URIs, so itemId is only read from
        // hierarchical ones.
        String itemId = uri.isHierarchical() ? uri.getQueryParameter("itemId") : null;
        // Needs both the 'itemDetail' text and a non-empty itemId. For example,
        // '.../itemDetail?itemId=12&storeId=3' opens product 12 for store 3 natively and marks the
        // page as a product detail.
        if (url.contains("itemDetail") && !StringUtils2.isEmpty(itemId)) {
            webPageBean.setWebPageType(WebPageBean.WEB_PRODUCT_DETAIL);
            Navigator.openProDetail(activity, itemId, uri.getQueryParameter("storeId"));
            return true;
        }
        return false;
    }

    /**
     * 取消支付后需回到入口页重新加载(只生效一次)
     */
    public boolean shouldReload(WebPageBean webPageBean) {
        // Read-and-clear: after cancelPay sets the flag, the first call returns true and later
        // calls return false until cancelPay steps back again.
        boolean reload = reloadPending;
        reloadPending = false;
        return reload;
    }

    /**
     * 支付结果页不能后退回支付页
     */
    public boolean isBackAllowed(WebPageBean webPageBean) {
        if (webPageBean == null) {
            return false;
        }
        int type = webPageBean.getWebPageType();
        return type != WebPageBean.WEB_ORDER_PAY_SUCCESS && type != WebPageBean.WEB_ORDER_PAY_FAILED
                && type != WebPageBean.WEB_OTHER_PAY_SUCCESS;
    }

    /**
     * 返回键：支付页先确认取消支付，确认订单页先确认放弃，其它页网页能后退则后退，否则关闭
     */
    public void handleBackPress(WebPageBean webPageBean) {
        // The pay and order-check prompts come before any history step. The activity closes in any
        // of these cases: the bean or listener is null, back is blocked for the type, or the web
        // view has no history left.
        if (webPageBean != null && onGoBackListener != null) {
            int type = webPageBean.getWebPageType();
            if (type == WebPageBean.WEB_ORDER_PAY) {
                onGoBackListener.onShowCancelPay();
                return;
            }
            if (type == WebPageBean.WEB_ORDER_CHECK) {
                onGoBackListener.onShowCancelOrder();
                return;
            }
            // onGoBack runs only when back is allowed, so the pay result pages never step back
            // into the pay page.
            if (isBackAllowed(webPageBean) && onGoBackListener.onGoBack()) {
                return;
            }
        }
        activity.finishAnimation();
    }

    /**
     * 确认取消支付：回到上一页，没有上一页就关闭
     */
    public void cancelPay(WebPageBean webPageBean) {
        if (onGoBackListener != null && onGoBackListener.onGoBack()) {
            // After a successful step back, a reload is queued for the next load. The type is also
            // reset to WEB_PAGE_OTHERS, so the next back press is no longer treated as a pay page.
            reloadPending = true;
            webPageBean.setWebPageType(WebPageBean.WEB_PAGE_OTHERS);
        } else {
            activity.finishAnimation();
        }
    }

    /**
     * 门店按钮只在门店页显示，分享按钮在isSharePage时隐藏
     */
    public void updateTitleBar(WebPageBean webPageBean, WebTitleBar webTitleBar) {
        if (webPageBean == null || webTitleBar == null) {
            return;
        }
        // The store button shows when either of the bean's store flags is set.
        webTitleBar.setStoreVisible(webPageBean.isStorePage() || webPageBean.isStore());
        webTitleBar.setShareVisible(!webPageBean.isSharePage());
    }

    /**
     * 从原生页面(购物车等)回来时是否刷新：支付相关页不刷新
     */
    public boolean shouldRefresh(WebPageBean webPageBean) {
        if (webPageBean == null) {
            return false;
        }
        int type = webPageBean.getWebPageType();
        // Excludes the order pay type and the three provider or bank pay page types; every other
        // type, including unlisted ones, refreshes.
        return type != WebPageBean.WEB_ORDER_PAY && type != WebPageBean.WEB_LAKALA_PAY_PAGE
                && type != WebPageBean.WEB_NET_BANK_PAY_PAGE && type != WebPageBean.WEB_UNION_BANK_PAY_PAGE;
    }
}
