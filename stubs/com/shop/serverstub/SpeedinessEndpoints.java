/*
 * Part of the stand-in for the shop's server (see ShopServer): the fast-delivery (speediness) shop and take-away.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class SpeedinessEndpoints implements Endpoints {

    private final ShopData data;

    public SpeedinessEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "getAddressList": return getAddressList(p);
            default: return null;
        }
    }

    /**
     * 顾客的收货地址(AddressBean)，默认地址在前。Token是顾客id
     */
    private JSONObject getAddressList(Params p) {
        long customerId = data.customer(p.requiredLong("Token")).getLongValue("customerId");
        JSONArray list = new JSONArray();
        for (JSONObject address : data.where("addresses", "customerId", customerId)) {
            JSONObject json = new JSONObject(true);
            json.put("deliveryId", address.getLongValue("deliveryId"));
            json.put("isDefault", address.getIntValue("isDefault"));
            json.put("receiverName", address.getString("receiverName"));
            json.put("receiverMobile", address.getString("receiverMobile"));
            json.put("provinceName", address.getString("provinceName"));
            json.put("provinceCode", address.getString("provinceCode"));
            json.put("cityName", address.getString("cityName"));
            json.put("cityCode", address.getString("cityCode"));
            json.put("regionName", address.getString("regionName"));
            json.put("regionCode", address.getString("regionCode"));
            json.put("detailAdress", address.getString("detailAddress"));
            json.put("locationAdress", address.getString("locationAddress"));
            json.put("latitude", address.getDoubleValue("lat"));
            json.put("longitude", address.getDoubleValue("lng"));
            json.put("addressType", address.getIntValue("addressType"));
            json.put("isCrossBorderBusiness", data.business().getIntValue("isCrossBorderBusiness"));
            json.put("realName", address.getString("realName"));
            json.put("cardNo", address.getString("cardNo"));
            json.put("cardPositivePic", address.getString("cardPositivePic"));
            json.put("cardNativePic", address.getString("cardNativePic"));
            list.add(address.getIntValue("isDefault") == 1 ? 0 : list.size(), json);
        }
        JSONObject json = new JSONObject(true);
        json.put("total", list.size());
        json.put("addressList", list);
        return json;
    }
}
