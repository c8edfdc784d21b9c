/*
 * Decides whether a map position lies inside configured delivery areas, each area being a vertex
 * list in a DeliveryTypeBean or SpeedinessBean. There are two tests: isInAnyPolygon counts ray
 * crossings without a map, while the MapView-based methods add one hidden AMap polygon per area
 * through buildPolygon and ask Polygon.contains. Polygons added by the map-based checks stay on
 * the map. The draw methods build one hidden polygon per area and return the list.
 */
package app.zalletix.a15509.utils;

import android.graphics.Color;
import android.support.annotation.NonNull;

import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.model.javabean.shoppingCart.DeliveryTypeBean;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送区域配置信息工具类
 */
public class DeliveryAreaUtils {

	/**
	 * 判断客户所在地址是否在配送区域内
	 * @param deliveryType 配置
	 */
	public static boolean isInCityDelivery(LatLng mLocation,DeliveryTypeBean deliveryType) {


		// One vertex list per area, in configured order; a null area list leaves this empty and
		// the result false.
		List<List<LatLng>> arraysList = new ArrayList<>();



		if(deliveryType.getCityDeliveryList() != null){
			for (DeliveryTypeBean.CityDeliveryBean cityDelivery : deliveryType.getCityDeliveryList()){

				List<LatLng> arrays = new ArrayList<>();
				for (DeliveryTypeBean.CityDeliveryBean.DeliveryAreaLocation deliveryAreaLocation : cityDelivery.getDeliveryAreaLocationList()){

					arrays.add(new LatLng(Double.valueOf(deliveryAreaLocation.getLatitude()),Double.valueOf(deliveryAreaLocation.getLongitude())));
				}

				arraysList.add(arrays);
			}
		}


		boolean inCityDelivery = false;

		// isInAnyPolygon also returns false for an empty list, so this guard only skips the call.
		if(arraysList.size() > 0)
			inCityDelivery = isInAnyPolygon(mLocation,arraysList);


		return inCityDelivery;
	}

	/**
	 * 	 判断客户所在地址是否在配送区域内
	 */
	public static boolean isInDeliveryArea(@NonNull MapView mMapView, LatLng mLocation, DeliveryTypeBean deliveryType) {

		boolean contains = false;

		List<List<LatLng>> arraysList = new ArrayList<>();
		if(deliveryType.getCityDeliveryList() != null){
			for (DeliveryTypeBean.CityDeliveryBean cityDelivery : deliveryType.getCityDeliveryList()){

				List<LatLng> arrays = new ArrayList<>();
				for (DeliveryTypeBean.CityDeliveryBean.DeliveryAreaLocation deliveryAreaLocation : cityDelivery.getDeliveryAreaLocationList()){

					arrays.add(new LatLng(Double.valueOf(deliveryAreaLocation.getLatitude()),Double.valueOf(deliveryAreaLocation.getLongitude())));
				}

				arraysList.add(arrays);
			}
		}

		AMap aMap = mMapView.getMap();



		if(arraysList.size() > 0){

			// Stops at the first area containing the point. Polygons for later areas are not
			// built, but the ones already built stay on the map.
			for (int i = 0; i < arraysList.size(); i++) {

				Polygon polygon = drawPolygon(aMap,arraysList.get(i));

				if(polygon.contains(mLocation)){
					contains = true;
					break;
				}

			}
		}

		return contains;
	}

	/**
	 * 判断是否在市内配送区域内（针对选择了市内配送）
	 */
	public static boolean isInCityDeliveryArea(@NonNull MapView mMapView, LatLng mLocation, DeliveryTypeBean.CityDeliveryBean cityDeliveryBean) {

		boolean contains = false;

		Polygon mPolygon;

		List<LatLng> arrays = new ArrayList<>();
		for (DeliveryTypeBean.CityDeliveryBean.DeliveryAreaLocation deliveryAreaLocation : cityDeliveryBean.getDeliveryAreaLocationList()){

			arrays.add(new LatLng(Double.valueOf(deliveryAreaLocation.getLatitude()),Double.valueOf(deliveryAreaLocation.getLongitude())));
		}

		AMap aMap = mMapView.getMap();

		// An area with no vertices returns false before anything is added to the map.
		if(arrays.size() > 0){

			Polygon polygon = drawPolygon(aMap,arrays);

			mPolygon = polygon;
		}else {
			return  false;
		}

		if(mPolygon.contains(mLocation)){
			contains = true;

		}

		return contains;
	}

