/*
 * Part of the stand-in for the shop's server (see ShopServer): the found tab, stores and group buying.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FoundEndpoints implements Endpoints {

    private final ShopData data;

    public FoundEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getFoundStores": return getFoundStores(p);
            default: return null;
        }
    }

    /**
     * 发现页的门店(FoundBean)：全部门店由近到远，顾客添加(收藏)的门店(全部)，其余为推荐门店；
     * 推荐门店按PageIndex/PageSize分页，total是推荐门店数
     */
    public JSONObject getFoundStores(Params p) {
        long customerId = p.requiredLong("CustomerId");
        double lat = p.getDouble("Latitude");
        double lng = p.getDouble("Longitude");
        List<JSONObject> all = ShopData.nearestFirst(castList(data.list("stores")), lat, lng);
        List<Object> stores = new ArrayList<>();
        List<Object> added = new ArrayList<>();
        List<JSONObject> recommended = new ArrayList<>();
        for (JSONObject store : all) {
            stores.add(Shapes.store(store, lat, lng));
            if (isCollected(customerId, store.getLongValue("storeId"))) {
                added.add(Shapes.store(store, lat, lng));
            } else {
                recommended.add(store);
            }
        }
        List<Object> favor = new ArrayList<>();
        for (JSONObject store : ShopData.page(recommended, p.getInt("PageIndex", 1), p.getInt("PageSize", 0))) {
            favor.add(Shapes.store(store, lat, lng));
        }
        JSONObject json = new JSONObject(true);
        json.put("total", recommended.size());
        json.put("storeList", new JSONArray(stores));
        json.put("myAddStoreList", new JSONArray(added));
        json.put("myStoreTotal", String.valueOf(added.size()));
        json.put("myFavorStoreList", new JSONArray(favor));
        return json;
    }

    private boolean isCollected(long customerId, long storeId) {
        for (JSONObject row : data.where("storeCollections", "customerId", customerId)) {
            if (row.getLongValue("storeId") == storeId) {
                return true;
            }
        }
        return false;
    }

    static List<JSONObject> castList(JSONArray rows) {
        List<JSONObject> list = new ArrayList<>();
        for (Object row : rows) {
            list.add((JSONObject) row);
        }
        return list;
    }
}
