/*
 * Part of the stand-in for the shop's server (see ShopServer): product detail, SKUs, the detail's coupons, reviews and points exchange.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailEndpoints implements Endpoints {

    private final ShopData data;

    public ProductDetailEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "receiveCoupon": return receiveCoupon(p);
            case "getSubbranchList": return getSubbranchList(p);
            default: return null;
        }
    }

    /** 领券：RecordId为券id；领过的、领完的、过期的券拒绝；领到的券记入顾客的券 */
    private JSONObject receiveCoupon(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject coupon = data.need("coupons", "couponId", p.requiredLong("RecordId"), "券");
        if (PointsCouponEndpoints.hasCoupon(data, customerId, coupon.getLongValue("couponId"))) {
            throw new ApiFailure("您已经领过这张券了");
        }
        if (coupon.getIntValue("taken") >= coupon.getIntValue("total")
                || !ShopData.isNowBetween(coupon.getString("startTime"), coupon.getString("endTime"))) {
            throw new ApiFailure("券已领完或不在领取时间内");
        }
        long recordId = data.nextId("customerCoupons", "recordId");
        JSONObject record = new JSONObject(true);
        record.put("recordId", recordId);
        record.put("couponId", coupon.getLongValue("couponId"));
        record.put("customerId", customerId);
        record.put("couponCode", "CP" + recordId);
        record.put("status", 0);
        record.put("takeTime", ShopData.now());
        data.list("customerCoupons").add(record);
        coupon.put("taken", coupon.getIntValue("taken") + 1);
        JSONObject json = new JSONObject(true);
        json.put("recordId", recordId);
        json.put("couponCode", record.getString("couponCode"));
        return json;
    }

    /** 商家的全部分店(SubbranchInfoBean)，由近到远，IndexPage/PageSize分页 */
    public JSONObject getSubbranchList(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        double lat = p.getDouble("Latitude");
        double lng = p.getDouble("Longitude");
        List<Object> list = new ArrayList<>();
        List<JSONObject> stores = ShopData.nearestFirst(FoundEndpoints.castList(data.list("stores")), lat, lng);
        for (JSONObject store : ShopData.page(stores, p.getInt("IndexPage", 1), p.getInt("PageSize", 0))) {
            list.add(Shapes.store(store, lat, lng));
        }
        JSONObject json = new JSONObject(true);
        json.put("total", stores.size());
        json.put("list", new JSONArray(list));
        return json;
    }
}
