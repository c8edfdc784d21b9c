// Stand-in for AMap location (com.amap.api.location.AMapLocationClient). There is no GPS or AMap
// network location here: the device location is a setting. It is, in order, the point set with
// setDeviceLocation, the system property "amap.device.location" ("latitude,longitude"), or the
// first place of PlaceTable. Its address comes from the nearest place of PlaceTable (within 50 km).
// Fixes are delivered to the listener on the main thread: one per startLocation with the once
// option, else one every interval until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class AMapLocationClient {
    public static final String DEVICE_LOCATION_PROPERTY = "amap.device.location";
    private static final double ADDRESS_RANGE_METRES = 50000;

    private static double[] deviceLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastLocation;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            lastLocation = currentLocation(option.isNeedAddress());
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1000, option.getInterval()));
            }
            if (listener != null) {
                listener.onLocationChanged(lastLocation);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** Sets where the device is (the setting behind every fix). */
    public static synchronized void setDeviceLocation(double latitude, double longitude) {
        deviceLocation = new double[]{latitude, longitude};
    }

    /** Goes back to the default device location. */
    public static synchronized void resetDeviceLocation() {
        deviceLocation = null;
    }

    private static synchronized double[] devicePoint() {
        if (deviceLocation != null) {
            return deviceLocation;
        }
        String property = System.getProperty(DEVICE_LOCATION_PROPERTY);
        if (property != null) {
            String[] parts = property.split(",");
            if (parts.length == 2) {
                try {
                    return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
                } catch (NumberFormatException ignored) {
                    // falls back to the default place
                }
            }
        }
        PlaceTable.Place place = PlaceTable.defaultPlace();
        return new double[]{place.latitude, place.longitude};
    }

    static AMapLocation currentLocation(boolean needAddress) {
        double[] point = devicePoint();
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        PlaceTable.Place place = PlaceTable.nearest(point[0], point[1]);
        if (needAddress && place != null && place.distanceTo(point[0], point[1]) <= ADDRESS_RANGE_METRES) {
            location.setProvince(place.province);
            location.setCity(place.city);
            location.setCityCode(place.cityCode);
            location.setDistrict(place.district);
            location.setAdCode(place.adCode);
            location.setPoiName(place.name);
            location.setAddress(place.province + (place.city.equals(place.province) ? "" : place.city)
                    + place.district + place.address + place.name);
        }
        return location;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
