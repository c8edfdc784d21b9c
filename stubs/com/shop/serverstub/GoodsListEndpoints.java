/*
 * Part of the stand-in for the shop's server (see ShopServer): goods lists, categories, brands, suppliers, search and likes.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONObject;

public class GoodsListEndpoints implements Endpoints {

    private final ShopData data;

    public GoodsListEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getHotSearchWords": return getHotSearchWords(p);
            default: return null;
        }
    }

    /** 热门搜索词 */
    public JSONObject getHotSearchWords(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONObject json = new JSONObject(true);
        json.put("hotSearchWordList", data.list("hotSearchWords"));
        return json;
    }
}
