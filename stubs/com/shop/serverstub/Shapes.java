/*
 * Part of the stand-in for the shop's server (see ShopServer): the JSON shapes several endpoints
 * answer with (the app's beans read them by these field names).
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Shapes {

    /** 导购(GuideBean)，连同门店和商家 */
    public static JSONObject guider(ShopData data, JSONObject guider) {
        JSONObject business = data.business();
        JSONObject store = data.find("stores", "storeId", guider.getLongValue("storeId"));
        JSONObject json = new JSONObject(true);
        json.put("guiderId", guider.getLongValue("guiderId"));
        json.put("guiderCode", guider.getString("guiderCode"));
        json.put("guiderNick", guider.getString("guiderNick"));
        json.put("guiderLogo", guider.getString("guiderLogo"));
        json.put("guiderBack", guider.getString("guiderBack"));
        json.put("guiderNotice", guider.getString("guiderNotice"));
        // CustomerInfoResult读guiderShopId，GuideBean按属性名guiderShopID读
        json.put("guiderShopId", guider.getString("guiderShopId"));
        json.put("guiderShopID", guider.getString("guiderShopId"));
        json.put("guiderShopName", guider.getString("guiderShopName"));
        json.put("guiderShopLogo", guider.getString("guiderShopLogo"));
        json.put("guiderShopBack", guider.getString("guiderShopBack"));
        json.put("guiderShopNotice", guider.getString("guiderShopNotice"));
        json.put("storeId", guider.getLongValue("storeId"));
        json.put("storeName", store == null ? "" : store.getString("storeName"));
        json.put("businessId", business.getLongValue("businessId"));
        json.put("businessCode", business.getString("businessCode"));
        json.put("businessName", business.getString("businessName"));
        json.put("businessLogo", business.getString("businessLogo"));
        json.put("guiderAlias", business.getString("guiderAlias"));
        return json;
    }

    /** 商家给应用的配置(客服、首页模版、发现页、分享、即时通讯) */
    public static JSONObject config(ShopData data, JSONObject customer) {
        JSONObject business = data.business();
        JSONObject json = new JSONObject(true);
        json.put("html5Url", business.getString("html5Url"));
        json.put("businessMobile", business.getString("businessMobile"));
        json.put("guiderAlias", business.getString("guiderAlias"));
        json.put("isNewHome", business.getIntValue("isNewHome"));
        json.put("homeRefreshMinutes", business.getIntValue("homeRefreshMinutes"));
        json.put("isCrossBorderBusiness", business.getIntValue("isCrossBorderBusiness"));
        json.put("customerServiceNick", business.getString("customerServiceNick"));
        json.put("isOpenCustomerService", business.getIntValue("isOpenCustomerService"));
        json.put("customerServiceType", business.getString("customerServiceType"));
        json.put("contactType", business.getIntValue("contactType"));
        json.put("isOpenBrand", business.getString("isOpenBrand"));
        json.put("isOpenNewItem", business.getString("isOpenNewItem"));
        json.put("isOpenBrandFilter", business.getString("isOpenBrandFilter"));
        json.put("itemListShowType", business.getString("itemListShowType"));
        json.put("foundPageType", business.getIntValue("foundPageType"));
        json.put("isOpenShareItemSendIntegral", business.getString("isOpenShareItemSendIntegral"));
        json.put("shareItemIntegralNum", business.getString("shareItemIntegralNum"));
        json.put("maxItemIntegralNum", business.getString("maxItemIntegralNum"));
        json.put("guiderTopAppKey", data.app().getString("guiderTopAppKey"));
        json.put("storeId", data.storeOf(customer).getLongValue("storeId"));
        json.put("isExistIMAccount", customer.getIntValue("imAccount"));
        return json;
    }

    /** 登录(绑定)后的顾客：CustomerInfoResult读的字段，加上导购和商家配置 */
    public static JSONObject session(ShopData data, JSONObject customer) {
        JSONObject json = new JSONObject(true);
        json.put("customerId", customer.getLongValue("customerId"));
        json.put("customerName", customer.getString("customerName"));
        json.put("customerLogo", customer.getString("customerLogo"));
        json.put("mobile", customer.getString("mobile"));
        json.put("appLogo", data.business().getString("appLogo"));
        json.put("isBusinessActive", customer.getIntValue("isBusinessActive"));
        json.put("isGuiderActive", customer.getIntValue("isGuiderActive"));
        json.put("registerTime", customer.getString("registerTime"));
        JSONObject guider = data.guiderOf(customer);
        if (guider != null) {
            json.putAll(guider(data, guider));
        }
        json.putAll(config(data, customer));
        if (guider == null) {
            // 还没认领导购的顾客没有绑定门店
            json.put("storeId", 0);
        }
        return json;
    }

    /** 门店(SubbranchInfoBean)：distance为到(lat,lng)的米数，位置未知时为"" */
    public static JSONObject store(JSONObject store, double lat, double lng) {
        JSONObject json = new JSONObject(true);
        for (String key : new String[]{"storeId", "storeNo", "storeName", "tmallShopId", "city", "areaCode", "address",
                "telephone", "mobilePhone", "lat", "lng", "bannerUrl", "picUrl", "saleActivity"}) {
            json.put(key, store.get(key));
        }
        json.put("distance", ShopData.distanceMetres(store, lat, lng));
        return json;
    }

    /** 商品列表项(GoodsBean)；customerId不为0时带上是否已收藏 */
    public static JSONObject goods(ShopData data, JSONObject goods, long customerId) {
        JSONObject json = new JSONObject(true);
        long id = goods.getLongValue("localItemId");
        json.put("id", id);
        json.put("localItemId", id);
        json.put("title", goods.getString("title"));
        json.put("goodsName", goods.getString("title"));
        json.put("picUrl", goods.getString("picUrl"));
        json.put("summary", goods.getString("summary"));
        json.put("price", goods.getBigDecimal("price"));
        json.put("memberPrice", goods.getBigDecimal("memberPrice"));
        json.put("salesPrice", goods.getBigDecimal("memberPrice"));
        json.put("discount", discount(goods));
        json.put("stockNum", stockOf(goods));
        json.put("saleNum", goods.getIntValue("saleNum"));
        json.put("likeNum", goods.getIntValue("likeNum"));
        json.put("itemStatus", saleStatus(goods));
        json.put("isPreSale", goods.getIntValue("isPreSale"));
        json.put("itemType", goods.getIntValue("itemType"));
        json.put("itemTradeType", goods.getIntValue("itemTradeType"));
        json.put("labels", goods.getJSONArray("labels"));
        json.put("tmallShopName", data.business().getString("businessName"));
        if (customerId > 0) {
            json.put("hasLike", isFavorite(data, customerId, id) ? 1 : 0);
        }
        return json;
    }

    /** 首页商品模块里的一件商品 */
    public static JSONObject moduleGoods(JSONObject goods) {
        JSONObject json = new JSONObject(true);
        json.put("localItemId", goods.getLongValue("localItemId"));
        json.put("title", goods.getString("title"));
        json.put("picUrl", goods.getString("picUrl"));
        json.put("discount", discount(goods));
        json.put("isPreSale", goods.getIntValue("isPreSale"));
        json.put("price", goods.getBigDecimal("price"));
        json.put("memberPrice", goods.getBigDecimal("memberPrice"));
        json.put("itemTradeType", goods.getIntValue("itemTradeType"));
        json.put("itemStatus", saleStatus(goods));
        return json;
    }

    /** 应用读的商品状态：0在售，1已下架，2卖光(数据里itemStatus为1是在售) */
    public static int saleStatus(JSONObject goods) {
        return goods.getIntValue("itemStatus") != 1 ? 1 : stockOf(goods) == 0 ? 2 : 0;
    }

    /** 各规格库存之和 */
    public static int stockOf(JSONObject goods) {
        int stock = 0;
        JSONArray skus = goods.getJSONArray("skus");
        for (int i = 0; skus != null && i < skus.size(); i++) {
            stock += skus.getJSONObject(i).getIntValue("stock");
        }
        return stock;
    }

    /** 会员价相对原价的折扣，如"8.3"；没有折扣时为"" */
    public static String discount(JSONObject goods) {
        BigDecimal price = goods.getBigDecimal("price");
        BigDecimal memberPrice = goods.getBigDecimal("memberPrice");
        if (price == null || memberPrice == null || price.signum() <= 0 || memberPrice.compareTo(price) >= 0) {
            return "";
        }
        return memberPrice.multiply(BigDecimal.TEN).divide(price, 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static boolean isFavorite(ShopData data, long customerId, long localItemId) {
        for (JSONObject favorite : data.where("favorites", "customerId", customerId)) {
            if (favorite.getLongValue("localItemId") == localItemId) {
                return true;
            }
        }
        return false;
    }
    /** 商品规格(ProSkuInfoBean)：一个属性"规格"，每个SKU一个值(vid为skuId)；门店无货时各规格库存为0 */
    public static void skuChoices(JSONObject json, JSONObject goods, boolean inStore) {
        JSONArray values = new JSONArray();
        JSONObject paths = new JSONObject(true);
        JSONArray infos = new JSONArray();
        for (Object row : goods.getJSONArray("skus")) {
            JSONObject sku = (JSONObject) row;
            String skuId = sku.getString("skuId");
            JSONObject value = new JSONObject(true);
            value.put("vid", skuId);
            value.put("name", sku.getString("skuProperty"));
            values.add(value);
            paths.put("1:" + skuId, skuId);
            JSONObject info = new JSONObject(true);
            info.put("skuId", skuId);
            info.put("price", sku.getBigDecimal("price"));
            info.put("memberPrice", sku.getBigDecimal("memberPrice"));
            info.put("storeCount", inStore ? sku.getIntValue("stock") : 0);
            infos.add(info);
        }
        JSONObject prop = new JSONObject(true);
        prop.put("pid", "1");
        prop.put("name", "规格");
        prop.put("values", values);
        JSONArray props = new JSONArray();
        props.add(prop);
        json.put("skuProps", props);
        json.put("ppathIdMap", paths);
        json.put("itemInfoList", infos);
    }

    /** 配送范围的顶点：数据里的[纬度, 经度]对，成应用读的deliveryAreaLocationList */
    public static JSONArray areaPoints(JSONArray corners) {
        JSONArray points = new JSONArray();
        for (Object corner : corners) {
            JSONObject point = new JSONObject(true);
            point.put("latitude", ((JSONArray) corner).getString(0));
            point.put("longitude", ((JSONArray) corner).getString(1));
            points.add(point);
        }
        return points;
    }
}
