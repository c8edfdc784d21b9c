/*
 * A TextView preset in code for one promotion label: single line ending in an ellipsis, vertically
 * centered, 12sp normal-colored text, 6dp between its compound icon and the text, and 4dp vertical
 * padding. The super constructor applies XML attributes first, so these settings override them.
 */
package app.zalletix.a15509.view.productDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * 商品详情的一条优惠标签：左边活动图标，右边单行说明
 */
public class PromotionLabelTextView extends TextView {

    public PromotionLabelTextView(Context context) {
        this(context, null);
    }

    public PromotionLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(context.getResources().getColor(R.color.normal_text_color));
        setCompoundDrawablePadding(DensityUtils.dip2px(context, 6));
        int padding = DensityUtils.dip2px(context, 4);
        setPadding(0, padding, 0, padding);
    }
}
