// Stand-in for AMap search (com.amap.api.services.core.PoiItem): one point of interest, made from a
// place of PlaceTable.
package com.amap.api.services.core;

public class PoiItem {
    private final PlaceTable.Place place;
    private final LatLonPoint point;

    public PoiItem(PlaceTable.Place place) {
        this.place = place;
        this.point = new LatLonPoint(place.latitude, place.longitude);
    }

    public String getTitle() {
        return place.name;
    }

    public String getSnippet() {
        return place.address;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getProvinceName() {
        return place.province;
    }

    public String getProvinceCode() {
        return place.provinceCode;
    }

    public String getCityName() {
        return place.city;
    }

    public String getCityCode() {
        return place.cityCode;
    }

    public String getAdCode() {
        return place.adCode;
    }

    public String getAdName() {
        return place.district;
    }

    @Override
    public String toString() {
        return place.name;
    }
}
