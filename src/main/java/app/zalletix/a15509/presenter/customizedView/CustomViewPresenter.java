/*
 * Loads home-page module data through CustomViewRequest. On success it builds the module views
 * with CustomViewListManager, then passes the raw response to the CustomViewDataInterface. There
 * are two entry points, one by comeSource and one by the app version string, and they differ in
 * the source value given to the view builder.
 */
package app.zalletix.a15509.presenter.customizedView;

import android.app.Activity;
import android.content.Context;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;

import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

public class CustomViewPresenter {
    private Context context;
    private CustomViewDataInterface dataCallback;
    private CustomViewListManager listManager;

    private CustomViewRequest request;

    public CustomViewPresenter(Context context, CustomViewDataInterface dataCallback, CustomViewListManager listManager) {
        this.context = context;
        this.dataCallback = dataCallback;
        this.listManager = listManager;
        request = new CustomViewRequest();
    }

    public void loadHomeData(int storeId, double latitude, double longitude, String comeSource, int screen_width, int screen_height) {
        // The ApiCallback takes the context cast to Activity, so the presenter needs an Activity
        // context.
        request.requestHomeData(storeId, latitude, longitude, comeSource, screen_width, screen_height, new ApiCallback((Activity) context) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                String modularListJson = response.getResultString("homeDataList");
                // Views are built with source "0" here, while the comeSource argument is sent only
                // with the request. The view list callback runs before requestBackData.
                listManager.buildViewList(modularListJson, "0");
                dataCallback.requestBackData(response);
            }

            @Override
            public void onFailed(int reason) {

            }

            @Override
            public void onBusinessFailure(ApiResponse response) {
                // Business failures reach dataCallback after the base ApiCallback handling.
                super.onBusinessFailure(response);
                dataCallback.requestError(response);
            }
        });
    }

    public void loadHomeDataByVersion(int storeId, double latitude, double longitude, int screen_width, int screen_height) {
        // The version comes from the APP_VERSION string resource of the application context.
        request.requestHomeDataByVersion(storeId, latitude, longitude, screen_width, screen_height, App.getContext().getString(R.string.APP_VERSION), new ApiCallback((Activity) context) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                String modularListJson = response.getResultString("homeDataList");
                // This path builds views with source "1", which goods views receive when binding.
                listManager.buildViewList(modularListJson, "1");
                dataCallback.requestBackData(response);
            }

            @Override
            public void onFailed(int reason) {

            }

            @Override
            public void onBusinessFailure(ApiResponse response) {
                super.onBusinessFailure(response);
                dataCallback.requestError(response);
            }
        });
    }

}
