/*
 * A bordered text tag for one delivery option whose checked state switches the text and the 1dp
 * border between a highlight colour and grey. setCheck is the only place that updates both the
 * stored flag and the look, and init calls it with false, so every new tag starts unchecked.
 */
package app.zalletix.a15509.view.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * 购物车顶部的配送方式标签(快递、送货上门、门店自提...)，选中时主色边框和文字
 */
public class ShoppingCartDeliveryTypeView extends TextView {

    private static final int CHECKED_COLOR = Color.parseColor("#FF5A5F");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private boolean checked;

    public ShoppingCartDeliveryTypeView(Context context) {
        super(context);
        init();
    }

    public ShoppingCartDeliveryTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // 8dp left and right, and half of that (4dp) top and bottom.
        int padding = DensityUtils.dip2px(getContext(), 8);
        setPadding(padding, padding / 2, padding, padding / 2);
        setCheck(false);
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        // Keeps the view's selected state equal to the checked flag, so isSelected and isChecked
        // agree.
        setSelected(checked);
        int color = checked ? CHECKED_COLOR : NORMAL_COLOR;
        setTextColor(color);
        // A new drawable is built on every call, so the stroke colour always matches the text
        // colour chosen above.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(DensityUtils.dip2px(getContext(), 1), color);
        background.setCornerRadius(DensityUtils.dip2px(getContext(), 2));
        setBackgroundDrawable(background);
    }

    public boolean isChecked() {
        return checked;
    }
}
