/*
 * Turns a scanned code string into navigation, either to a product detail screen or to a web page.
 * handleCapture sorts the text by the query keys that extractParam finds in it and calls one
 * loader. Each loader asks ApiClient to resolve the product and opens its detail through Navigator
 * on success. The singleton's current context is used to build each request callback and the
 * web-page presenter.
 */
package app.zalletix.a15509.model.modelWork.goods;

import android.content.Context;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.H5.WebPageBean;
import app.zalletix.a15509.presenter.H5.CouponH5Presenter;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.number.NumberUtil;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanGoodsModelWork {
    private static final String TAG = "ScanGoodsModelWork";
    /**
     * Lazily created; the most recently passed Context is cast to BaseActivity for every request,
     * so it must be an activity.
     */
    private static ScanGoodsModelWork instance;
    private Context context;

    private ScanGoodsModelWork(Context context) {
        this.context = context;
    }


    public static ScanGoodsModelWork getInstance(Context context) {
        if (instance == null) {
            instance = new ScanGoodsModelWork(context);
        }
        instance.context = context;

        return instance;
    }

    /**
     * The checks run in a fixed order: businessItemId, then productCode, then any text containing
     * "http", and last a plain barcode. A URL that carries businessItemId therefore opens a
     * product rather than a web page.
     */
    public void handleCapture(String captureData){
        LogUtil.debug("captureData:" + captureData);
        if (StringUtils.isEmpty(captureData)) {
            return;
        }

        // 带有商品ID的二维码
        if (!StringUtils.isEmpty(extractParam(captureData, "businessItemId="))) {
            // Without storeNo, missing values get defaults. For example, "x?businessItemId=12"
            // gives item "12", store "0" and the logged-in customer's id.
            if (StringUtils.isEmpty(extractParam(captureData, "storeNo="))) {
                String itemId = extractParam(captureData, "businessItemId=");
                String storeId = extractParam(captureData, "storeId=");
                String customerId = extractParam(captureData, "customerId=");

                storeId = StringUtils.isEmpty(storeId) ? "0" : storeId;
                customerId = StringUtils.isEmpty(customerId) ? AppSession.AppConfig.getCustomerId() + "" : customerId;

                loadItemInfo(itemId, storeId, customerId);
                LogUtil.debug(BaseActivity.TAG,
                        "ProductInfoBean localItemId=" + itemId + ";storeId=" + storeId + ";customerId=" + customerId);

            } else {
                // With storeNo present, the server turns the item id and store number into the
                // local item and store ids that are opened.
                String localItemId = extractParam(captureData, "businessItemId=");
                String StoreNo = extractParam(captureData, "storeNo=");

                loadItemByStoreNo(localItemId, StoreNo);
                LogUtil.debug(BaseActivity.TAG, "ProductInfoBean localItemId=" + localItemId + ";storeNo=" + StoreNo);
            }

        } else if (!StringUtils.isEmpty(extractParam(captureData, "productCode="))) {

            // storeNo is passed even when it is absent, in which case extractParam gives null.
            loadItemByProductCode(extractParam(captureData, "productCode="),extractParam(captureData,"storeNo="));

        } else if (captureData.contains("http")) {

            CouponH5Presenter couponH5Presenter = new CouponH5Presenter(context);
            WebPageBean webPageBean = new WebPageBean();
            String url = captureData;
            // Only URLs on the app's own H5 host are rewritten; any other link opens exactly as
            // scanned.
            if (captureData.contains(AppSession.getH5Host())) {
                boolean isEasyAgent = false;
                // The agent flag must be read before stripping, because the removeParam calls
                // below delete both names.
                if (url.contains("easyAgentId") || url.contains("shareAgentId")) {
                    isEasyAgent = true;
                }
                // The "&"-prefixed form goes first to remove a parameter joined to the one before
                // it. The bare form then catches a parameter sitting right after "?".
                url = removeParam(url, "&shareAgentId");
                url = removeParam(url, "shareAgentId");
                url = removeParam(url, "&easyAgentId");
                url = removeParam(url, "easyAgentId");
                url = removeParam(url, "&guideId");
                url = removeParam(url, "guideId");
                // The join character depends on whether a query remains, so "h/p" becomes
                // "h/p?app=1" and "h/p?a=1" becomes "h/p?a=1&app=1".
                if (!url.contains("?")) {
                    url = url + "?app=1";
                } else {
                    url = url + "&app=1";
                }
                // Either scanned agent name is replaced by easyAgentId set to the current
                // customer's id.
                if (isEasyAgent) {
                    url = url + "&easyAgentId=" + AppSession.AppConfig.getCustomerId();
                }
            }
            webPageBean.setWebPageUrl(url);
            couponH5Presenter.openWebPage(webPageBean);

        } else {
            // 条形码
            loadItemByBarCode(captureData);
        }
    }

    /**
     * Returns the url unchanged when param is absent. When param is the last parameter, everything
     * from it onward is cut, so "a?x=1&guideId=5" with "&guideId" gives "a?x=1".
     */
    private String removeParam(String url, String param) {
        if (url.contains(param)) {
            int end = url.indexOf("&", url.indexOf(param) + param.length());

            // 后面还有参数时用&连接，否则直接截断
            if (end != -1) {
                url = url.replace(url.substring(url.indexOf(param), end), "&");
            } else {
                url = url.substring(0, url.indexOf(param));
            }
        }

        return url;
    }

    /**
     * 非乐栈二维码
     */
    private void loadItemByStoreNo(String localItemId, String storeNo) {
        // The scan's storeNo is swapped for the server's storeId before opening the detail;
        // onFailed adds no handling of its own.
        ApiClient.getInstance().getItemByStoreNo(AppSession.AppConfig.getCustomerId() + "", localItemId, storeNo,
                new ApiCallback((BaseActivity) context, true) {
                    @Override
                    public void onFailed(int errorNo) {

                    }

                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {

                        String localItemId = response.getResultString("localItemId");
                        String storeId = response.getResultString("storeId");

                        Navigator.openProDetail(activity, localItemId, storeId);
                    }
                });

    }

    /**
     * 乐字二维码
     */
    private void loadItemByProductCode(String productCode, String storeNo) {
        // Resolved the same way as a store-number scan, but keyed by product code, with the
        // returned localItemId and storeId opening the detail.
        ApiClient.getInstance().getItemByProductCode(AppSession.AppConfig.getCustomerId() + "", productCode, storeNo,
                new ApiCallback((BaseActivity) context, true) {
                    @Override
                    public void onFailed(int errorNo) {

                    }

                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {

                        String localItemId = response.getResultString("localItemId");
                        String storeId = response.getResultString("storeId");

                        Navigator.openProDetail(activity, localItemId, storeId);
                    }
                });
    }

    /**
     * Splits on "&" and returns the text after the key in the first segment that contains it, or
     * null if none does. For example, "x?businessItemId=12&storeId=3" with "storeId=" gives "3".
     */
    private String extractParam(String str, String key) {
        String extractResult = null;

        String[] keyValue = str.split("&");
        if (CollectionUtils.isEmpty(keyValue)) {
            return extractResult;
        }

        for (int i = 0; i < keyValue.length; i++) {
            if (StringUtils.isEmpty(keyValue[i])) {
                continue;
            }
            if (keyValue[i].contains(key)) {
                // contains is used rather than startsWith, so a key that follows "?" inside the
                // first segment is still found.
                extractResult = keyValue[i].substring(keyValue[i].indexOf(key) + key.length(), keyValue[i].length());
                return extractResult;
            }
        }
        return extractResult;
    }

    /**
     * 带门店id的加载方式
     */
    private void loadItemInfo(final String itemId, String storeId, String customerId) {

        // The store id is read as a number once, before the request, and picks the screen on
        // success.
        final int type = NumberUtil.toInt(storeId);

        ApiClient.getInstance().getItemInfo(customerId, itemId,
                new ApiCallback((BaseActivity) context, true) {
                    @Override
                    public void onFailed(int errorNo) {

                    }

                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {

                        LogUtil.debug(TAG, "ProductInfoBean GetItemInfo=" + response.getResult().toString());

                        // A store id of 0, which is also the default when the scan had none, opens
                        // the item in the current store. Any other value opens it in that store.
                        if (type == 0) {
                            Navigator.openProDetailWithCurrentStore(((BaseActivity)activity),itemId);
                        }else{
                            Navigator.openProDetail(activity, itemId, String.valueOf(type));
                        }
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        super.onBusinessFailure(response);
                    }
                });
    }

    /**
     * "[0-9]*" allows zero digits, so an empty string returns true while "12a" returns false.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 带门店的版本
     *
     * @param barCode
     */
    private void loadItemByBarCode(String barCode) {
        // The barcode is resolved to a localItemId only, and it always opens in the current store.
        ApiClient.getInstance().getItemInfoByBarCode(AppSession.AppConfig.getCustomerId() + "", barCode,
                new ApiCallback((BaseActivity) context, true) {
                    @Override
                    public void onFailed(int errorNo) {
                    }

                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        LogUtil.debug(TAG, "ProductInfoBean GetItemInfoByBarCode=" + response.getResult().toString());

                        String localItemId = response.getResultString("localItemId");
                        Navigator.openProDetailWithCurrentStore(((BaseActivity)activity),localItemId);

                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        super.onBusinessFailure(response);
                    }
                });

    }


}
