// Stand-in for the AMap 2D map (com.amap.api.maps2d.AMapUtils): the straight-line (great-circle)
// distance between two points, in metres.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PlaceTable;

public class AMapUtils {

    public static float calculateLineDistance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return 0f;
        }
        return (float) PlaceTable.distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}
