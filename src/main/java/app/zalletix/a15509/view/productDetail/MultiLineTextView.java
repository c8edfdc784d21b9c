/*
 * Flow layout of small labels, each built from a SparseArray whose key 0 holds an optional icon
 * URL and key 1 the text. addAll records every array in items and adds one horizontal row per
 * array: an icon or a dot, followed by 12sp text.
 */
package app.zalletix.a15509.view.productDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.productList.FlowLayout;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行标签：每项是 SparseArray，0 为图标地址（可为空），1 为文字；一行排不下自动换行
 */
public class MultiLineTextView extends FlowLayout {

    /**
     * Holds the arrays in the order their views were added; getItems returns this same list, not a
     * copy.
     */
    private final List<SparseArray> items = new ArrayList<>();

    public MultiLineTextView(Context context) {
        super(context);
    }

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 清掉已记的标签数据
     */
    public void cleanAll() {
        // Only the recorded data is cleared; views already added stay in the layout until removed
        // separately.
        items.clear();
    }

    public void addAll(List<SparseArray> list) {
        // A null list adds nothing.
        if (list == null) {
            return;
        }
        for (SparseArray array : list) {
            items.add(array);
            addView(createItemView(array));
        }
    }

    public List<SparseArray> getItems() {
        return items;
    }

    private LinearLayout createItemView(SparseArray array) {
        Context context = getContext();
        LinearLayout itemLl = new LinearLayout(context);
        itemLl.setOrientation(LinearLayout.HORIZONTAL);
        itemLl.setGravity(Gravity.CENTER_VERTICAL);
        MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each label keeps 12dp on its right and 3dp above and below, set as MarginLayoutParams so
        // the parent layout can read the margins.
        params.rightMargin = DensityUtils.dip2px(context, 12);
        params.topMargin = DensityUtils.dip2px(context, 3);
        params.bottomMargin = DensityUtils.dip2px(context, 3);
        itemLl.setLayoutParams(params);

        Object icon = array.get(0);
        // Only a non-empty String counts as an icon; null, other types or "" get the dot instead.
        // Example: key 0 = "" and key 1 = "包邮" shows "· 包邮".
        if (icon instanceof String && !StringUtils2.isEmpty((String) icon)) {
            ImageView iconIv = new ImageView(context);
            // Icons are fixed at 14dp square, with 4dp before the text.
            int size = DensityUtils.dip2px(context, 14);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
            iconParams.rightMargin = DensityUtils.dip2px(context, 4);
            itemLl.addView(iconIv, iconParams);
            ImageLoader.getInstance().displayImage((String) icon, iconIv);
        } else {
            // 没有图标时用小圆点
            TextView dotTv = new TextView(context);
            dotTv.setText("·");
            dotTv.setTextColor(context.getResources().getColor(R.color.main_color));
            dotTv.setPadding(0, 0, DensityUtils.dip2px(context, 4), 0);
            itemLl.addView(dotTv);
        }
        TextView textTv = new TextView(context);
        Object text = array.get(1);
        // The text is taken with toString, so values that are not Strings also display; a missing
        // key 1 gives an empty label.
        textTv.setText(text == null ? "" : text.toString());
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textTv.setTextColor(context.getResources().getColor(R.color.normal_text_color));
        itemLl.addView(textTv);
        return itemLl;
    }
}
