/*
 * Part of the stand-in for the shop's server (see ShopServer): goods lists, categories, brands, suppliers, search and likes.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoodsListEndpoints implements Endpoints {

    private final ShopData data;

    public GoodsListEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getGoodsClass": return getGoodsClass(p);
            case "getGoodsByClass": return getGoodsByClass(p);
            case "getBrandList": return getBrandList(p);
            case "getBrandsByCategory": return getBrandsByCategory(p);
            case "getSupplierList": return getSupplierList(p);
            case "getLocalGoodsList": return getLocalGoodsList(p);
            case "getBrandItemList": return getBrandItemList(p);
            case "getBrandCategoryList": return getBrandCategoryList(p);
            case "setBrandFavor": return brandFavor(p, "Brandid");
            case "submitBrandFavor": return brandFavor(p, "BrandId");
            case "getSupplierItemList": return getSupplierItemList(p);
            case "getHotSearchWords": return getHotSearchWords(p);
            case "searchGoodsList": return searchGoodsList(p);
            case "getCouponGoodsList": return getCouponGoodsList(p);
            case "getEasyAgentLikeItems": return getEasyAgentLikeItems(p);
            case "goodsLike": return goodsLike(p, "Action");
            case "submitGoodsLike": return goodsLike(p, "LikeFlag");
            case "getBrandFavorList": return getBrandFavorList(p);
            case "getDynamicFavorList": return getDynamicFavorList(p);
            case "setDynamicFavor": return dynamicFavor(p, "Like");
            case "submitDynamicFavor": return dynamicFavor(p, "IntIsFavor");
            default: return null;
        }
    }

    // ---- 分类、品牌、供应商 ----

    /** 分类页的分类树(左侧一级，右侧二级和三级)；ParentId、BrandId不筛选(分类页在BrandId里送1) */
    private JSONObject getGoodsClass(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONArray left = new JSONArray();
        for (JSONObject first : data.where("categories", "parentId", 0)) {
            JSONObject json = new JSONObject(true);
            json.put("firstLevelId", first.getString("categoryId"));
            json.put("firstLevelName", first.getString("name"));
            json.put("bannerUrl", "");
            JSONArray seconds = new JSONArray();
            boolean third = false;
            for (JSONObject second : data.where("categories", "parentId", first.getLongValue("categoryId"))) {
                JSONObject s = new JSONObject(true);
                s.put("secondLevelId", second.getString("categoryId"));
                s.put("secondLevelName", second.getString("name"));
                s.put("picUrl", second.getString("picUrl"));
                JSONArray thirds = new JSONArray();
                for (JSONObject t : data.where("categories", "parentId", second.getLongValue("categoryId"))) {
                    JSONObject tj = new JSONObject(true);
                    tj.put("thirdLevelId", t.getString("categoryId"));
                    tj.put("thirdLevelName", t.getString("name"));
                    tj.put("picUrl", t.getString("picUrl"));
                    tj.put("secondLevelIds", second.getString("categoryId"));
                    thirds.add(tj);
                }
                third |= !thirds.isEmpty();
                s.put("thirdLevelList", thirds);
                seconds.add(s);
            }
            json.put("isThirdLevel", third ? "1" : "0");
            json.put("secondLevelList", seconds);
            left.add(json);
        }
        JSONObject json = new JSONObject(true);
        json.put("leftBeen", left);
        return json;
    }

    /** 分类页的品牌：按一级分类分组。分类页在ClassId里送页码，在ClassLevel里送每页条数 */
    private JSONObject getGoodsByClass(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject first : data.where("categories", "parentId", 0)) {
            long firstId = first.getLongValue("categoryId");
            JSONArray brands = new JSONArray();
            for (Object row : data.list("brands")) {
                JSONObject brand = (JSONObject) row;
                if (!goodsOf("brandId", brand.getLongValue("brandId"), firstId).isEmpty()) {
                    JSONObject b = brand(brand);
                    b.put("firstClassId", String.valueOf(firstId));
                    b.put("position", String.valueOf(brands.size()));
                    b.put("showMore", "0");
                    brands.add(b);
                }
            }
            if (!brands.isEmpty()) {
                JSONObject group = new JSONObject(true);
                group.put("brandClassId", String.valueOf(firstId));
                group.put("brandClassName", first.getString("name"));
                group.put("isShowMore", "0");
                group.put("brandList", brands);
                groups.add(group);
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("total", groups.size());
        json.put("isShowBrandName", "1");
        json.put("brandClassList", ShopData.page(groups, p.getInt("ClassId", 1), p.getInt("ClassLevel", 0)));
        return json;
    }

    /** 全部品牌；StoreId里送的是一级分类id("0"为全部) */
    private JSONObject getBrandList(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        return brandList(1, p.getId("StoreId"));
    }

    /** 某分类下的品牌：StrCategoryIds里送分类级别，BrandId里送分类id */
    private JSONObject getBrandsByCategory(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        return brandList(p.getInt("StrCategoryIds", 1), p.getId("BrandId"));
    }

    private JSONObject brandList(int level, long categoryId) {
        JSONArray brands = new JSONArray();
        for (Object row : data.list("brands")) {
            JSONObject brand = (JSONObject) row;
            List<JSONObject> goods = goodsOf("brandId", brand.getLongValue("brandId"), 0);
            if (categoryId > 0) {
                goods.removeIf(g -> !inCategory(g, level, categoryId));
            }
            if (!goods.isEmpty()) {
                brands.add(brand(brand));
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("brandList", brands);
        return json;
    }

    private JSONObject brand(JSONObject brand) {
        JSONObject json = new JSONObject(true);
        json.put("brandId", brand.getString("brandId"));
        json.put("brandName", brand.getString("brandName"));
        json.put("brandLogo", brand.getString("logo"));
        json.put("totalItemNum", String.valueOf(goodsOf("brandId", brand.getLongValue("brandId"), 0).size()));
        return json;
    }

    private JSONObject getSupplierList(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONArray suppliers = new JSONArray();
        for (Object row : data.list("suppliers")) {
            JSONObject supplier = (JSONObject) row;
            JSONObject json = new JSONObject(true);
            json.put("supplierId", supplier.getString("supplierId"));
            json.put("supplierName", supplier.getString("supplierName"));
            json.put("supplierLogo", supplier.getString("logo"));
            suppliers.add(json);
        }
        JSONObject json = new JSONObject(true);
        json.put("supplierList", suppliers);
        return json;
    }

    /** 品牌专区、供应商专区的分类筛选：全部分类树(两处都在BrandId里送门店id) */
    private JSONObject getBrandCategoryList(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONArray firsts = new JSONArray();
        for (JSONObject first : data.where("categories", "parentId", 0)) {
            JSONObject f = new JSONObject(true);
            f.put("firstLevelId", first.getString("categoryId"));
            f.put("firstLevelName", first.getString("name"));
            JSONArray seconds = new JSONArray();
            for (JSONObject second : data.where("categories", "parentId", first.getLongValue("categoryId"))) {
                JSONObject s = new JSONObject(true);
                s.put("secondLevelId", second.getString("categoryId"));
                s.put("secondLevelName", second.getString("name"));
                JSONArray thirds = new JSONArray();
                for (JSONObject third : data.where("categories", "parentId", second.getLongValue("categoryId"))) {
                    JSONObject t = new JSONObject(true);
                    t.put("thirdLevelId", third.getString("categoryId"));
                    t.put("thirdLevelName", third.getString("name"));
                    thirds.add(t);
                }
                s.put("thirdLevelList", thirds);
                seconds.add(s);
            }
            f.put("secondLevelList", seconds);
            firsts.add(f);
        }
        JSONObject json = new JSONObject(true);
        json.put("firstLevelList", firsts);
        return json;
    }

    // ---- 商品列表 ----

    /**
     * 分类商品。分类商品页经GoodsClassModelWork在Name里送已选品牌({"BrandInfo":[{"BrandId":..}]})，
     * 在BrandIds里送分类({"CategoryInfo":[..]})；OrderType 0默认 1价格(Sort 1升0降) 2销量 3喜欢
     */
    private JSONObject getLocalGoodsList(Params p) {
        long customerId = p.requiredLong("CustomerId");
        List<JSONObject> goods = onSale(0);
        goods.removeIf(g -> !inCategories(g, p.get("BrandIds")));
        JSONArray brands = p.has("Name") ? JSON.parseObject(p.get("Name")).getJSONArray("BrandInfo") : null;
        if (brands != null) {
            goods.removeIf(g -> !hasId(brands, "BrandId", g.getLongValue("brandId")));
        }
        sort(goods, new int[]{0, 3, 1, 2}[Math.min(p.getInt("OrderType", 0), 3)], p.getInt("Sort", 0));
        JSONObject json = goodsPage(goods, customerId, p.getInt("PageIndex", 1), p.getInt("PageSize", 0), "localItems");
        json.put("title", "");
        return json;
    }

    /** 品牌专区：OrderType 0默认 1销量 2喜欢 3价格(FinalOrderTypeIndex 1升0降) */
    private JSONObject getBrandItemList(Params p) {
        long customerId = p.requiredLong("CustomerId");
        JSONObject brand = data.need("brands", "brandId", p.requiredLong("BrandId"), "品牌");
        List<JSONObject> goods = zoneGoods(p, "brandId", brand.getLongValue("brandId"));
        JSONObject json = goodsPage(goods, customerId, p.getInt("IndexPage", 1), p.getInt("PageSize", 0), "itemList");
        json.put("brandId", brand.getLongValue("brandId"));
        json.put("brandName", brand.getString("brandName"));
        json.put("brandLogo", brand.getString("logo"));
        json.put("brandBannerUrl", "");
        json.put("brandIntroduce", brand.getString("story"));
        json.put("totalItemNum", String.valueOf(goods.size()));
        json.put("isFavorBrand", findBrandFavor(customerId, brand.getLongValue("brandId")) != null ? "1" : "0");
        return json;
    }

    /** 供应商专区：排序同品牌专区 */
    private JSONObject getSupplierItemList(Params p) {
        long customerId = p.requiredLong("CustomerId");
        JSONObject supplier = data.need("suppliers", "supplierId", p.requiredLong("SupplierId"), "供应商");
        List<JSONObject> goods = zoneGoods(p, "supplierId", supplier.getLongValue("supplierId"));
        JSONObject json = goodsPage(goods, customerId, p.getInt("IndexPage", 1), p.getInt("PageSize", 0), "itemList");
        json.put("supplierName", supplier.getString("supplierName"));
        json.put("supplierLogo", supplier.getString("logo"));
        json.put("supplierBannerUrl", "");
        json.put("supplierIntroduce", "");
        json.put("supplierAddress", "");
        return json;
    }

    private List<JSONObject> zoneGoods(Params p, String key, long id) {
        List<JSONObject> goods = onSale(p.getId("StoreId"));
        goods.removeIf(g -> g.getLongValue(key) != id || !inCategories(g, p.get("JsonItemCategoryId")));
        sort(goods, p.getInt("OrderType", 0), p.getInt("FinalOrderTypeIndex", 0));
        return goods;
    }

    /** 搜索：名称含关键字Name的商品 */
    private JSONObject searchGoodsList(Params p) {
        long customerId = p.requiredLong("CustomerId");
        String keyword = p.required("Name");
        List<JSONObject> goods = onSale(0);
        goods.removeIf(g -> !g.getString("title").contains(keyword));
        return goodsPage(goods, customerId, p.getInt("PageIndex", 1), p.getInt("PageSize", 0), "itemList");
    }

    /** 热搜词，搜的人多的在前 */
    private JSONObject getHotSearchWords(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        List<JSONObject> words = new ArrayList<>();
        for (Object row : data.list("hotSearchWords")) {
            words.add((JSONObject) row);
        }
        words.sort(Comparator.comparingInt((JSONObject w) -> -w.getIntValue("hits")));
        JSONArray list = new JSONArray();
        for (JSONObject word : words) {
            JSONObject json = new JSONObject(true);
            json.put("hotSearchWord", word.getString("word"));
            list.add(json);
        }
        JSONObject json = new JSONObject(true);
        json.put("hotSearchWordList", list);
        return json;
    }

    /** 顾客一张券(RecordId)可用的商品：券不限商品时为全部商品，限门店时为那些门店的商品 */
    private JSONObject getCouponGoodsList(Params p) {
        long customerId = p.requiredLong("CustomerId");
        JSONObject record = data.need("customerCoupons", "recordId", p.requiredLong("RecordId"), "优惠券");
        if (record.getLongValue("customerId") != customerId) {
            throw new ApiFailure("优惠券不存在: " + record.getLongValue("recordId"));
        }
        JSONObject coupon = data.need("coupons", "couponId", record.getLongValue("couponId"), "优惠券");
        JSONArray itemIds = coupon.getJSONArray("itemIds");
        JSONArray storeIds = coupon.getJSONArray("storeIds");
        List<JSONObject> goods = onSale(0);
        goods.removeIf(g -> (!itemIds.isEmpty() && !itemIds.contains(g.getIntValue("localItemId")))
                || (!storeIds.isEmpty() && !intersects(storeIds, g.getJSONArray("storeIds")))
                || !g.getString("title").contains(p.get("Keyword")));
        sort(goods, p.getInt("OrderType", 0), p.getInt("OrderTypeIndex", 0));
        return goodsPage(goods, customerId, p.getInt("IndexPage", 1), p.getInt("PageSize", 0), "itemList");
    }

    // ---- 喜欢 ----

    /** 我喜欢的商品 */
    private JSONObject getEasyAgentLikeItems(Params p) {
        long customerId = p.requiredLong("CustomerId");
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject favorite : data.where("favorites", "customerId", customerId)) {
            goods.add(data.goods(favorite.getLongValue("localItemId")));
        }
        return goodsPage(goods, customerId, p.getInt("IndexPage", 1), p.getInt("PageSize", 0), "easyAgentLikeItemModels");
    }

    /** 喜欢/取消喜欢一件商品：flag字段为1喜欢，0取消 */
    private JSONObject goodsLike(Params p, String flag) {
        long customerId = p.requiredLong("CustomerId");
        JSONObject goods = data.goods(p.requiredLong("LocalItemId"));
        long id = goods.getLongValue("localItemId");
        boolean like = p.getInt(flag, 1) == 1;
        if (like != Shapes.isFavorite(data, customerId, id)) {
            if (like) {
                JSONObject row = new JSONObject(true);
                row.put("customerId", customerId);
                row.put("localItemId", id);
                data.list("favorites").add(row);
            } else {
                data.list("favorites").removeIf(r -> ((JSONObject) r).getLongValue("customerId") == customerId
                        && ((JSONObject) r).getLongValue("localItemId") == id);
            }
            goods.put("likeNum", goods.getIntValue("likeNum") + (like ? 1 : -1));
        }
        JSONObject json = new JSONObject(true);
        json.put("likeNum", goods.getIntValue("likeNum"));
        return json;
    }

    /** 我喜欢的品牌 */
    private JSONObject getBrandFavorList(Params p) {
        long customerId = p.requiredLong("CustomerId");
        List<JSONObject> brands = new ArrayList<>();
        for (JSONObject favorite : data.where("brandFavorites", "customerId", customerId)) {
            brands.add(brand(data.need("brands", "brandId", favorite.getLongValue("brandId"), "品牌")));
        }
        JSONObject json = new JSONObject(true);
        json.put("total", brands.size());
        json.put("brandFavorList", ShopData.page(brands, p.getInt("IndexPage", 1), p.getInt("PageSize", 0)));
        return json;
    }

    /** 喜欢/取消喜欢品牌：State 1喜欢，0取消；品牌id的字段名两个接口不同 */
    private JSONObject brandFavor(Params p, String brandKey) {
        long customerId = p.requiredLong("CustomerId");
        long brandId = data.need("brands", "brandId", p.requiredLong(brandKey), "品牌").getLongValue("brandId");
        boolean like = "1".equals(p.required("State"));
        JSONObject favorite = findBrandFavor(customerId, brandId);
        if (like && favorite == null) {
            JSONObject row = new JSONObject(true);
            row.put("customerId", customerId);
            row.put("brandId", brandId);
            data.list("brandFavorites").add(row);
        } else if (!like && favorite != null) {
            data.list("brandFavorites").remove(favorite);
        }
        JSONObject json = new JSONObject(true);
        json.put("isFavorBrand", like ? "1" : "0");
        return json;
    }

    private JSONObject findBrandFavor(long customerId, long brandId) {
        for (JSONObject favorite : data.where("brandFavorites", "customerId", customerId)) {
            if (favorite.getLongValue("brandId") == brandId) {
                return favorite;
            }
        }
        return null;
    }

    /** 我喜欢的动态 */
    private JSONObject getDynamicFavorList(Params p) {
        long customerId = p.requiredLong("CustomerId");
        List<JSONObject> dynamics = new ArrayList<>();
        for (JSONObject favorite : data.where("dynamicFavorites", "customerId", customerId)) {
            JSONObject dynamic = data.need("dynamics", "dynamicId", favorite.getLongValue("dynamicId"), "动态");
            JSONObject json = new JSONObject(true);
            json.put("dynamicId", dynamic.getString("dynamicId"));
            json.put("dynamicTitle", dynamic.getString("title"));
            json.put("picUrl", dynamic.getString("picUrl"));
            json.put("likeNum", dynamic.getString("likeNum"));
            json.put("hasLike", "1");
            dynamics.add(json);
        }
        JSONObject json = new JSONObject(true);
        json.put("total", dynamics.size());
        json.put("dynamicFavorList", ShopData.page(dynamics, p.getInt("IndexPage", 1), p.getInt("PageSize", 0)));
        return json;
    }

    /** 喜欢/取消喜欢动态：flag字段为1喜欢，0取消 */
    private JSONObject dynamicFavor(Params p, String flag) {
        long customerId = p.requiredLong("CustomerId");
        JSONObject dynamic = data.need("dynamics", "dynamicId", p.requiredLong("DynamicId"), "动态");
        long id = dynamic.getLongValue("dynamicId");
        boolean like = p.getInt(flag, 1) == 1;
        JSONObject favorite = null;
        for (JSONObject row : data.where("dynamicFavorites", "customerId", customerId)) {
            favorite = row.getLongValue("dynamicId") == id ? row : favorite;
        }
        if (like && favorite == null) {
            JSONObject row = new JSONObject(true);
            row.put("customerId", customerId);
            row.put("dynamicId", id);
            data.list("dynamicFavorites").add(row);
            dynamic.put("likeNum", dynamic.getIntValue("likeNum") + 1);
        } else if (!like && favorite != null) {
            data.list("dynamicFavorites").remove(favorite);
            dynamic.put("likeNum", dynamic.getIntValue("likeNum") - 1);
        }
        JSONObject json = new JSONObject(true);
        json.put("likeNum", dynamic.getIntValue("likeNum"));
        return json;
    }

    // ---- 共用 ----

    /** 在售商品(门店storeId为0时不限门店) */
    private List<JSONObject> onSale(long storeId) {
        List<JSONObject> goods = new ArrayList<>();
        for (Object row : data.list("goods")) {
            JSONObject item = (JSONObject) row;
            if (item.getIntValue("itemStatus") == 1 && (storeId <= 0 || item.getJSONArray("storeIds").contains((int) storeId))) {
                goods.add(item);
            }
        }
        return goods;
    }

    /** 某品牌/供应商的在售商品，firstCategoryId不为0时只要该一级分类下的 */
    private List<JSONObject> goodsOf(String key, long id, long firstCategoryId) {
        List<JSONObject> goods = onSale(0);
        goods.removeIf(g -> g.getLongValue(key) != id || (firstCategoryId > 0 && !inCategory(g, 1, firstCategoryId)));
        return goods;
    }

    /** 商品是否在level级分类categoryId之下(商品挂在三级分类上) */
    private boolean inCategory(JSONObject goods, int level, long categoryId) {
        JSONObject category = data.find("categories", "categoryId", goods.getLongValue("categoryId"));
        while (category != null && category.getIntValue("level") > level) {
            category = data.find("categories", "categoryId", category.getLongValue("parentId"));
        }
        return category != null && category.getLongValue("categoryId") == categoryId;
    }

    /** {"CategoryInfo":[{"FirstCategoryId","SecondCategoryId","ThirdCategoryId"}]}：任一项的最深一级(非0)含这件商品；空时不筛选 */
    private boolean inCategories(JSONObject goods, String json) {
        JSONArray infos = ShopData.isEmpty(json) ? null : JSON.parseObject(json).getJSONArray("CategoryInfo");
        if (infos == null || infos.isEmpty()) {
            return true;
        }
        String[] keys = {"FirstCategoryId", "SecondCategoryId", "ThirdCategoryId"};
        for (int i = 0; i < infos.size(); i++) {
            JSONObject info = infos.getJSONObject(i);
            int level = 0;
            long id = 0;
            for (int k = 0; k < keys.length; k++) {
                long value = ShopData.parseIntOr(info.getString(keys[k]) == null ? "" : info.getString(keys[k]), 0);
                if (value > 0) {
                    level = k + 1;
                    id = value;
                }
            }
            if (level == 0 || inCategory(goods, level, id)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasId(JSONArray rows, String key, long id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getJSONObject(i).getLongValue(key) == id) {
                return true;
            }
        }
        return false;
    }

    private static boolean intersects(JSONArray a, JSONArray b) {
        for (Object x : a) {
            if (b.contains(x)) {
                return true;
            }
        }
        return false;
    }

    /** 排序：0默认(上架新的在前) 1销量 2喜欢 3价格(ascending为1时升序)，都是多的在前 */
    private static void sort(List<JSONObject> goods, int orderType, int ascending) {
        switch (orderType) {
            case 1:
                goods.sort(Comparator.comparingInt((JSONObject g) -> -g.getIntValue("saleNum")));
                break;
            case 2:
                goods.sort(Comparator.comparingInt((JSONObject g) -> -g.getIntValue("likeNum")));
                break;
            case 3:
                goods.sort(Comparator.comparing((JSONObject g) -> g.getBigDecimal("memberPrice")));
                if (ascending != 1) {
                    java.util.Collections.reverse(goods);
                }
                break;
            default:
                goods.sort(Comparator.comparing((JSONObject g) -> g.getString("created")).reversed());
                break;
        }
    }

    private JSONObject goodsPage(List<JSONObject> goods, long customerId, int pageIndex, int pageSize, String key) {
        JSONArray items = new JSONArray();
        for (JSONObject item : ShopData.page(goods, pageIndex, pageSize)) {
            items.add(Shapes.goods(data, item, customerId));
        }
        JSONObject json = new JSONObject(true);
        json.put("total", goods.size());
        json.put(key, items);
        return json;
    }
}
