/*
 * Screen where a customer moves a prepaid card's balance into the wallet. The user enters a card
 * number and check code, the presenter is asked for the card's info, a confirm dialog shows the
 * balance, and confirming asks the presenter to submit the transfer. The presenter is given this
 * fragment as its view and gets the result screens through showCheckRechargeDialog and
 * showRechargeResultSuccess. Views are bound in initView and unbound in onDestroyView.
 */
package app.zalletix.a15509.view.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customer.RechargeBean;
import app.zalletix.a15509.presenter.customer.RechargeCardContract;
import app.zalletix.a15509.presenter.customer.RechargeCardPresenter;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.customView.ConfirmDialog2;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 功能概述
 * <p>充值卡充值页面</p>
 */
public class RechargeCardFragment extends BaseFragment implements RechargeCardContract.View {

    @Bind(R.id.card_no_cet)
    ClearEditText mCardNoCet;
    @Bind(R.id.verify_code_cet)
    ClearEditText mVerifyCodeCet;
    @Bind(R.id.recharge_result_vs)
    ViewStub mRechargeResultVs;

    /**
     * Created in initView with this fragment as its view. It is null before then, which is why
     * bindEvent, the only path to recharge, runs last in initView.
     */
    private RechargeCardContract.Presenter mPresenter;

    public static RechargeCardFragment newInstance() {
        return new RechargeCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_recharge_card, false, true);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initView() {
        // Binding comes first because the recharge flow and the result callbacks read mCardNoCet,
        // mVerifyCodeCet and mRechargeResultVs.
        ButterKnife.bind(this, view);
        mPresenter = new RechargeCardPresenter(this);
        super.initView();

        ((BaseActivity) getActivity()).stopLoading();

        bindEvent();
    }

    /**
     * throttleFirst lets the first tap through and drops the rest for two seconds. For example,
     * taps at 0 s, 1.5 s and 2.5 s start a recharge only at 0 s and 2.5 s.
     */
    private void bindEvent() {
        //监听充值事件
        RxView.clicks(findViewById(R.id.recharge_btn))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        recharge();
                    }
                });
    }

    /**
     * 发起充值请求
     */
    private void recharge() {
        // Inputs are trimmed, so a field holding only spaces counts as empty and is rejected
        // below.
        final String cardNo = mCardNoCet.getText().toString().trim();
        final String verifyCode = mVerifyCodeCet.getText().toString().trim();

        // The card number is checked before the code, so when both are empty only the card prompt
        // appears.
        if (StringUtils.isEmpty(cardNo)) {
            toast("请输入卡号");
        } else if (StringUtils.isEmpty(verifyCode)) {
            toast("请输入校验码");
        } else {
            // The customer id is turned into a string by concatenating it with "".
            mPresenter.getRechargeableCardInfo(AppSession.AppConfig.getCustomerId() + "", cardNo, verifyCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone, pairing with the bind in initView.
        ButterKnife.unbind(this);
    }

    @Override
    public BaseActivity getAppContext() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void toast(String message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void showCheckRechargeDialog(RechargeBean rechargeBean) {
        final ConfirmDialog2 dialog = new ConfirmDialog2();
        dialog.setActivity(getActivity());

        // The highlighted span starts at index start and covers as many characters as the balance
        // string has. A balance of "50.00" gives the range 8 to 13.
        int start = 8;
        int end = start + rechargeBean.getCardBalance().length();
        dialog.setContent(SpanUtils.highlight("确定将该卡余额" + rechargeBean.getCardBalance() + "元充值到我的钱包",
                getResources().getColor(R.color.main_color), start, end)
                .toString());

        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The fields are read again at confirm time, not captured when the dialog was
                // built, so any edit made in between is what gets submitted.
                final String cardNo = mCardNoCet.getText().toString().trim();
                final String verifyCode = mVerifyCodeCet.getText().toString().trim();

                mPresenter.submitRechargeableCardToAccountBalance(AppSession.AppConfig.getCustomerId() + "", cardNo, verifyCode);
                // Dismissed right after the submit call, without waiting for its result.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showRechargeResultSuccess(RechargeBean rechargeBean) {
        // ViewStub.inflate replaces the stub only once. The result views looked up below exist
        // only after this call, and the stub cannot be inflated a second time.
        mRechargeResultVs.inflate();
        TextView rechargeAmountTv = (TextView) findViewById(R.id.recharge_amount_tv);
        // An empty balance leaves the amount text as the layout defines it.
        if (!StringUtils.isEmpty(rechargeBean.getCardBalance())) {
            rechargeAmountTv.setText(rechargeBean.getCardBalance() + "元");
        }

        // Closes the hosting activity. Any further taps within one second of the first are
        // ignored.
        RxView.clicks(findViewById(R.id.back_wallet_tv))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ((RealBaseActivity) getActivity()).finishAnimation();
                    }
                });
    }
}
