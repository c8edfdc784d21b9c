/*
 * Part of the stand-in for the shop's server (see ShopServer): the fast-delivery (speediness) shop and take-away.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpeedinessEndpoints implements Endpoints {

    private final ShopData data;

    public SpeedinessEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "submitItemInfo": return submitItemInfo(p);
            case "getSpeedinessCategoryList": return getSpeedinessCategoryList(p);
            case "takeAwayCart": return takeAwayCart(p);
            case "getAddressList": return getAddressList(p);
            case "setDefaultDeliveryAddress": return setDefaultDeliveryAddress(p);
            case "saveTakeAwayConfig": return saveTakeAwayConfig(p);
            default: return null;
        }
    }

    /**
     * 极速达商品(SpeedinessBean)：送达顾客默认地址的门店、它的配送范围和商品。SpeedinessPresenter经
     * ItemStoreModelWork.submitItemInfo按此接口的字段次序送参数：ItemType页码、StoreId每页条数、
     * Longitude排序(0默认 1销量 3价格)、Latitude升降(1升序)、Remark分类json、Source关键字
     */
    public JSONObject submitItemInfo(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject address = data.defaultAddress(customerId);
        JSONObject store = shopStore(address);
        long storeId = store.getLongValue("storeId");
        JSONArray filter = p.has("Remark") ? JSONObject.parseObject(p.get("Remark")).getJSONArray("CategoryInfo") : null;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject goods : storeGoods(storeId)) {
            if (inCategories(goods, filter) && goods.getString("title").contains(p.get("Source"))) {
                rows.add(goods);
            }
        }
        final int order = p.getInt("Longitude", 0);
        final int up = p.getInt("Latitude", 0) == 1 ? 1 : -1;
        if (order != 0) {
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return order == 1 ? b.getIntValue("saleNum") - a.getIntValue("saleNum")
                            : up * a.getBigDecimal("memberPrice").compareTo(b.getBigDecimal("memberPrice"));
                }
            });
        }
        JSONArray items = takeAwayGoods(customerId, storeId, ShopData.page(rows, p.getInt("ItemType", 1), p.getInt("StoreId", 0)));
        JSONObject business = data.business();
        JSONObject json = new JSONObject(true);
        json.put("quickDeliveryTitle", store.getString("storeName"));
        json.put("quickDeliveryBannerUrl", store.getString("bannerUrl"));
        json.put("businessName", business.getString("businessName"));
        json.put("businessLogo", business.getString("businessLogo"));
        json.put("isShowCategoryFilter", 1);
        json.put("isSetDefaultAddress", 1);
        json.put("locationAdress", address.getString("locationAddress"));
        json.put("latitude", address.getString("lat"));
        json.put("longitude", address.getString("lng"));
        json.put("isSetLocationAddress", 0);
        JSONArray areas = new JSONArray();
        for (JSONObject area : data.where("deliveryAreas", "storeId", storeId)) {
            JSONObject delivery = new JSONObject(true);
            delivery.put("deliveryFee", area.getString("deliveryFee"));
            delivery.put("deliveryFeeTips", area.getString("deliveryFeeTips"));
            delivery.put("deliveryAreaLocationList", Shapes.areaPoints(area.getJSONArray("locations")));
            areas.add(delivery);
        }
        json.put("cityDeliveryList", areas);
        json.put("total", rows.size());
        json.put("itemList", items);
        return json;
    }

    /**
     * 外卖商品列表的条件(TakeAwayConfigBean)：留下顾客这次的条件，按它答该门店上架的商品，
     * 只含一级分类classId(0为全部)下、标题含keyWord的，分页
     */
    public JSONObject saveTakeAwayConfig(Params p) {
        long customerId = data.customer(p.requiredLong("customerId")).getLongValue("customerId");
        long storeId = data.store(p.requiredLong("storeId")).getLongValue("storeId");
        JSONObject config = data.find("takeAwayConfigs", "customerId", customerId);
        if (config == null) {
            config = new JSONObject(true);
            config.put("customerId", customerId);
            data.list("takeAwayConfigs").add(config);
        }
        config.put("storeId", storeId);
        config.put("classId", p.getId("classId"));
        config.put("keyWord", p.has("keyWord") ? p.get("keyWord") : "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject goods : storeGoods(storeId)) {
            if (inCategory(goods, config.getLongValue("classId")) && goods.getString("title").contains(config.getString("keyWord"))) {
                rows.add(goods);
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("total", rows.size());
        json.put("itemList", takeAwayGoods(customerId, storeId, ShopData.page(rows, p.getInt("pageIndex", 1), p.getInt("pageSize", 20))));
        return json;
    }

    /**
     * 极速达分类：送达默认地址的门店里有商品的各级分类
     */
    public JSONObject getSpeedinessCategoryList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject store = shopStore(data.defaultAddress(customerId));
        List<Long> used = new ArrayList<>();
        for (JSONObject goods : storeGoods(store.getLongValue("storeId"))) {
            for (JSONObject c = category(goods.getLongValue("categoryId")); c != null; c = category(c.getLongValue("parentId"))) {
                used.add(c.getLongValue("categoryId"));
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("firstLevelList", categories(0, 1, used));
        return json;
    }

    /**
     * 外卖购物车加减一件。各调用方(SpeedinessGoodsView、TakeAwayCartHelper经ProSkuPresenter)送的字段是：
     * ItemId商品id、LocalItemId数量、StoreId规格id(0为唯一规格)、AddNum 1加 0减、SkuId门店id
     */
    public JSONObject takeAwayCart(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject goods = data.goods(p.requiredLong("ItemId"));
        long id = goods.getLongValue("localItemId");
        long storeId = data.store(p.requiredLong("SkuId")).getLongValue("storeId");
        if (!goods.getJSONArray("storeIds").contains((int) storeId)) {
            throw new ApiFailure("该门店没有此商品");
        }
        JSONArray skus = goods.getJSONArray("skus");
        long skuId = p.getId("StoreId");
        if (skuId == 0 && skus.size() > 1) {
            throw new ApiFailure("请选择商品规格");
        }
        JSONObject sku = null;
        for (int i = 0; i < skus.size(); i++) {
            if (skuId == 0 || skus.getJSONObject(i).getLongValue("skuId") == skuId) {
                sku = skus.getJSONObject(i);
                break;
            }
        }
        if (sku == null) {
            throw new ApiFailure("商品规格不存在: " + skuId);
        }
        int num = p.getInt("LocalItemId", 1);
        JSONObject row = null;
        for (JSONObject item : data.where("cart", "customerId", customerId)) {
            if (item.getLongValue("storeId") == storeId && item.getLongValue("skuId") == sku.getLongValue("skuId")) {
                row = item;
            }
        }
        if (p.getInt("AddNum", 1) == 1) {
            int now = row == null ? 0 : row.getIntValue("itemNum");
            if (Shapes.saleStatus(goods) != 0 || goods.getIntValue("isPreSale") == 1) {
                throw new ApiFailure("该商品暂不能购买");
            }
            if (now + num > sku.getIntValue("stock")) {
                throw new ApiFailure("库存不足，最多可购买" + sku.getIntValue("stock") + "件");
            }
            if (row == null) {
                row = new JSONObject(true);
                row.put("itemCartId", data.nextId("cart", "itemCartId"));
                row.put("customerId", customerId);
                row.put("storeId", storeId);
                row.put("localItemId", id);
                row.put("skuId", sku.getLongValue("skuId"));
                row.put("itemNum", 0);
                row.put("isSelected", 1);
                row.put("created", ShopData.now());
                data.list("cart").add(row);
            }
            row.put("itemNum", now + num);
        } else {
            if (row == null) {
                throw new ApiFailure("购物车里没有该商品");
            }
            row.put("itemNum", row.getIntValue("itemNum") - num);
            if (row.getIntValue("itemNum") <= 0) {
                data.list("cart").remove(row);
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("localItemId", id);
        json.put("itemNum", cartNum(customerId, storeId, id));
        return json;
    }

    /**
     * 顾客的收货地址(AddressBean)，默认地址在前；inRange：在某家门店的配送范围内
     */
    public JSONObject getAddressList(Params p) {
        long customerId = data.customer(p.requiredLong("Token")).getLongValue("customerId");
        JSONArray list = new JSONArray();
        for (JSONObject address : data.where("addresses", "customerId", customerId)) {
            JSONObject store = deliveringStore(address);
            JSONObject json = new JSONObject(true);
            json.put("deliveryId", address.getLongValue("deliveryId"));
            json.put("isDefault", address.getIntValue("isDefault"));
            json.put("inRange", store != null ? 1 : 0);
            json.put("receiverName", address.getString("receiverName"));
            json.put("receiverMobile", address.getString("receiverMobile"));
            json.put("provinceName", address.getString("provinceName"));
            json.put("provinceCode", address.getString("provinceCode"));
            json.put("cityName", address.getString("cityName"));
            json.put("cityCode", address.getString("cityCode"));
            json.put("regionName", address.getString("regionName"));
            json.put("regionCode", address.getString("regionCode"));
            json.put("detailAdress", address.getString("detailAddress"));
            json.put("locationAdress", address.getString("locationAddress"));
            json.put("latitude", address.getString("lat"));
            json.put("longitude", address.getString("lng"));
            json.put("isCrossBorderBusiness", data.business().getIntValue("isCrossBorderBusiness"));
            json.put("realName", address.getString("realName"));
            json.put("cardNo", address.getString("cardNo"));
            json.put("cardPositivePic", address.getString("cardPositivePic"));
            json.put("cardNativePic", address.getString("cardNativePic"));
            json.put("addressType", address.getIntValue("addressType"));
            // 默认地址在前
            list.add(address.getIntValue("isDefault") == 1 ? 0 : list.size(), json);
        }
        JSONObject json = new JSONObject(true);
        json.put("total", list.size());
        json.put("addressList", list);
        return json;
    }

    /**
     * 设为(IsDefault 1)或取消默认收货地址；设为默认时顾客的其他地址不再是默认
     */
    public JSONObject setDefaultDeliveryAddress(Params p) {
        return setDefault(data, data.customer(p.requiredLong("Token")).getLongValue("customerId"),
                p.requiredLong("DeliveryId"), p.getInt("IsDefault", 1));
    }

    /** 设为(isDefault 1)或取消默认地址；设为默认时顾客的其他地址不再是默认(我的地址管理也用它) */
    static JSONObject setDefault(ShopData data, long customerId, long deliveryId, int isDefaultFlag) {
        JSONObject address = data.need("addresses", "deliveryId", deliveryId, "收货地址");
        if (address.getLongValue("customerId") != customerId) {
            throw new ApiFailure("收货地址不存在: " + deliveryId);
        }
        int isDefault = isDefaultFlag == 1 ? 1 : 0;
        if (isDefault == 1) {
            for (JSONObject other : data.where("addresses", "customerId", customerId)) {
                other.put("isDefault", 0);
            }
        }
        address.put("isDefault", isDefault);
        JSONObject json = new JSONObject(true);
        json.put("deliveryId", address.getLongValue("deliveryId"));
        json.put("isDefault", isDefault);
        return json;
    }

    // ---- 内部 ----

    /** 极速达的门店：送达该(默认)地址的门店；没有地址或没有门店送达时答"附近暂无门店" */
    private JSONObject shopStore(JSONObject address) {
        JSONObject store = address == null ? null : deliveringStore(address);
        if (store == null) {
            throw new ApiFailure("附近暂无门店");
        }
        return store;
    }

    /** 配送范围包含该地址、配送费最低的门店，没有时为null */
    private JSONObject deliveringStore(JSONObject address) {
        JSONObject best = null;
        for (Object row : data.list("deliveryAreas")) {
            JSONObject area = (JSONObject) row;
            if (contains(area, address) && (best == null || area.getDoubleValue("deliveryFee") < best.getDoubleValue("deliveryFee"))) {
                best = area;
            }
        }
        return best == null ? null : data.store(best.getLongValue("storeId"));
    }

    /** 点是否在配送范围(多边形)内：射线法 */
    private static boolean contains(JSONObject area, JSONObject address) {
        double lat = address.getDoubleValue("lat");
        double lng = address.getDoubleValue("lng");
        JSONArray corners = area.getJSONArray("locations");
        boolean inside = false;
        for (int i = 0, j = corners.size() - 1; i < corners.size(); j = i++) {
            double latI = corners.getJSONArray(i).getDoubleValue(0), lngI = corners.getJSONArray(i).getDoubleValue(1);
            double latJ = corners.getJSONArray(j).getDoubleValue(0), lngJ = corners.getJSONArray(j).getDoubleValue(1);
            if ((lngI > lng) != (lngJ > lng) && lat < (latJ - latI) * (lng - lngI) / (lngJ - lngI) + latI) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** 门店上架的商品(含卖光、预售) */
    private List<JSONObject> storeGoods(long storeId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : data.list("goods")) {
            JSONObject goods = (JSONObject) row;
            if (goods.getJSONArray("storeIds").contains((int) storeId) && goods.getIntValue("itemStatus") == 1) {
                rows.add(goods);
            }
        }
        return rows;
    }

    /** 商品的分类或其上级分类是否在所选分类中；各级都为0的一项表示全部 */
    private boolean inCategories(JSONObject goods, JSONArray filter) {
        if (filter == null) {
            return true;
        }
        for (int i = 0; i < filter.size(); i++) {
            JSONObject choice = filter.getJSONObject(i);
            long id = choice.getLongValue("ThirdCategoryId");
            id = id != 0 ? id : choice.getLongValue("SecondCategoryId");
            id = id != 0 ? id : choice.getLongValue("FirstCategoryId");
            if (inCategory(goods, id)) {
                return true;
            }
        }
        return false;
    }

    /** 商品的分类或其上级分类是否为该分类；0表示全部 */
    private boolean inCategory(JSONObject goods, long id) {
        for (JSONObject c = category(goods.getLongValue("categoryId")); id != 0 && c != null; c = category(c.getLongValue("parentId"))) {
            if (c.getLongValue("categoryId") == id) {
                return true;
            }
        }
        return id == 0;
    }

    /** 外卖商品(TakeAwayGoodsBean)，itemNum为顾客在该门店购物车里的件数 */
    private JSONArray takeAwayGoods(long customerId, long storeId, List<JSONObject> rows) {
        JSONArray items = new JSONArray();
        for (JSONObject goods : rows) {
            long id = goods.getLongValue("localItemId");
            JSONObject item = new JSONObject(true);
            item.put("localItemId", id);
            item.put("title", goods.getString("title"));
            item.put("picUrl", goods.getString("picUrl"));
            item.put("itemStatus", Shapes.saleStatus(goods));
            item.put("price", goods.getBigDecimal("price"));
            item.put("memberPrice", goods.getBigDecimal("memberPrice"));
            item.put("storeCount", Shapes.stockOf(goods));
            item.put("itemNum", cartNum(customerId, storeId, id));
            item.put("isPreSale", goods.getIntValue("isPreSale"));
            item.put("isHasSku", goods.getJSONArray("skus").size() > 1 ? 1 : 0);
            items.add(item);
        }
        return items;
    }

    private JSONObject category(long categoryId) {
        return categoryId == 0 ? null : data.find("categories", "categoryId", categoryId);
    }

    /** 某上级下用到的分类，一级、二级、三级的字段名各不相同 */
    private JSONArray categories(long parentId, int level, List<Long> used) {
        String[] names = {"", "firstLevel", "secondLevel", "thirdLevel"};
        JSONArray list = new JSONArray();
        for (JSONObject c : data.where("categories", "parentId", parentId)) {
            if (!used.contains(c.getLongValue("categoryId"))) {
                continue;
            }
            JSONObject json = new JSONObject(true);
            json.put(names[level] + "Id", c.getString("categoryId"));
            json.put(names[level] + "Name", c.getString("name"));
            if (level < 3) {
                json.put(names[level + 1] + "List", categories(c.getLongValue("categoryId"), level + 1, used));
            }
            list.add(json);
        }
        return list;
    }

    /** 顾客在该门店购物车里这件商品的件数(各规格之和) */
    private int cartNum(long customerId, long storeId, long localItemId) {
        int num = 0;
        for (JSONObject item : data.where("cart", "customerId", customerId)) {
            if (item.getLongValue("storeId") == storeId && item.getLongValue("localItemId") == localItemId) {
                num += item.getIntValue("itemNum");
            }
        }
        return num;
    }
}
