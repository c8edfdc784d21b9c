/*
 * Location result that copies the AMap SDK object's fields through its superclass and also keeps
 * that object for callers.
 */
package welrevio.amapcenter;

import com.amap.api.location.AMapLocation;

/**
 * 高德定位的结果，同时保留高德SDK的原始定位对象
 */
public class AmapLocation extends AmapLocationInfo {
    private final AMapLocation aMapLocation;

    public AmapLocation(AMapLocation location) {
        super(location);
        this.aMapLocation = location;
    }

    public AMapLocation getAMapLocation() {
        return aMapLocation;
    }
}
