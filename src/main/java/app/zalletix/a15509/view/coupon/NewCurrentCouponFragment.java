package app.zalletix.a15509.view.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15509.presenter.order.OrderStatusHelper;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的券-当前可用的券，按券类型(页面intent的couponType，或CouponTypeEvent)筛选
 */
public class NewCurrentCouponFragment extends BaseAbsFragment<PullToRefreshListView> {

    private int mCouponType;
    private DecimalFormat df = new DecimalFormat("0.##");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_new_coupon_list, true, true);
    }

    @Override
    public void initView() {
        mCouponType = getActivity().getIntent().getIntExtra("couponType", 0);
        super.initView();
        // 粘性事件：注册时立即收到最近一次选择的券类型(此时还没有适配器，只记下类型)
        EventBus.getDefault().register(this);
        initAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 是否历史券(已使用、已过期)
     */
    protected boolean isHistory() {
        return false;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CouponTypeEvent event) {
        if (event.getCouponType() != mCouponType) {
            mCouponType = event.getCouponType();
            if (getAdapter() != null) {
                getData(true);
            }
        }
    }

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        if (!AppSession.isLoggedIn()) {
            executeOnLoadFinish();
            return;
        }
        ApiClient.getInstance().getCustomerCouponList(AppSession.AppConfig.getCustomerId(), mCouponType, isHistory() ? 1 : 0,
                getIndexPage(), getPageSize(), new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        List<CashCouponBean> list = new JsonConverter<CashCouponBean>()
                                .fromJsonList(response.getResultString("couponList"), CashCouponBean.class);
                        executeOnLoadDataSuccess(list, response.getInt("total"), isDrawDown);
                    }

                    @Override
                    public void onFailed(int type) {
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_new_coupon, parent, false);
        }
        final CashCouponBean coupon = (CashCouponBean) getModels().get(position);
        ((TextView) convertView.findViewById(R.id.item_coupon_value_tv)).setText("¥" + df.format(coupon.getCouponValue()));
        ((TextView) convertView.findViewById(R.id.item_coupon_type_tv)).setText(OrderStatusHelper.getCouponTypeName(coupon.getCouponType()));
        ((TextView) convertView.findViewById(R.id.item_coupon_title_tv)).setText(StringUtils2.emptyIfNull(coupon.getTitle()));
        ((TextView) convertView.findViewById(R.id.item_coupon_time_tv)).setText(coupon.getStartTime() + " - " + coupon.getEndTime());
        StringUtils2.setText((TextView) convertView.findViewById(R.id.item_coupon_range_tv), coupon.getUseRangeTips());
        convertView.setEnabled(true);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VoucherDetailNewActivity.class);
                intent.putExtra("recordId", coupon.getRecordId());
                intent.putExtra("CouponType", coupon.getCouponType());
                intent.putExtra("couponCode", coupon.getCouponCode());
                intent.putExtra("useCouponTerminal", coupon.getUseCouponTerminal());
                intent.putExtra("isHistoryCoupon", isHistory());
                startActivity(intent, false);
            }
        });
        return convertView;
    }
}
