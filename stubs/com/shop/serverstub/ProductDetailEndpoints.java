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
            case "getProductDetailByLocation": return getProductDetailByLocation(p);
            case "receiveCoupon": return receiveCoupon(p);
            case "getSubbranchList": return getSubbranchList(p);
            default: return null;
        }
    }

    /** 商品详情(ProDetailBean，按定位)：商品、价格、库存和商家。详情页在ItemType里送门店id */
    private JSONObject getProductDetailByLocation(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        JSONObject goods = data.goods(p.requiredLong("ItemId"));
        JSONObject store = p.getId("ItemType") > 0 ? data.store(p.getId("ItemType")) : data.storeOf(customer);
        JSONObject business = data.business();
        JSONObject json = new JSONObject(true);
        json.put("localItemId", goods.getLongValue("localItemId"));
        json.put("itemType", 1);
        json.put("title", goods.getString("title"));
        json.put("picUrl", goods.getString("picUrl"));
        json.put("picsPathList", goods.getJSONArray("pics"));
        json.put("price", goods.get("price"));
        json.put("memberPrice", goods.get("memberPrice"));
        json.put("marketPrice", goods.get("price"));
        json.put("storeCount", Shapes.stockOf(goods));
        json.put("proStatus", Shapes.saleStatus(goods));
        json.put("storeNo", store.getString("storeNo"));
        json.put("businessId", business.getLongValue("businessId"));
        json.put("businessName", business.getString("businessName"));
        json.put("serverTime", ShopData.now());
        return json;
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
