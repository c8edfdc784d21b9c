/*
 * Singleton that restyles views in code by replacing their background with a GradientDrawable
 * built from a fill color, an optional stroke and a corner radius. Every public method goes
 * through shape, with sizes converted from dp and colors read from resources via App.getContext(),
 * so the Application must be created before the first call. The image-view variants also set a 1dp
 * padding so the stroked border stays visible around the image.
 */
package app.zalletix.a15509.center;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;

import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * 按钮、标签等控件的统一样式：圆角背景和描边都用主题色(main_color)
 */
public class ViewStyler {

    private static ViewStyler instance;

    public static synchronized ViewStyler getInstance() {
        if (instance == null) {
            instance = new ViewStyler();
        }
        return instance;
    }

    /**
     * 主按钮：主题色底，白字
     */
    public void applyPrimaryStyle(Button button) {
        // Stroke width 0 means no border; the corner radius is 4dp.
        button.setBackgroundDrawable(shape(color(R.color.main_color), 0, 0, dp(4)));
        button.setTextColor(Color.WHITE);
    }

    /**
     * 次按钮：白底，主题色描边和文字
     */
    public void applySecondaryStyle(Button button) {
        // A 1dp theme-colored border around a white fill, with 4dp corners.
        button.setBackgroundDrawable(shape(Color.WHITE, color(R.color.main_color), dp(1), dp(4)));
        button.setTextColor(color(R.color.main_color));
    }

    /**
     * 可点击(可购买)的按钮
     */
    public void applyEnabledStyle(TextView view) {
        view.setBackgroundDrawable(shape(color(R.color.main_color), 0, 0, dp(2)));
        view.setTextColor(Color.WHITE);
    }

    /**
     * 不可点击(下架、售罄)的按钮：灰底
     */
    public void applyDisabledStyle(TextView view) {
        // The gray is a literal color, not a resource, so it does not change with the color
        // resources.
        view.setBackgroundDrawable(shape(Color.parseColor("#cccccc"), 0, 0, dp(2)));
        view.setTextColor(Color.WHITE);
    }

    /**
     * 圆角背景
     *
     * @param radius 圆角半径(px)
     */
    public void setCornerBackground(View view, float radius, int bgColor) {
        // The radius is applied as pixels without going through dp, so callers convert it
        // themselves; e.g. 8f gives 8-pixel corners on every screen.
        view.setBackgroundDrawable(shape(bgColor, 0, 0, radius));
    }

    /**
     * 圆角背景，参数顺序与setCornerBackground不同
     *
     * @param radius 圆角半径(px)
     */
    public void applyBackground(View view, int bgColor, float radius) {
        // Only reorders the arguments and delegates.
        setCornerBackground(view, radius, bgColor);
    }

    /**
     * 搜索热词标签：白底灰边，圆角
     */
    public void applyTagStyle(TextView textView) {
        // A 15dp radius, larger than in the other styles, rounds the ends of the tag.
        textView.setBackgroundDrawable(shape(Color.WHITE, color(R.color.line_color), dp(1), dp(15)));
        textView.setTextColor(color(R.color.normal_text_color));
    }

    /**
     * 未喜欢的品牌："喜欢"按钮为主题色描边
     */
    public void setFavorStyle(TextView textView) {
        // The transparent fill lets the parent background show inside the outline.
        textView.setBackgroundDrawable(shape(Color.TRANSPARENT, color(R.color.main_color), dp(1), dp(3)));
    }

    /**
     * 已喜欢的品牌：灰色描边
     */
    public void setNormalStyle(TextView textView) {
        textView.setBackgroundDrawable(shape(Color.TRANSPARENT, color(R.color.light_text_color), dp(1), dp(3)));
    }

    /**
     * 供应商logo：白底细灰边
     */
    public void styleImageView(ImageView imageView) {
        imageView.setBackgroundDrawable(shape(Color.WHITE, color(R.color.line_color), dp(1), 0));
        // The 1dp padding insets the image so the 1dp stroke at the edge is not drawn over.
        int padding = dp(1);
        imageView.setPadding(padding, padding, padding, padding);
    }

    /**
     * 没有三级分类时的空布局：浅灰圆角底
     */
    public void applyStyle(View view) {
        view.setBackgroundDrawable(shape(color(R.color.background_color), 0, 0, dp(4)));
    }

    /**
     * 选中的品牌logo：主题色边框
     */
    public void markChecked(ImageView imageView) {
        imageView.setBackgroundDrawable(shape(Color.WHITE, color(R.color.main_color), dp(1), 0));
        int padding = dp(1);
        imageView.setPadding(padding, padding, padding, padding);
    }

    /**
     * 未选中的品牌logo：灰色边框
     */
    public void markUnchecked(ImageView imageView) {
        imageView.setBackgroundDrawable(shape(Color.WHITE, color(R.color.line_color), dp(1), 0));
        int padding = dp(1);
        imageView.setPadding(padding, padding, padding, padding);
    }

    /**
     * The stroke is set only for a positive width, so with width 0 the stroke color argument is
     * ignored. A radius of 0 gives square corners.
     */
    private GradientDrawable shape(int fillColor, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Uses the single-argument Resources.getColor, which resolves the color without a theme.
     */
    private int color(int resId) {
        return App.getContext().getResources().getColor(resId);
    }

    /**
     * Returns whole pixels for the current screen density, as setStroke and setPadding need.
     */
    private int dp(float dp) {
        return DensityUtils.dpToPx(App.getContext(), dp);
    }
}
