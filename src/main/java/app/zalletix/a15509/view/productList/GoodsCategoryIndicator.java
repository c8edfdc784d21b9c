/*
 * Drives three tabs, category, brand and supplier, from views the caller passes in. The title,
 * underline and container arrays are parallel: index 0 is category, 1 is brand, 2 is supplier. A
 * click on a container selects its index, gives only that title the main color, shows only that
 * underline, and reports the title text to the listener. Null views are skipped. Construction
 * selects index 0 without notifying anyone.
 */
package app.zalletix.a15509.view.productList;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;

/**
 * 商品分类页顶部的 分类/品牌/供应商 标签。
 * 点中的标签文字变主色并显示下划线，再把标签文字交给监听者。
 */
public class GoodsCategoryIndicator implements View.OnClickListener {

    public interface TopIndicatorListener {
        void typeTopListener(String title);
    }

    private final Context context;
    private final TextView[] titleTvs;
    private final View[] indicators;
    private final View[] tabRls;
    private TopIndicatorListener topIndicatorListener;

    public GoodsCategoryIndicator(Context context, TextView typeTv, View typeIndicator, TextView brandTv,
                                  View brandIndicator, View categoryIndicatorRl, View brandIndicatorRl,
                                  View supplierIndicatorRl, TextView supplierTv, View supplierIndicator) {
        this.context = context;
        titleTvs = new TextView[]{typeTv, brandTv, supplierTv};
        indicators = new View[]{typeIndicator, brandIndicator, supplierIndicator};
        tabRls = new View[]{categoryIndicatorRl, brandIndicatorRl, supplierIndicatorRl};
        // A null container gets no listener, so its tab can't be chosen by a click.
        for (View rl : tabRls) {
            if (rl != null) {
                rl.setOnClickListener(this);
            }
        }
        // 默认选中分类
        select(0);
    }

    public void setTopIndicatorListener(TopIndicatorListener topIndicatorListener) {
        this.topIndicatorListener = topIndicatorListener;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity. A view that is not one of the containers is
        // ignored.
        for (int i = 0; i < tabRls.length; i++) {
            if (tabRls[i] == v) {
                select(i);
                // The listener receives the tab's shown text, not its index.
                if (topIndicatorListener != null && titleTvs[i] != null) {
                    topIndicatorListener.typeTopListener(titleTvs[i].getText().toString());
                }
                return;
            }
        }
    }

    private void select(int index) {
        for (int i = 0; i < titleTvs.length; i++) {
            boolean selected = i == index;
            if (titleTvs[i] != null) {
                titleTvs[i].setTextColor(context.getResources().getColor(
                        selected ? R.color.main_color : R.color.dark_text_color));
            }
            if (indicators[i] != null) {
                // INVISIBLE keeps each underline's space, so switching tabs does not resize the
                // row.
                indicators[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
