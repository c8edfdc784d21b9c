/*
 * Part of the stand-in for the shop's server (see ShopServer): points and coupons.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PointsCouponEndpoints implements Endpoints {

    private final ShopData data;

    public PointsCouponEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getIntegralExchangeList": return getIntegralExchangeList(p);
            case "getIntegralExchangeRecord": return getIntegralExchangeRecord(p);
            case "getIntegralDetail": return getIntegralDetail(p);
            case "getIntegralTaskList": return getIntegralTaskList(p);
            case "getSignInInfo": return signInfo(data, data.customer(p.requiredLong("CustomerId")).getLongValue("customerId"));
            case "getCustomerCouponList": return getCustomerCouponList(p);
            case "getVoucherDetail": return getVoucherDetail(p);
            case "getVoucherQrCode": return getVoucherQrCode(p);
            case "getCouponApplyStoreList": return getCouponApplyStoreList(p);
            case "getFuVoucherReceiveList": return getFuVoucherReceiveList(p);
            case "getWelfareCouponList": return getWelfareCouponList(p);
            default: return null;
        }
    }

    /** 积分乐园：可用积分、签到和评价的积分，可兑换的商品(分页) */
    private JSONObject getIntegralExchangeList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject business = data.business();
        JSONObject json = new JSONObject(true);
        json.put("availablePoint", data.pointsOf(customerId));
        json.put("isOpenSign", business.getIntValue("isOpenSendPoint"));
        json.put("isSigned", data.signedToday(customerId) ? 1 : 0);
        json.put("signPointNum", business.getString("signInPoints"));
        json.put("isOpenEvaluateItem", business.getIntValue("evaluatePoints") > 0 ? 1 : 0);
        json.put("evaluatePointNum", business.getString("evaluatePoints"));
        json.put("isDownLoadPointNum", business.getIntValue("downLoadPoints") > 0 ? 1 : 0);
        json.put("downLoadPointNum", business.getString("downLoadPoints"));
        json.put("isMaxDownLoad", business.getIntValue("isMaxDownLoad"));
        List<JSONObject> goods = rows("integralGoods");
        JSONArray items = new JSONArray();
        for (JSONObject item : ShopData.page(goods, p.getInt("IndexPage", 1), p.getInt("PageSize", 0))) {
            JSONObject row = new JSONObject(true);
            row.put("integralGoodsId", item.getLongValue("integralGoodsId"));
            row.put("title", item.getString("title"));
            row.put("picUrl", item.getString("picUrl"));
            row.put("exchagePointNum", item.getString("pointNum"));
            row.put("surplusNum", item.getString("stock"));
            items.add(row);
        }
        json.put("total", goods.size());
        json.put("availableExchageList", items);
        return json;
    }

    /** 兑换记录，新的在前 */
    private JSONObject getIntegralExchangeRecord(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        List<JSONObject> records = newestFirst(data.where("pointExchanges", "customerId", customerId));
        JSONArray list = new JSONArray();
        for (JSONObject record : ShopData.page(records, p.getInt("IndexPage", 1), p.getInt("PageSize", 0))) {
            JSONObject goods = data.find("integralGoods", "integralGoodsId", record.getLongValue("integralGoodsId"));
            JSONObject row = new JSONObject(true);
            row.put("title", goods == null ? "" : goods.getString("title"));
            row.put("picUrl", goods == null ? "" : goods.getString("picUrl"));
            row.put("pointNum", record.getString("pointNum"));
            row.put("created", record.getString("created"));
            row.put("statusLabel", record.getIntValue("status") == 1 ? "已领取" : "待领取");
            list.add(row);
        }
        JSONObject json = new JSONObject(true);
        json.put("total", records.size());
        json.put("pointExchageList", list);
        return json;
    }

    /** 积分明细：Type 1收入、2支出，新的在前 */
    private JSONObject getIntegralDetail(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        int type = p.getInt("Type", 1);
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : data.where("pointRecords", "customerId", customerId)) {
            if (type == 1 ? record.getIntValue("num") > 0 : record.getIntValue("num") < 0) {
                records.add(record);
            }
        }
        records = newestFirst(records);
        JSONArray list = new JSONArray();
        for (JSONObject record : ShopData.page(records, p.getInt("IndexPage", 1), p.getInt("PageSize", 0))) {
            JSONObject row = new JSONObject(true);
            row.put("title", record.getString("remark"));
            row.put("created", record.getString("created"));
            row.put("pointNum", String.valueOf(Math.abs(record.getIntValue("num"))));
            list.add(row);
        }
        JSONObject json = new JSONObject(true);
        json.put("total", records.size());
        json.put("pointDetailList", list);
        return json;
    }

    /** 积分任务：1签到 2完善资料 3评价商品 */
    private JSONObject getIntegralTaskList(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        JSONObject business = data.business();
        JSONArray tasks = new JSONArray();
        tasks.add(task(1, "每日签到", business.getIntValue("signInPoints"), data.signedToday(customer.getLongValue("customerId"))));
        tasks.add(task(2, "完善个人资料", business.getIntValue("completeInfoPoints"), customer.getIntValue("completeInfoRewarded") == 1));
        tasks.add(task(3, "评价商品", business.getIntValue("evaluatePoints"), false));
        JSONObject json = new JSONObject(true);
        json.put("taskList", tasks);
        return json;
    }

    private static JSONObject task(int type, String title, int points, boolean finished) {
        JSONObject json = new JSONObject(true);
        json.put("taskType", type);
        json.put("title", title);
        json.put("pointNum", points);
        json.put("isFinished", finished ? 1 : 0);
        return json;
    }

    /** 签到信息：可用积分、今日是否已签到、连续签到天数、每次签到的积分(签到接口也这样回答) */
    static JSONObject signInfo(ShopData data, long customerId) {
        JSONObject json = new JSONObject(true);
        json.put("availablePoint", data.pointsOf(customerId));
        json.put("isSigned", data.signedToday(customerId) ? 1 : 0);
        json.put("signPointNum", data.business().getString("signInPoints"));
        long day = ShopData.toMillis(ShopData.now().substring(0, 10) + " 00:00:00");
        if (!data.signedToday(customerId)) {
            day -= 86400000L;
        }
        int days = 0;
        while (signedOn(data, customerId, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(day)))) {
            days++;
            day -= 86400000L;
        }
        json.put("continuousDays", days);
        return json;
    }

    private static boolean signedOn(ShopData data, long customerId, String date) {
        for (JSONObject record : data.where("pointRecords", "customerId", customerId)) {
            if ("签到".equals(record.getString("remark")) && record.getString("created").startsWith(date)) {
                return true;
            }
        }
        return false;
    }

    // ---- 券 ----

    /** 应用的券类型(1代金券 3优惠券 4礼品券 5福利券)对数据里的couponType(1现金 2礼品 3满减 4福利) */
    private static final int[] APP_TYPES = {0, 1, 4, 3, 5};

    static int appType(JSONObject coupon) {
        return APP_TYPES[coupon.getIntValue("couponType")];
    }

    /** 我的券：CouponType为应用的券类型(0全部)，IsHistory 1为已使用或已过期的券 */
    private JSONObject getCustomerCouponList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        int type = p.getInt("CouponType", 0);
        boolean history = p.getInt("IsHistory", 0) == 1;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : data.where("customerCoupons", "customerId", customerId)) {
            JSONObject coupon = data.find("coupons", "couponId", record.getLongValue("couponId"));
            boolean usable = record.getIntValue("status") == 0 && ShopData.isNowBetween(null, coupon.getString("endTime"));
            if ((type == 0 || appType(coupon) == type) && usable != history) {
                rows.add(customerCoupon(record, coupon));
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("total", rows.size());
        json.put("couponList", new JSONArray(new ArrayList<Object>(ShopData.page(rows, p.getInt("IndexPage", 1), p.getInt("PageSize", 0)))));
        return json;
    }

    private JSONObject customerCoupon(JSONObject record, JSONObject coupon) {
        JSONObject json = coupon(coupon);
        json.put("recordId", record.getString("recordId"));
        json.put("couponCode", record.getString("couponCode"));
        json.put("status", record.getIntValue("status"));
        json.put("couponValue", valueOf(record, coupon));
        return json;
    }

    /** 券的共同字段(CashCouponBean) */
    private static JSONObject coupon(JSONObject coupon) {
        JSONObject json = new JSONObject(true);
        json.put("couponType", appType(coupon));
        json.put("title", coupon.getString("title"));
        json.put("couponValue", coupon.getBigDecimal("amount"));
        json.put("startTime", coupon.getString("startTime"));
        json.put("endTime", coupon.getString("endTime"));
        JSONArray storeIds = coupon.getJSONArray("storeIds");
        JSONArray itemIds = coupon.getJSONArray("itemIds");
        json.put("useRangeTips", !itemIds.isEmpty() ? "指定商品可用" : !storeIds.isEmpty() ? "指定门店可用" : "全场通用");
        json.put("useCouponTerminal", 0);
        return json;
    }

    /** 券面值：福利券加上好友领取后的增值 */
    private BigDecimal valueOf(JSONObject record, JSONObject coupon) {
        BigDecimal value = coupon.getBigDecimal("amount");
        for (JSONObject receive : data.where("fuVoucherReceives", "recordId", record.getLongValue("recordId"))) {
            value = value.add(receive.getBigDecimal("addValue"));
        }
        return value;
    }

    private JSONObject customerRecord(long customerId, long recordId) {
        JSONObject record = data.need("customerCoupons", "recordId", recordId, "券");
        if (record.getLongValue("customerId") != customerId) {
            throw new ApiFailure("券不存在: " + recordId);
        }
        return record;
    }

    /** 券详情：面值、券号、期限、适用门店(最近的在前)和商品，福利券的分享增值 */
    private JSONObject getVoucherDetail(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject record = customerRecord(customerId, p.requiredLong("RecordId"));
        JSONObject coupon = data.need("coupons", "couponId", record.getLongValue("couponId"), "券");
        JSONObject json = customerCoupon(record, coupon);
        json.put("couponId", coupon.getString("couponId"));
        json.put("couponFrom", appType(coupon) == 5 ? "导购发放" : "商城发放");
        json.put("useCouponTerminalTips", "线上线下均可使用");
        // 门槛：福利券如"满100元"(应用在其后接面值和"元福利券")，其他如"满100可用"
        json.put("subTitle", coupon.getIntValue("minAmount") <= 0 ? "无门槛"
                : "满" + coupon.getString("minAmount") + (appType(coupon) == 5 ? "元" : "可用"));
        List<JSONObject> stores = stores(coupon, p.getDouble("Latitude"), p.getDouble("Longitude"));
        json.put("totalStoreNum", stores.size());
        json.put("storeList", stores);
        JSONArray itemIds = coupon.getJSONArray("itemIds");
        JSONArray items = new JSONArray();
        for (int i = 0; i < itemIds.size(); i++) {
            JSONObject goods = data.goods(itemIds.getLongValue(i));
            JSONObject item = new JSONObject(true);
            item.put("localItemId", goods.getString("localItemId"));
            item.put("title", goods.getString("title"));
            items.add(item);
        }
        json.put("applicableItemList", items);
        json.put("isApplicableItem", itemIds.isEmpty() || appType(coupon) == 4 ? 0 : 1);
        json.put("localItemId", appType(coupon) == 4 && !itemIds.isEmpty() ? itemIds.getString(0) : "");
        if (appType(coupon) == 5) {
            json.put("shareAddValue", coupon.getString("shareAddValue"));
            json.put("totalIncrementCoupon", coupon.getString("maxShareNum"));
            json.put("alreadyIncrementCoupon", String.valueOf(data.where("fuVoucherReceives", "recordId", record.getLongValue("recordId")).size()));
            json.put("totalIncrementValue", coupon.getBigDecimal("shareAddValue").multiply(coupon.getBigDecimal("maxShareNum")));
        }
        return json;
    }

    /** 券的二维码和条形码图片 */
    private JSONObject getVoucherQrCode(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        String code = p.required("CouponCode");
        for (JSONObject record : data.where("customerCoupons", "customerId", customerId)) {
            if (code.equals(record.getString("couponCode"))) {
                JSONObject json = new JSONObject(true);
                json.put("qrCodeUrl", "/img/coupon-" + code + "-qr.png");
                json.put("barCodeUrl", "/img/coupon-" + code + "-bar.png");
                return json;
            }
        }
        throw new ApiFailure("券号不存在: " + code);
    }

    /** 券的可用门店，最近的在前(位置未知时按数据次序)，distance为米 */
    private List<JSONObject> stores(JSONObject coupon, final double lat, final double lng) {
        List<JSONObject> stores = new ArrayList<>();
        for (Object row : data.list("stores")) {
            JSONObject store = (JSONObject) row;
            if (SessionEndpoints.inStores(coupon, store.getLongValue("storeId"))) {
                JSONObject json = new JSONObject(true);
                json.put("storeId", store.getString("storeId"));
                json.put("storeName", store.getString("storeName"));
                json.put("address", store.getString("address"));
                json.put("lat", store.getString("lat"));
                json.put("lng", store.getString("lng"));
                json.put("distance", ShopData.distanceMetres(store, lat, lng));
                stores.add(json);
            }
        }
        Collections.sort(stores, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance"));
            }
        });
        return stores;
    }

    private JSONObject getCouponApplyStoreList(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONObject coupon = data.need("coupons", "couponId", p.requiredLong("CouponId"), "券");
        List<JSONObject> stores = stores(coupon, p.getDouble("Latitude"), p.getDouble("Longitude"));
        JSONObject json = new JSONObject(true);
        json.put("total", stores.size());
        json.put("storeList", new JSONArray(new ArrayList<Object>(ShopData.page(stores, p.getInt("IndexPage", 1), p.getInt("PageSize", 0)))));
        return json;
    }

    /** 福利券分享后好友的领取 */
    private JSONObject getFuVoucherReceiveList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject record = customerRecord(customerId, p.requiredLong("RecordId"));
        List<JSONObject> receives = data.where("fuVoucherReceives", "recordId", record.getLongValue("recordId"));
        JSONArray list = new JSONArray();
        for (JSONObject receive : ShopData.page(receives, p.getInt("IndexPage", 1), p.getInt("PageSize", 0))) {
            JSONObject row = new JSONObject(true);
            row.put("nickName", receive.getString("nickName"));
            row.put("receiveTime", receive.getString("receiveTime"));
            row.put("addValue", receive.getString("addValue"));
            list.add(row);
        }
        JSONObject json = new JSONObject(true);
        json.put("total", receives.size());
        json.put("receiveList", list);
        return json;
    }

    /** 导购门店里可抢的福利券(未过期)，recordId为券id，isRecive为顾客是否已领 */
    private JSONObject getWelfareCouponList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        List<JSONObject> rows = welfareCoupons(data, customerId, data.guider(p.requiredLong("GuiderId")));
        JSONObject json = new JSONObject(true);
        json.put("total", rows.size());
        json.put("couponList", new JSONArray(new ArrayList<Object>(ShopData.page(rows, p.getInt("IndexPage", 1), p.getInt("PageSize", 0)))));
        return json;
    }

    /** 导购门店的福利券(CashCouponBean)；导购驿站的welfareList也是这些 */
    static List<JSONObject> welfareCoupons(ShopData data, long customerId, JSONObject guider) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : data.list("coupons")) {
            JSONObject coupon = (JSONObject) row;
            if (appType(coupon) == 5 && SessionEndpoints.inStores(coupon, guider.getLongValue("storeId"))
                    && ShopData.isNowBetween(coupon.getString("startTime"), coupon.getString("endTime"))) {
                JSONObject json = coupon(coupon);
                json.put("recordId", coupon.getString("couponId"));
                json.put("remainNum", coupon.getIntValue("total") - coupon.getIntValue("taken"));
                json.put("isRecive", hasCoupon(data, customerId, coupon.getLongValue("couponId")) ? 1 : 0);
                rows.add(json);
            }
        }
        return rows;
    }

    static boolean hasCoupon(ShopData data, long customerId, long couponId) {
        for (JSONObject record : data.where("customerCoupons", "customerId", customerId)) {
            if (record.getLongValue("couponId") == couponId) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> rows(String list) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : data.list(list)) {
            rows.add((JSONObject) row);
        }
        return rows;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("created").compareTo(a.getString("created"));
            }
        });
        return sorted;
    }
}
