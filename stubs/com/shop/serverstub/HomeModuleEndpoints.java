/*
 * Part of the stand-in for the shop's server (see ShopServer): the home tab's guider card, sign-in, module screens, location and scan endpoints.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONObject;

public class HomeModuleEndpoints implements Endpoints {

    private final ShopData data;

    public HomeModuleEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "signIn": return signIn(p);
            default: return null;
        }
    }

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
}
