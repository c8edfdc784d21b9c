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
            case "getSubbranchList": return getSubbranchList(p);
            default: return null;
        }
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
