/*
 * Shows a centered, full-width dialog with a title and a list of regions that qualify for free
 * shipping. setTitle and setData write into the two text views that initView looks up. The close
 * label is wired in setListener and dismisses the dialog through onClick.
 */
package app.zalletix.a15509.view.productDetail;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.sylarix.module.widget.BaseDialog;

/**
 * 包邮指定区域弹窗：标题（默认满额包邮）加区域列表
 */
public class ProFreeShippingRegionDiaolog extends BaseDialog {

    private TextView titleTv;
    private TextView regionTv;

    public ProFreeShippingRegionDiaolog(Activity context) {
        super(context, R.layout.dialog_pro_free_shipping_region, R.style.dialog_common);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
    }

    @Override
    public void initView() {
        titleTv = (TextView) findViewById(R.id.free_shipping_region_title_tv);
        regionTv = (TextView) findViewById(R.id.free_shipping_region_tv);
    }

    @Override
    public void setListener() {
        findViewById(R.id.free_shipping_region_close_tv).setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Joins the regions with the Chinese enumeration comma, so {"A", "B", "C"} becomes "A、B、C".
     * The separator goes before every region except the first. A null or empty array sets the text
     * to an empty string.
     */
    public void setData(String[] regions) {
        StringBuilder sb = new StringBuilder();
        if (regions != null) {
            for (String region : regions) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(region);
            }
        }
        regionTv.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.free_shipping_region_close_tv) {
            dismiss();
        }
    }
}
