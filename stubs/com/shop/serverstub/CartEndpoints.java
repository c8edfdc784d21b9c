/*
 * Part of the stand-in for the shop's server (see ShopServer): the shopping cart, checkout and payment results.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.paystub.PayService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CartEndpoints implements Endpoints {

    /** 跨境商品的综合税率 */
    private static final BigDecimal TAX_RATE = new BigDecimal("0.091");

    private final ShopData data;

    public CartEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getDeliveryTypeList": return getDeliveryTypeList(p);
            case "getUpdateCartItemList": return getUpdateCartItemList(p);
            case "deleteCartItem": return deleteCartItem(p);
            case "submitNewShoppingCartCalc": return submitNewShoppingCartCalc(p);
            case "submitCartOrder": return submitCartOrder(p);
            case "getStoreSelfPickList": return getStoreSelfPickList(p);
            case "requestPaySuccessInfo": return requestPaySuccessInfo(p);
            default: return null;
        }
    }

    /**
     * 购物车的配送方式、默认收货地址、默认自提门店(顾客的门店)和同城配送区域。
     * 购物车在StoreId里送顾客所在的经度，在ShopId里送纬度
     */
    public JSONObject getDeliveryTypeList(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        JSONObject json = new JSONObject(true);
        JSONArray types = new JSONArray();
        String tips = "";
        for (Object row : data.list("deliveryTypes")) {
            JSONObject type = (JSONObject) row;
            JSONObject item = new JSONObject(true);
            item.put("deliveryTypeId", type.getString("deliveryTypeId"));
            item.put("deliveryTypeName", type.getString("deliveryTypeName"));
            item.put("deliveryBusinessType", type.getString("deliveryBusinessType"));
            types.add(item);
            tips = type.containsKey("tips") ? type.getString("tips") : tips;
        }
        json.put("deliveryTypeList", types);
        JSONObject address = data.defaultAddress(customer.getLongValue("customerId"));
        json.put("isSetDefaultAddress", address == null ? "0" : "1");
        json.put("deliveryId", address == null ? "" : address.getString("deliveryId"));
        json.put("locationAdress", address == null ? "" : ShopData.addressText(address));
        json.put("latitude", address == null ? "" : address.getString("lat"));
        json.put("longitude", address == null ? "" : address.getString("lng"));
        JSONObject store = data.storeOf(customer);
        json.put("storeId", store.getString("storeId"));
        json.put("storeName", store.getString("storeName"));
        json.put("lat", store.getString("lat"));
        json.put("lng", store.getString("lng"));
        double lng = p.getDouble("StoreId");
        double lat = p.getDouble("ShopId");
        boolean located = ShopData.located(lat, lng);
        json.put("isSetLocationAddress", "0");
        json.put("customerLocationAddress", "");
        json.put("customerLatitude", located ? String.valueOf(lat) : "");
        json.put("customerLongitude", located ? String.valueOf(lng) : "");
        json.put("withoutDefaultAdressTips", "请添加收货地址");
        json.put("deliveryTips", tips);
        JSONArray cities = new JSONArray();
        for (Object row : data.list("cityDeliveries")) {
            JSONObject city = (JSONObject) row;
            JSONObject item = new JSONObject(true);
            item.put("minDeliveryAmount", city.getString("minDeliveryAmount"));
            item.put("maxFreeDeliveryAmount", city.getString("maxFreeDeliveryAmount"));
            item.put("deliveryAreaLocationList", Shapes.areaPoints(city.getJSONArray("area")));
            cities.add(item);
        }
        json.put("cityDeliveryList", cities);
        return json;
    }

    /**
     * 顾客在这家门店的购物车，按所选配送方式分组：可买的按贸易类型(0普通 1跨境)，库存不足的(5)，
     * 不能买的(4：下架、卖光、该配送方式不支持)。CartIds是购物车当前勾选的项
     * ({"ItemCartIds":[{"itemCartId":"6001"}]}，空为一项没选)，写回各项的isSelected。
     * 购物车在AddressId里送自提门店id
     */
    public JSONObject getUpdateCartItemList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        long storeId = data.store(p.requiredLong("StoreId")).getLongValue("storeId");
        JSONObject type = data.need("deliveryTypes", "deliveryTypeId", p.requiredLong("DeliveryTypeId"), "配送方式");
        int businessType = type.getIntValue("deliveryBusinessType");
        long pickStoreId = p.getId("AddressId");
        Set<Long> checked = cartIds(p.get("CartIds"));
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (String key : new String[]{"0", "1", "5", "4"}) {
            groups.put(key, new ArrayList<JSONObject>());
        }
        for (JSONObject line : data.where("cart", "customerId", customerId)) {
            if (line.getLongValue("storeId") != storeId) {
                continue;
            }
            JSONObject goods = data.goods(line.getLongValue("localItemId"));
            JSONObject sku = sku(goods, line.getLongValue("skuId"));
            String tips = "";
            if (Shapes.saleStatus(goods) == 1) {
                tips = "商品已下架";
            } else if (Shapes.saleStatus(goods) == 2) {
                tips = "商品已售罄";
            } else if (businessType == 2 && goods.getIntValue("itemTradeType") == 1) {
                tips = "跨境商品不支持" + type.getString("deliveryTypeName");
            } else if (businessType == 3 && pickStoreId > 0 && !SessionEndpoints.inStores(goods, pickStoreId)) {
                tips = "自提门店无此商品";
            }
            String group = !tips.isEmpty() ? "4" : line.getIntValue("itemNum") > sku.getIntValue("stock") ? "5"
                    : goods.getIntValue("itemTradeType") == 1 ? "1" : "0";
            line.put("isSelected", (group.equals("0") || group.equals("1")) && checked.contains(line.getLongValue("itemCartId")) ? 1 : 0);
            JSONObject item = new JSONObject(true);
            item.put("itemCartId", line.getString("itemCartId"));
            item.put("localItemId", goods.getString("localItemId"));
            item.put("title", goods.getString("title"));
            item.put("picUrl", goods.getString("picUrl"));
            item.put("skuProperty", sku.getString("skuProperty"));
            item.put("invalidCartTypeTips", tips);
            item.put("memberPrice", money(sku.getBigDecimal("memberPrice")));
            item.put("itemNum", line.getString("itemNum"));
            item.put("storeCount", sku.getString("stock"));
            item.put("limitItemNum", "0");
            item.put("buyItemNum", "0");
            item.put("isOverLimitItemNum", "0");
            item.put("isSelected", line.getString("isSelected"));
            item.put("isCrossBorderProduct", goods.getIntValue("itemTradeType") == 1 ? "1" : "0");
            item.put("isPromotion", "0");
            groups.get(group).add(item);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> group : groups.entrySet()) {
            if (!group.getValue().isEmpty()) {
                list.add(cartGroup(group.getKey(), group.getValue()));
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("businessName", data.business().getString("businessName"));
        json.put("isCrossBorderBusiness", data.business().getString("isCrossBorderBusiness"));
        json.put("shoppingCartList", list);
        return json;
    }

    /** 删除顾客购物车里的几项，ShoppingId为逗号分隔的购物车项id */
    public JSONObject deleteCartItem(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        int deleted = 0;
        for (String id : p.required("ShoppingId").split(",")) {
            JSONObject line = ownLine(customerId, ShopData.parseIntOr(id, 0));
            data.list("cart").remove(line);
            deleted++;
        }
        JSONObject json = new JSONObject(true);
        json.put("num", deleted);
        return json;
    }

    /**
     * 结算前核对勾选的商品。购物车在StoreId里送勾选项的json(同getUpdateCartItemList的CartIds)，
     * CartIds里送商家id，DeliveryTypeId里送门店id，CouponCode里送配送方式id，Remark里送自提门店id。
     * 有不能下单的商品时失败，Result里是这些商品(DisableGoodsBean)
     */
    public JSONObject submitNewShoppingCartCalc(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        Set<Long> checked = cartIds(p.required("StoreId"));
        JSONArray disabled = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Long id : checked) {
            JSONObject line = ownLine(customerId, id);
            JSONObject goods = data.goods(line.getLongValue("localItemId"));
            JSONObject sku = sku(goods, line.getLongValue("skuId"));
            String tips = Shapes.saleStatus(goods) != 0 ? "商品已失效" : line.getIntValue("itemNum") > sku.getIntValue("stock") ? "库存不足" : "";
            if (!tips.isEmpty()) {
                JSONObject item = new JSONObject(true);
                item.put("title", goods.getString("title"));
                item.put("picUrl", goods.getString("picUrl"));
                item.put("skuProperty", sku.getString("skuProperty"));
                item.put("invalidCartTypeTips", tips);
                item.put("itemNum", line.getString("itemNum"));
                disabled.add(item);
            }
            total = total.add(sku.getBigDecimal("memberPrice").multiply(new BigDecimal(line.getIntValue("itemNum"))));
        }
        if (!disabled.isEmpty()) {
            JSONObject result = new JSONObject(true);
            result.put("cartItemList", disabled);
            throw new ApiFailure("001", "部分商品不能下单", result);
        }
        JSONObject json = new JSONObject(true);
        json.put("itemCount", checked.size());
        json.put("totalAmount", money(total));
        return json;
    }

    /**
     * 订单确认页(H5)提交的订单：由勾选的购物车项(storeCartItems[i].cartItemId)生成待付款订单，
     * 这些项从购物车里去掉。字段即购物车打开该页时带的参数
     */
    public JSONObject submitCartOrder(Params p) {
        List<JSONObject> lines = new ArrayList<>();
        for (int i = 0; p.has("storeCartItems[" + i + "].cartItemId"); i++) {
            long id = Long.parseLong(p.get("storeCartItems[" + i + "].cartItemId"));
            lines.add(data.need("cart", "itemCartId", id, "购物车商品"));
        }
        if (lines.isEmpty() && p.has("storeCartItems[0].skuId")) {
            // 立即购买、拼团：页面送商品、规格和数量(不经购物车)，顾客是页面上登录的顾客
            JSONObject line = new JSONObject(true);
            line.put("customerId", data.customer(p.requiredLong("customerId")).getLongValue("customerId"));
            line.put("storeId", p.requiredLong("storeId"));
            line.put("localItemId", p.requiredLong("storeCartItems[0].localItemId"));
            line.put("skuId", p.requiredLong("storeCartItems[0].skuId"));
            line.put("itemNum", p.getInt("storeCartItems[0].addQuantity", 1));
            lines.add(line);
        }
        if (lines.isEmpty()) {
            throw new ApiFailure("请选择要结算的商品");
        }
        long customerId = lines.get(0).getLongValue("customerId");
        if (p.getId("groupActivityId") > 0) {
            FoundEndpoints.joinGroup(data, p.getId("groupActivityId"), p.getId("groupDetailId"), customerId);
        }
        int businessType = p.getInt("businessCartType", 1);
        JSONArray items = new JSONArray();
        BigDecimal payment = BigDecimal.ZERO;
        for (JSONObject line : lines) {
            JSONObject goods = data.goods(line.getLongValue("localItemId"));
            JSONObject sku = sku(goods, line.getLongValue("skuId"));
            if (line.getLongValue("customerId") != customerId || Shapes.saleStatus(goods) != 0
                    || line.getIntValue("itemNum") > sku.getIntValue("stock")) {
                throw new ApiFailure("商品不能下单: " + goods.getString("title"));
            }
            JSONObject item = new JSONObject(true);
            item.put("localItemId", line.getLongValue("localItemId"));
            item.put("skuId", line.getLongValue("skuId"));
            item.put("num", line.getIntValue("itemNum"));
            item.put("price", sku.getBigDecimal("memberPrice"));
            items.add(item);
            payment = payment.add(sku.getBigDecimal("memberPrice").multiply(new BigDecimal(line.getIntValue("itemNum"))));
        }
        long orderId = data.nextId("orders", "orderId");
        JSONObject order = new JSONObject(true);
        order.put("orderId", orderId);
        order.put("tid", "T" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", orderId % 10000));
        order.put("customerId", customerId);
        order.put("storeId", p.getId("storeId") > 0 ? p.getId("storeId") : lines.get(0).getLongValue("storeId"));
        order.put("orderStatus", 1);
        order.put("created", ShopData.now());
        order.put("payTime", "");
        order.put("deliveryType", businessType);
        order.put("deliveryId", businessType == 3 ? 0 : p.getId("addressId"));
        order.put("postFee", 0);
        order.put("couponCode", "");
        order.put("remark", "");
        if (businessType == 3) {
            order.put("pickUpStoreId", p.getId("pickUpStoreId"));
        }
        order.put("items", items);
        data.list("orders").add(order);
        data.list("cart").removeAll(lines);
        JSONObject json = new JSONObject(true);
        json.put("orderId", orderId);
        json.put("tid", order.getString("tid"));
        json.put("payment", money(payment));
        return json;
    }

    /**
     * 可自提的门店，离顾客近的在前。自提页在Latitude里送纬度，在CurrentLatitude里送经度；按PageNumber/PageSize分页
     */
    public JSONObject getStoreSelfPickList(Params p) {
        if (p.getInt("OrderType", 0) != 3) {
            throw new ApiFailure("不是自提订单: " + p.get("OrderType"));
        }
        final double lat = p.getDouble("Latitude");
        final double lng = p.getDouble("CurrentLatitude");
        List<JSONObject> stores = new ArrayList<>();
        for (Object row : data.list("stores")) {
            stores.add((JSONObject) row);
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            stores.sort((a, b) -> Double.compare(ShopData.distanceKm(lat, lng, a.getDoubleValue("lat"), a.getDoubleValue("lng")),
                    ShopData.distanceKm(lat, lng, b.getDoubleValue("lat"), b.getDoubleValue("lng"))));
        }
        JSONArray list = new JSONArray();
        for (JSONObject store : ShopData.page(stores, p.getInt("PageNumber", 1), p.getInt("PageSize", 0))) {
            JSONObject item = new JSONObject(true);
            item.put("storeId", store.getString("storeId"));
            item.put("storeName", store.getString("storeName"));
            item.put("address", store.getString("address"));
            item.put("telephone", store.getString("telephone"));
            item.put("distance", ShopData.distanceText(store, lat, lng));
            list.add(item);
        }
        JSONObject json = new JSONObject(true);
        json.put("total", stores.size());
        json.put("storeList", list);
        return json;
    }

    /**
     * 支付结果。待付款的订单在支付方(PayService)确认已付后记为已付(待发货)；仍未付时失败(001，
     * 页面稍后再问)；已取消的订单收到付款时答002，款项退回
     */
    public JSONObject requestPaySuccessInfo(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject order = null;
        for (JSONObject row : data.where("orders", "customerId", customerId)) {
            if (row.getString("tid").equals(p.required("OrderNo"))) {
                order = row;
            }
        }
        if (order == null) {
            throw new ApiFailure("订单不存在: " + p.get("OrderNo"));
        }
        BigDecimal payment = BigDecimal.valueOf(order.getDoubleValue("postFee"));
        for (Object row : order.getJSONArray("items")) {
            JSONObject item = (JSONObject) row;
            payment = payment.add(item.getBigDecimal("price").multiply(new BigDecimal(item.getIntValue("num"))));
        }
        boolean paid = PayService.isPaid(order.getString("tid"));
        if (order.getIntValue("orderStatus") == 2 && paid) {
            JSONObject refund = new JSONObject(true);
            refund.put("orderId", order.getLongValue("orderId"));
            refund.put("moneyId", order.getLongValue("orderId"));
            refund.put("refundMoney", money(payment));
            throw new ApiFailure("002", "订单已取消，支付的金额将退回", refund);
        }
        if (order.getIntValue("orderStatus") == 1) {
            if (!paid) {
                throw new ApiFailure("订单尚未支付");
            }
            order.put("orderStatus", 3);
            order.put("payTime", ShopData.now());
        }
        JSONObject json = new JSONObject(true);
        json.put("orderId", order.getString("tid"));
        json.put("orderNo", order.getString("tid"));
        json.put("payment", money(payment));
        json.put("pointNum", payment.intValue());
        json.put("moneyId", "0");
        json.put("refundMethod", "0");
        json.put("isExcessPayment", "0");
        json.put("isCashOnDelivery", "0");
        json.put("isCityDelivery", order.getIntValue("deliveryType") == 2 ? "1" : "0");
        json.put("storePickedUpCode", order.getIntValue("deliveryType") == 3 ? String.format("%06d", order.getLongValue("orderId")) : "");
        json.put("groupActivityId", order.containsKey("groupActivityId") ? order.getString("groupActivityId") : "");
        return json;
    }

    // ---- 内部 ----

    /** 一组商品及其金额：勾选项的会员价合计，跨境组另加税费 */
    private JSONObject cartGroup(String tradeType, List<JSONObject> items) {
        BigDecimal itemTotal = BigDecimal.ZERO;
        for (JSONObject item : items) {
            if ("1".equals(item.getString("isSelected"))) {
                itemTotal = itemTotal.add(item.getBigDecimal("memberPrice").multiply(item.getBigDecimal("itemNum")));
            }
        }
        BigDecimal tax = tradeType.equals("1") ? itemTotal.multiply(TAX_RATE).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        JSONObject group = new JSONObject(true);
        group.put("cartItemTradeType", tradeType);
        group.put("cartItemTradeTypeTitle", tradeType.equals("0") ? data.business().getString("businessName")
                : tradeType.equals("1") ? "跨境商品" : tradeType.equals("5") ? "以下商品库存不足" : "以下商品已失效");
        group.put("itemTotalAmount", money(itemTotal));
        group.put("taxAmount", money(tax));
        group.put("totalAmount", money(itemTotal.add(tax)));
        group.put("taxTips", tradeType.equals("1") ? "跨境商品按" + TAX_RATE.movePointRight(2).stripTrailingZeros().toPlainString() + "%综合税率计税" : "");
        group.put("buyMultiItemTips", "");
        JSONObject activity = new JSONObject(true);
        // -1：不能买的商品(购物车用失效商品的样式显示)
        activity.put("cartActivityItemType", tradeType.equals("4") || tradeType.equals("5") ? "-1" : "0");
        activity.put("cartActivityItemTypeId", "");
        activity.put("cartActivityItemSubTitle", "");
        activity.put("cartItemList", items);
        JSONArray activities = new JSONArray();
        activities.add(activity);
        group.put("cartActivityItemList", activities);
        return group;
    }

    /** {"ItemCartIds":[{"itemCartId":"6001"},...]}里的id，空时为空 */
    private static Set<Long> cartIds(String json) {
        Set<Long> ids = new HashSet<>();
        if (!json.isEmpty()) {
            JSONArray list = JSON.parseObject(json).getJSONArray("ItemCartIds");
            for (int i = 0; list != null && i < list.size(); i++) {
                ids.add(list.getJSONObject(i).getLongValue("itemCartId"));
            }
        }
        return ids;
    }

    private JSONObject ownLine(long customerId, long itemCartId) {
        JSONObject line = data.need("cart", "itemCartId", itemCartId, "购物车商品");
        if (line.getLongValue("customerId") != customerId) {
            throw new ApiFailure("购物车商品不存在: " + itemCartId);
        }
        return line;
    }

    private static JSONObject sku(JSONObject goods, long skuId) {
        for (Object row : goods.getJSONArray("skus")) {
            if (((JSONObject) row).getLongValue("skuId") == skuId) {
                return (JSONObject) row;
            }
        }
        throw new ApiFailure("商品规格不存在: " + skuId);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
