/*
 * Part of the stand-in for the shop's server (see ShopServer): product detail, SKUs, the detail's coupons, reviews and points exchange.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ProductDetailEndpoints implements Endpoints {

    private final ShopData data;

    public ProductDetailEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getProductDetail": return getProductDetail(p);
            case "getProductDetailByLocation": return getProductDetailByLocation(p);
            case "getItemCouponList": return getItemCouponList(p);
            case "getItemEvaluationInfo": return getItemEvaluationInfo(p);
            case "getItemLiveList": return getItemLiveList(p);
            case "getItemSkuInfo": return getItemSkuInfo(p);
            case "verifyBuy": return verifyBuy(p);
            case "addCart": return addCart(p);
            case "receiveCoupon": return receiveCoupon(p);
            case "submitItemFavor": return submitItemFavor(p);
            case "getSubbranchList": return getSubbranchList(p);
            case "getItemEvaluationList": return getItemEvaluationList(p);
            case "submitIntegralExchange": return submitIntegralExchange(p);
            default: return null;
        }
    }

    /** 商品详情(同城)：StoreId为所在门店；带规格，极速达加购的规格框由它填 */
    public JSONObject getProductDetail(Params p) {
        JSONObject goods = data.goods(p.requiredLong("ItemId"));
        JSONObject json = detail(data.customer(p.requiredLong("CustomerId")), goods,
                p.getId("StoreId"), p.getDouble("Latitude"), p.getDouble("Longitude"));
        Shapes.skuChoices(json, goods, true);
        return json;
    }

    /** 商品详情(按定位)：详情页在ItemType里送门店id */
    public JSONObject getProductDetailByLocation(Params p) {
        return detail(data.customer(p.requiredLong("CustomerId")), data.goods(p.requiredLong("ItemId")),
                p.getId("ItemType"), p.getDouble("Lat"), p.getDouble("Lng"));
    }

    private JSONObject detail(JSONObject customer, JSONObject goods, long storeId, double lat, double lng) {
        long customerId = customer.getLongValue("customerId");
        long id = goods.getLongValue("localItemId");
        JSONObject business = data.business();
        JSONObject store = storeId > 0 ? data.store(storeId) : data.storeOf(customer);
        JSONObject json = new JSONObject(true);
        json.put("localItemId", id);
        json.put("itemType", 1);
        json.put("title", goods.getString("title"));
        json.put("picUrl", goods.getString("picUrl"));
        json.put("picsPathList", goods.getJSONArray("pics"));
        json.put("price", money(goods, "price"));
        json.put("memberPrice", money(goods, "memberPrice"));
        json.put("marketPrice", money(goods, "price"));
        json.put("saleNum", goods.getIntValue("saleNum"));
        json.put("storeCount", Shapes.stockOf(goods));
        json.put("proStatus", Shapes.saleStatus(goods));
        json.put("storeNo", store.getString("storeNo"));
        List<JSONObject> stores = storesOf(goods, lat, lng);
        json.put("totalStoreCount", stores.size());
        json.put("storeList", stores);
        json.put("hasLike", Shapes.isFavorite(data, customerId, id) ? 1 : 0);
        json.put("businessId", business.getLongValue("businessId"));
        json.put("businessName", business.getString("businessName"));
        json.put("businessLogo", business.getString("businessLogo"));
        json.put("businessShopNotice", store.getString("saleActivity"));
        JSONObject brand = data.find("brands", "brandId", goods.getLongValue("brandId"));
        if (brand != null) {
            json.put("brandId", brand.getLongValue("brandId"));
            json.put("brandName", brand.getString("brandName"));
            json.put("brandLogo", brand.getString("logo"));
            json.put("brandItemNum", data.where("goods", "brandId", brand.getLongValue("brandId")).size());
        }
        JSONObject supplier = data.find("suppliers", "supplierId", goods.getLongValue("supplierId"));
        json.put("isShowSupplierZone", supplier == null ? 0 : 1);
        if (supplier != null) {
            json.put("supplierId", supplier.getLongValue("supplierId"));
            json.put("supplierName", supplier.getString("supplierName"));
        }
        json.put("sellPointTips", goods.getString("summary"));
        JSONObject level = data.vipLevelOf(customerId);
        json.put("levelName", level == null ? "" : level.getString("remark"));
        json.put("isPreSale", goods.getIntValue("isPreSale"));
        if (goods.getIntValue("isPreSale") == 1) {
            // 预售状态：1未开始 2进行中 3已结束
            json.put("preSaleStatus", ShopData.activeStatus(goods.getString("preSaleStartTime"), goods.getString("preSaleEndTime")) + 1);
            json.put("preSaleStartTime", goods.getString("preSaleStartTime"));
            json.put("preSaleEndTime", goods.getString("preSaleEndTime"));
            json.put("expectDeliverGoodsTime", goods.getString("expectDeliverGoodsTime"));
        }
        json.put("serverTime", ShopData.now());
        json.put("couponList", new JSONArray());
        json.put("isCrossBorderBusiness", business.getIntValue("isCrossBorderBusiness"));
        json.put("isCrossBorderProduct", goods.getIntValue("itemTradeType"));
        JSONObject country = data.find("countries", "countryId", goods.getLongValue("countryId"));
        if (country != null) {
            json.put("country", country.getString("countryName"));
            json.put("flagIconUrl", country.getString("flagUrl"));
        }
        JSONArray labels = new JSONArray();
        for (Object label : goods.getJSONArray("labels")) {
            JSONObject item = new JSONObject(true);
            item.put("itemLabelName", label);
            labels.add(item);
        }
        json.put("itemLabelList", labels);
        // 正在进行的促销(状态：1未开始 2进行中 3已结束)
        for (Object row : data.list("promotions")) {
            JSONObject promotion = (JSONObject) row;
            if (promotion.getJSONArray("itemIds").contains((int) id)
                    && ShopData.activeStatus(promotion.getString("startTime"), promotion.getString("endTime")) == 1) {
                json.put("isPromotion", 1);
                json.put("isPromotionPage", 1);
                json.put("promotionId", promotion.getLongValue("promotionId"));
                json.put("promotionStatus", 2);
                json.put("promotionEndTime", promotion.getString("endTime"));
                json.put("levelName", promotion.getString("promotionStatusInfo"));
            }
        }
        putGroup(data, json, goods, customerId);
        return json;
    }

    /** 进行中的拼团活动：顾客自己未成的团为"我的团"，其他未成的团列在groupList */
    static void putGroup(ShopData data, JSONObject json, JSONObject goods, long customerId) {
        for (JSONObject activity : data.where("groupBuys", "localItemId", goods.getLongValue("localItemId"))) {
            if (!ShopData.isNowBetween(activity.getString("startTime"), activity.getString("endTime"))) {
                continue;
            }
            int size = activity.getIntValue("groupSize");
            json.put("groupActivityId", activity.getLongValue("groupActivityId"));
            json.put("groupPrice", activity.getBigDecimal("groupPrice").setScale(2).toPlainString());
            json.put("groupNum", size);
            json.put("groupEndTime", activity.getString("endTime"));
            json.put("groupTips", "支付成功后邀请" + (size - 1) + "人参团，人数不足将退款");
            json.put("groupStauts", 0);
            JSONArray others = new JSONArray();
            for (Object row : activity.getJSONArray("groups")) {
                JSONObject group = (JSONObject) row;
                if (group.getIntValue("status") != 0) {
                    continue;
                }
                int surplus = size - group.getJSONArray("memberIds").size();
                if (group.getJSONArray("memberIds").contains((int) customerId)) {
                    json.put("groupStauts", 1);
                    json.put("groupDetailId", group.getLongValue("groupDetailId"));
                    json.put("surplusNum", surplus);
                } else {
                    JSONObject other = new JSONObject(true);
                    other.put("groupId", group.getLongValue("groupDetailId"));
                    other.put("picUrl", goods.getString("picUrl"));
                    other.put("surplusNum", surplus);
                    other.put("groupEndTime", activity.getString("endTime"));
                    others.add(other);
                }
            }
            json.put("groupList", others);
            return;
        }
    }

    /** 有该商品的门店，近的在前；distance为米 */
    private List<JSONObject> storesOf(JSONObject goods, double lat, double lng) {
        List<JSONObject> stores = new ArrayList<>();
        for (Object storeId : goods.getJSONArray("storeIds")) {
            JSONObject store = data.store(((Number) storeId).longValue());
            JSONObject json = new JSONObject(true);
            json.put("storeId", store.getLongValue("storeId"));
            json.put("storeName", store.getString("storeName"));
            json.put("address", store.getString("address"));
            json.put("lat", store.getDoubleValue("lat"));
            json.put("lng", store.getDoubleValue("lng"));
            json.put("distance", ShopData.located(lat, lng) ? Math.round(ShopData.distanceKm(lat, lng, store.getDoubleValue("lat"), store.getDoubleValue("lng")) * 1000) : 0);
            stores.add(json);
        }
        stores.sort(Comparator.comparingLong(s -> s.getLongValue("distance")));
        return stores;
    }

    private static String money(JSONObject row, String key) {
        return row.getBigDecimal(key).setScale(2).toPlainString();
    }

    /** 商品可用的优惠券：进行中、适用于该商品(和门店)；领完的列为不可领 */
    public JSONObject getItemCouponList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        long itemId = data.goods(p.requiredLong("ItemId")).getLongValue("localItemId");
        // 详情页在BusinessId里送门店id
        long storeId = p.getId("BusinessId");
        JSONArray available = new JSONArray();
        JSONArray unavailable = new JSONArray();
        for (Object row : data.list("coupons")) {
            JSONObject coupon = (JSONObject) row;
            JSONArray itemIds = coupon.getJSONArray("itemIds");
            JSONArray storeIds = coupon.getJSONArray("storeIds");
            if ((!itemIds.isEmpty() && !itemIds.contains((int) itemId)) || (storeId > 0 && !storeIds.isEmpty() && !storeIds.contains((int) storeId))
                    || !ShopData.isNowBetween(coupon.getString("startTime"), coupon.getString("endTime"))) {
                continue;
            }
            JSONObject json = new JSONObject(true);
            json.put("recordId", coupon.getLongValue("couponId"));
            json.put("couponType", PointsCouponEndpoints.appType(coupon));
            json.put("title", coupon.getString("title"));
            json.put("couponTitle", coupon.getString("title"));
            json.put("couponValue", coupon.getBigDecimal("amount"));
            json.put("startTime", coupon.getString("startTime"));
            json.put("endTime", coupon.getString("endTime"));
            json.put("remainNum", coupon.getIntValue("total") - coupon.getIntValue("taken"));
            json.put("isRecive", takenBy(customerId, coupon.getLongValue("couponId")) ? 1 : 0);
            (coupon.getIntValue("taken") < coupon.getIntValue("total") ? available : unavailable).add(json);
        }
        JSONObject json = new JSONObject(true);
        json.put("availableCouponList", available);
        json.put("inAvailableCouponList", unavailable);
        return json;
    }

    private boolean takenBy(long customerId, long couponId) {
        for (JSONObject record : data.where("customerCoupons", "customerId", customerId)) {
            if (record.getLongValue("couponId") == couponId) {
                return true;
            }
        }
        return false;
    }

    /** 领取优惠券：RecordId为券id；每人限领一张 */
    public JSONObject receiveCoupon(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject coupon = data.need("coupons", "couponId", p.requiredLong("RecordId"), "优惠券");
        if (takenBy(customerId, coupon.getLongValue("couponId"))) {
            throw new ApiFailure("您已领取过该优惠券");
        }
        if (coupon.getIntValue("taken") >= coupon.getIntValue("total")) {
            throw new ApiFailure("优惠券已领完");
        }
        coupon.put("taken", coupon.getIntValue("taken") + 1);
        JSONObject record = new JSONObject(true);
        long recordId = data.nextId("customerCoupons", "recordId");
        record.put("recordId", recordId);
        record.put("couponId", coupon.getLongValue("couponId"));
        record.put("customerId", customerId);
        record.put("couponCode", "CP" + recordId);
        record.put("status", 0);
        record.put("takeTime", ShopData.now());
        data.list("customerCoupons").add(record);
        return record;
    }

    /** 积分兑换：扣顾客的积分(记一条积分支出)，记一条待领取的兑换记录；ExchangeType 0快递 1到店自提 */
    public JSONObject submitIntegralExchange(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject goods = data.need("integralGoods", "integralGoodsId", p.requiredLong("IntegralGoodsId"), "兑换商品");
        int points = goods.getIntValue("pointNum");
        if (goods.getIntValue("stock") == 0) {
            throw new ApiFailure("该商品已兑换完");
        }
        if (data.pointsOf(customerId) < points) {
            throw new ApiFailure("积分不足");
        }
        if (goods.getIntValue("stock") > 0) {
            goods.put("stock", goods.getIntValue("stock") - 1);
        }
        JSONObject record = new JSONObject(true);
        record.put("recordId", data.nextId("pointRecords", "recordId"));
        record.put("customerId", customerId);
        record.put("num", -points);
        record.put("remark", "积分兑换 " + goods.getString("title"));
        record.put("created", ShopData.now());
        data.list("pointRecords").add(record);
        JSONObject exchange = new JSONObject(true);
        exchange.put("exchangeId", data.nextId("pointExchanges", "exchangeId"));
        exchange.put("customerId", customerId);
        exchange.put("integralGoodsId", goods.getLongValue("integralGoodsId"));
        exchange.put("pointNum", points);
        exchange.put("status", 0);
        exchange.put("created", record.getString("created"));
        exchange.put("exchangeType", p.getInt("ExchangeType", 0));
        data.list("pointExchanges").add(exchange);
        return exchange;
    }

    /** 商品评价摘要：总数和最新一条 */
    public JSONObject getItemEvaluationInfo(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        List<JSONObject> rows = evaluations(data.goods(p.requiredLong("ItemId")).getLongValue("localItemId"), false);
        JSONObject json = new JSONObject(true);
        json.put("evaluationTotal", rows.size());
        json.put("evaluationTips", rows.isEmpty() ? "暂无评价" : "");
        json.put("evaluationList", ShopData.page(shapes(rows), 1, 1));
        return json;
    }

    /** 商品评价列表，EvaluationType 1只要有图的 */
    public JSONObject getItemEvaluationList(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        long itemId = data.goods(p.requiredLong("LocalItemId")).getLongValue("localItemId");
        List<JSONObject> rows = evaluations(itemId, p.getInt("EvaluationType", 0) == 1);
        JSONObject json = new JSONObject(true);
        json.put("evaluationTotal", rows.size());
        json.put("picEvaluationTotal", evaluations(itemId, true).size());
        json.put("evaluationList", ShopData.page(shapes(rows), p.getInt("PageIndex", 1), p.getInt("PageSize", 10)));
        return json;
    }

    /** 商品的评价，新的在前 */
    private List<JSONObject> evaluations(long itemId, boolean withPictures) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : data.where("evaluations", "localItemId", itemId)) {
            if (!withPictures || !row.getJSONArray("picUrls").isEmpty()) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.getString("created").compareTo(a.getString("created")));
        return rows;
    }

    private List<JSONObject> shapes(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject json = new JSONObject(true);
            json.put("customerName", row.getString("customerName"));
            json.put("customerLogo", row.getString("customerLogo"));
            json.put("vipLevel", row.getString("vipLevel"));
            json.put("evaluationContent", row.getString("content"));
            json.put("evaluationTime", row.getString("created"));
            json.put("sku", row.getString("sku"));
            json.put("picUrlList", row.getJSONArray("picUrls"));
            list.add(json);
        }
        return list;
    }

    /** 商品相关的直播(直播中、回放) */
    public JSONObject getItemLiveList(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        long itemId = data.goods(p.requiredLong("LocalItemId")).getLongValue("localItemId");
        JSONArray lives = new JSONArray();
        for (Object row : data.list("liveShows")) {
            JSONObject live = (JSONObject) row;
            // 直播中(itemType 1)和回放(2)，预告不列
            if (live.getJSONArray("itemIds").contains((int) itemId) && live.getIntValue("liveStatus") > 0) {
                JSONObject json = new JSONObject(true);
                json.put("liveId", live.getLongValue("liveId"));
                json.put("liveTitle", live.getString("liveTitle"));
                json.put("livePicUrl", live.getString("livePicUrl"));
                json.put("itemType", live.getIntValue("liveStatus"));
                lives.add(json);
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("liveList", lives);
        return json;
    }

    /** 商品规格 */
    public JSONObject getItemSkuInfo(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONObject json = new JSONObject(true);
        Shapes.skuChoices(json, data.goods(p.requiredLong("ItemId")), true);
        return json;
    }

    /** 购买前的检查：在售、规格属于该商品、库存够。规格id在名为""的字段里(应用如此发送) */
    public JSONObject verifyBuy(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONObject goods = data.goods(p.requiredLong("ItemId"));
        JSONObject sku = sku(goods, p.requiredLong(""));
        int count = p.getInt("ItemCount", 1);
        if (Shapes.saleStatus(goods) == 1) {
            throw new ApiFailure("商品已下架");
        }
        if (count > sku.getIntValue("stock")) {
            throw new ApiFailure("库存不足，最多可购买" + sku.getIntValue("stock") + "件");
        }
        JSONObject json = new JSONObject(true);
        json.put("localItemId", goods.getLongValue("localItemId"));
        json.put("skuId", sku.getLongValue("skuId"));
        json.put("itemCount", count);
        return json;
    }

    private static JSONObject sku(JSONObject goods, long skuId) {
        for (Object row : goods.getJSONArray("skus")) {
            if (((JSONObject) row).getLongValue("skuId") == skuId) {
                return (JSONObject) row;
            }
        }
        throw new ApiFailure("商品规格不存在: " + skuId);
    }

    /** 加入购物车：同一门店同一规格的已有一行时加数量 */
    public JSONObject addCart(Params p) {
        JSONObject check = verifyBuy(p);
        long customerId = p.requiredLong("CustomerId");
        long storeId = data.store(p.requiredLong("StoreId")).getLongValue("storeId");
        JSONObject line = data.cartLine(customerId, storeId, check.getLongValue("localItemId"), check.getLongValue("skuId"));
        line.put("itemNum", line.getIntValue("itemNum") + check.getIntValue("itemCount"));
        return line;
    }

    /** 喜欢/不再喜欢商品：TempHasLike 1喜欢 0取消 */
    public JSONObject submitItemFavor(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        long itemId = data.goods(p.requiredLong("ProId")).getLongValue("localItemId");
        boolean like = p.requiredLong("TempHasLike") == 1;
        JSONArray favorites = data.list("favorites");
        for (int i = favorites.size() - 1; i >= 0; i--) {
            JSONObject row = favorites.getJSONObject(i);
            if (row.getLongValue("customerId") == customerId && row.getLongValue("localItemId") == itemId) {
                favorites.remove(i);
            }
        }
        if (like) {
            JSONObject row = new JSONObject(true);
            row.put("customerId", customerId);
            row.put("localItemId", itemId);
            favorites.add(row);
        }
        JSONObject json = new JSONObject(true);
        json.put("hasLike", like ? 1 : 0);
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
