/*
 * Issues the home page requests and forwards their outcomes to a MainDataContract view.
 * HomeRequester sends the template, nearby and store requests, and CustomViewRequest sends the
 * customized page request. Each success is passed on raw, tagged with a request type. Each
 * business failure goes through the base handler and then to view.requestError. Network failures
 * reported through onFailed never reach the view.
 */
package app.zalletix.a15509.presenter.homepage;

import android.app.Activity;
import android.content.Context;

import app.zalletix.a15509.presenter.customizedView.CustomViewRequest;
import app.zalletix.a15509.utils.AppPrefs;

import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

public class MainDataPresenter {

    private MainDataContract view;
    private Context context;

    private HomeRequester requester;
    private CustomViewRequest customizedPresenter;

    /**
     * The context is cast to Activity for every request callback, so it must be an Activity.
     */
    public MainDataPresenter(Context context) {
        this.context = context;

        requester = new HomeRequester();
        customizedPresenter = new CustomViewRequest();
    }

    /**
     * Must be called before any response arrives, as every callback uses view without a null
     * check.
     */
    public void setView(MainDataContract view) {
        this.view = view;
    }

    public void requestIsNewHome(int maxVersionHomeType) {
        requester.requestHome(maxVersionHomeType, new ApiCallback((Activity) context) {

            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {
                // The flag is saved in AppPrefs before the view is told about it.
                int isNewHome = apiResponse.getInt("isNewHome");
                AppPrefs.setIsNewHome(isNewHome);

                view.isNewHome(isNewHome);
            }

            @Override
            public void onFailed(int failCode) {

            }

            @Override
            public void onBusinessFailure(ApiResponse response) {
                // The base handler runs first, then the view gets the same response.
                super.onBusinessFailure(response);
                view.requestError(response);
            }
        });
    }

    /**
     * 定制页面数据
     */
    public void requestCustomized(int maxVersion, double longitude, double latitude, String city, int pageIndex, int pageSize) {
        customizedPresenter.requestHomeData(maxVersion, longitude, latitude, city, pageIndex, pageSize, new ApiCallback((Activity) context) {

            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {
                // Type 1 marks customized page data; nearby uses -1 and stores use 0, so the view
                // tells responses apart by this number.
                view.requestCallback(apiResponse, 1);
            }

            @Override
            public void onFailed(int failCode) {

            }

            @Override
            public void onBusinessFailure(ApiResponse response) {
                super.onBusinessFailure(response);
                view.requestError(response);
            }
        });
    }

    /**
     * 获取周边数据
     *
     * @param request
     * @param cityName
     * @param pageSize
     * @param longitude
     * @param latitude
     */
    public void requestNearbyData(int request, String cityName, int pageSize, double longitude, double latitude) {

        requester.requestNearby(request, cityName, pageSize, longitude, latitude, new ApiCallback((Activity) context) {
            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {
                view.requestCallback(apiResponse, -1);
            }

            @Override
            public void onFailed(int failCode) {

            }

            @Override
            public void onBusinessFailure(ApiResponse response) {
                super.onBusinessFailure(response);
                view.requestError(response);
            }
        });
    }

    /**
     * 获取附近门店数据
     *
     * @param pageIndex
     * @param cityName
     * @param pageSize
     * @param sortValue
     * @param areaId
     */
    public void requestStoreData(int pageIndex, String cityName, int pageSize, int sortValue, int areaId) {

        requester.requestStores(pageIndex, cityName, pageSize, sortValue, areaId, new ApiCallback((Activity) context) {

            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {
                view.requestCallback(apiResponse, 0);
            }

            @Override
            public void onFailed(int failCode) {

            }

            @Override
            public void onBusinessFailure(ApiResponse response) {
                super.onBusinessFailure(response);
                view.requestError(response);
            }
        });
    }
}
