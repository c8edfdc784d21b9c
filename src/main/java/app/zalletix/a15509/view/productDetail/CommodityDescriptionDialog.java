/*
 * Bottom dialog listing a product's service notes. The constructor pins it to the bottom at full
 * width and calls init, setTipsData fills the list, and the done button dismisses it.
 */
package app.zalletix.a15509.view.productDetail;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.productDetail.ItemServiceTipsBean;

import com.sylarix.module.widget.BaseDialog;

import java.util.List;

/**
 * 商品服务说明弹窗（底部弹出），逐条列出商品的服务说明
 */
public class CommodityDescriptionDialog extends BaseDialog {

    private LinearLayout tipsLl;
    private TextView emptyTv;

    public CommodityDescriptionDialog(Activity context) {
        super(context, R.layout.dialog_commodity_description, R.style.dialog_bottom);
        // The window sits on the bottom edge at full screen width, with its height following the
        // content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
    }

    @Override
    public void initView() {
        tipsLl = (LinearLayout) findViewById(R.id.commodity_desc_tips_ll);
        emptyTv = (TextView) findViewById(R.id.commodity_desc_empty_tv);
    }

    @Override
    public void setListener() {
        findViewById(R.id.dialog_done_tv).setOnClickListener(this);
    }

    public void setTipsData(List<ItemServiceTipsBean> tipsList) {
        // Old rows are removed first, so calling again replaces the list instead of adding to it.
        tipsLl.removeAllViews();
        // Null or empty input shows the empty-state text and leaves the list without rows.
        if (tipsList == null || tipsList.isEmpty()) {
            emptyTv.setVisibility(View.VISIBLE);
            return;
        }
        emptyTv.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (ItemServiceTipsBean tipsBean : tipsList) {
            // The item layout's root must be a TextView because the inflated view is cast
            // directly; each row shows the tip's service title.
            TextView tipTv = (TextView) inflater.inflate(R.layout.item_commodity_description, tipsLl, false);
            tipTv.setText(tipsBean.getItemServiceTtile());
            tipsLl.addView(tipTv);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_done_tv) {
            dismiss();
        }
    }
}
