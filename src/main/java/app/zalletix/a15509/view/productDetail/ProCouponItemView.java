package app.zalletix.a15509.view.productDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * 商品详情领券栏里的一张券（显示券名），自带布局参数，调用方可直接改宽度
 */
public class ProCouponItemView extends TextView {

    public ProCouponItemView(Context context) {
        // Delegates to the two-argument constructor, so views made in code and from XML get the
        // same styling.
        this(context, null);
    }

    public ProCouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTextColor(context.getResources().getColor(R.color.main_color));
        setBackgroundResource(R.drawable.bg_pro_coupon_item);
        int padding = DensityUtils.dip2px(context, 3);
        setPadding(padding, padding, padding, padding);
        // These are LinearLayout params with an 8dp right margin, so the chip expects a
        // LinearLayout parent; a caller can change params.width after construction.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dip2px(context, 8);
        setLayoutParams(params);
    }
}
