/*
 * Holds one delivery address: receiver, province, city and region names with their codes, a
 * free-text address and a located address, coordinates, and identity-card data. Every field is
 * stored as a String. The flag, id and coordinate getters turn that text into an int or a double
 * through IdParser, and the remaining getters return the text untouched. Most setters take the
 * same String they store, but setIsSelected takes an int. inRange and isCrossBorderBusiness have
 * getters and no setters.
 */
package app.zalletix.a15509.model.javabean.customer;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressBean implements Serializable {
    /**
     * Kept as text, and getDeliveryId parses it again on every call instead of caching the number.
     */
    private String deliveryId;
    private String isDefault;
    private String isSelected;
    private String inRange;
    private String receiverName;
    private String receiverMobile;
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String regionName;
    private String regionCode;
    private String detailAdress;
    private String locationAdress;
    private String longitude;
    private String latitude;
    private String isCrossBorderBusiness;
    /**
     * realName, cardNo and the two card picture fields are plain text with no parsing or
     * validation here.
     */
    private String realName;
    private String cardNo;
    private String cardPositivePic;
    private String cardNativePic;

    /**
     * Parses on every call, and the result depends entirely on how IdParser treats null or
     * non-numeric text, since this class does no check of its own.
     */
    public int getDeliveryId() {
        return IdParser.parseInt(deliveryId);
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public int getIsDefault() {
        return IdParser.parseInt(isDefault);
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsSelected() {
        return IdParser.parseInt(isSelected);
    }

    /**
     * Takes an int and stores its decimal text, so setIsSelected(1) stores "1" and getIsSelected
     * then parses it back to 1. Unlike the other flags, the getter and setter use the same type
     * here.
     */
    public void setIsSelected(int isSelected) {
        this.isSelected = String.valueOf(isSelected);
    }

    /**
     * This class has no setter for the flag, so code holding the bean can read it but cannot
     * change it.
     */
    public int getInRange() {
        return IdParser.parseInt(inRange);
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getDetailAdress() {
        return detailAdress;
    }

    public void setDetailAdress(String detailAdress) {
        this.detailAdress = detailAdress;
    }

    public String getLocationAdress() {
        return locationAdress;
    }

    public void setLocationAdress(String locationAdress) {
        this.locationAdress = locationAdress;
    }

    /**
     * Longitude and latitude are kept as the exact strings they were set with and become doubles
     * only when read, so a value passed to setLongitude keeps its original formatting.
     */
    public double getLongitude() {
        return IdParser.parseDouble(longitude);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return IdParser.parseDouble(latitude);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getIsCrossBorderBusiness() {
        return IdParser.parseInt(isCrossBorderBusiness);
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPositivePic() {
        return cardPositivePic;
    }

    public void setCardPositivePic(String cardPositivePic) {
        this.cardPositivePic = cardPositivePic;
    }

    public String getCardNativePic() {
        return cardNativePic;
    }

    public void setCardNativePic(String cardNativePic) {
        this.cardNativePic = cardNativePic;
    }
}
