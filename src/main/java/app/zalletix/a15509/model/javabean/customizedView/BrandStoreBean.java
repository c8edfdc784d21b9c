/*
 * Holds one brand-store block of a custom page: header fields plus a list of BrandStoreModular
 * stores. The block's type and style are stored as text and returned as ints through IdParser.
 * Everything about a store, including distance and coordinates, stays as a raw string. Every field
 * has a setter, so the whole tree can be filled or rebuilt field by field from code.
 */
package app.zalletix.a15509.model.javabean.customizedView;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义页面的品牌店铺模块，modularDataList 是模块里的门店
 */
public class BrandStoreBean implements Serializable {
    private String modularType;
    private String modularStyle;
    private String modularTitle;
    private String modularIcon;
    private List<BrandStoreModular> modularDataList;

    /**
     * The setter takes text and the getter returns an int, so the two sides of the pair differ in
     * type, and what is stored is always the text that was passed in.
     */
    public int getModularType() {
        return IdParser.parseInt(modularType);
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public int getModularStyle() {
        return IdParser.parseInt(modularStyle);
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }

    public String getModularIcon() {
        return modularIcon;
    }

    public void setModularIcon(String modularIcon) {
        this.modularIcon = modularIcon;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is visible through this
     * bean.
     */
    public List<BrandStoreModular> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<BrandStoreModular> modularDataList) {
        this.modularDataList = modularDataList;
    }

    /**
     * 模块里的一个门店
     */
    public static class BrandStoreModular implements Serializable {
        /**
         * Nested store entries must be Serializable too, or Java serialization of the outer bean
         * fails when the list is not empty.
         */
        private String storeId;
        private String storeName;
        private String tmallShopId;
        private String city;
        private String address;
        private String telephone;
        private String bannerUrl;
        /**
         * distance is kept as the text it was set with and is not computed from lat and lng here.
         */
        private String distance;
        /**
         * lat and lng stay strings, unlike AddressBean's coordinates, so callers must parse them
         * before any map or distance work.
         */
        private String lat;
        private String lng;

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

        public String getTmallShopId() {
            return tmallShopId;
        }

        public void setTmallShopId(String tmallShopId) {
            this.tmallShopId = tmallShopId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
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
    }
}
