/*
 * Part of the stand-in for the shop's server (see ShopServer): orders, logistics, refunds and reviews to write.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderEndpoints implements Endpoints {

    /** 订单状态文字，按应用的状态码(OrderStatusHelper)：1待付款 2已取消 3待发货 4交易成功 5已发货 11待成团 */
    private static final String[] STATUS = {"", "待付款", "已取消", "待发货", "交易成功", "已发货", "", "", "", "", "清关中", "待成团"};

    private final ShopData data;

    public OrderEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getOrderList": return getOrderList(p);
            case "getOrderDetail": return getOrderDetail(p);
            case "cancelOrder": return cancelOrder(p);
            case "confirmReceipt": return confirmReceipt(p);
            case "confirmOrderReceived": return confirmOrderReceived(p);
            case "getStoreOrderList": return getStoreOrderList(p);
            case "getOfflineOrder": return getOfflineOrder(p);
            case "requestPickupCodeImages": return requestPickupCodeImages(p);
            case "getOrderExpressInfo": return getOrderExpressInfo(p);
            case "getPackageExpressInfo": return getPackageExpressInfo(p);
            case "submitRefundApply": return submitRefundApply(p);
            case "applyCancelOrder": return applyCancelOrder(p);
            case "requestReturnGoodsList": return requestReturnGoodsList(p);
            case "getRefundOrderList": return getRefundOrderList(p);
            case "getRefundDetail": return refundShape(refund(p.requiredLong("CustomerId"), p.requiredLong("MoneyId"), TYPE_REFUND));
            case "getReturnGoodsDetail": return refundShape(refund(p.requiredLong("CustomerId"), p.requiredLong("GoodsId"), TYPE_RETURN));
            case "requestRefundAccount": return account(refund(p.requiredLong("CustomerId"), p.requiredLong("GoodsOrMoneyId"), 0));
            case "getRefundAccount": return account(refund(p.requiredLong("CustomerId"), p.requiredLong("MoneyId"), 0));
            case "updateRefundAccount": return updateRefundAccount(p);
            case "getEvaluateItemList": return getEvaluateItemList(p);
            case "submitEvaluation": return submitEvaluation(p);
            case "uploadImage": return uploadImage(p);
            default: return null;
        }
    }

    // ---- 订单 ----

    /**
     * 数据里的状态：1待付款 2已取消 3待发货 4已发货 5已完成 11待成团(与SessionEndpoints的计数相同)；
     * 应用的状态码里4是交易成功、5是已发货，这里换成应用的
     */
    static int appStatus(JSONObject order) {
        int status = order.getIntValue("orderStatus");
        return status == 4 ? 5 : status == 5 ? 4 : status;
    }

    /** 顾客的订单，按订单号(tid)或订单id找 */
    private JSONObject order(long customerId, String code) {
        for (JSONObject order : data.where("orders", "customerId", customerId)) {
            if (code.equals(order.getString("tid")) || code.equals(order.getString("orderId"))) {
                return order;
            }
        }
        throw new ApiFailure("订单不存在: " + code);
    }

    /** DataType(应用的状态码)：0全部 1待付款 3待发货 5已发货 */
    public JSONObject getOrderList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        int dataType = p.getInt("DataType", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : data.where("orders", "customerId", customerId)) {
            if (dataType == 0 || appStatus(order) == dataType) {
                rows.add(order);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject order : ShopData.page(rows, p.getInt("IndexPage", 1), p.getInt("PageSize", 0))) {
            list.add(orderShape(order));
        }
        JSONObject json = new JSONObject(true);
        json.put("total", rows.size());
        json.put("orderList", list);
        return json;
    }

    public JSONObject getOrderDetail(Params p) {
        JSONObject order = order(p.requiredLong("CustomerId"), p.required("Tid"));
        JSONObject json = new JSONObject(true);
        json.put("orderList", new JSONArray(new ArrayList<Object>(Collections.singletonList(orderShape(order)))));
        return json;
    }

    /** 取消待付款的订单 */
    public JSONObject cancelOrder(Params p) {
        JSONObject order = order(p.requiredLong("CustomerId"), p.required("OrderCode"));
        if (order.getIntValue("orderStatus") != 1) {
            throw new ApiFailure("订单不是待付款状态");
        }
        order.put("orderStatus", 2);
        order.put("cancleRemark", "买家取消");
        return new JSONObject();
    }

    public JSONObject confirmReceipt(Params p) {
        return receive(order(p.requiredLong("CustomerId"), p.required("OrderCode")));
    }

    public JSONObject confirmOrderReceived(Params p) {
        return receive(order(p.requiredLong("CustomerId"), p.required("OrderId")));
    }

    /** 确认收货：已发货的订单完成，待评价 */
    private JSONObject receive(JSONObject order) {
        if (order.getIntValue("orderStatus") != 4) {
            throw new ApiFailure("订单不是已发货状态");
        }
        order.put("orderStatus", 5);
        order.put("evaluated", 0);
        return new JSONObject();
    }

    /** 订单(OrderBean)：门店、收货地址、商品、金额、物流、退款退货 */
    private JSONObject orderShape(JSONObject order) {
        JSONObject store = data.store(order.getLongValue("storeId"));
        JSONObject address = data.find("addresses", "deliveryId", order.getLongValue("deliveryId"));
        int status = appStatus(order);
        JSONObject json = new JSONObject(true);
        json.put("orderId", order.getLongValue("orderId"));
        json.put("tid", order.getString("tid"));
        json.put("taobaoTradeId", order.getString("tid"));
        json.put("customerId", order.getLongValue("customerId"));
        json.put("orderStatus", status);
        json.put("status", STATUS[status]);
        json.put("created", order.getString("created"));
        json.put("createDate", order.getString("created"));
        json.put("serverTime", ShopData.now());
        json.put("tmallShopId", store.getString("tmallShopId"));
        json.put("tmallShopName", store.getString("storeName"));
        json.put("storeName", store.getString("storeName"));
        json.put("storeAddress", store.getString("address"));
        json.put("storeTelephone", store.getString("telephone"));
        json.put("latitude", store.getDoubleValue("lat"));
        json.put("longitude", store.getDoubleValue("lng"));
        json.put("deliveryType", order.getIntValue("deliveryType"));
        json.put("isStorePicked", order.getIntValue("deliveryType") == 2 ? 1 : 0);
        json.put("storePickedUpCode", order.getString("pickedUpCode"));
        // 21货到付款
        json.put("payMethod", order.getString("payMethod"));
        json.put("cashOnDeliveryTips", order.getIntValue("payMethod") == 21 ? "货到付款" : "");
        if (address != null) {
            json.put("receiverName", address.getString("receiverName"));
            json.put("receiverMobile", address.getString("receiverMobile"));
            json.put("receiverAddress", address.getString("provinceName") + address.getString("cityName")
                    + address.getString("regionName") + address.getString("detailAddress"));
        }
        BigDecimal amount = BigDecimal.ZERO;
        int count = 0;
        JSONArray items = new JSONArray();
        JSONArray rows = order.getJSONArray("items");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject item = itemShape(order, i);
            amount = amount.add(item.getBigDecimal("productPrice").multiply(item.getBigDecimal("num")));
            count += item.getIntValue("num");
            items.add(item);
        }
        BigDecimal postFee = order.getBigDecimal("postFee") == null ? BigDecimal.ZERO : order.getBigDecimal("postFee");
        json.put("itemList", items);
        json.put("totalItemNum", count);
        json.put("productAmount", amount.setScale(2).toPlainString());
        json.put("transportAmount", postFee.setScale(2).toPlainString());
        json.put("payment", amount.add(postFee).setScale(2).toPlainString());
        json.put("couponType", 0);
        json.put("buyerMessage", order.getString("remark"));
        json.put("cancleRemark", order.getString("cancleRemark"));
        json.put("isGoodsReceipt", order.getIntValue("orderStatus") == 5 ? 1 : 0);
        // 跨境订单的清关信息：实名、身份证号和照片
        for (String key : new String[]{"realName", "cardNo", "cardPositivePic", "cardNativePic", "crossBorderTips"}) {
            json.put(key, order.getString(key));
        }
        JSONObject refund = latestRefund(order, TYPE_REFUND);
        if (refund != null) {
            json.put("moneyId", refund.getLongValue("refundId"));
            json.put("refundStatus", refund.getIntValue("status"));
        }
        JSONObject back = latestRefund(order, TYPE_RETURN);
        if (back != null) {
            json.put("goodsId", back.getLongValue("refundId"));
            json.put("returnGoodsStatus", back.getIntValue("status"));
        }
        json.put("isEnableRefund", 1);
        json.put("isEnableReturnGoods", 1);
        if (order.containsKey("groupDetailId")) {
            json.put("isGroupOrder", 1);
            json.put("groupActivityId", order.getLongValue("groupActivityId"));
            json.put("groupDetailId", order.getLongValue("groupDetailId"));
        }
        JSONObject logistics = order.getJSONObject("logistics");
        if (logistics != null) {
            json.put("expressName", logistics.getString("expressCompany"));
            json.put("expressNo", logistics.getString("expressNo"));
            json.put("sendTime", logistics.getJSONArray("traces").getJSONObject(0).getString("expressTime"));
        }
        JSONArray packages = order.getJSONArray("packages");
        if (packages != null) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < packages.size(); i++) {
                JSONObject pack = new JSONObject(true);
                pack.put("packageId", packages.getJSONObject(i).getString("packageId"));
                pack.put("packageName", "包裹" + (i + 1));
                pack.put("itemList", packageItems(order, packages.getJSONObject(i)));
                list.add(pack);
            }
            json.put("isMultiPackage", 1);
            json.put("multiPackageList", list);
            json.put("multiPackageTips", "该订单已拆成" + packages.size() + "个包裹发出，点击可查看物流详情");
        }
        return json;
    }

    /** 订单里的第index件商品(OrderGoodsBean)；商品行id为订单id*100+序号 */
    private JSONObject itemShape(JSONObject order, int index) {
        JSONObject item = order.getJSONArray("items").getJSONObject(index);
        JSONObject goods = data.goods(item.getLongValue("localItemId"));
        JSONObject json = new JSONObject(true);
        json.put("itemOrderId", order.getLongValue("orderId") * 100 + index + 1);
        json.put("localItemId", goods.getLongValue("localItemId"));
        json.put("storeId", order.getLongValue("storeId"));
        json.put("title", goods.getString("title"));
        json.put("picPath", goods.getString("picUrl"));
        json.put("productSKU", skuName(goods, item.getLongValue("skuId")));
        json.put("productPrice", item.getBigDecimal("price"));
        json.put("originalPrice", goods.getBigDecimal("price"));
        json.put("num", item.getIntValue("num"));
        json.put("returnNum", returned(order, json.getLongValue("itemOrderId")));
        return json;
    }

    private static String skuName(JSONObject goods, long skuId) {
        JSONArray skus = goods.getJSONArray("skus");
        for (int i = 0; skus != null && i < skus.size(); i++) {
            if (skus.getJSONObject(i).getLongValue("skuId") == skuId) {
                return skus.getJSONObject(i).getString("skuProperty");
            }
        }
        return "";
    }

    /** 包裹里的商品：包裹的localItemIds */
    private JSONArray packageItems(JSONObject order, JSONObject pack) {
        JSONArray list = new JSONArray();
        JSONArray items = order.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            if (pack.getJSONArray("localItemIds").contains(items.getJSONObject(i).getInteger("localItemId"))) {
                list.add(itemShape(order, i));
            }
        }
        return list;
    }

    // ---- 门店消费 ----

    public JSONObject getStoreOrderList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        List<JSONObject> rows = data.where("storeOrders", "customerId", customerId);
        JSONArray list = new JSONArray();
        for (JSONObject record : ShopData.page(rows, p.getInt("PageIndex", 1), p.getInt("PageSize", 0))) {
            list.add(storeOrderShape(record));
        }
        JSONObject json = new JSONObject(true);
        json.put("total", rows.size());
        json.put("storeOrderList", list);
        return json;
    }

    public JSONObject getOfflineOrder(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject record = data.need("storeOrders", "recordId", p.requiredLong("RecordId"), "消费记录");
        if (record.getLongValue("customerId") != customerId) {
            throw new ApiFailure("消费记录不存在: " + record.getLongValue("recordId"));
        }
        return storeOrderShape(record);
    }

    /** 门店消费记录(OrderOffLineBean) */
    private JSONObject storeOrderShape(JSONObject record) {
        JSONObject store = data.store(record.getLongValue("storeId"));
        JSONObject json = new JSONObject(true);
        json.put("recordId", record.getLongValue("recordId"));
        json.put("tmallShopName", data.business().getString("businessName"));
        json.put("storeName", store.getString("storeName"));
        json.put("created", record.getString("created"));
        json.put("consumpMoney", record.getBigDecimal("consumpMoney"));
        json.put("useCouponInfo", record.getString("useCouponInfo"));
        json.put("integralNum", record.getIntValue("integralNum"));
        JSONArray items = new JSONArray();
        JSONArray rows = record.getJSONArray("items");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject goods = data.goods(rows.getJSONObject(i).getLongValue("localItemId"));
            JSONObject item = new JSONObject(true);
            item.put("localItemId", goods.getLongValue("localItemId"));
            item.put("storeId", record.getLongValue("storeId"));
            item.put("title", goods.getString("title"));
            item.put("picPath", goods.getString("picUrl"));
            item.put("productSKU", skuName(goods, rows.getJSONObject(i).getLongValue("skuId")));
            item.put("productPrice", rows.getJSONObject(i).getBigDecimal("price"));
            item.put("originalPrice", goods.getBigDecimal("price"));
            item.put("num", rows.getJSONObject(i).getIntValue("num"));
            items.add(item);
        }
        json.put("itemList", items);
        return json;
    }

    /** 到店自提订单的提货码图片 */
    public JSONObject requestPickupCodeImages(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        String code = p.required("PickedUpCode");
        for (JSONObject order : data.where("orders", "customerId", customerId)) {
            if (code.equals(order.getString("pickedUpCode"))) {
                JSONObject json = new JSONObject(true);
                json.put("barCodeUrl", "/img/pickup-" + code + "-bar.png");
                json.put("qrCodeUrl", "/img/pickup-" + code + "-qr.png");
                return json;
            }
        }
        throw new ApiFailure("提货码不存在: " + code);
    }

    // ---- 物流 ----

    public JSONObject getOrderExpressInfo(Params p) {
        JSONObject order = order(p.requiredLong("CustomerId"), p.required("OrderId"));
        JSONObject logistics = order.getJSONObject("logistics");
        if (logistics == null) {
            throw new ApiFailure("订单还没有发货");
        }
        return express(logistics);
    }

    public JSONObject getPackageExpressInfo(Params p) {
        JSONObject order = order(p.requiredLong("CustomerId"), p.required("OrderId"));
        String packageId = p.required("PackageId");
        JSONArray packages = order.getJSONArray("packages");
        for (int i = 0; packages != null && i < packages.size(); i++) {
            if (packageId.equals(packages.getJSONObject(i).getString("packageId"))) {
                JSONObject json = express(packages.getJSONObject(i));
                json.put("itemList", packageItems(order, packages.getJSONObject(i)));
                return json;
            }
        }
        throw new ApiFailure("包裹不存在: " + packageId);
    }

    /** 快递公司、单号和轨迹(最新的在前) */
    private static JSONObject express(JSONObject logistics) {
        JSONArray traces = new JSONArray();
        for (int i = logistics.getJSONArray("traces").size() - 1; i >= 0; i--) {
            traces.add(logistics.getJSONArray("traces").getJSONObject(i));
        }
        JSONObject json = new JSONObject(true);
        json.put("expressCompany", logistics.getString("expressCompany"));
        json.put("expressNo", logistics.getString("expressNo"));
        json.put("expressList", traces);
        return json;
    }

    // ---- 退款、退货 ----

    /** 退款单(refunds)的type：7退款 8退货，与getRefundOrderList的Type相同 */
    private static final int TYPE_REFUND = 7;
    private static final int TYPE_RETURN = 8;

    /** 顾客的退款单；type为0时两种都找 */
    private JSONObject refund(long customerId, long refundId, int type) {
        JSONObject refund = data.need("refunds", "refundId", refundId, type == TYPE_RETURN ? "退货单" : "退款单");
        if (refund.getLongValue("customerId") != customerId || (type != 0 && refund.getIntValue("type") != type)) {
            throw new ApiFailure("退款单不存在: " + refundId);
        }
        return refund;
    }

    /** 订单最近的一张退款单或退货单，没有时为null */
    private JSONObject latestRefund(JSONObject order, int type) {
        JSONObject latest = null;
        for (JSONObject refund : data.where("refunds", "orderId", order.getLongValue("orderId"))) {
            if (refund.getIntValue("type") == type) {
                latest = refund;
            }
        }
        return latest;
    }

    /** 商品行已申请退货的件数(退货关闭、被拒的不算) */
    private int returned(JSONObject order, long itemOrderId) {
        int num = 0;
        for (JSONObject refund : data.where("refunds", "orderId", order.getLongValue("orderId"))) {
            if (refund.getIntValue("type") == TYPE_RETURN && refund.getIntValue("status") != 4 && refund.getIntValue("status") != 5) {
                for (Object row : refund.getJSONArray("items")) {
                    if (((JSONObject) row).getLongValue("itemOrderId") == itemOrderId) {
                        num += ((JSONObject) row).getIntValue("num");
                    }
                }
            }
        }
        return num;
    }

    /**
     * 申请退款(ApplyType 1待发货退款 3拼团失败退款 4按MoneyId退款)或退货(ApplyType 0，JsonItemInfo里
     * 是{"ItemInfo":[{itemOrderId,itemNum}]}，多包裹时是{"packageList":[{packageId,itemList:[...]}]})
     */
    public JSONObject submitRefundApply(Params p) {
        long customerId = p.requiredLong("CustomerId");
        String reason = p.required("Reason");
        int applyType = p.getInt("ApplyType", 1);
        JSONObject order;
        if (applyType == 4) {
            order = data.need("orders", "orderId", refund(customerId, p.requiredLong("MoneyId"), TYPE_REFUND).getLongValue("orderId"), "订单");
        } else {
            order = order(customerId, p.required("OrderId"));
        }
        JSONArray items = new JSONArray();
        if (applyType == 0) {
            JSONObject info = JSON.parseObject(p.required("JsonItemInfo"));
            JSONArray rows = info.containsKey("packageList") ? new JSONArray() : info.getJSONArray("ItemInfo");
            for (int i = 0; info.containsKey("packageList") && i < info.getJSONArray("packageList").size(); i++) {
                rows.addAll(info.getJSONArray("packageList").getJSONObject(i).getJSONArray("itemList"));
            }
            for (int i = 0; i < rows.size(); i++) {
                items.add(refundItem(rows.getJSONObject(i).getLongValue("itemOrderId"), rows.getJSONObject(i).getIntValue("itemNum")));
            }
            if (items.isEmpty()) {
                throw new ApiFailure("请选择退货商品");
            }
        } else {
            for (int i = 0; i < order.getJSONArray("items").size(); i++) {
                items.add(refundItem(order.getLongValue("orderId") * 100 + i + 1, order.getJSONArray("items").getJSONObject(i).getIntValue("num")));
            }
        }
        return newRefund(order, applyType == 0 ? TYPE_RETURN : TYPE_REFUND, applyType, items, reason, p.get("Remark"));
    }

    /** 货到付款订单申请取消：整单的退款单 */
    public JSONObject applyCancelOrder(Params p) {
        JSONObject order = order(p.requiredLong("CustomerId"), p.required("OrderId"));
        String reason = p.required("Reason");
        JSONArray items = new JSONArray();
        for (int i = 0; i < order.getJSONArray("items").size(); i++) {
            items.add(refundItem(order.getLongValue("orderId") * 100 + i + 1, order.getJSONArray("items").getJSONObject(i).getIntValue("num")));
        }
        return newRefund(order, TYPE_REFUND, 5, items, reason, p.get("Remark"));
    }

    private static JSONObject refundItem(long itemOrderId, int num) {
        JSONObject item = new JSONObject(true);
        item.put("itemOrderId", itemOrderId);
        item.put("num", num);
        return item;
    }

    /** 新的退款单，申请中，整单退款连运费；退款账户沿用顾客上一张退款单的，没有时为顾客手机号的支付宝 */
    private JSONObject newRefund(JSONObject order, int type, int applyType, JSONArray items, String reason, String remark) {
        long customerId = order.getLongValue("customerId");
        BigDecimal money = BigDecimal.ZERO;
        for (int i = 0; i < items.size(); i++) {
            JSONObject line = itemShape(order, itemIndex(order, items.getJSONObject(i).getLongValue("itemOrderId")));
            money = money.add(line.getBigDecimal("productPrice").multiply(BigDecimal.valueOf(items.getJSONObject(i).getIntValue("num"))));
        }
        if (type == TYPE_REFUND && order.getBigDecimal("postFee") != null) {
            money = money.add(order.getBigDecimal("postFee"));
        }
        List<JSONObject> earlier = data.where("refunds", "customerId", customerId);
        JSONObject customer = data.customer(customerId);
        JSONObject refund = new JSONObject(true);
        refund.put("refundId", data.nextId("refunds", "refundId"));
        refund.put("type", type);
        refund.put("customerId", customerId);
        refund.put("orderId", order.getLongValue("orderId"));
        refund.put("applyType", applyType);
        refund.put("status", 1);
        refund.put("reason", reason);
        refund.put("remark", remark);
        refund.put("applyTime", ShopData.now());
        refund.put("money", money.setScale(2));
        refund.put("items", items);
        JSONObject last = earlier.isEmpty() ? null : earlier.get(earlier.size() - 1);
        refund.put("accountType", last == null ? 0 : last.getIntValue("accountType"));
        refund.put("accountNo", last == null ? customer.getString("mobile") : last.getString("accountNo"));
        refund.put("realName", last == null ? customer.getString("fullName") : last.getString("realName"));
        refund.put("bankName", last == null ? "" : last.getString("bankName"));
        data.list("refunds").add(refund);
        order.put(type == TYPE_RETURN ? "returnGoodsStatus" : "refundStatus", 1);
        JSONObject json = new JSONObject(true);
        json.put(type == TYPE_RETURN ? "goodsId" : "moneyId", refund.getLongValue("refundId"));
        return json;
    }

    private static int itemIndex(JSONObject order, long itemOrderId) {
        int index = (int) (itemOrderId - order.getLongValue("orderId") * 100 - 1);
        if (index < 0 || index >= order.getJSONArray("items").size()) {
            throw new ApiFailure("订单里没有这件商品: " + itemOrderId);
        }
        return index;
    }

    /** 多包裹订单可退货的商品，按包裹；returnNum是还可退的件数 */
    public JSONObject requestReturnGoodsList(Params p) {
        JSONObject order = order(p.requiredLong("CustomerId"), p.required("OrderId"));
        JSONObject json = orderShape(order);
        JSONArray packages = new JSONArray();
        for (Object row : json.getJSONArray("multiPackageList")) {
            JSONObject pack = (JSONObject) row;
            JSONArray items = new JSONArray();
            for (Object line : pack.getJSONArray("itemList")) {
                JSONObject item = (JSONObject) line;
                int left = item.getIntValue("num") - item.getIntValue("returnNum");
                if (left > 0) {
                    item.put("returnNum", left);
                    items.add(item);
                }
            }
            pack.put("itemList", items);
            packages.add(pack);
        }
        json.put("returnGoodsPackageList", packages);
        return json;
    }

    /** Type 7退款 8退货；OrderId(订单号)可选 */
    public JSONObject getRefundOrderList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        int type = p.getInt("Type", TYPE_RETURN);
        JSONObject order = p.has("OrderId") ? order(customerId, p.get("OrderId")) : null;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject refund : data.where("refunds", "customerId", customerId)) {
            if (refund.getIntValue("type") == type && (order == null || refund.getLongValue("orderId") == order.getLongValue("orderId"))) {
                rows.add(0, refund);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject refund : ShopData.page(rows, p.getInt("IndexPage", 1), p.getInt("PageSize", 0))) {
            list.add(refundShape(refund));
        }
        JSONObject json = new JSONObject(true);
        json.put("total", rows.size());
        json.put("orderList", list);
        return json;
    }

    /** 退款单、退货单(OrderBean)：订单、商品、金额、状态、原因 */
    private JSONObject refundShape(JSONObject refund) {
        JSONObject order = data.need("orders", "orderId", refund.getLongValue("orderId"), "订单");
        JSONObject json = new JSONObject(true);
        long id = refund.getLongValue("refundId");
        json.put("customerId", refund.getLongValue("customerId"));
        json.put("tid", order.getString("tid"));
        json.put("tmallShopName", data.store(order.getLongValue("storeId")).getString("storeName"));
        json.put("applyTime", refund.getString("applyTime"));
        if (refund.getIntValue("type") == TYPE_RETURN) {
            json.put("goodsId", id);
            json.put("goodsNo", "TH" + id);
            json.put("returnGoodsStatus", refund.getIntValue("status"));
            json.put("backMoney", refund.getBigDecimal("money").setScale(2).toPlainString());
            json.put("backReason", refund.getString("reason"));
            json.put("backRemark", refund.getString("remark"));
        } else {
            json.put("moneyId", id);
            json.put("refundStatus", refund.getIntValue("status"));
            json.put("refundMoney", refund.getBigDecimal("money").setScale(2).toPlainString());
            json.put("refundReason", refund.getString("reason"));
            json.put("refundRemark", refund.getString("remark"));
        }
        JSONArray items = new JSONArray();
        for (Object row : refund.getJSONArray("items")) {
            JSONObject line = (JSONObject) row;
            JSONObject item = itemShape(order, itemIndex(order, line.getLongValue("itemOrderId")));
            item.put("returnNum", line.getIntValue("num"));
            items.add(item);
        }
        json.put("itemList", items);
        return json;
    }

    /** 退款账户(RefundAccountBean)：不原路退回，退到退款单的账户 */
    private static JSONObject account(JSONObject refund) {
        JSONObject json = new JSONObject(true);
        int accountType = refund.getIntValue("accountType");
        json.put("isEnableReturnBack", 0);
        json.put("accountType", accountType);
        json.put("refundMoney", refund.getBigDecimal("money"));
        json.put("returnMoney", refund.getBigDecimal("money"));
        json.put("accountAmount", 0);
        json.put("extraAmount", refund.getBigDecimal("money"));
        if (accountType == 1) {
            json.put("bankName", refund.getString("bankName"));
            json.put("bankCardNo", refund.getString("accountNo"));
            json.put("bankRealName", refund.getString("realName"));
        } else {
            json.put("alipayAccount", refund.getString("accountNo"));
            json.put("alipayRealName", refund.getString("realName"));
        }
        return json;
    }

    /** 修改退款单的退款账户：AccountType 0支付宝 1银行卡 */
    public JSONObject updateRefundAccount(Params p) {
        JSONObject refund = refund(p.requiredLong("CustomerId"), p.requiredLong("GoodsOrMoneyId"), 0);
        int accountType = p.getInt("AccountType", 0);
        String accountNo = p.required("AccountNo");
        String realName = p.required("RealName");
        refund.put("accountType", accountType);
        refund.put("accountNo", accountNo);
        refund.put("realName", realName);
        refund.put("bankName", accountType == 1 ? p.required("BankName") : "");
        return account(refund);
    }

    // ---- 评价 ----

    /** 待评价的商品：已完成订单里还没评价的商品行 */
    public JSONObject getEvaluateItemList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : data.where("orders", "customerId", customerId)) {
            if (order.getIntValue("orderStatus") != 5 || order.getIntValue("evaluated") == 1) {
                continue;
            }
            for (int i = 0; i < order.getJSONArray("items").size(); i++) {
                JSONObject line = itemShape(order, i);
                if (data.find("evaluations", "orderItemId", line.getLongValue("itemOrderId")) == null) {
                    JSONObject item = new JSONObject(true);
                    item.put("orderItemId", line.getLongValue("itemOrderId"));
                    item.put("localItemId", line.getLongValue("localItemId"));
                    item.put("title", line.getString("title"));
                    item.put("skuText", line.getString("productSKU"));
                    item.put("picUrl", line.getString("picPath"));
                    rows.add(item);
                }
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("total", rows.size());
        json.put("itemList", new JSONArray(new ArrayList<Object>(ShopData.page(rows, p.getInt("IndexPage", 1), p.getInt("PageSize", 0)))));
        return json;
    }

    /** 评价一件商品：记入商品的评价(evaluations)；订单的商品都评价了，订单就评价完了 */
    public JSONObject submitEvaluation(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        long customerId = customer.getLongValue("customerId");
        long orderItemId = p.requiredLong("OrderItemId");
        String content = p.required("Content");
        JSONObject order = data.need("orders", "orderId", orderItemId / 100, "订单");
        if (order.getLongValue("customerId") != customerId || order.getIntValue("orderStatus") != 5) {
            throw new ApiFailure("订单还不能评价");
        }
        if (data.find("evaluations", "orderItemId", orderItemId) != null) {
            throw new ApiFailure("商品已评价");
        }
        JSONObject item = order.getJSONArray("items").getJSONObject(itemIndex(order, orderItemId));
        JSONObject evaluation = new JSONObject(true);
        evaluation.put("evaluationId", data.nextId("evaluations", "evaluationId"));
        evaluation.put("localItemId", item.getLongValue("localItemId"));
        evaluation.put("skuId", item.getLongValue("skuId"));
        evaluation.put("customerId", customerId);
        // 商品的评价列表读评价人的昵称、头像和等级
        evaluation.put("customerName", customer.getString("nickName"));
        evaluation.put("customerLogo", customer.getString("customerLogo"));
        evaluation.put("vipLevel", data.vipLevelOf(customerId).getString("level"));
        evaluation.put("orderItemId", orderItemId);
        evaluation.put("score", p.getInt("Score", 5));
        evaluation.put("content", content);
        // PicUrls：评价图片的地址(uploadImage答的)，逗号分隔，可为空
        evaluation.put("picUrls", p.has("PicUrls") ? JSON.toJSON(p.get("PicUrls").split(",")) : new JSONArray());
        evaluation.put("created", ShopData.now());
        data.list("evaluations").add(evaluation);
        int done = 0;
        for (int i = 0; i < order.getJSONArray("items").size(); i++) {
            done += data.find("evaluations", "orderItemId", order.getLongValue("orderId") * 100 + i + 1) == null ? 0 : 1;
        }
        if (done == order.getJSONArray("items").size()) {
            order.put("evaluated", 1);
        }
        return new JSONObject();
    }

    /** 上传图片(Base64的ImageData)：记下来，答图片地址 */
    public JSONObject uploadImage(Params p) {
        String imageData = p.required("ImageData");
        String fileName = p.has("FileName") ? p.get("FileName") : "image.png";
        JSONObject upload = new JSONObject(true);
        upload.put("uploadId", data.nextId("uploads", "uploadId"));
        upload.put("fileName", fileName);
        upload.put("size", imageData.length() * 3 / 4);
        upload.put("created", ShopData.now());
        data.list("uploads").add(upload);
        JSONObject json = new JSONObject(true);
        // 应用从all读图片地址
        json.put("all", "/img/upload-" + upload.getLongValue("uploadId") + "-" + fileName);
        return json;
    }
}