	/**
	 * 判断当前位置是否在配送到家的某个区域内，市内、县镇
	 */
	public static boolean isInSpeedinessArea(LatLng curPos, SpeedinessBean speediness) {
		List<List<LatLng>> arraysList = new ArrayList<>();



		if(speediness.getCityDeliveryList() != null){
			for (SpeedinessBean.CityDelivery cityDelivery : speediness.getCityDeliveryList()){

				List<LatLng> arrays = new ArrayList<>();
				for (SpeedinessBean.Location deliveryAreaLocation : cityDelivery.getDeliveryAreaLocationList()){

					arrays.add(new LatLng(Double.valueOf(deliveryAreaLocation.getLatitude()),Double.valueOf(deliveryAreaLocation.getLongitude())));
				}

				arraysList.add(arrays);
			}
		}


		boolean inCityDelivery = false;

		if(arraysList.size() > 0)
			inCityDelivery = isInAnyPolygon(curPos,arraysList);


		return inCityDelivery;
	}

	/**
	 * True at the first polygon that contains the point; an empty list or no match gives false.
	 */
	public static boolean isInAnyPolygon(LatLng curPos, List<List<LatLng>> polygons) {
        boolean isInAnyPolygon = false;
        for (List<LatLng> polygon : polygons) {
            if(isPointInPolygon(curPos, polygon)){
                isInAnyPolygon = true;
                break;
            }
        }
        return isInAnyPolygon;
    }

