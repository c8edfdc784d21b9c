/*
 * Part of the stand-in for the shop's server (see ShopServer): orders, logistics, refunds and reviews to write.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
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
        json.put("orderList", new JSONArray(new ArrayList<Object>(java.util.Collections.singletonList(orderShape(order)))));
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
        json.put("returnNum", item.getIntValue("returnNum"));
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
}
