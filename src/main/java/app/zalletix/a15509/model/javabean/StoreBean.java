/*
 * Serializable store record that keeps every field as a string. Only latitude and longitude are
 * converted, through IdParser on each read; distance is returned as text. Each field has a setter
 * next to its getter, but the lat and lng setters take strings while their getters return doubles.
 */
package app.zalletix.a15509.model.javabean;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 门店(商品详情、优惠券的适用门店)
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class StoreBean implements Serializable {
    private String storeId;
    private String storeName;
    private String address;
    private String lat;
    private String lng;
    private String distance;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        // e.g. "31.23" becomes 31.23.
        return IdParser.parseDouble(lat);
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public double getLng() {
        return IdParser.parseDouble(lng);
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDistance() {
        // Returned unparsed, so any unit in the server's text is kept.
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
