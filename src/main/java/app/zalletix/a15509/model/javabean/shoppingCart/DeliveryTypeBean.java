/*
 * Carries the cart's delivery options and address context: the delivery types, a default-address
 * flag and tips, the store, two coordinate pairs, a customer address with its coordinates, and
 * same-city delivery areas. Every value is a string returned as is, with no parsing and no
 * setters, so the caller must compare flags such as isSetDefaultAddress as text. Each
 * CityDeliveryBean pairs two amount thresholds with a list of DeliveryAreaLocation points.
 */
package app.zalletix.a15509.model.javabean.shoppingCart;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车的配送方式、顾客地址和同城配送范围
 */
public class DeliveryTypeBean implements Serializable {
    private List<DeliveryTypeItemBean> deliveryTypeList;
    private String isSetDefaultAddress;
    private String deliveryId;
    private String locationAdress;
    /**
     * latitude/longitude and lat/lng are separate fields with separate getters, and nothing here
     * links or converts between them.
     */
    private String latitude;
    private String longitude;
    private String lat;
    private String lng;
    private String isSetLocationAddress;
    /**
     * Spelled Address here, while locationAdress and withoutDefaultAdressTips keep the Adress
     * spelling, and each getter name follows its field.
     */
    private String customerLocationAddress;
    private String customerLatitude;
    private String customerLongitude;
    private String withoutDefaultAdressTips;
    private String deliveryTips;
    private String storeId;
    private String storeName;
    private List<CityDeliveryBean> cityDeliveryList;

    public List<DeliveryTypeItemBean> getDeliveryTypeList() {
        return deliveryTypeList;
    }

    public String getIsSetDefaultAddress() {
        return isSetDefaultAddress;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getLocationAdress() {
        return locationAdress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getIsSetLocationAddress() {
        return isSetLocationAddress;
    }

    public String getCustomerLocationAddress() {
        return customerLocationAddress;
    }

    public String getCustomerLatitude() {
        return customerLatitude;
    }

    public String getCustomerLongitude() {
        return customerLongitude;
    }

    public String getWithoutDefaultAdressTips() {
        return withoutDefaultAdressTips;
    }

    public String getDeliveryTips() {
        return deliveryTips;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<CityDeliveryBean> getCityDeliveryList() {
        return cityDeliveryList;
    }

    /**
     * 配送方式：deliveryBusinessType 2 同城配送
     */
    public static class DeliveryTypeItemBean implements Serializable {
        private String deliveryTypeId;
        private String deliveryTypeName;
        /**
         * Kept as text, so a same-city check compares against "2", not the int 2.
         */
        private String deliveryBusinessType;

        public String getDeliveryTypeId() {
            return deliveryTypeId;
        }

        public String getDeliveryTypeName() {
            return deliveryTypeName;
        }

        public String getDeliveryBusinessType() {
            return deliveryBusinessType;
        }
    }

    /**
     * 同城配送区域：起送金额、包邮金额和区域的顶点
     */
    public static class CityDeliveryBean implements Serializable {
        /**
         * Both amounts are strings, so any comparison with a cart total needs parsing by the
         * caller.
         */
        private String minDeliveryAmount;
        private String maxFreeDeliveryAmount;
        private List<DeliveryAreaLocation> deliveryAreaLocationList;

        public String getMinDeliveryAmount() {
            return minDeliveryAmount;
        }

        public String getMaxFreeDeliveryAmount() {
            return maxFreeDeliveryAmount;
        }

        public List<DeliveryAreaLocation> getDeliveryAreaLocationList() {
            return deliveryAreaLocationList;
        }

        /**
         * Nested inside CityDeliveryBean, unlike SpeedinessBean.Location at the outer level; the
         * two have the same two string fields but are separate types.
         */
        public static class DeliveryAreaLocation implements Serializable {
            private String latitude;
            private String longitude;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
