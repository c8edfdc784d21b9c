/*
 * Lists welfare coupons issued by the customer's guide and lets the customer claim them, on top of
 * TwoLineListActivity's paging. requestPage queries by customer and guider id, onPage parses
 * "couponList" and "total", and bindItem draws each row. Claiming goes through receive, which
 * marks the coupon received locally and redraws the list on success.
 */
package app.zalletix.a15509.view.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.coupon.CashCouponBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 抢福利：导购发放的福利券，点击领取
 */
public class RobWelfareActivity extends TwoLineListActivity {

    /**
     * Drops trailing zeros and keeps at most two decimals: 10.0 prints "10", 5.50 prints "5.5",
     * 3.456 prints "3.46".
     */
    private DecimalFormat df = new DecimalFormat("0.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_rob_welfare, R.layout.title_default);
    }

    @Override
    protected String getTitleText() {
        return "抢福利";
    }

    @Override
    protected void requestPage(ApiCallback callback) {
        // Needs a guide bean in the session; page index and size come from the inherited paging
        // getters.
        ApiClient.getInstance().getWelfareCouponList(AppSession.AppConfig.getCustomerId(),
                AppSession.AppConfig.getGuideBean().getGuiderId(), getIndexPage(), getPageSize(), callback);
    }

    @Override
    protected void onPage(ApiResponse response, boolean isDrawDown) throws Exception {
        List<CashCouponBean> list = new JsonConverter<CashCouponBean>()
                .fromJsonList(response.getResultString("couponList"), CashCouponBean.class);
        executeOnLoadDataSuccess(list, response.getInt("total"), isDrawDown);
    }

    @Override
    protected void bindItem(Object item, TextView titleTv, TextView subTv, TextView actionTv) {
        final CashCouponBean coupon = (CashCouponBean) item;
        // Example: value 10 and title "Tea" give "¥10 Tea".
        titleTv.setText("¥" + df.format(coupon.getCouponValue()) + " " + StringUtils2.emptyIfNull(coupon.getTitle()));
        subTv.setText(coupon.getStartTime() + " - " + coupon.getEndTime());
        // Only the value 1 counts as received; any other value offers the claim action.
        final boolean received = coupon.getIsRecive() == 1;
        actionTv.setText(received ? "已领取" : "立即领取");
        // Received rows get a null listener so a recycled row does not keep the claim handler of a
        // coupon it showed before.
        actionTv.setOnClickListener(received ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receive(coupon);
            }
        });
    }

    /**
     * 领取福利券，成功后标为已领取
     */
    private void receive(final CashCouponBean coupon) {
        // Claims by the coupon's record id at the guide's store.
        ApiClient.getInstance().receiveCoupon(AppSession.AppConfig.getCustomerId(), coupon.getRecordId(), "",
                AppSession.AppConfig.getGuideBean().getStoreId(), new ApiCallback(this, true, true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // Marks the bean itself instead of refetching the page, so only this row
                        // switches to received after notifyDataSetChanged.
                        coupon.setIsRecive("1");
                        getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int type) {
                    }
                });
    }
}
