/*
 * Draws a small rounded count label and, on the first show, places it over a target view by
 * wrapping the target in a FrameLayout at the same spot in its parent. Later badges for the same
 * target reuse that wrapper and replace any badge already in it. Without a target, show only sets
 * text and visibility, so placing the badge is up to the caller.
 */
package app.zalletix.a15509.view.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * 角标：贴在目标控件的右上角显示数字(如购物车数量)
 * 目标控件第一次显示角标时被包进一个FrameLayout，之后的角标都放在这个FrameLayout里
 */
public class BadgeView extends TextView {

    /**
     * Set only by the target constructor; null means show never attaches the badge.
     */
    private View target;

    public BadgeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(View target, Context context) {
        this(context, (AttributeSet) null);
        this.target = target;
    }

    private void init() {
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dip2px(getContext(), 4);
        setPadding(padding, 0, padding, 0);
        // The 16dp minimum width matches the 16dp height set in attachToTarget, and the 8dp corner
        // radius is half of it, so the ends come out round.
        setMinWidth(DensityUtils.dip2px(getContext(), 16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF5A5F"));
        background.setCornerRadius(DensityUtils.dip2px(getContext(), 8));
        setBackgroundDrawable(background);
    }

    /**
     * 显示角标
     *
     * @param left 角标左边距目标左边的距离(dp)
     * @param top  角标上边距目标上边的距离(dp)
     */
    public void show(String text, int left, int top) {
        setText(text);
        // Attaches only once: after the first show the badge has a parent, so later calls just
        // update text and visibility, and new left/top values are ignored.
        if (target != null && getParent() == null) {
            attachToTarget(left, top);
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void attachToTarget(int left, int top) {
        FrameLayout container;
        ViewParent parent = target.getParent();
        if (parent instanceof BadgeContainer) {
            container = (BadgeContainer) parent;
            // 同一个目标只留最新的角标
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof BadgeView) {
                    container.removeViewAt(i);
                }
            }
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The wrapper takes the target's slot index and layout params, so siblings keep their
            // order and the target's space in the parent is unchanged.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            container = new BadgeContainer(getContext());
            group.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // A target without a parent ViewGroup is left alone and the badge stays detached, so
            // it never appears.
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(getContext(), 16), Gravity.LEFT | Gravity.TOP);
        // Margins are given in dp and converted; e.g. left 20 becomes dip2px(20) pixels from the
        // wrapper's top-left corner.
        params.leftMargin = DensityUtils.dip2px(getContext(), left);
        params.topMargin = DensityUtils.dip2px(getContext(), top);
        container.addView(this, params);
    }

    /**
     * 包住目标控件和角标的容器
     */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
