/*
 * Copies an AMap SDK location into LocationInfo's fields through its setters, and adds the nearby
 * point-of-interest name and the accuracy.
 */
package welrevio.amapcenter;

import com.amap.api.location.AMapLocation;

/**
 * 高德定位的结果，在LocationInfo之外带有附近的兴趣点和精度
 */
public class AmapLocationInfo extends LocationInfo {
    private String poiName;
    private float accuracy;

    /**
     * location must be non-null because it is read at once. Each value is copied here, and this
     * object does not read the SDK object again.
     */
    public AmapLocationInfo(AMapLocation location) {
        setLatitude(location.getLatitude());
        setLongitude(location.getLongitude());
        setProvince(location.getProvince());
        setCity(location.getCity());
        setCityCode(location.getCityCode());
        setDistrict(location.getDistrict());
        setAdCode(location.getAdCode());
        setAddress(location.getAddress());
        setTime(location.getTime());
        poiName = location.getPoiName();
        accuracy = location.getAccuracy();
    }

    public String getPoiName() {
        return poiName;
    }

    /** 精度（米） */
    public float getAccuracy() {
        return accuracy;
    }
}
