/*
 * Gets the device location once, after the location permission is granted. startLocation stores
 * the callback and asks for permission. On grant, a one-shot location request runs; its result is
 * written to the App context fields, cached in AppPrefs and passed to the callback. On denial
 * nothing further happens and the callback is never called.
 */
package app.zalletix.a15509.presenter.homepage;

import android.app.Activity;
import android.content.Context;

import app.zalletix.a15509.core.App;
import app.zalletix.a15509.utils.AppPrefs;

import com.sylarix.androidframe.common.permission.PermissionCallBack;
import com.sylarix.businessframe.common.permission.PermissionManager;

import welrevio.amapcenter.AmapConstants;
import welrevio.amapcenter.AmapLocationInfo;
import welrevio.amapcenter.AmapLocationManager;
import welrevio.amapcenter.OnceLocationBusiness;

/**
 * 地址定位
 */

public class LocationPresenter {

    private Context context;

    /**
     * The context is cast to Activity for the permission request, so it must be an Activity.
     */
    public LocationPresenter(Context context) {
        this.context = context;

    }

    public static LocationPresenter create(Context context) {
        return new LocationPresenter(context);
    }

    public void startLocation(OnLocationCallBack locationCallBack) {
        // The callback must be stored before checkPermission runs, since the location result calls
        // it without a null check.
        this.locationCallback = locationCallBack;
        checkPermission();
    }

    private OnLocationCallBack locationCallback;

    public void checkPermission() {
        /**
         * 请求权限
         * PermissionCallBack
         *
         * onSuccess(String permission)：当权限已经被用户授予，或者是权限申请成功
         *
         * PermissionCallBack,onfail(String permission)：权限申请失败
         */
        PermissionManager.getInstance().requestPermission((Activity) context, new PermissionCallBack() {

            @Override
            public void onSuccess(String permission) {
                requestLocation();
            }

            @Override
            public void onfail(String permission) {
            }

        }, AmapConstants.LOCATION_PERMISSIONS);
    }

    /**
     * 获取位置信息
     */
    private void requestLocation() {
        AmapLocationManager.getInstance().startOnceLocation(context, new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(AmapLocationInfo amapLocationInfo) {
                /**
                 * 经纬度存储
                 * 城市存储
                 */
                App.getContext().customerLat = amapLocationInfo.getLatitude();
                App.getContext().customerLng = amapLocationInfo.getLongitude();
                App.getContext().customerCity = amapLocationInfo.getCity();

                double longitude = amapLocationInfo.getLongitude();
                double latitude = amapLocationInfo.getLatitude();
                AppPrefs.setCacheLocation(latitude, longitude);
                // The callback gets longitude first, then latitude, the reverse of the order
                // AppPrefs.setCacheLocation takes them.
                locationCallback.locationData(longitude, latitude);
            }
        });
    }

    public interface OnLocationCallBack{
        void locationData(double longitude,double latitude);
    }
}
