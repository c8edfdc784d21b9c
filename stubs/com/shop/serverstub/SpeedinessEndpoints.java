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
            case "setDefaultDeliveryAddress": return setDefaultDeliveryAddress(p);
            default: return null;
        }
    }

    /**
     * 顾客的收货地址(AddressBean)，默认地址在前。Token是顾客id；inRange：地址是否在同城配送区域内
     */
    public JSONObject getAddressList(Params p) {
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
            json.put("inRange", inCityDelivery(address.getDoubleValue("lat"), address.getDoubleValue("lng")) ? "1" : "0");
            list.add(address.getIntValue("isDefault") == 1 ? 0 : list.size(), json);
        }
        JSONObject json = new JSONObject(true);
        json.put("total", list.size());
        json.put("addressList", list);
        return json;
    }

    /** 设为(IsDefault 1)或取消默认收货地址；设为默认时顾客的其他地址不再是默认 */
    public JSONObject setDefaultDeliveryAddress(Params p) {
        long customerId = data.customer(p.requiredLong("Token")).getLongValue("customerId");
        JSONObject address = data.need("addresses", "deliveryId", p.requiredLong("DeliveryId"), "收货地址");
        if (address.getLongValue("customerId") != customerId) {
            throw new ApiFailure("收货地址不存在: " + p.get("DeliveryId"));
        }
        int isDefault = p.getInt("IsDefault", 1);
        if (isDefault == 1) {
            for (JSONObject other : data.where("addresses", "customerId", customerId)) {
                other.put("isDefault", 0);
            }
        }
        address.put("isDefault", isDefault);
        JSONObject json = new JSONObject(true);
        json.put("deliveryId", address.getLongValue("deliveryId"));
        json.put("isDefault", isDefault);
        return json;
    }

    /** 点是否在某个同城配送区域(多边形)内 */
    private boolean inCityDelivery(double lat, double lng) {
        for (Object row : data.list("cityDeliveries")) {
            JSONArray area = ((JSONObject) row).getJSONArray("area");
            boolean inside = false;
            for (int i = 0, j = area.size() - 1; i < area.size(); j = i++) {
                double latI = area.getJSONArray(i).getDoubleValue(0), lngI = area.getJSONArray(i).getDoubleValue(1);
                double latJ = area.getJSONArray(j).getDoubleValue(0), lngJ = area.getJSONArray(j).getDoubleValue(1);
                if ((lngI > lng) != (lngJ > lng) && lat < (latJ - latI) * (lng - lngI) / (lngJ - lngI) + latI) {
                    inside = !inside;
                }
            }
            if (inside) {
                return true;
            }
        }
        return false;
    }
}
