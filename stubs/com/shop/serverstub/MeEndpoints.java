/*
 * Part of the stand-in for the shop's server (see ShopServer): the customer's own pages: profile, addresses, wallet, privileges, settings and messages.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class MeEndpoints implements Endpoints {

    private final ShopData data;
    private final SessionEndpoints session;

    public MeEndpoints(ShopData data, SessionEndpoints session) {
        this.data = data;
        this.session = session;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getLevelUpGifts": return levelGifts(p);
            case "getUpgradeGiftList": return levelGifts(p);
            case "updateCustomerInfo": return updateCustomerInfo(p);
            case "deleteAddress": return deleteAddress(p);
            case "updateDefaultAddress": return updateDefaultAddress(p);
            case "getAreaList": return getAreaList(p);
            case "submitAddress": return submitAddress(p);
            case "getAccountDetailList": return getAccountDetailList(p);
            case "getRechargeableCardInfo": return getRechargeableCardInfo(p);
            case "submitRechargeableCardToAccountBalance": return submitRechargeableCardToAccountBalance(p);
            case "getMemberPrivilege": return getMemberPrivilege(p);
            case "getSystemMsgList": return getSystemMsgList(p);
            case "getSystemMsgDetail": return getSystemMsgDetail(p);
            case "submitOpinion": return submitOpinion(p);
            case "modifyPassword": return modifyPassword(p);
            case "modifyMobile": return modifyMobile(p);
            default: return null;
        }
    }

    /** 升级礼包(GiftBean)：该等级的礼包 */
    private JSONObject levelGifts(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONObject json = new JSONObject(true);
        json.put("packageList", new JSONArray(new ArrayList<Object>(data.where("levelGifts", "vipLevel", p.requiredLong("VipLevel")))));
        return json;
    }

    /**
     * 修改资料。Sex为y(男)/x(女)；PhotoUrl为空时头像不变；不全的资料首次补全时送积分(integralNum)
     */
    private JSONObject updateCustomerInfo(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        long customerId = customer.getLongValue("customerId");
        boolean completeBefore = isComplete(customer);
        customer.put("nickName", p.get("NickName"));
        customer.put("fullName", p.get("FullName"));
        customer.put("sex", p.get("Sex").toUpperCase());
        customer.put("birthDay", p.get("BirthDay"));
        if (p.has("PhotoUrl")) {
            customer.put("customerLogo", p.get("PhotoUrl"));
        }
        int points = 0;
        if (!completeBefore && isComplete(customer) && customer.getIntValue("completeInfoRewarded") == 0) {
            customer.put("completeInfoRewarded", 1);
            points = data.business().getIntValue("completeInfoPoints");
            addPoints(customerId, points, "完善个人资料");
        }
        JSONObject json = new JSONObject(true);
        json.put("integralNum", points);
        return json;
    }

    /** 删除地址，DeliveryIds以逗号分隔；Token是顾客id */
    private JSONObject deleteAddress(Params p) {
        long customerId = data.customer(p.requiredLong("Token")).getLongValue("customerId");
        int deleted = 0;
        for (String id : p.required("DeliveryIds").split(",")) {
            JSONObject address = ownAddress(customerId, ShopData.parseIntOr(id, 0));
            data.list("addresses").remove(address);
            deleted++;
        }
        JSONObject json = new JSONObject(true);
        json.put("num", deleted);
        return json;
    }

    /** 设为默认地址，同一顾客的其他地址不再是默认 */
    private JSONObject updateDefaultAddress(Params p) {
        return SpeedinessEndpoints.setDefault(data, data.customer(p.requiredLong("CustomerId")).getLongValue("customerId"),
                p.requiredLong("DeliveryId"), p.getInt("IsDefault", 1));
    }

    /** 省市区(ProvinceBean) */
    private JSONObject getAreaList(Params p) {
        data.customer(p.requiredLong("Token"));
        JSONObject json = new JSONObject(true);
        json.put("areaList", data.list("areas"));
        return json;
    }

    /**
     * 新增(DeliveryId为0)或修改地址。Token是顾客id；收货人、手机号、省市区和详细地址必填
     */
    private JSONObject submitAddress(Params p) {
        long customerId = data.customer(p.requiredLong("Token")).getLongValue("customerId");
        long deliveryId = p.getId("DeliveryId");
        if (!p.required("ReceiverMobile").matches("1\\d{10}")) {
            throw new ApiFailure("手机号码不正确: " + p.get("ReceiverMobile"));
        }
        JSONObject address;
        if (deliveryId > 0) {
            address = ownAddress(customerId, deliveryId);
        } else {
            address = new JSONObject(true);
            address.put("deliveryId", data.nextId("addresses", "deliveryId"));
            address.put("customerId", customerId);
        }
        address.put("receiverName", p.required("ReceiverName"));
        address.put("receiverMobile", p.get("ReceiverMobile"));
        address.put("provinceName", p.required("ProvinceName"));
        address.put("provinceCode", p.get("ProvinceCode"));
        address.put("cityName", p.required("CityName"));
        address.put("cityCode", p.get("CityCode"));
        address.put("regionName", p.get("RegionName"));
        address.put("regionCode", p.get("RegionCode"));
        address.put("detailAddress", p.required("DetailAdress"));
        address.put("locationAddress", p.get("LocationAdress"));
        address.put("lat", Double.isNaN(p.getDouble("Latitude")) ? 0 : p.getDouble("Latitude"));
        address.put("lng", Double.isNaN(p.getDouble("Longitude")) ? 0 : p.getDouble("Longitude"));
        address.put("addressType", p.getInt("AddressType", 0));
        address.put("realName", p.get("RealName"));
        address.put("cardNo", p.get("CardNo"));
        address.put("cardPositivePic", p.get("CardPositivePic"));
        address.put("cardNativePic", p.get("CardNativePic"));
        // 第一个地址总是默认地址；设为默认时其他地址不再是默认
        List<JSONObject> own = data.where("addresses", "customerId", customerId);
        int isDefault = p.getInt("IsDefault", 0) == 1 || own.isEmpty() ? 1 : 0;
        if (isDefault == 1) {
            for (JSONObject other : own) {
                other.put("isDefault", 0);
            }
        }
        address.put("isDefault", isDefault);
        if (deliveryId == 0) {
            data.list("addresses").add(address);
        }
        JSONObject json = new JSONObject(true);
        json.put("deliveryId", address.getLongValue("deliveryId"));
        return json;
    }

    /** 钱包明细(AccountRecordBean)：Type 1消费，2充值与入账；新的在前 */
    private JSONObject getAccountDetailList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        long type = p.requiredLong("Type");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : data.where("accountRecords", "customerId", customerId)) {
            if (record.getLongValue("type") == type) {
                rows.add(0, record);
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("total", rows.size());
        json.put("recordList", ShopData.page(rows, p.getInt("IndexPage", 1), p.getInt("PageSize", 0)));
        return json;
    }

    /** 充值卡余额(RechargeBean)；卡号和校验码须对上，已用过的卡不能再充 */
    private JSONObject getRechargeableCardInfo(Params p) {
        data.customer(p.requiredLong("CustomerId"));
        JSONObject card = usableCard(p);
        JSONObject json = new JSONObject(true);
        json.put("cardBalance", card.getBigDecimal("cardBalance").setScale(2).toPlainString());
        return json;
    }

    /** 充值卡余额转入钱包，记一条入账，卡作废 */
    private JSONObject submitRechargeableCardToAccountBalance(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        JSONObject card = usableCard(p);
        BigDecimal value = card.getBigDecimal("cardBalance").setScale(2);
        BigDecimal balance = customer.getBigDecimal("accountAmount") == null ? BigDecimal.ZERO : customer.getBigDecimal("accountAmount");
        customer.put("accountAmount", balance.add(value));
        card.put("usedBy", customer.getLongValue("customerId"));
        JSONObject record = new JSONObject(true);
        record.put("recordId", data.nextId("accountRecords", "recordId"));
        record.put("customerId", customer.getLongValue("customerId"));
        record.put("type", 2);
        record.put("title", "充值卡充值");
        record.put("amount", value.toPlainString());
        record.put("remark", "卡号 " + card.getString("cardNo"));
        record.put("created", ShopData.now());
        data.list("accountRecords").add(record);
        JSONObject json = new JSONObject(true);
        json.put("cardBalance", value.toPlainString());
        json.put("accountAmount", customer.getBigDecimal("accountAmount"));
        return json;
    }

    /** 会员特权：当前等级及不高于该等级的特权 */
    private JSONObject getMemberPrivilege(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject level = data.vipLevelOf(customerId);
        int current = level == null ? 0 : level.getIntValue("level");
        JSONArray privileges = new JSONArray();
        for (Object row : data.list("privileges")) {
            if (((JSONObject) row).getIntValue("level") <= current) {
                privileges.add(row);
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("currentVIPLevel", current);
        json.put("currentVIPLevelRemark", level == null ? "" : level.getString("remark"));
        json.put("privilegeList", privileges);
        return json;
    }

    /** 系统消息，新的在前 */
    private JSONObject getSystemMsgList(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        List<JSONObject> rows = data.where("messages", "customerId", customerId);
        rows.sort((a, b) -> b.getString("created").compareTo(a.getString("created")));
        JSONObject json = new JSONObject(true);
        json.put("total", rows.size());
        json.put("messageList", ShopData.page(rows, p.getInt("IndexPage", 1), p.getInt("PageSize", 0)));
        return json;
    }

    /** 消息详情，查看后为已读 */
    private JSONObject getSystemMsgDetail(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        JSONObject message = data.need("messages", "messageId", p.requiredLong("MessageId"), "消息");
        if (message.getLongValue("customerId") != customerId) {
            throw new ApiFailure("消息不存在: " + p.get("MessageId"));
        }
        message.put("isRead", 1);
        return message;
    }

    /** 意见反馈，内容必填 */
    private JSONObject submitOpinion(Params p) {
        JSONObject opinion = new JSONObject(true);
        opinion.put("opinionId", data.nextId("opinions", "opinionId"));
        opinion.put("customerId", data.customer(p.requiredLong("CustomerId")).getLongValue("customerId"));
        opinion.put("content", p.required("Content"));
        opinion.put("contact", p.get("Contact"));
        opinion.put("created", ShopData.now());
        data.list("opinions").add(opinion);
        return opinion;
    }

    /** 修改密码：修改页送来的是明文，数据里存MD5 */
    private JSONObject modifyPassword(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        if (!md5(p.required("OldPassword")).equalsIgnoreCase(customer.getString("password"))) {
            throw new ApiFailure("原密码错误");
        }
        customer.put("password", md5(p.required("NewPassword")));
        return new JSONObject(true);
    }

    /** 更换手机号：SmsCode须是刚发给新号码的验证码，号码不能已被别人注册 */
    private JSONObject modifyMobile(Params p) {
        JSONObject customer = data.customer(p.requiredLong("CustomerId"));
        String mobile = p.required("Mobile");
        if (!p.required("SmsCode").equals(session.lastSmsCode(mobile))) {
            throw new ApiFailure("验证码错误");
        }
        for (Object row : data.list("customers")) {
            if (row != customer && mobile.equals(((JSONObject) row).getString("mobile"))) {
                throw new ApiFailure("该手机号码已注册");
            }
        }
        customer.put("mobile", mobile);
        JSONObject json = new JSONObject(true);
        json.put("mobile", mobile);
        return json;
    }

    // ---- 内部 ----

    private JSONObject ownAddress(long customerId, long deliveryId) {
        JSONObject address = data.need("addresses", "deliveryId", deliveryId, "收货地址");
        if (address.getLongValue("customerId") != customerId) {
            throw new ApiFailure("收货地址不存在: " + deliveryId);
        }
        return address;
    }

    /** 昵称、性别、生日、手机号和收货地址都有 */
    private boolean isComplete(JSONObject customer) {
        return !ShopData.isEmpty(customer.getString("nickName")) && !ShopData.isEmpty(customer.getString("sex"))
                && !ShopData.isEmpty(customer.getString("birthDay")) && !ShopData.isEmpty(customer.getString("mobile"))
                && !data.where("addresses", "customerId", customer.getLongValue("customerId")).isEmpty();
    }

    private JSONObject usableCard(Params p) {
        String cardNo = p.required("CardNo");
        for (Object row : data.list("rechargeCards")) {
            JSONObject card = (JSONObject) row;
            if (cardNo.equals(card.getString("cardNo")) && p.required("VerifyCode").equals(card.getString("verifyCode"))) {
                if (card.containsKey("usedBy")) {
                    throw new ApiFailure("该充值卡已被使用");
                }
                return card;
            }
        }
        throw new ApiFailure("卡号或校验码不正确");
    }

    private void addPoints(long customerId, int num, String remark) {
        JSONObject record = new JSONObject(true);
        record.put("recordId", data.nextId("pointRecords", "recordId"));
        record.put("customerId", customerId);
        record.put("num", num);
        record.put("remark", remark);
        record.put("created", ShopData.now());
        data.list("pointRecords").add(record);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
