/*
 * Part of the stand-in for the shop's server (see ShopServer): points and coupons.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PointsCouponEndpoints implements Endpoints {

    private final ShopData data;

    public PointsCouponEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getVoucherDetail": return getVoucherDetail(p);
            default: return null;
        }
    }

    /** 顾客一张券(RecordId)的详情：面值、期限、可用门店(近的在前)、是否限定商品 */
    private JSONObject getVoucherDetail(Params p) {
        long customerId = p.requiredLong("CustomerId");
        JSONObject record = data.need("customerCoupons", "recordId", p.requiredLong("RecordId"), "优惠券");
        if (record.getLongValue("customerId") != customerId) {
            throw new ApiFailure("优惠券不存在: " + record.getLongValue("recordId"));
        }
        JSONObject coupon = data.need("coupons", "couponId", record.getLongValue("couponId"), "优惠券");
        final double lat = p.getDouble("Latitude");
        final double lng = p.getDouble("Longitude");
        List<JSONObject> stores = new ArrayList<>();
        for (Object row : data.list("stores")) {
            JSONObject store = (JSONObject) row;
            if (coupon.getJSONArray("storeIds").isEmpty() || coupon.getJSONArray("storeIds").contains(store.getIntValue("storeId"))) {
                JSONObject json = new JSONObject(true);
                json.put("storeId", store.getString("storeId"));
                json.put("storeName", store.getString("storeName"));
                json.put("distance", Double.isNaN(lat) || Double.isNaN(lng) ? "0"
                        : String.valueOf(ShopData.distanceKm(lat, lng, store.getDoubleValue("lat"), store.getDoubleValue("lng"))));
                stores.add(json);
            }
        }
        stores.sort(Comparator.comparingDouble((JSONObject s) -> Double.parseDouble(s.getString("distance"))));
        JSONArray items = new JSONArray();
        for (Object id : coupon.getJSONArray("itemIds")) {
            JSONObject goods = data.goods(((Number) id).longValue());
            JSONObject item = new JSONObject(true);
            item.put("localItemId", goods.getString("localItemId"));
            item.put("title", goods.getString("title"));
            items.add(item);
        }
        JSONObject json = new JSONObject(true);
        json.put("recordId", record.getString("recordId"));
        json.put("couponId", coupon.getString("couponId"));
        json.put("couponCode", record.getString("couponCode"));
        json.put("couponValue", coupon.getString("amount"));
        json.put("title", coupon.getString("title"));
        json.put("subTitle", "满" + coupon.getString("minAmount") + "可用");
        json.put("startTime", coupon.getString("startTime"));
        json.put("endTime", coupon.getString("endTime"));
        json.put("useCouponTerminal", "2");
        json.put("useCouponTerminalTips", "线上线下均可使用");
        json.put("totalStoreNum", String.valueOf(stores.size()));
        json.put("storeList", stores);
        json.put("isApplicableItem", items.isEmpty() ? "0" : "1");
        json.put("applicableItemList", items);
        return json;
    }
}
