/*
 * Part of the stand-in for the shop's server (see ShopServer): the endpoints of the start and the
 * session (welcome ad, version check, customer and guider info, counts, sign-in and binding).
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SessionEndpoints {

    private final ShopData data;
    // 已发出的短信验证码：手机号 -> 验证码
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    public SessionEndpoints(ShopData data) {
        this.data = data;
    }

    /**
     * 启动广告(WelcomeAdBean)和顾客的导购：当前有效的一条广告，没有时只有导购信息
     */
    public JSONObject getCustomerGuiderInfo(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        JSONObject json = new JSONObject(true);
        JSONObject guider = data.guiderOf(customer);
        if (guider != null) {
            json.putAll(Shapes.guider(data, guider));
        }
        long storeId = data.storeOf(customer).getLongValue("storeId");
        for (Object row : data.list("welcomeAds")) {
            JSONObject ad = (JSONObject) row;
            if (ShopData.isNowBetween(ad.getString("startTime"), ad.getString("endTime")) && inStores(ad, storeId)) {
                json.put("advertisementId", ad.getLongValue("advertisementId"));
                json.put("advertisementType", ad.getIntValue("advertisementType"));
                json.put("title", ad.getString("title"));
                json.put("advertisementPicUrl", ad.getString("advertisementPicUrl"));
                json.put("linkId", ad.getString("linkId"));
                break;
            }
        }
        return json;
    }

    /**
     * 版本检测(UpdataInfoModel)：比较应用送来的版本号和最新版本
     */
    public JSONObject getVersionInfo(Params p) {
        JSONObject version = data.app().getJSONObject("version");
        String appType = p.required("AppType");
        if (!appType.equalsIgnoreCase(version.getString("appType"))) {
            throw new ApiFailure("没有该类型的应用: " + appType);
        }
        long current = p.requiredLong("VersionCode");
        JSONObject json = new JSONObject(true);
        json.put("updateFlag", current < version.getIntValue("versionCode"));
        json.put("forceUpdate", current < version.getIntValue("minVersionCode"));
        json.put("versionCode", version.getIntValue("versionCode"));
        json.put("description", version.getString("description"));
        json.put("updateUrl", version.getString("updateUrl"));
        return json;
    }

    /**
     * 顾客资料：个人资料页的字段(MyInfoBean)，加上登录信息(CustomerInfoResult的字段)
     */
    public JSONObject getCustomerInfo(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        if (p.getId("GuiderId") > 0) {
            data.guider(p.getId("GuiderId"));
        }
        JSONObject json = Shapes.session(data, customer);
        json.put("nickName", customer.getString("nickName"));
        json.put("fullName", customer.getString("fullName"));
        json.put("sex", customer.getString("sex"));
        json.put("birthDay", customer.getString("birthDay"));
        json.put("phone", customer.getString("mobile"));
        json.put("logo", customer.getString("customerLogo"));
        JSONObject address = data.defaultAddress(customer.getLongValue("customerId"));
        json.put("address", address == null ? "" : ShopData.addressText(address));
        // 资料不全且还没领过时，完善资料可得的积分
        boolean complete = !ShopData.isEmpty(customer.getString("nickName")) && !ShopData.isEmpty(customer.getString("sex"))
                && !ShopData.isEmpty(customer.getString("birthDay")) && !ShopData.isEmpty(customer.getString("mobile")) && address != null;
        boolean rewarded = customer.getIntValue("completeInfoRewarded") == 1;
        json.put("integralNum", complete || rewarded ? 0 : data.business().getIntValue("completeInfoPoints"));
        return json;
    }

    /**
     * "我的"页面(NewCustomerMineInfoBean)：积分、等级、券、订单数、消息，以及导购、商家和配置
     */
    public JSONObject getCustomerMineInfo(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        long customerId = customer.getLongValue("customerId");
        JSONObject business = data.business();
        JSONObject json = new JSONObject(true);
        json.put("nickName", customer.getString("nickName"));
        JSONObject level = data.vipLevelOf(customerId);
        json.put("currentVIPLevel", level == null ? 0 : level.getIntValue("level"));
        json.put("currentVIPLevelRemark", level == null ? "" : level.getString("remark"));
        json.put("pointNum", data.pointsOf(customerId));
        json.put("favorCount", data.where("favorites", "customerId", customerId).size());
        json.put("downLoadPointNum", business.getIntValue("downLoadPoints"));
        json.put("isOpenWallet", business.getIntValue("isOpenWallet"));
        json.put("accountAmount", customer.getBigDecimal("accountAmount") == null ? BigDecimal.ZERO : customer.getBigDecimal("accountAmount"));
        json.put("cashCouponNum", usableCoupons(customerId, 1));
        json.put("giftCouponNum", usableCoupons(customerId, 2));
        json.put("disCountCouponNum", usableCoupons(customerId, 3));
        json.put("welfareCouponNum", usableCoupons(customerId, 4));
        int waitPay = 0, waitSend = 0, waitConfirm = 0, unEvaluated = 0, returns = 0;
        for (JSONObject order : data.where("orders", "customerId", customerId)) {
            int status = order.getIntValue("orderStatus");
            if (status == 1) waitPay++;
            if (status == 3) waitSend++;
            if (status == 4) waitConfirm++;
            if (status == 5 && order.getIntValue("evaluated") == 0) unEvaluated++;
            if (order.containsKey("refundStatus") || order.containsKey("returnGoodsStatus")) returns++;
        }
        json.put("waitBuyerPayNum", waitPay);
        json.put("waitSellerSendGoodsNum", waitSend);
        json.put("waitBuyerConfirmGoodsNum", waitConfirm);
        json.put("unEvaluationItemNum", unEvaluated);
        json.put("returnGoodsNum", returns);
        json.put("unReadSystemMsg", unreadMessages(customerId));
        json.put("isOpenSendPoint", business.getIntValue("isOpenSendPoint"));
        json.put("qrCodeUrl", customer.getString("qrCodeUrl"));
        json.put("barCodeUrl", customer.getString("barCodeUrl"));
        JSONObject guider = data.guiderOf(customer);
        json.put("guiderId", guider == null ? 0 : guider.getLongValue("guiderId"));
        json.put("guiderLogo", guider == null ? "" : guider.getString("guiderLogo"));
        json.put("guiderNick", guider == null ? "" : guider.getString("guiderNick"));
        json.put("guiderBack", guider == null ? "" : guider.getString("guiderBack"));
        json.put("businessId", business.getLongValue("businessId"));
        json.put("businessName", business.getString("businessName"));
        json.put("businessLogo", business.getString("businessLogo"));
        json.putAll(Shapes.config(data, customer));
        return json;
    }

    public JSONObject getGuiderInfoByCode(Params p) {
        String code = p.required("GuideCode");
        String businessCode = p.get("BusinessCode");
        if (!businessCode.isEmpty() && !businessCode.equalsIgnoreCase(data.business().getString("businessCode"))) {
            throw new ApiFailure("商家不存在: " + businessCode);
        }
        for (Object row : data.list("guiders")) {
            JSONObject guider = (JSONObject) row;
            if (code.equalsIgnoreCase(guider.getString("guiderCode"))) {
                return Shapes.guider(data, guider);
            }
        }
        throw new ApiFailure("导购不存在: " + code);
    }

    public JSONObject getGuiderInfoById(Params p) {
        if (!p.has("GuideId") && p.has("GuideCode")) {
            return getGuiderInfoByCode(p);
        }
        return Shapes.guider(data, data.guider(p.requiredLong("GuideId")));
    }

    /**
     * 商家信息：是否跨境商家等，以及分页的门店列表
     */
    public JSONObject getBusinessInfo(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONObject business = data.business();
        JSONObject json = new JSONObject(true);
        json.put("businessId", business.getLongValue("businessId"));
        json.put("businessCode", business.getString("businessCode"));
        json.put("businessName", business.getString("businessName"));
        json.put("businessLogo", business.getString("businessLogo"));
        json.put("businessMobile", business.getString("businessMobile"));
        json.put("isCrossBorderBusiness", business.getIntValue("isCrossBorderBusiness"));
        List<Object> stores = data.list("stores");
        json.put("total", stores.size());
        json.put("storeList", new JSONArray(ShopData.page(stores, p.getInt("PageIndex", 1), p.getInt("PageSize", 0))));
        return json;
    }

    /** 未读的系统消息数 */
    public JSONObject getMessageCount(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        if (p.getId("GuiderId") > 0) {
            data.guider(p.getId("GuiderId"));
        }
        JSONObject json = new JSONObject(true);
        json.put("num", unreadMessages(customer.getLongValue("customerId")));
        return json;
    }

    /**
     * 购物车里的件数。ShopId是商家id；CartType不为0时只算这家门店的(调用方在此送门店id)
     */
    public JSONObject getCartNum(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        long shopId = p.getId("ShopId");
        if (shopId > 0 && shopId != data.business().getLongValue("businessId")) {
            throw new ApiFailure("商家不存在: " + shopId);
        }
        long storeId = p.getId("CartType");
        if (storeId > 0) {
            data.store(storeId);
        }
        int num = 0;
        for (JSONObject item : data.where("cart", "customerId", customer.getLongValue("customerId"))) {
            if (storeId == 0 || item.getLongValue("storeId") == storeId) {
                num += item.getIntValue("itemNum");
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("num", num);
        return json;
    }

    /**
     * 修改购物车一项的数量。购物车页(NewShoppingCartFragment经ShoppingCartPresenter)在StoreId里送
     * 购物车项id(itemCartId)，在GoodsId里送新的数量，在CartIds里送门店id
     */
    public JSONObject getCartItemCount(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject item = data.need("cart", "itemCartId", p.requiredLong("StoreId"), "购物车商品");
        if (item.getLongValue("customerId") != customerId) {
            throw new ApiFailure("购物车商品不存在: " + p.get("StoreId"));
        }
        long num = p.requiredLong("GoodsId");
        if (num < 1) {
            throw new ApiFailure("商品数量至少为1");
        }
        JSONObject goods = data.goods(item.getLongValue("localItemId"));
        int stock = skuStock(goods, item.getLongValue("skuId"));
        if (num > stock) {
            throw new ApiFailure("库存不足，最多可购买" + stock + "件");
        }
        item.put("itemNum", (int) num);
        JSONObject json = new JSONObject(true);
        json.put("itemCartId", item.getLongValue("itemCartId"));
        json.put("itemNum", item.getIntValue("itemNum"));
        json.put("storeCount", stock);
        return json;
    }

    /**
     * 发短信验证码。SmsType 0为绑定手机：号码已被注册时失败
     */
    public JSONObject sendSmsCode(Params p) {
        checkApp(p.get("Key"), p.get("Secret"));
        String phone = phone(p.required("PhoneNumber"));
        if (p.getInt("SmsType", 0) == 0 && customerByMobile(phone) != null) {
            throw new ApiFailure("该手机号码已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        JSONObject json = new JSONObject(true);
        json.put("checkCode", code);
        return json;
    }

    /**
     * 手机号登录：Type 1密码(Psw为MD5)，2验证码(Psw为发给该号码的验证码)
     */
    public JSONObject login(Params p) {
        checkApp(p.get("Key"), p.get("Secret"));
        String mobile = phone(p.required("Mobile"));
        JSONObject customer = customerByMobile(mobile);
        if (customer == null) {
            throw new ApiFailure("该手机号码未注册: " + mobile);
        }
        if (p.getInt("Type", 1) == 2) {
            if (!p.required("Psw").equals(smsCodes.get(mobile))) {
                throw new ApiFailure("验证码错误");
            }
        } else if (!p.required("Psw").equalsIgnoreCase(customer.getString("password"))) {
            throw new ApiFailure("密码错误");
        }
        return Shapes.session(data, customer);
    }

    /** 最近发给该号码的验证码，测试用 */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * 顾客绑定手机号并设置密码(MD5)
     */
    public JSONObject bindPhone(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        String phone = phone(p.required("Phone"));
        JSONObject owner = customerByMobile(phone);
        if (owner != null && owner != customer) {
            throw new ApiFailure("该手机号码已注册");
        }
        customer.put("mobile", phone);
        customer.put("password", p.required("Password"));
        if (p.has("NickName")) {
            customer.put("nickName", p.get("NickName"));
        }
        if (p.has("Logo")) {
            customer.put("customerLogo", p.get("Logo"));
        }
        return Shapes.session(data, customer);
    }

    /**
     * 手机号顾客认领导购。Type为2时不验证密码(已用验证码登录)，否则Psw须是该顾客的密码(MD5)
     */
    public JSONObject bindPhoneGuider(Params p) {
        checkApp(p.get("Key"), p.get("Secret"));
        JSONObject guider = guiderByCode(p.required("GuiderCode"));
        String mobile = phone(p.required("Mobile"));
        JSONObject customer = customerByMobile(mobile);
        if (customer == null) {
            throw new ApiFailure("该手机号码未注册: " + mobile);
        }
        if (p.getInt("Type", 0) != 2 && !p.required("Psw").equalsIgnoreCase(customer.getString("password"))) {
            throw new ApiFailure("密码错误");
        }
        customer.put("guiderId", guider.getLongValue("guiderId"));
        return Shapes.session(data, customer);
    }

    /**
     * 淘宝账号认领导购：按淘宝昵称找顾客，没有时注册一位新顾客，绑定到该导购
     */
    public JSONObject bindTaoBaoGuider(Params p) {
        JSONObject guider = guiderByCode(p.required("GuiderCode"));
        long businessId = p.getId("BusinessId");
        if (businessId > 0 && businessId != data.business().getLongValue("businessId")) {
            throw new ApiFailure("商家不存在: " + businessId);
        }
        String name = p.required("CustomerName");
        JSONObject customer = null;
        for (Object row : data.list("customers")) {
            JSONObject item = (JSONObject) row;
            if (name.equals(item.getString("customerName"))) {
                customer = item;
                break;
            }
        }
        if (customer == null) {
            customer = new JSONObject(true);
            customer.put("customerId", data.nextId("customers", "customerId"));
            customer.put("customerName", name);
            customer.put("nickName", name);
            customer.put("customerLogo", p.get("HeadPortraitPath"));
            customer.put("mobile", "");
            customer.put("registerTime", ShopData.now());
            customer.put("isBusinessActive", 1);
            customer.put("isGuiderActive", 1);
            customer.put("accountAmount", BigDecimal.ZERO);
            customer.put("imAccount", 0);
            data.list("customers").add(customer);
        }
        customer.put("authenticated", p.get("AuthStatus"));
        customer.put("guiderId", guider.getLongValue("guiderId"));
        return Shapes.session(data, customer);
    }

    /**
     * 检查顾客的即时通讯账号，没有时开通
     */
    public JSONObject checkIMAccount(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        customer.put("imAccount", 1);
        JSONObject json = new JSONObject(true);
        json.put("isExistIMAccount", 1);
        json.put("imUserId", "c" + customer.getLongValue("customerId"));
        return json;
    }

    // ---- 内部 ----

    private void checkApp(String key, String secret) {
        JSONObject app = data.app();
        if (!app.getString("appKey").equals(key) || !app.getString("appSecret").equals(secret)) {
            throw new ApiFailure("应用验证失败");
        }
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiFailure("手机号码不正确: " + phone);
        }
        return phone;
    }

    private JSONObject customerByMobile(String mobile) {
        for (Object row : data.list("customers")) {
            JSONObject customer = (JSONObject) row;
            if (mobile.equals(customer.getString("mobile"))) {
                return customer;
            }
        }
        return null;
    }

    private JSONObject guiderByCode(String code) {
        for (Object row : data.list("guiders")) {
            JSONObject guider = (JSONObject) row;
            if (code.equalsIgnoreCase(guider.getString("guiderCode"))) {
                return guider;
            }
        }
        throw new ApiFailure("导购不存在: " + code);
    }

    /** 顾客未使用且未过期的某类券(1现金券 2礼品券 3满减券 4福利券) */
    private int usableCoupons(long customerId, int couponType) {
        int count = 0;
        for (JSONObject record : data.where("customerCoupons", "customerId", customerId)) {
            JSONObject coupon = data.find("coupons", "couponId", record.getLongValue("couponId"));
            if (record.getIntValue("status") == 0 && coupon != null && coupon.getIntValue("couponType") == couponType
                    && ShopData.isNowBetween(null, coupon.getString("endTime"))) {
                count++;
            }
        }
        return count;
    }

    private int unreadMessages(long customerId) {
        int count = 0;
        for (JSONObject message : data.where("messages", "customerId", customerId)) {
            if (message.getIntValue("isRead") == 0) {
                count++;
            }
        }
        return count;
    }

    private static int skuStock(JSONObject goods, long skuId) {
        JSONArray skus = goods.getJSONArray("skus");
        for (int i = 0; i < skus.size(); i++) {
            if (skus.getJSONObject(i).getLongValue("skuId") == skuId) {
                return skus.getJSONObject(i).getIntValue("stock");
            }
        }
        throw new ApiFailure("商品规格不存在: " + skuId);
    }

    /** storeIds为空时各门店都有 */
    static boolean inStores(JSONObject row, long storeId) {
        JSONArray storeIds = row.getJSONArray("storeIds");
        return storeIds == null || storeIds.isEmpty() || storeIds.contains((int) storeId) || storeIds.contains(storeId);
    }
}
