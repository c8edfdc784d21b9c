// Stand-in for the AMap 2D map (com.amap.api.maps2d.AMap): the map behind a MapView. It draws
// nothing and only keeps the polygons added to it.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final List<Polygon> polygons = new ArrayList<>();

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public void clear() {
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        polygons.clear();
    }
}
