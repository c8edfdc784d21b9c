/*
 * Converts dp and sp to pixels from the resources' display metrics and reports screen size. The
 * several dp methods all delegate to dip2px, so they return identical results.
 */
package com.sylarix.androidframe.common.display;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕密度与尺寸工具类
 */
public class DensityUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28. Negative inputs are truncated toward zero instead, so −1
        // dp gives −2.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int toPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * sp转px，四舍五入
     */
    public static int spToPx(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so unlike dp the result follows
        // that setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
