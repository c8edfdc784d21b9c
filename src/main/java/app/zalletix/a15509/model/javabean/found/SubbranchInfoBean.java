/*
 * Describes one store entry. Four fields are public and also have accessors, so they can be
 * changed either way; the rest are private with getters and setters. distance is parsed to a
 * double on read. transferToOldModel derives bannerUrl from picUrl, so it only has an effect once
 * both fields have been set.
 */
package app.zalletix.a15509.model.javabean.found;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;

import java.io.Serializable;

/**
 * 门店信息。address、storeName、lat、lng 是旧接口的字段，可直接读写
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class SubbranchInfoBean implements Serializable {
    public String address;
    public String storeName;
    public String lat;
    public String lng;
    private String storeId;
    private String tmallShopId;
    private String storeNo;
    private String areaCode;
    private String telephone;
    private String city;
    /**
     * Stored as a string. getDistance parses it with IdParser.parseDouble, while setDistance still
     * takes the string.
     */
    private String distance;
    private String bannerUrl;
    /**
     * This is the store's image list. transferToOldModel uses only its first element.
     */
    private String[] picUrl;
    private String saleActivity;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getDistance() {
        return IdParser.parseDouble(distance);
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String[] getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String[] picUrl) {
        this.picUrl = picUrl;
    }

    public String getSaleActivity() {
        return saleActivity;
    }

    public void setSaleActivity(String saleActivity) {
        this.saleActivity = saleActivity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * 新接口只给门店图片列表 picUrl，旧页面读 bannerUrl：没有 bannerUrl 时取第一张图片
     */
    public void transferToOldModel() {
        // Only fills a missing banner. A bannerUrl that StringUtils2 sees as non-empty is kept,
        // and a null or zero-length picUrl leaves bannerUrl unchanged. For example, an empty
        // bannerUrl with picUrl {a, b} gives bannerUrl a, and a second call changes nothing.
        if (StringUtils2.isEmpty(bannerUrl) && picUrl != null && picUrl.length > 0) {
            bannerUrl = picUrl[0];
        }
    }
}
