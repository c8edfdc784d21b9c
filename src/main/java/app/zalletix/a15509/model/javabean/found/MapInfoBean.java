/*
 * Carries the map address picker's state: current and selected city, region and address text,
 * province, city and region codes, a location pair and a separate editing pair of coordinates, and
 * delivery areas. latLngs can be set directly, or rebuilt by one of two overloads that turn the
 * same-city delivery areas of a DeliveryTypeBean or a SpeedinessBean into coordinate arrays. Each
 * overload replaces the whole list, so the last call wins.
 */
package app.zalletix.a15509.model.javabean.found;

import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.model.javabean.shoppingCart.DeliveryTypeBean;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图选址页的数据：当前/选中的城市和地址、正在编辑的坐标，以及配送范围
 * latLngs 每个配送区域一组坐标 {纬度, 经度}
 */
public class MapInfoBean implements Serializable {
    private String currentCity;
    /**
     * This flag has its own accessors, isCurrentCity and setCurrentCity(boolean). The String
     * overload of setCurrentCity writes currentCity instead, so the argument type decides which
     * field changes.
     */
    private boolean isCurrentCity;
    private String selectedCity;
    private String selectedRegionName;
    private String selectedAddress;
    private String province;
    private String provinceCode;
    private String cityCode;
    private String regionCode;
    private String locationAddress;
    private String locationDetailAddress;
    private double latitude;
    private double longitude;
    /**
     * The editing pair is kept apart from latitude and longitude. No method here copies one pair
     * into the other, so callers must move values between them.
     */
    private double editingLatitude;
    private double editingLongitude;
    /**
     * The outer list holds one entry per delivery area, in the source's order. Each inner list
     * holds two-element arrays. An area with no locations still appears as an empty inner list.
     */
    private List<List<double[]>> latLngs;

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
    }

    public String getSelectedRegionName() {
        return selectedRegionName;
    }

    public void setSelectedRegionName(String selectedRegionName) {
        this.selectedRegionName = selectedRegionName;
    }

    public String getSelectedAddress() {
        return selectedAddress;
    }

    public void setSelectedAddress(String selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLocationDetailAddress() {
        return locationDetailAddress;
    }

    public void setLocationDetailAddress(String locationDetailAddress) {
        this.locationDetailAddress = locationDetailAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getEditingLatitude() {
        return editingLatitude;
    }

    public void setEditingLatitude(double editingLatitude) {
        this.editingLatitude = editingLatitude;
    }

    public double getEditingLongitude() {
        return editingLongitude;
    }

    public void setEditingLongitude(double editingLongitude) {
        this.editingLongitude = editingLongitude;
    }

    public List<List<double[]>> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<List<double[]>> latLngs) {
        this.latLngs = latLngs;
    }

    public boolean isCurrentCity() {
        return isCurrentCity;
    }

    /**
     * This setCurrentCity overload takes a boolean and writes isCurrentCity, not currentCity.
     */
    public void setCurrentCity(boolean isCurrentCity) {
        this.isCurrentCity = isCurrentCity;
    }

    /**
     * 配送范围取购物车配送方式里的同城配送区域
     */
    public void setLatLngs(DeliveryTypeBean deliveryType) {
        // latLngs is replaced before the null checks. A null deliveryType or a null city list
        // therefore clears the old areas and leaves an empty list, not null.
        latLngs = new ArrayList<>();
        if (deliveryType == null || deliveryType.getCityDeliveryList() == null) {
            return;
        }
        // Each CityDeliveryBean becomes one inner list, appended in iteration order. For example,
        // two deliveries with 3 and 0 locations give a latLngs of size 2, with inner sizes 3 and
        // 0.
        for (DeliveryTypeBean.CityDeliveryBean cityDelivery : deliveryType.getCityDeliveryList()) {
            List<double[]> area = new ArrayList<>();
            if (cityDelivery.getDeliveryAreaLocationList() != null) {
                for (DeliveryTypeBean.CityDeliveryBean.DeliveryAreaLocation location : cityDelivery.getDeliveryAreaLocationList()) {
                    // Coordinates arrive as strings and are converted with IdParser.parseDouble.
                    // Index 0 holds latitude and index 1 holds longitude.
                    area.add(new double[]{IdParser.parseDouble(location.getLatitude()), IdParser.parseDouble(location.getLongitude())});
                }
            }
            latLngs.add(area);
        }
    }

    /**
     * 配送范围取极速达的同城配送区域
     */
    public void setLatLngs(SpeedinessBean speediness) {
        // This follows the same flow as the DeliveryTypeBean overload. The list is reset first, so
        // a null speediness or a null city list leaves latLngs empty.
        latLngs = new ArrayList<>();
        if (speediness == null || speediness.getCityDeliveryList() == null) {
            return;
        }
        for (SpeedinessBean.CityDelivery cityDelivery : speediness.getCityDeliveryList()) {
            List<double[]> area = new ArrayList<>();
            // A delivery with a null location list still adds an empty area. This keeps latLngs
            // index-aligned with the source's city delivery list.
            if (cityDelivery.getDeliveryAreaLocationList() != null) {
                for (SpeedinessBean.Location location : cityDelivery.getDeliveryAreaLocationList()) {
                    area.add(new double[]{IdParser.parseDouble(location.getLatitude()), IdParser.parseDouble(location.getLongitude())});
                }
            }
            latLngs.add(area);
        }
    }
}
