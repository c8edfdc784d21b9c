/*
 * Thin request layer behind ProductDetailPresenter: each method forwards its arguments to the
 * shared ApiClient singleton together with the caller's ApiCallback, so parsing and error handling
 * stay in the presenter. Only the product detail call builds its own parameter map.
 */
package app.zalletix.a15509.presenter.productDetail;

import app.zalletix.a15509.api.ApiClient;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.module.request.ApiCallback;

import java.util.HashMap;
import java.util.Map;

class ProDetailRequest {

    /**
     * 同城商品详情
     */
    void loadProductDetail(String customerId, String itemId, String itemType, String storeId, String longitude, String latitude, String stockType, ApiCallback handler) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("CustomerId", customerId);
        map.put("ItemId", itemId);
        map.put("ItemType", itemType);
        map.put("StoreId", storeId);
        map.put("Longitude", longitude);
        map.put("Latitude", latitude);
        // StockType is passed through IdParser.parseInt with 0 as its first argument and turned
        // back into text, so this call always sends integer text. loadProductDetailByLocation, by
        // contrast, passes its stockType string on as given.
        map.put("StockType", "" + IdParser.parseInt(0, stockType));

        ApiClient.getInstance().getProductDetail(map, handler);
    }

    /**
     * 可用优惠券
     */
    void loadCouponList(String itemId, String customerId, String businessId, ApiCallback handler) {
        ApiClient.getInstance().getItemCouponList(itemId, customerId, businessId, handler);
    }

    /**
     * 用户定位
     */
    void loadProductDetailByLocation(String customerId, String itemId, double lng, double lat, String itemType, String stockType,ApiCallback handler) {
        ApiClient.getInstance().getProductDetailByLocation(customerId, itemId, lng, lat, itemType,stockType, handler);
    }

    void loadLiveList(int customerId, String localItemId, ApiCallback handler) {
        ApiClient.getInstance().getItemLiveList(customerId, localItemId, handler);
    }

    void loadEvaluations(int customerId, String itemId, ApiCallback handler) {
        ApiClient.getInstance().getItemEvaluationInfo(customerId, itemId, handler);
    }
}
