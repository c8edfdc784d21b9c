/*
 * A helper, not a view, that sets up a MapView, draws delivery polygons and requests one AMap
 * location fix, all inside the constructor. When the fix arrives, onLocationChanged releases the
 * client and fills centerLatLng if no center was given. It then hands the result to the
 * GetMapInfoData callback. Failed fixes and fixes arriving while the activity is finishing are
 * dropped without a callback. Since location starts before setGetMapInfoData can run, callers
 * chain that setter straight onto the constructor.
 */
package app.zalletix.a15509.view.found;

import android.app.Activity;
import android.os.Bundle;

import app.zalletix.a15509.model.javabean.found.MapInfoBean;
import app.zalletix.a15509.utils.DeliveryAreaUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图定位：在地图上画出配送范围，定位一次后把结果交给GetMapInfoData
 */
public class GetMapLocationView implements AMapLocationListener {

    /**
     * 定位结果回调
     */
    public interface GetMapInfoData {
        void getMapInfo(AMapLocation aMapLocation);
    }

    private Activity activity;
    private MapView mapView;
    private MapInfoBean mapInfoBean;
    /**
     * 是否显示配送范围
     */
    private boolean isShowDeliveryArea;
    /**
     * 地图缩放级别，0为默认
     */
    private int zoomLevel;
    /**
     * 地图中心点，为空时以定位点为中心
     */
    private LatLng centerLatLng;
    /**
     * One polygon per delivery area, filled only by the constructor.
     */
    private List<Polygon> polygons = new ArrayList<>();
    private AMapLocationClient locationClient;
    private GetMapInfoData getMapInfoData;

    public GetMapLocationView(Activity activity, boolean isShowDeliveryArea, MapView mapView, int zoomLevel,
                              LatLng centerLatLng, MapInfoBean mapInfoBean, Bundle savedInstanceState) {
        this.activity = activity;
        this.isShowDeliveryArea = isShowDeliveryArea;
        this.mapView = mapView;
        this.zoomLevel = zoomLevel;
        this.centerLatLng = centerLatLng;
        this.mapInfoBean = mapInfoBean;
        // Without a map, nothing is drawn and polygons stays empty, but location still starts.
        if (mapView != null) {
            // The MapView gets its onCreate before drawDeliveryAreas uses getMap.
            mapView.onCreate(savedInstanceState);
            drawDeliveryAreas();
        }
        // The request starts before any callback is attached, which is why onLocationChanged
        // checks getMapInfoData for null.
        startLocation();
    }

    public GetMapLocationView setGetMapInfoData(GetMapInfoData getMapInfoData) {
        this.getMapInfoData = getMapInfoData;
        return this;
    }

    /**
     * 配送范围多边形，每个配送区域一个
     */
    public List<Polygon> getPolygons() {
        return polygons;
    }

    public LatLng getCenterLatLng() {
        return centerLatLng;
    }

    private void drawDeliveryAreas() {
        if (mapInfoBean == null || mapInfoBean.getLatLngs() == null) {
            return;
        }
        for (List<double[]> area : mapInfoBean.getLatLngs()) {
            List<LatLng> latLngs = new ArrayList<>();
            for (double[] point : area) {
                // Each point is read as [latitude, longitude] by index, for example {30.27,
                // 120.15}.
                latLngs.add(new LatLng(point[0], point[1]));
            }
            Polygon polygon = DeliveryAreaUtils.buildPolygon(mapView.getMap(), latLngs);
            // Hidden polygons stay on the map, so callers can still test points against them.
            polygon.setVisible(isShowDeliveryArea);
            polygons.add(polygon);
        }
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A single fix, with address data, is what later fills AMapLocation.getAddress.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The client is released on the first callback, whether the fix succeeded or not.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS
                || activity.isFinishing()) {
            return;
        }
        // A center given to the constructor is kept; the fix is used only when there was none.
        if (centerLatLng == null) {
            centerLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }
        if (getMapInfoData != null) {
            getMapInfoData.getMapInfo(aMapLocation);
        }
    }

    /**
     * 页面销毁时停止定位
     */
    public void destroy() {
        // Does nothing if the location callback already released the client.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
