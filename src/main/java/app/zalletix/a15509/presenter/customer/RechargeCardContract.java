/*
 * Links the two recharge-card steps to the screen. The presenter first looks up a card and has the
 * view show a confirm dialog, then submits the card. Results come back through View.
 */
package app.zalletix.a15509.presenter.customer;

import app.zalletix.a15509.model.javabean.customer.RechargeBean;

import com.sylarix.module.base.BaseActivity;

/**
 * 充值卡充值：页面与presenter的约定
 */
public interface RechargeCardContract {

    interface Presenter {
        /**
         * 查询充值卡余额，成功后页面弹出确认框
         */
        void getRechargeableCardInfo(String customerId, String cardNo, String verifyCode);

        /**
         * 把充值卡余额充值到钱包
         */
        void submitRechargeableCardToAccountBalance(String customerId, String cardNo, String verifyCode);
    }

    interface View {
        /**
         * Its BaseActivity is the request context and also sends the refresh broadcast.
         */
        BaseActivity getAppContext();

        void toast(String message);

        void showCheckRechargeDialog(RechargeBean rechargeBean);

        void showRechargeResultSuccess(RechargeBean rechargeBean);
    }
}
