/*
 * Loads tracking data for one package of an order and passes it to the shared multi-logistic view.
 * requestLogisticInfo sends the inherited orderId, so setOrderId must be called first. It does
 * nothing when no user is logged in. Each outcome stops the loading view first. An empty result or
 * a business failure shows an error text, and a transport failure shows an empty error. A parsed
 * LogisticInfoBean goes to showContent together with the order id.
 */
package app.zalletix.a15509.presenter.order;

import android.app.Activity;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.LogisticInfoBean;
import app.zalletix.a15509.view.order.MultiLogisticView;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

/**
 * 单个包裹的物流详情
 */
public class LogisticsDetailPresenter extends MultiLogisticPresenter<LogisticInfoBean> {

    /**
     * Used only as the ApiCallback context.
     */
    private Activity activity;

    public LogisticsDetailPresenter(Activity activity, MultiLogisticView<LogisticInfoBean> view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void requestLogisticInfo(String logisticId) {
        if (!AppSession.isLoggedIn()) {
            return;
        }
        view.showLoadingView();
        // orderId is read when the request is built, so a later setOrderId affects only later
        // requests.
        ApiClient.getInstance().getPackageExpressInfo(AppSession.AppConfig.getCustomerId(), orderId, logisticId,
                new ApiCallback(activity, false, false) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        view.stopLoadingView();
                        // 没有物流信息时显示空布局
                        if (StringUtils2.isEmpty(response.getResult())) {
                            view.showErrorView("暂无物流信息");
                            return;
                        }
                        // The result was non-empty, so data here comes from parsed JSON. The same
                        // orderId sent with the request is passed to the view.
                        LogisticInfoBean data = new JsonConverter<LogisticInfoBean>().fromJson(response.getResult(), LogisticInfoBean.class);
                        view.showContent(orderId, data);
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        view.stopLoadingView();
                        view.showErrorView(response.getMessage());
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        view.stopLoadingView();
                        view.showErrorView("");
                    }
                });
    }
}
