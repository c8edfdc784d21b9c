/*
 * Part of the stand-in for the shop's server (see ShopServer): sign-in, binding a guider, sharing and the version upgrade.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONObject;

public class AccountServiceEndpoints implements Endpoints {

    private final ShopData data;

    public AccountServiceEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "submitShare": return submitShare(p);
            default: return null;
        }
    }

    /**
     * 分享完成：记下这次分享；商品分享(ShareType 1)在商家开启时送积分，每位顾客累计不超过上限
     */
    private JSONObject submitShare(Params p) {
        long customerId = data.customer(p.requiredLong("CustomerId")).getLongValue("customerId");
        int shareType = p.getInt("ShareType", 0);
        if (shareType == 1) {
            data.goods(p.requiredLong("ShareId"));
        }
        JSONObject share = new JSONObject(true);
        share.put("shareRecordId", data.nextId("shares", "shareRecordId"));
        share.put("customerId", customerId);
        share.put("platform", p.getInt("Platform", -1));
        share.put("shareId", p.required("ShareId"));
        share.put("shareType", shareType);
        share.put("created", ShopData.now());
        data.list("shares").add(share);
        JSONObject business = data.business();
        int points = 0;
        if (shareType == 1 && "1".equals(business.getString("isOpenShareItemSendIntegral"))) {
            int given = 0;
            for (JSONObject record : data.where("pointRecords", "customerId", customerId)) {
                if ("分享商品".equals(record.getString("remark"))) {
                    given += record.getIntValue("num");
                }
            }
            points = Math.max(0, Math.min(business.getIntValue("shareItemIntegralNum"), business.getIntValue("maxItemIntegralNum") - given));
        }
        if (points > 0) {
            JSONObject record = new JSONObject(true);
            record.put("recordId", data.nextId("pointRecords", "recordId"));
            record.put("customerId", customerId);
            record.put("num", points);
            record.put("remark", "分享商品");
            record.put("created", ShopData.now());
            data.list("pointRecords").add(record);
        }
        JSONObject json = new JSONObject(true);
        json.put("integralNum", points);
        return json;
    }
}