	/**
	 * 判断点是否在多边形内
	 *
	 * @param curPos 点的坐标
     */
    private static boolean isPointInPolygon(LatLng curPos, List<LatLng> polyPoints) {
        // Ray casting with longitude as the vertical axis counts the edges crossed by a ray going
        // toward larger latitude, and an odd count means inside. Example with corners (lat,lng)
        // (0,0),(0,2),(2,2),(2,0) and point (1,1): only edges (0,0)-(0,2) and (2,2)-(2,0) span
        // longitude 1. They cross at latitudes 0 and 2, and only 2 exceeds 1, so one crossing
        // means inside. An empty list gives false.
        int iCross = 0;

        for (int i = 0; i < polyPoints.size(); i++) {
            LatLng p1 = polyPoints.get(i);
            // The modulo wraps the last vertex back to the first, closing the ring.
            LatLng p2 = polyPoints.get((i + 1) % polyPoints.size());
            // 求解y=p.y与 p1p2 的交点
            if(p1.longitude == p2.longitude) // p1p2 与 y=p0.y平行
                continue;

            if(curPos.longitude < Math.min(p1.longitude, p2.longitude)) // 交点在p1p2延长线上
                continue;

            // The half-open range [min, max) counts a vertex shared by two edges once when the ray
            // passes through it.
            if(curPos.longitude >= Math.max(p1.longitude, p2.longitude)) // 交点在p1p2延长线上
                continue;

            // Interpolates the latitude where the edge reaches the point's longitude; skipping
            // equal longitudes above keeps the divisor non-zero.
            double x = (curPos.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
			if (x > curPos.latitude)
                // 只统计单边交点
                iCross++;

        }
        // 单边交点为偶数，点在多边形之外

        // 单边交点为奇数，点在多边形之内
        return (iCross % 2 == 1);

    }

	/**
	 * 判断当前地址（市内、县镇）是否在配送区域内
	 */
	public static boolean isInDeliveryPolygon(@NonNull MapView mapView, @NonNull SpeedinessBean.CityDelivery cityDelivery, @NonNull LatLng curPos) {
		AMap aMap = mapView.getMap();

		List<LatLng> arrays = new ArrayList<>();
		for (SpeedinessBean.Location deliveryAreaLocation : cityDelivery.getDeliveryAreaLocationList()){

			arrays.add(new LatLng(Double.valueOf(deliveryAreaLocation.getLatitude()),Double.valueOf(deliveryAreaLocation.getLongitude())));
		}

		Polygon polygon = drawPolygon(aMap,arrays);

		// The answer comes from AMap's Polygon.contains on the hidden polygon, which stays on the
		// map.
		return polygon.contains(curPos);
	}

	/**
	 * 判断当前地址是否在配送到家的配送区域内，市内、县镇
	 */
	public static boolean isInSpeedinessDelivery(@NonNull MapView mapView, @NonNull LatLng curPos, @NonNull SpeedinessBean speediness) {
		boolean contains = false;
		AMap aMap = mapView.getMap();

		// A null area list gives false, like the sibling methods.
		if(speediness.getCityDeliveryList() == null)
			return false;

		// Each area is added as a hidden polygon and tested in turn, and the loop stops at the
		// first hit.
		for (int i = 0; i < speediness.getCityDeliveryList().size(); i++) {
			SpeedinessBean.CityDelivery cityDelivery = speediness.getCityDeliveryList().get(i);

			List<LatLng> arrays = new ArrayList<>();
			for (SpeedinessBean.Location deliveryAreaLocation : cityDelivery.getDeliveryAreaLocationList()){

				arrays.add(new LatLng(Double.valueOf(deliveryAreaLocation.getLatitude()),Double.valueOf(deliveryAreaLocation.getLongitude())));
			}

			Polygon polygon = drawPolygon(aMap,arrays);

			if(polygon.contains(curPos)) {
				contains = true;
				break;
			}
		}

		return contains;
	}

	/**
	 * 为地图绘制配送区域图层，对应每一项配送方式。
     */
	public static List<Polygon> drawDeliveryAreas(@NonNull AMap aMap, @NonNull DeliveryTypeBean deliveryType) {
		List<List<LatLng>> arraysList = new ArrayList<>();

		if(deliveryType.getCityDeliveryList() != null){
			for (DeliveryTypeBean.CityDeliveryBean cityDelivery : deliveryType.getCityDeliveryList()){

				List<LatLng> arrays = new ArrayList<>();
				for (DeliveryTypeBean.CityDeliveryBean.DeliveryAreaLocation deliveryAreaLocation : cityDelivery.getDeliveryAreaLocationList()){

					arrays.add(new LatLng(Double.valueOf(deliveryAreaLocation.getLatitude()),Double.valueOf(deliveryAreaLocation.getLongitude())));
				}

				arraysList.add(arrays);
			}
		}

		// A null area list yields an empty list; otherwise there is one polygon per area, in
		// configured order.
		List<Polygon> polygonList = new ArrayList<>();
		for (int i = 0; i < arraysList.size(); i++) {
			polygonList.add(buildPolygon(aMap,arraysList.get(i)));
		}

		return polygonList;
	}

	public static List<Polygon> drawSpeedinessAreas(@NonNull AMap aMap, @NonNull SpeedinessBean speediness) {
		List<List<LatLng>> arraysList = new ArrayList<>();

		if(speediness.getCityDeliveryList() != null){
			for (SpeedinessBean.CityDelivery cityDelivery : speediness.getCityDeliveryList()){

				List<LatLng> arrays = new ArrayList<>();
				for (SpeedinessBean.Location deliveryAreaLocation : cityDelivery.getDeliveryAreaLocationList()){

					arrays.add(new LatLng(Double.valueOf(deliveryAreaLocation.getLatitude()),Double.valueOf(deliveryAreaLocation.getLongitude())));
				}

				arraysList.add(arrays);
			}
		}

		List<Polygon> polygonList = new ArrayList<>();
		for (int i = 0; i < arraysList.size(); i++) {
			polygonList.add(buildPolygon(aMap,arraysList.get(i)));
		}

		return polygonList;
	}

	public static Polygon drawPolygon(AMap aMap, List<LatLng> arrays) {
		// Delegates unchanged to buildPolygon, so both names add the same hidden polygon.
		return buildPolygon(aMap, arrays);
	}

	public static Polygon buildPolygon(AMap aMap, List<LatLng> latLngArray) {

		PolygonOptions polygonOptions = new PolygonOptions();
		// Width 15 and low alpha (50 and 25 of 255) give a faint blue outline and fill.
		// visible(false) adds the polygon to the map without displaying it.
		polygonOptions.strokeWidth(15)
			.strokeColor(Color.argb(50, 56, 135, 255))
			.fillColor(Color.argb(25, 26, 135, 255))
			.visible(false);

		for (LatLng latLng : latLngArray) {
			polygonOptions.add(latLng);
		}


		// Each call adds a new polygon to the map; nothing here removes it.
		Polygon polygon = aMap.addPolygon(polygonOptions);

		return polygon;
	}


}
