/*
 * Submits product filter choices for the current customer and store, then passes the parsed
 * SpeedinessBean, or an error type, to an IBaseView. The customer id and store id are read from
 * AppSession.AppConfig at call time, and the other filters are passed through unchanged.
 */
package app.zalletix.a15509.presenter.productList.brand;

import android.app.Activity;

import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.model.modelWork.goods.ItemStoreModelWork;
import app.zalletix.a15509.view.productList.IBaseView;

import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

public class SpeedinessPresenter {
    private IBaseView view;
    private final ItemStoreModelWork model;
    private Activity activity;

    /**
     * The model is ItemStoreModelWork's shared instance, and the activity is kept for building the
     * callbacks.
     */
    public SpeedinessPresenter(Activity activity, IBaseView view) {
        this.activity=activity;
        this.view = view;
        model=ItemStoreModelWork.getInstance();
    }

    public void loadSpeediness(String classify, String brands, String label, String attribute, String priceSorted,String sysSorted) {
        model.submitItemInfo(AppSession.AppConfig.getCustomerId() + "", AppSession.AppConfig.getGuideBean().getStoreId() + "", classify, brands, label, attribute, priceSorted,sysSorted
                , new ApiCallback(activity, false, false) {

                    @Override
                    public void handleSuccess(ApiResponse apiResponse) throws Exception {

                        JsonConverter<SpeedinessBean> json = new JsonConverter<SpeedinessBean>();
                        SpeedinessBean speedinessBean = json.fromJson(apiResponse.getResult(), SpeedinessBean.class);
                        view.loadDataCommon(speedinessBean);
                    }

                    @Override
                    public void onFailed(int arg0) {
                        // Request failures report error type 0.
                        view.loadDataError(null,0);
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse apiResponse) {
                        // The default handling runs first. Response code "001" then maps to error
                        // type 1, "002" to type 2 and any other code to 0, each with null data.
                        super.onBusinessFailure(apiResponse);
                        if ("001".equals(apiResponse.getCode())) {
                            view.loadDataError(null,1);
                        } else if ("002".equals(apiResponse.getCode())) {
                            view.loadDataError(null,2);
                        } else {
                            view.loadDataError(null,0);
                        }
                    }
                });
    }
}
