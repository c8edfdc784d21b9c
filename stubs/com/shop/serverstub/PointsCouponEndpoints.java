/*
 * Part of the stand-in for the shop's server (see ShopServer): points and coupons.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONObject;

public class PointsCouponEndpoints implements Endpoints {

    private final ShopData data;

    public PointsCouponEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getSignInInfo": return getSignInInfo(p);
            default: return null;
        }
    }

    /** 签到页：可用积分、今天是否已签、连续天数、签到可得积分 */
    public JSONObject getSignInInfo(Params p) {
        long customerId = p.requiredLong("CustomerId");
        data.customer(customerId);
        JSONObject json = new JSONObject(true);
        json.put("availablePoint", data.pointsOf(customerId));
        json.put("isSigned", data.signedToday(customerId) ? 1 : 0);
        json.put("continuousDays", HomeModuleEndpoints.signDays(data, customerId));
        json.put("signPointNum", data.business().getIntValue("signInPoints"));
        return json;
    }
}
