/*
 * Runs the two recharge-card requests through ApiClient and hands the parsed RechargeBean results
 * to the view. Lookup and submit are separate calls, so the view decides when to submit after its
 * confirm dialog. Both onFailed overrides are empty.
 */
package app.zalletix.a15509.presenter.customer;

import android.content.Intent;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.model.javabean.customer.RechargeBean;

import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

/**
 * 充值卡充值presenter
 */
public class RechargeCardPresenter implements RechargeCardContract.Presenter {

    private RechargeCardContract.View view;

    public RechargeCardPresenter(RechargeCardContract.View view) {
        this.view = view;
    }

    @Override
    public void getRechargeableCardInfo(String customerId, String cardNo, String verifyCode) {
        ApiClient.getInstance().getRechargeableCardInfo(customerId, cardNo, verifyCode,
                new ApiCallback(view.getAppContext(), true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        RechargeBean bean = new JsonConverter<RechargeBean>().fromJson(response.getResult(), RechargeBean.class);
                        // A result that parses to null is treated as "card not found" and shown as
                        // a toast instead of the dialog.
                        if (bean == null) {
                            view.toast("未查询到该充值卡");
                        } else {
                            view.showCheckRechargeDialog(bean);
                        }
                    }

                    @Override
                    public void onFailed(int type) {
                    }
                });
    }

    @Override
    public void submitRechargeableCardToAccountBalance(String customerId, String cardNo, String verifyCode) {
        ApiClient.getInstance().submitRechargeableCardToAccountBalance(customerId, cardNo, verifyCode,
                new ApiCallback(view.getAppContext(), true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        RechargeBean bean = new JsonConverter<RechargeBean>().fromJson(response.getResult(), RechargeBean.class);
                        // 余额变化后我的页面和钱包页重新加载
                        view.getAppContext().sendBroadcast(new Intent("ACTION_REFRESH_ME"));
                        // A result that parses to null still counts as success. It is shown with
                        // an empty RechargeBean, so the view never receives null.
                        view.showRechargeResultSuccess(bean == null ? new RechargeBean() : bean);
                    }

                    @Override
                    public void onFailed(int type) {
                    }
                });
    }
}
