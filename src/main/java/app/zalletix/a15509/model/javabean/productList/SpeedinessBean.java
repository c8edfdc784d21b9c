/*
 * Carries a fast-delivery page: title and banner, the business name and logo, address and
 * coordinate data, delivery areas, and a goods list with its total. Flags and the total are parsed
 * with IdParser.parseInt on each read, while coordinates and addresses stay strings. Each
 * CityDelivery pairs a fee and a tip with a list of Location points, and itemList holds
 * TakeAwayGoodsBean entries.
 */
package app.zalletix.a15509.model.javabean.productList;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 极速达：商家、配送范围、顾客地址和商品
 */
public class SpeedinessBean implements Serializable {
    private String quickDeliveryTitle;
    private String quickDeliveryBannerUrl;
    private String businessName;
    private String businessLogo;
    private String isShowCategoryFilter;
    /**
     * Exposed as an int, as are the location-address flag and the category filter flag, so callers
     * test the value rather than a boolean.
     */
    private String isSetDefaultAddress;
    /**
     * Spelled locationAdress here and in DeliveryTypeBean, but the customer field there is spelled
     * customerLocationAddress, so getter names differ between the two beans.
     */
    private String locationAdress;
    private String latitude;
    private String longitude;
    /**
     * Belongs with customerLocationAdress and the customer coordinates, an address set separate
     * from locationAdress, latitude and longitude.
     */
    private String isSetLocationAddress;
    private String customerLocationAdress;
    private String customerLatitude;
    private String customerLongitude;
    private List<CityDelivery> cityDeliveryList;
    private String total;
    private List<TakeAwayGoodsBean> itemList;

    public String getQuickDeliveryTitle() {
        return quickDeliveryTitle;
    }

    public String getQuickDeliveryBannerUrl() {
        return quickDeliveryBannerUrl;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public int getIsShowCategoryFilter() {
        return IdParser.parseInt(isShowCategoryFilter);
    }

    public int getIsSetDefaultAddress() {
        return IdParser.parseInt(isSetDefaultAddress);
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

    public int getIsSetLocationAddress() {
        return IdParser.parseInt(isSetLocationAddress);
    }

    public String getCustomerLocationAdress() {
        return customerLocationAdress;
    }

    public String getCustomerLatitude() {
        return customerLatitude;
    }

    public String getCustomerLongitude() {
        return customerLongitude;
    }

    public List<CityDelivery> getCityDeliveryList() {
        return cityDeliveryList;
    }

    public int getTotal() {
        return IdParser.parseInt(total);
    }

    public List<TakeAwayGoodsBean> getItemList() {
        return itemList;
    }

    /**
     * 同城配送区域：运费和区域的顶点
     */
    public static class CityDelivery implements Serializable {
        private String deliveryFee;
        private String deliveryFeeTips;
        /**
         * The points of the area, each a string latitude and longitude, and nothing here checks
         * their order or count.
         */
        private List<Location> deliveryAreaLocationList;

        public String getDeliveryFee() {
            return deliveryFee;
        }

        public String getDeliveryFeeTips() {
            return deliveryFeeTips;
        }

        public List<Location> getDeliveryAreaLocationList() {
            return deliveryAreaLocationList;
        }
    }

    public static class Location implements Serializable {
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
