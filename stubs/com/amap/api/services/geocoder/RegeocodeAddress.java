// Stand-in for AMap search (com.amap.api.services.geocoder.RegeocodeAddress): the address found for
// a point, taken from the nearest place of PlaceTable.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceTable;

public class RegeocodeAddress {
    private final PlaceTable.Place place;

    RegeocodeAddress(PlaceTable.Place place) {
        this.place = place;
    }

    /** Province, city, district, street and the place's name, as AMap formats them. */
    public String getFormatAddress() {
        String city = place.city.equals(place.province) ? "" : place.city;
        return place.province + city + place.district + place.address + place.name;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }
}
