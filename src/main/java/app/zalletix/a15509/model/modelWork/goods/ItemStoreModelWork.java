package app.zalletix.a15509.model.modelWork.goods;

import app.zalletix.a15509.api.ApiClient;

import com.sylarix.module.request.ApiCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品门店
 */

public class ItemStoreModelWork {
    private static ItemStoreModelWork instance;

    private ItemStoreModelWork() {
    }


    public static ItemStoreModelWork getInstance() {
        if (instance == null) {
            instance = new ItemStoreModelWork();
        }
        return instance;
    }

    /**
     * 商品门店上报
     *
     * @param itemType    商品类型
     * @param longitude   经度
     * @param latitude    纬度
     * @param remark      备注
     * @param source      来源
     * @param callback    回调
     */
    public void submitItemInfo(String customerId,String itemId,String itemType,String storeId, String longitude, String latitude, String remark, String source, ApiCallback callback) {
        ApiClient.getInstance().submitItemInfo(customerId,itemId,itemType,storeId,longitude,latitude,remark,source,callback);
    }

    /**
     * 上报商品位置
     *
     * @param customerId    客户id
     * @param itemId        商品id
     * @param itemType      商品类型
     * @param storeId       门店id
     * @param longitude     当前门店经度
     * @param latitude      当前门店纬度
     * @param apiCallback   回调
     */
    public void reportItemLocation(String customerId,String itemId,String itemType,String storeId,String longitude,String latitude,ApiCallback apiCallback){
        // Parameter names are capitalised keys sent as given; null values are stored as null in
        // the map.
        Map<String,String> params = new HashMap<>();
        params.put("CustomerId",customerId);
        params.put("ItemId",itemId);
        params.put("ItemType",itemType);
        params.put("StoreId",storeId);
        params.put("Longitude",longitude);
        params.put("Latitude",latitude);
        ApiClient.getInstance().reportItemLocation(params,apiCallback);

    }

}
