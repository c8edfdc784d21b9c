// Part of the AMap stand-in (com.amap.api.services, com.amap.api.location): the small list of
// places that POI searches, reverse geocoding and the device location are answered from. Not an
// AMap class. Coordinates are AMap (GCJ-02) latitude/longitude.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaceTable {

    public static class Place {
        public final String id;
        public final String name;
        public final String type;
        public final String address;
        public final String province;
        public final String provinceCode;
        public final String city;
        public final String cityCode;
        public final String district;
        public final String adCode;
        public final double latitude;
        public final double longitude;

        Place(String id, String name, String type, String address, String province, String provinceCode,
              String city, String cityCode, String district, String adCode, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.address = address;
            this.province = province;
            this.provinceCode = provinceCode;
            this.city = city;
            this.cityCode = cityCode;
            this.district = district;
            this.adCode = adCode;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** Straight-line distance to the point, in metres. */
        public double distanceTo(double lat, double lng) {
            return distance(latitude, longitude, lat, lng);
        }

        /** True when the keyword is part of the place, or the place's name or street is part of it. */
        public boolean matches(String keyword) {
            if (keyword == null || keyword.trim().length() == 0) {
                return true;
            }
            String k = keyword.trim();
            return name.contains(k) || address.contains(k) || district.contains(k) || type.contains(k)
                    || k.contains(name) || k.contains(address);
        }

        /** True when the city is empty or names this place's city, by name or code. */
        public boolean inCity(String cityName) {
            if (cityName == null || cityName.length() == 0) {
                return true;
            }
            return city.contains(cityName) || cityName.contains(city.replace("市", ""))
                    || cityName.equals(cityCode) || cityName.equals(adCode.substring(0, 4) + "00");
        }
    }

    private static final String ZJ = "浙江省";
    private static final String HZ = "杭州市";

    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("B0FFF0001", "杭州大厦", "购物服务;商场", "武林广场1号", ZJ, "330000", HZ, "0571", "拱墅区", "330105", 30.273628, 120.162536),
            new Place("B0FFF0002", "西湖文化广场", "风景名胜;城市广场", "中山北路552号", ZJ, "330000", HZ, "0571", "拱墅区", "330105", 30.277236, 120.164987),
            new Place("B0FFF0003", "湖滨银泰in77", "购物服务;商场", "东坡路7号", ZJ, "330000", HZ, "0571", "上城区", "330102", 30.258329, 120.164563),
            new Place("B0FFF0004", "断桥残雪", "风景名胜;风景名胜", "北山街", ZJ, "330000", HZ, "0571", "西湖区", "330106", 30.259017, 120.151294),
            new Place("B0FFF0005", "黄龙体育中心", "体育休闲服务;体育场馆", "黄龙路1号", ZJ, "330000", HZ, "0571", "西湖区", "330106", 30.270042, 120.137425),
            new Place("B0FFF0006", "文三路数码城", "购物服务;电子产品", "文三路259号", ZJ, "330000", HZ, "0571", "西湖区", "330106", 30.279035, 120.136211),
            new Place("B0FFF0007", "城西银泰城", "购物服务;商场", "丰潭路380号", ZJ, "330000", HZ, "0571", "拱墅区", "330105", 30.296158, 120.124339),
            new Place("B0FFF0008", "西溪湿地", "风景名胜;公园", "天目山路518号", ZJ, "330000", HZ, "0571", "西湖区", "330106", 30.270117, 120.063262),
            new Place("B0FFF0009", "杭州东站", "交通设施服务;火车站", "天城路1号", ZJ, "330000", HZ, "0571", "上城区", "330102", 30.290883, 120.213092),
            new Place("B0FFF0010", "杭州来福士广场", "购物服务;商场", "新业路228号", ZJ, "330000", HZ, "0571", "上城区", "330102", 30.248214, 120.215329),
            new Place("B0FFF0011", "星光大道", "购物服务;商业街", "江南大道228号", ZJ, "330000", HZ, "0571", "滨江区", "330108", 30.208137, 120.211050),
            new Place("B0FFF0012", "人民广场", "风景名胜;城市广场", "人民大道120号", "上海市", "310000", "上海市", "021", "黄浦区", "310101", 31.230416, 121.473701),
            new Place("B0FFF0013", "南京东路步行街", "购物服务;商业街", "南京东路", "上海市", "310000", "上海市", "021", "黄浦区", "310101", 31.238068, 121.480939)
    ));

    /** The place the device stands at unless a location is set. */
    public static Place defaultPlace() {
        return PLACES.get(0);
    }

    /** The place nearest to the point. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place place : PLACES) {
            if (best == null || place.distanceTo(lat, lng) < best.distanceTo(lat, lng)) {
                best = place;
            }
        }
        return best;
    }

    /**
     * The places matching the keyword and city; within radius metres of the centre when a centre is
     * given (radius 0: any distance), nearest first when sortByDistance.
     */
    public static List<Place> search(String keyword, String city, final LatLonPoint center, int radius, boolean sortByDistance) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (!place.matches(keyword) || !place.inCity(city)) {
                continue;
            }
            if (center != null && radius > 0 && place.distanceTo(center.getLatitude(), center.getLongitude()) > radius) {
                continue;
            }
            found.add(place);
        }
        if (center != null && sortByDistance) {
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(a.distanceTo(center.getLatitude(), center.getLongitude()),
                            b.distanceTo(center.getLatitude(), center.getLongitude()));
                }
            });
        }
        return found;
    }

    /** Great-circle distance in metres (haversine, mean earth radius). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371008.8;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
