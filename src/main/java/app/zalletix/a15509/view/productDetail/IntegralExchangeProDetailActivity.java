package app.zalletix.a15509.view.productDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.integral.IntegralExchangeBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;

/**
 * 积分兑换商品详情：显示积分乐园传来的兑换商品（extra integralExchange）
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
        IntegralExchangeBean bean = (IntegralExchangeBean) getIntent().getSerializableExtra("integralExchange");
        if (bean == null) {
            return;
        }
        StringUtils2.setText((TextView) findViewById(R.id.integral_exchange_title_tv), bean.getTitle());
        StringUtils2.setText((TextView) findViewById(R.id.integral_exchange_point_tv), bean.getExchagePointNum() + "积分");
        StringUtils2.setText((TextView) findViewById(R.id.integral_exchange_surplus_tv), "剩余" + bean.getSurplusNum() + "件");
        if (!StringUtils2.isEmpty(bean.getPicUrl())) {
            ImageLoader.getInstance().displayImage(bean.getPicUrl(), R.drawable.ic_no_picture,
                    (ImageView) findViewById(R.id.integral_exchange_pic_iv));
        }
    }
}
