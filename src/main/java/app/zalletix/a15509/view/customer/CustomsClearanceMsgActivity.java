/*
 * Read-only screen showing the clearance details of one order passed in the intent under
 * "OrderBean": real name, ID number, cross-border tips text and the two ID card photos. If that
 * extra is missing, only the title and the back button are set up.
 */
package app.zalletix.a15509.view.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.order.OrderBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;

/**
 * 跨境订单的清关信息：订单上的实名、身份证号及身份证照片
 */
public class CustomsClearanceMsgActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customs_clearance_msg, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("清关信息");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        OrderBean order = (OrderBean) getIntent().getSerializableExtra("OrderBean");
        // Without an order, every field keeps what the layout gives it.
        if (order == null) {
            return;
        }
        StringUtils2.setText((TextView) findViewById(R.id.tv_clearance_real_name), order.getRealName());
        StringUtils2.setText((TextView) findViewById(R.id.tv_clearance_card_no), order.getCardNo());
        StringUtils2.setText((TextView) findViewById(R.id.tv_clearance_tips), order.getCrossBorderTips());
        ImageView positive = (ImageView) findViewById(R.id.iv_clearance_card_positive);
        ImageView negative = (ImageView) findViewById(R.id.iv_clearance_card_negative);
        // Images load only when a URL is present, so an empty value leaves the ImageView
        // unchanged.
        if (!StringUtils2.isEmpty(order.getCardPositivePic())) {
            ImageLoader.getInstance().displayImage(order.getCardPositivePic(), positive);
        }
        // The back-side photo comes from getCardNativePic.
        if (!StringUtils2.isEmpty(order.getCardNativePic())) {
            ImageLoader.getInstance().displayImage(order.getCardNativePic(), negative);
        }
    }
}
