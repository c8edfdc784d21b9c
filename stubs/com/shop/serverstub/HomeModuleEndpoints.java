/*
 * Part of the stand-in for the shop's server (see ShopServer): the home tab's guider card, sign-in, module screens, location and scan endpoints.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeModuleEndpoints implements Endpoints {

    /** 只送页码的列表(特卖、热销、新品、活动)每页条数 */
    static final int PAGE_SIZE = 4;

    private final ShopData data;

    public HomeModuleEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getGuiderHome": return getGuiderHome(p);
            case "getGuiderInfoHome": return getGuiderInfoHome(p);
            case "getGuiderOnlineStatus": return getGuiderOnlineStatus(p);
            case "signIn": return signIn(p);
            case "getSpecialSalesItems": return getSpecialSalesItems(p);
            case "getHotSaleItems": return getHotSaleItems(p);
            case "getNewArrivals": return getNewArrivals(p);
            case "getStoreActiveList": return getStoreActiveList(p);
            case "loadCountryGoods": return loadCountryGoods(p);
            case "getPromotionItemList": return getPromotionItemList(p);
            case "getProDetail": return getProDetail(p);
            case "verifyItemPurchase": return verifyItemPurchase(p);
            case "addToCart": return addToCart(p);
            case "getNearbyData": return getNearbyData(p);
            case "getNearbyStores": return getNearbyStores(p);
            case "getItemInfoByBarCode": return getItemInfoByBarCode(p);
            case "getItemByProductCode": return getItemByProductCode(p);
            case "getItemByStoreNo": return getItemByStoreNo(p);
            case "getItemInfo": return getItemInfo(p);
            default: return null;
        }
    }

    // ---- 老首页：导购框和商品墙 ----

    /** 老首页头部(HomeHeadBean)，连同轮播(storeBannerListModel)：顾客的导购和门店 */
    public JSONObject getGuiderHome(Params p) {
        long customerId = p.requiredLong("CustomerId");
        data.customer(customerId);
        return head(customerId, customerId, p.get("Latitude"), p.get("Longitude"));
    }

    /**
     * 首页(MainNewFragment经HomeRequester)的周边数据：离设备位置最近的门店的头部。Request里送的是
     * 顾客id，FilterName是商家id，RequestPageSize是导购id
     */
    public JSONObject getNearbyData(Params p) {
        long customerId = p.requiredLong("Request");
        data.customer(customerId);
        double lat = p.getDouble("Latitude");
        double lng = p.getDouble("Longitude");
        JSONObject store = data.storeOf(data.customer(customerId));
        if (ShopData.located(lat, lng)) {
            store = nearestStores(lat, lng).get(0);
        }
        return head(store.getLongValue("storeId"), customerId, p.get("Latitude"), p.get("Longitude"));
    }

    /** 首页模块里的头部和轮播：id是门店id或顾客id(同getHomeData) */
    private JSONObject head(long id, long customerId, String lat, String lng) {
        Map<String, String> fields = new HashMap<>();
        fields.put("StoreId", String.valueOf(id));
        fields.put("Latitude", lat);
        fields.put("Longitude", lng);
        JSONObject home = new HomeEndpoints(data).getHomeData(new Params(fields));
        JSONObject head = new JSONObject(true);
        JSONArray banners = new JSONArray();
        for (Object row : home.getJSONArray("homeDataList")) {
            JSONObject module = (JSONObject) row;
            if (module.getIntValue("modularType") == 2 && head.isEmpty()) {
                head.putAll(module.getJSONArray("modularDataList").getJSONObject(0));
            } else if (module.getIntValue("modularType") == 0 && banners.isEmpty()) {
                banners.addAll(module.getJSONArray("modularDataList"));
            }
        }
        head.put("signPointNum", data.signedToday(customerId) ? -1 : data.business().getIntValue("signInPoints"));
        head.put("storeBannerListModel", banners);
        return head;
    }

    /** 老首页商品墙(HomeContentBean)：顾客所在门店的特卖横幅、新品、热销和分页的商品 */
    public JSONObject getGuiderInfoHome(Params p) {
        long customerId = p.requiredLong("CustomerId");
        return homeContent(customerId, p.getInt("IndexPage", 1), p.getInt("PageSize", 0));
    }

    /**
     * getNearbyStores有两种调用：发现页送CustomerId、位置和城市，要附近的门店；首页(HomeRequester)
     * 在PageIndex里送顾客id，CityName商家id，PageSize导购id，SortValue页码，AreaId每页条数，要商品墙
     */
    public JSONObject getNearbyStores(Params p) {
        if (!p.has("CustomerId")) {
            return homeContent(p.requiredLong("PageIndex"), p.getInt("SortValue", 1), p.getInt("AreaId", 0));
        }
        data.customer(p.requiredLong("CustomerId"));
        double lat = p.getDouble("Latitude");
        double lng = p.getDouble("Longitude");
        List<JSONObject> stores = new ArrayList<>();
        for (JSONObject store : nearestStores(lat, lng)) {
            String city = p.get("City");
            if (city.isEmpty() || city.contains(store.getString("city")) || store.getString("city").contains(city)) {
                stores.add(store);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject store : ShopData.page(stores, p.getInt("PageIndex", 1), p.getInt("PageSize", 0))) {
            JSONObject json = (JSONObject) store.clone();
            json.put("distance", ShopData.distanceMetres(store, lat, lng));
            list.add(json);
        }
        JSONObject json = new JSONObject(true);
        json.put("total", stores.size());
        json.put("list", list);
        return json;
    }

    private JSONObject homeContent(long customerId, int pageIndex, int pageSize) {
        JSONObject store = data.storeOf(data.customer(customerId));
        List<JSONObject> goods = storeGoods(store);
        JSONArray banners = new JSONArray();
        for (Object row : data.list("banners")) {
            if (((JSONObject) row).getIntValue("advertisementType") == 4) {
                banners.add(row);
            }
        }
        List<JSONObject> newest = sorted(goods, "created");
        List<JSONObject> hot = sorted(goods, "saleNum");
        JSONObject json = new JSONObject(true);
        json.put("bannerUrlList", banners);
        json.put("isNewProduct", newest.isEmpty() ? 0 : 1);
        json.put("newLocalItems", arrivals(newest.subList(0, Math.min(3, newest.size()))));
        json.put("totalhotSaleProduct", hot.size());
        json.put("hotSaleProductList", arrivals(hot.subList(0, Math.min(3, hot.size()))));
        json.put("localItems", goodsList(ShopData.page(goods, pageIndex, pageSize), customerId));
        json.put("localItemsTotal", goods.size());
        json.put("total", goods.size());
        return json;
    }

    /** 首页的新品、热销(NewArrivalBean) */
    private static JSONArray arrivals(List<JSONObject> goods) {
        JSONArray list = new JSONArray();
        for (JSONObject item : goods) {
            JSONObject json = Shapes.moduleGoods(item);
            json.put("itemType", item.getIntValue("itemType"));
            // 新品轮播(NewsArrivalPagerAdapter)的格子：类型2(商品链接)，linkId为商品id，图为商品图
            json.put("advertisementType", 2);
            json.put("linkId", item.getString("localItemId"));
            json.put("bannerUrl", item.getString("picUrl"));
            list.add(json);
        }
        return list;
    }

    /** 导购在线状态：不在线时是自动回复时段 */
    public JSONObject getGuiderOnlineStatus(Params p) {
        JSONObject guider = data.guiderOf(data.customer(p.requiredLong("CustomerId")));
        boolean online = guider != null && guider.getIntValue("online") == 1;
        JSONObject json = new JSONObject(true);
        json.put("isAutoReplyDuration", online ? 0 : 1);
        json.put("autoReplyMessage", online ? "" : "导购暂时不在线，稍后回复您");
        return json;
    }

    // ---- 签到 ----

    /** 每日签到：记一条签到积分，同一天再签到时拒绝；回答签到信息 */
    private JSONObject signIn(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        if (data.signedToday(customerId)) {
            throw new ApiFailure("今天已经签到过了，明天再来吧");
        }
        JSONObject record = new JSONObject(true);
        record.put("recordId", data.nextId("pointRecords", "recordId"));
        record.put("customerId", customerId);
        record.put("num", data.business().getIntValue("signInPoints"));
        record.put("remark", "签到");
        record.put("created", ShopData.now());
        data.list("pointRecords").add(record);
        return PointsCouponEndpoints.signInfo(data, customerId);
    }

    // ---- 首页"更多"列表 ----

    /** 特卖：门店在售、会员价低于原价的商品，折扣大的在前 */
    public JSONObject getSpecialSalesItems(Params p) {
        long customerId = p.requiredLong("CustomerId");
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject item : storeGoods(data.storeOf(data.customer(customerId)))) {
            if (!Shapes.discount(item).isEmpty()) {
                goods.add(item);
            }
        }
        Collections.sort(goods, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(Double.parseDouble(Shapes.discount(a)), Double.parseDouble(Shapes.discount(b)));
            }
        });
        return goodsPage(goods, customerId, p.getInt("IndexPage", 1));
    }

    /** 热销：门店在售商品按销量 */
    public JSONObject getHotSaleItems(Params p) {
        long customerId = p.requiredLong("CustomerId");
        return goodsPage(sorted(storeGoods(data.storeOf(data.customer(customerId))), "saleNum"), customerId, p.getInt("IndexPage", 1));
    }

    /** 新品：门店在售商品按上架时间 */
    public JSONObject getNewArrivals(Params p) {
        long customerId = p.requiredLong("CustomerId");
        return goodsPage(sorted(storeGoods(data.storeOf(data.customer(customerId))), "created"), customerId, p.getInt("IndexPage", 1));
    }

    private JSONObject goodsPage(List<JSONObject> goods, long customerId, int pageIndex) {
        JSONObject json = new JSONObject(true);
        json.put("total", goods.size());
        json.put("localItemsList", goodsList(ShopData.page(goods, pageIndex, PAGE_SIZE), customerId));
        return json;
    }

    /** 活动资讯(ArticleInfoBean)：顾客所在门店的资讯，活动在前 */
    public JSONObject getStoreActiveList(Params p) {
        JSONObject store = data.storeOf(data.customer(p.requiredLong("CustomerId")));
        List<JSONObject> articles = new ArrayList<>();
        for (Object row : data.list("articles")) {
            JSONObject article = (JSONObject) row;
            long storeId = article.getLongValue("storeId");
            if (storeId == 0 || storeId == store.getLongValue("storeId")) {
                articles.add(article);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject article : ShopData.page(articles, p.getInt("IndexPage", 1), PAGE_SIZE)) {
            JSONObject json = new JSONObject(true);
            json.put("itemWikipediaId", article.getString("itemWikipediaId"));
            json.put("title", article.getString("title"));
            json.put("summary", article.getString("summary"));
            json.put("picUrl", article.getString("picUrl"));
            json.put("type", article.getIntValue("type") == 1 ? "guiderActivity" : "guiderKnowledge");
            json.put("activeStatus", ShopData.activeStatus(article.getString("startTime"), article.getString("endTime")));
            json.put("startTime", article.getString("startTime"));
            json.put("endTime", article.getString("endTime"));
            json.put("created", article.getString("created"));
            list.add(json);
        }
        JSONObject json = new JSONObject(true);
        json.put("total", articles.size());
        json.put("activeList", list);
        return json;
    }

    /** 国家馆：门店在售的该国商品 */
    public JSONObject loadCountryGoods(Params p) {
        long customerId = p.getId("CustomerId");
        JSONObject country = data.need("countries", "countryId", p.requiredLong("CountryId"), "国家");
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject item : storeGoods(data.store(p.requiredLong("StoreId")))) {
            if (item.getLongValue("countryId") == country.getLongValue("countryId")) {
                goods.add(item);
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("countryTitle", country.getString("countryName"));
        json.put("total", goods.size());
        json.put("countryItemList", goodsList(ShopData.page(goods, p.getInt("IndexPage", 1), p.getInt("PageSize", 0)), customerId));
        return json;
    }

    /** 促销(或满减)活动的商品(PromotionpListGoodsBean)，分页 */
    public JSONObject getPromotionItemList(Params p) {
        JSONObject promotion = data.need("promotions", "promotionId", p.requiredLong("PromotionId"), "活动");
        List<JSONObject> goods = new ArrayList<>();
        for (Object id : promotion.getJSONArray("itemIds")) {
            JSONObject item = data.goods(((Number) id).longValue());
            if (item.getIntValue("itemStatus") == 1) {
                goods.add(item);
            }
        }
        JSONArray items = new JSONArray();
        for (JSONObject item : ShopData.page(goods, p.getInt("PageIndex", 1), p.getInt("PageSize", 0))) {
            JSONObject row = Shapes.moduleGoods(item);
            row.put("itemType", item.getIntValue("itemType"));
            items.add(row);
        }
        JSONObject json = new JSONObject(true);
        json.put("promotionId", promotion.getLongValue("promotionId"));
        json.put("modularTtitle", promotion.getString("title"));
        json.put("promotionStatus", ShopData.activeStatus(promotion.getString("startTime"), promotion.getString("endTime")));
        json.put("promotionStatusInfo", promotion.getString("promotionStatusInfo"));
        json.put("endTime", promotion.getString("endTime"));
        json.put("serverTime", ShopData.now());
        json.put("total", goods.size());
        json.put("itemList", items);
        return json;
    }

    // ---- 加购 ----

    /** 加购前取的商品详情(ProDetailBean)：价格、门店库存和规格 */
    public JSONObject getProDetail(Params p) {
        JSONObject item = data.goods(p.requiredLong("ItemId"));
        JSONObject store = p.getId("StoreId") > 0 ? data.store(p.getId("StoreId")) : data.storeOf(data.customer(p.requiredLong("CustomerId")));
        JSONObject json = new JSONObject(true);
        json.put("localItemId", item.getLongValue("localItemId"));
        // 同商品详情：普通商品为1，参团下单时带上拼团活动
        json.put("itemType", 1);
        ProductDetailEndpoints.putGroup(data, json, item, p.requiredLong("CustomerId"));
        json.put("title", item.getString("title"));
        json.put("picUrl", item.getString("picUrl"));
        json.put("price", item.getBigDecimal("price"));
        json.put("memberPrice", item.getBigDecimal("memberPrice"));
        json.put("isPreSale", item.getIntValue("isPreSale"));
        json.put("proStatus", Shapes.saleStatus(item));
        json.put("storeNo", store.getString("storeNo"));
        json.put("businessId", data.business().getLongValue("businessId"));
        boolean inStore = item.getJSONArray("storeIds").contains(store.getIntValue("storeId"));
        json.put("storeCount", inStore ? Shapes.stockOf(item) : 0);
        Shapes.skuChoices(json, item, inStore);
        return json;
    }

    /** 购买校验：商品在售、门店有货、规格库存够 */
    public JSONObject verifyItemPurchase(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONObject sku = purchasable(p);
        JSONObject json = new JSONObject(true);
        json.put("skuId", sku.getLongValue("skuId"));
        json.put("stock", sku.getIntValue("stock"));
        return json;
    }

    /** 加入购物车：同门店同规格已有时加数量 */
    public JSONObject addToCart(Params p) {
        long customerId = p.requiredLong("CustomerId");
        data.customer(customerId);
        JSONObject sku = purchasable(p);
        long storeId = p.requiredLong("StoreId");
        int count = p.getInt("ItemCount", 1);
        JSONObject line = data.cartLine(customerId, storeId, p.requiredLong("ItemId"), sku.getLongValue("skuId"));
        if (line.getIntValue("itemNum") + count > sku.getIntValue("stock")) {
            throw new ApiFailure("库存不足，最多还能加 " + (sku.getIntValue("stock") - line.getIntValue("itemNum")) + " 件");
        }
        line.put("itemNum", line.getIntValue("itemNum") + count);
        JSONObject json = new JSONObject(true);
        json.put("itemCartId", line.getLongValue("itemCartId"));
        json.put("itemNum", line.getIntValue("itemNum"));
        return json;
    }

    /** 要买的规格：商品在售、在该门店、规格存在且库存够 */
    private JSONObject purchasable(Params p) {
        JSONObject item = data.goods(p.requiredLong("ItemId"));
        JSONObject store = data.store(p.requiredLong("StoreId"));
        if (item.getIntValue("itemStatus") != 1) {
            throw new ApiFailure("商品已下架");
        }
        if (!item.getJSONArray("storeIds").contains(store.getIntValue("storeId"))) {
            throw new ApiFailure("该门店没有这件商品");
        }
        long skuId = p.requiredLong("SkuId");
        for (Object row : item.getJSONArray("skus")) {
            JSONObject sku = (JSONObject) row;
            if (sku.getLongValue("skuId") == skuId) {
                if (sku.getIntValue("stock") < p.getInt("ItemCount", 1)) {
                    throw new ApiFailure("库存不足");
                }
                return sku;
            }
        }
        throw new ApiFailure("请选择商品规格");
    }

    // ---- 扫一扫 ----

    /** 条形码找商品 */
    public JSONObject getItemInfoByBarCode(Params p) {
        long customerId = p.requiredLong("CustomerId");
        String code = p.required("BarCode");
        return itemInfo(codeItem("barCode", code, "没有找到条码对应的商品: " + code), customerId);
    }

    /** 商品码(可带门店编号)找商品和门店 */
    public JSONObject getItemByProductCode(Params p) {
        long customerId = p.requiredLong("CustomerId");
        String code = p.required("ProductCode");
        JSONObject item = codeItem("productCode", code, "没有找到商品码对应的商品: " + code);
        return itemInStore(item, p.get("StoreNo"), customerId);
    }

    /** 商品id和门店编号 */
    public JSONObject getItemByStoreNo(Params p) {
        long customerId = p.requiredLong("CustomerId");
        return itemInStore(data.goods(p.requiredLong("LocalItemId")), p.required("StoreNo"), customerId);
    }

    public JSONObject getItemInfo(Params p) {
        return itemInfo(data.goods(p.requiredLong("ItemId")), p.getId("CustomerId"));
    }

    private JSONObject codeItem(String key, String code, String notFound) {
        for (Object row : data.list("itemCodes")) {
            JSONObject itemCode = (JSONObject) row;
            if (code.equals(itemCode.getString(key))) {
                return data.goods(itemCode.getLongValue("localItemId"));
            }
        }
        throw new ApiFailure(notFound);
    }

    /** storeNo为空时取顾客所在门店 */
    private JSONObject itemInStore(JSONObject item, String storeNo, long customerId) {
        JSONObject store = data.storeOf(data.customer(customerId));
        if (!storeNo.isEmpty()) {
            store = null;
            for (Object row : data.list("stores")) {
                if (storeNo.equals(((JSONObject) row).getString("storeNo"))) {
                    store = (JSONObject) row;
                }
            }
            if (store == null) {
                throw new ApiFailure("门店不存在: " + storeNo);
            }
        }
        if (!item.getJSONArray("storeIds").contains(store.getIntValue("storeId"))) {
            throw new ApiFailure(store.getString("storeName") + "没有这件商品");
        }
        JSONObject json = itemInfo(item, customerId);
        json.put("storeId", store.getLongValue("storeId"));
        return json;
    }

    private JSONObject itemInfo(JSONObject item, long customerId) {
        return Shapes.goods(data, item, customerId);
    }

    // ---- 共用 ----

    /** 门店在售的商品 */
    private List<JSONObject> storeGoods(JSONObject store) {
        List<JSONObject> goods = new ArrayList<>();
        for (Object row : data.list("goods")) {
            JSONObject item = (JSONObject) row;
            if (item.getIntValue("itemStatus") == 1 && item.getJSONArray("storeIds").contains(store.getIntValue("storeId"))) {
                goods.add(item);
            }
        }
        return goods;
    }

    /** 按某字段从大到小 */
    private static List<JSONObject> sorted(List<JSONObject> goods, final String key) {
        List<JSONObject> list = new ArrayList<>(goods);
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.get(key) instanceof Number ? Long.compare(b.getLongValue(key), a.getLongValue(key))
                        : b.getString(key).compareTo(a.getString(key));
            }
        });
        return list;
    }

    private JSONArray goodsList(List<JSONObject> goods, long customerId) {
        JSONArray list = new JSONArray();
        for (JSONObject item : goods) {
            list.add(Shapes.goods(data, item, customerId));
        }
        return list;
    }

    /** 各门店由近到远(位置未知时按数据次序) */
    private List<JSONObject> nearestStores(final double lat, final double lng) {
        List<JSONObject> stores = new ArrayList<>();
        for (Object row : data.list("stores")) {
            stores.add((JSONObject) row);
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            Collections.sort(stores, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(ShopData.distanceKm(lat, lng, a.getDoubleValue("lat"), a.getDoubleValue("lng")),
                            ShopData.distanceKm(lat, lng, b.getDoubleValue("lat"), b.getDoubleValue("lng")));
                }
            });
        }
        return stores;
    }
}
