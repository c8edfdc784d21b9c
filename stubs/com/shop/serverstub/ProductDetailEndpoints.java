/*
 * Part of the stand-in for the shop's server (see ShopServer): product detail, SKUs, the detail's coupons, reviews and points exchange.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONObject;

public class ProductDetailEndpoints implements Endpoints {

    private final ShopData data;

    public ProductDetailEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "receiveCoupon": return receiveCoupon(p);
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
}
