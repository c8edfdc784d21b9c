/*
 * Builds parameter maps for the SKU dialog's add-cart and purchase-verification calls, and
 * forwards the takeaway-cart and SKU-info calls straight to ApiClient. Both map builders read the
 * quantity and SKU id from the PRONNUM and SELECTSKUID keys of cartParams. Both also turn
 * groupType 3 into IsVerifyExistGroupOrder 1.
 */
package app.zalletix.a15509.presenter.productDetail;

import android.app.Activity;

import app.zalletix.a15509.api.ApiClient;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;

import java.util.HashMap;
import java.util.Map;

public class ProSkuRequest {

    private Activity activity;

    public ProSkuRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * 添加到购物车
     */
    void addCartRequest(String customerId, String itemId, String itemType, Map<String, String> cartParams,
                        String storeId, int groupType, String groupDetailId, String groupActivityId, String liveId, String liveWatchType,String stockType, ApiCallback handler) {

        Map<String, String> map = new HashMap<>();

        map.put("CustomerId", customerId);
        map.put("ItemId", itemId);
        map.put("ItemType", itemType);
        map.put("ItemCount", cartParams.get("PRONNUM"));
        map.put("", cartParams.get("SELECTSKUID"));
        map.put("StoreId", storeId);
        // Only groupType 3 asks the server to verify an existing group order. Any other value
        // sends 0.
        if (groupType == 3) {
            map.put("IsVerifyExistGroupOrder", "1");
        } else {
            map.put("IsVerifyExistGroupOrder", "0");
        }

        map.put("LiveId", liveId);
        map.put("LiveType", liveWatchType);
        // stockType is sent as given here, while buyRequest substitutes "0" when it is empty. So
        // the empty value that ProSkuPresenter.addToCart passes becomes "0" for verification but
        // reaches add-cart unchanged.
        map.put("StockType",stockType);

        ApiClient.getInstance().addCart(map, handler);
    }

    /**
     * 购买
     */
    void buyRequest(String customerId, String itemId, String itemType, Map<String, String> cartParams, final String storeId, final int groupType,
                    final String groupActivityId, String liveId, String liveWatchType, String stockType,ApiCallback handler) {

        Map<String, String> map = new HashMap<>();

        map.put("CustomerId", customerId);
        map.put("ItemId", itemId);
        map.put("ItemType", itemType);
        map.put("ItemCount", cartParams.get("PRONNUM"));
        map.put("", cartParams.get("SELECTSKUID"));
        map.put("StoreId", storeId);
        map.put("LiveId", liveId);
        map.put("LiveType", liveWatchType);
        map.put("StockType", StringUtils2.isEmpty(stockType) ? "0" : stockType);

        if (groupType == 3) {//参与团购活动
            //传输是否验证存在团购单的状态
            map.put("IsVerifyExistGroupOrder", "1");//"IsVerifyExistGroupOrder":true
            // GroupActivityId is included only for groupType 3 with a non-empty id. Otherwise the
            // key is absent from the map.
            if (!StringUtils2.isEmpty(groupActivityId)) {
                map.put("GroupActivityId", groupActivityId);
            }
        } else {
            map.put("IsVerifyExistGroupOrder", "0");//"IsVerifyExistGroupOrder":false
        }

        // Goes through the same ApiClient.verifyBuy call that ProductOperator.submitBuy uses, but
        // with this map's set of keys.
        ApiClient.getInstance().verifyBuy(map, handler);
    }

    void takeAwayCartRequest(String customerId, String itemId, String localItemId, String storeId, int addNum, String skuId, int verifyExsitOrder,ApiCallback handler) {
        ApiClient.getInstance().takeAwayCart(customerId, itemId, storeId, localItemId, addNum, skuId, verifyExsitOrder, handler);
    }

    void loadSkuInfoRequest(int customerId, String itemId, String skuId, ApiCallback handler) {
        ApiClient.getInstance().getItemSkuInfo(customerId, itemId, skuId, handler);
    }
}
