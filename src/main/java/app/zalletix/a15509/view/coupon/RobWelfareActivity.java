package app.zalletix.a15509.view.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.coupon.CashCouponBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 抢福利：导购发放的福利券，点击领取
 */
public class RobWelfareActivity extends BaseAbsActivity<PullToRefreshListView> {

    private DecimalFormat df = new DecimalFormat("0.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_rob_welfare, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("抢福利");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        initAdapter();
    }

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        ApiClient.getInstance().getWelfareCouponList(AppSession.AppConfig.getCustomerId(),
                AppSession.AppConfig.getGuideBean().getGuiderId(), getIndexPage(), getPageSize(),
                new ApiCallback(this) {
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
            convertView = LayoutInflater.from(this).inflate(R.layout.item_order_area_two_line, parent, false);
        }
        final CashCouponBean coupon = (CashCouponBean) getModels().get(position);
        ((TextView) convertView.findViewById(R.id.item_two_line_title_tv))
                .setText("¥" + df.format(coupon.getCouponValue()) + " " + StringUtils2.emptyIfNull(coupon.getTitle()));
        ((TextView) convertView.findViewById(R.id.item_two_line_sub_tv)).setText(coupon.getStartTime() + " - " + coupon.getEndTime());
        TextView actionTv = (TextView) convertView.findViewById(R.id.item_two_line_right_tv);
        final boolean received = coupon.getIsRecive() == 1;
        actionTv.setText(received ? "已领取" : "立即领取");
        actionTv.setOnClickListener(received ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receive(coupon);
            }
        });
        return convertView;
    }

    /**
     * 领取福利券，成功后标为已领取
     */
    private void receive(final CashCouponBean coupon) {
        ApiClient.getInstance().receiveCoupon(AppSession.AppConfig.getCustomerId(), coupon.getRecordId(), "",
                AppSession.AppConfig.getGuideBean().getStoreId(), new ApiCallback(this, true, true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        coupon.setIsRecive("1");
                        getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int type) {
                    }
                });
    }
}
