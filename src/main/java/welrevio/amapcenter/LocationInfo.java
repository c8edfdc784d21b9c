/*
 * Mutable holder for one location fix: coordinates, administrative names and codes, an address and
 * a time. AmapLocationInfo fills it through the setters. Nothing here checks the values, so unset
 * strings stay null and unset numbers stay 0.
 */
package welrevio.amapcenter;

/**
 * 一次定位的结果：经纬度和地址
 */
public class LocationInfo {
    /**
     * Coordinates are stored exactly as passed to the setters, with no range check.
     */
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;
    /**
     * Address text is null until a setter supplies one.
     */
    private String address;
    private long time;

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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /** 区县的行政区划代码 */
    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** 定位时间（毫秒） */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
