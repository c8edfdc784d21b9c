/*
 * Shows an integral-exchange product passed in the integralExchange extra: its title, point cost,
 * stock and picture. The exchange button opens IntegralExchangeModeDialog, and the chosen mode
 * index is sent with the customer and goods ids. On success a toast is shown, the integral refresh
 * broadcast is sent and the page closes.
 */
package app.zalletix.a15509.view.productDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.integral.IntegralExchangeBean;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.customView.IntegralExchangeModeDialog;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

/**
 * 积分兑换商品详情：显示积分乐园传来的兑换商品（extra integralExchange），选好快递或到店自提后兑换
 */
public class IntegralExchangeProDetailActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_integral_exchange_pro_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("商品详情");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Without the extra nothing is filled in and the exchange button gets no listener, so
        // pressing it does nothing.
        final IntegralExchangeBean bean = (IntegralExchangeBean) getIntent().getSerializableExtra("integralExchange");
        if (bean == null) {
            return;
        }
        findViewById(R.id.btn_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange(bean);
            }
        });
        StringUtils2.setText((TextView) findViewById(R.id.integral_exchange_title_tv), bean.getTitle());
        // The point cost is shown as the raw value followed by 积分, e.g. 500 gives "500积分".
        StringUtils2.setText((TextView) findViewById(R.id.integral_exchange_point_tv), bean.getExchagePointNum() + "积分");
        // 同积分乐园列表：-1为不限数量
        StringUtils2.setText((TextView) findViewById(R.id.integral_exchange_surplus_tv),
                "-1".equals(bean.getSurplusNum()) ? "无限制" : "剩余" + bean.getSurplusNum() + "件");
        // With no picture URL, the image view is left as laid out and no placeholder is loaded.
        if (!StringUtils2.isEmpty(bean.getPicUrl())) {
            ImageLoader.getInstance().displayImage(bean.getPicUrl(), R.drawable.ic_no_picture,
                    (ImageView) findViewById(R.id.integral_exchange_pic_iv));
        }
    }

    /**
     * 选兑换方式(0快递 1到店自提)后兑换，成功后刷新积分乐园
     */
    private void exchange(final IntegralExchangeBean bean) {
        final IntegralExchangeModeDialog dialog = new IntegralExchangeModeDialog(this);
        dialog.setSelectExchangeModeListener(new IntegralExchangeModeDialog.iSelectExchangeModeListener() {
            @Override
            public void selectExchangeModeListener(int index) {
                // The dialog closes as soon as a mode is picked, before the request starts.
                dialog.dismiss();
                // index is the mode the dialog reports, sent unchanged as the exchange type.
                ApiClient.getInstance().submitIntegralExchange(AppSession.AppConfig.getCustomerId() + "", bean.getIntegralGoodsId(), index,
                        new ApiCallback(IntegralExchangeProDetailActivity.this, true) {
                            @Override
                            public void handleSuccess(ApiResponse response) {
                                ToastUtil.show(IntegralExchangeProDetailActivity.this, "兑换成功");
                                // Sent before finishing, so listeners for
                                // ACTION_REFRESH_INTEGRAL_TASK can reload their data.
                                sendBroadcast(new Intent(Constants.ACTION_REFRESH_INTEGRAL_TASK));
                                finishAnimation();
                            }

                            @Override
                            public void onFailed(int statusCode) {
                            }
                        });
            }
        });
        dialog.show();
    }
}
