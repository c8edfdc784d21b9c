package app.zalletix.a15509.presenter.homepage;

import app.zalletix.a15509.api.ApiClient;

import com.sylarix.module.request.ApiCallback;

/**
 * Thin wrapper that forwards every request straight to ApiClient.
 */
class HomeRequester {

    /**
     * 首页是否是新模版
     *
     * @param type
     * @param callback
     */
    void requestHome(int type, ApiCallback callback) {
        ApiClient.getInstance().getIsNewHome(type, callback);
    }

    /**
     * 周边
     *
     * @param request
     * @param filterName
     * @param requestPageSize
     * @param longitude
     * @param latitude
     * @param callback
     */
    void requestNearby(int request, String filterName, int requestPageSize, double longitude, double latitude, ApiCallback callback) {
        // Same argument order as getNearbyData; longitude comes before latitude.
        ApiClient.getInstance().getNearbyData(request, filterName, requestPageSize, longitude, latitude, callback);
    }

    /**
     * 附近
     *
     * @param pageIndex
     * @param cityName
     * @param pageSize
     * @param sortValue
     * @param areaId
     * @param callback
     */
    void requestStores(int pageIndex, String cityName, int pageSize, int sortValue, int areaId, ApiCallback callback) {
        ApiClient.getInstance().getNearbyStores(pageIndex, cityName, pageSize, sortValue, areaId, callback);
    }
}
