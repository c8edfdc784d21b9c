/*
 * Shows a message, optionally with an icon, by adding a custom view straight to the WindowManager
 * as a toast-type window instead of using Toast. The first show builds the view and window
 * parameters through setupView, and each later show reuses them. Each show swaps the content,
 * re-adds the view and schedules hideRunnable on a Handler to remove it after the given
 * milliseconds. A new show cancels the previous pending hide, so the latest call decides how long
 * the view stays up.
 */
package com.sylarix.androidframe.common.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.androidframe.R;
import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * 显示错误提示信息的Toast。 Toast一般没办法自定义owner，如果把它强行定义到Dialog 上面，则会被有的机型当成弹窗，不现实! 所以采取系统级别的few
 * <p>
 * ps: 该工具类暂不使用
 *
 */
@Deprecated
public class WindowToast {
    private static final String TAG = WindowToast.class.getSimpleName();
    /**
     * Final and filled once in setupView; every show adds the view with these same parameters.
     */
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private View view;
    private WindowManager windowManager;
    private int gravity;
    /**
     * new Handler() binds to the looper of the thread that builds the object, so that thread needs
     * a looper. Both the content update and hide run on it.
     */
    private Handler handler = new Handler();
    private int xOffset;
    private int yOffset;
    private int reserved;
    /**
     * Inflated defaults recorded in setupView, so a text-only show can undo the icon layout left
     * behind by an earlier icon show.
     */
    private int defaultIconVisibility;
    private int[] defaultPadding;
    private int defaultWidth;

    private int mode = TYPE_TEXT;

    public static final int TYPE_TEXT = 0;// 纯文字提示
    public static final int TYPE_IMAGE = 1;// 带有自定义图片的提示


    public static final int LENGTH_LONG = 3500;
    public static final int LENGTH_SHORT = 2000;

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public WindowToast() {
    }

    public WindowToast(int mode) {
        this.mode = mode;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setupView(final Context context) {
        // The y offset and gravity come from resources, so they can differ by configuration.
        yOffset = context.getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
        gravity = context.getResources().getInteger(R.integer.config_toastDefaultGravity);

        view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        defaultIconVisibility = view.findViewById(R.id.custom_toast_iv).getVisibility();
        View defaultLl = view.findViewById(R.id.custom_toast_ll);
        defaultPadding = new int[]{defaultLl.getPaddingLeft(), defaultLl.getPaddingTop(),
                defaultLl.getPaddingRight(), defaultLl.getPaddingBottom()};
        defaultWidth = defaultLl.getLayoutParams().width;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.anim.animation_toast;
        // A toast-type window that is neither focusable nor touchable: it never takes input and
        // taps pass to the app underneath. FLAG_KEEP_SCREEN_ON holds the screen on while it is
        // visible.
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        final Configuration configuration = view.getContext().getResources().getConfiguration();
        int layoutDirection = View.LAYOUT_DIRECTION_LTR;
        try {
            // getLayoutDirection in API 17 (4.2)
            layoutDirection = configuration.getLayoutDirection();
        } catch (Throwable tr) {
        }
        // Resolves relative gravity such as START or END to LEFT or RIGHT for the current layout
        // direction, falling back to left-to-right if the lookup threw.
        final int finalGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);
        layoutParams.gravity = finalGravity;
        // A fill gravity gets weight 1 along that axis so the window stretches in that direction.
        if ((finalGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            layoutParams.horizontalWeight = 1.0f;
        }
        if ((finalGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            layoutParams.verticalWeight = 1.0f;
        }
        layoutParams.x = xOffset;
        layoutParams.y = yOffset;
        layoutParams.packageName = context.getPackageName();
    }

    /**
     * 显示一个具有固定属性的提示Views
     *
     * @param context
     * @param text    消息文字
     * @param length  消息显示时长
     */
    public void show(Context context, String text, int length) {
        show(context, text, -1, length);
    }

    /**
     * 显示一个具有固定属性的提示Views
     *
     * @param context
     * @param text    消息文字
     * @param iconId  显示的图标
     * @param length  消息显示时长
     */
    @SuppressWarnings("deprecation")
    public void show(final Context context, final String text, final int iconId, int length) {
        // A null context fails here with a clear message instead of deeper inside setupView.
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        // Setup runs once, so the resources, package name and window manager kept are those of the
        // first call's context.
        if (windowManager == null || view == null) {
            setupView(context);
        }
        // Cancels the hide scheduled by an earlier show. Example: show(ctx, "a", LENGTH_LONG) at 0
        // ms, then show(ctx, "b", LENGTH_SHORT) at 1000 ms. The first hide is dropped, "b" is
        // shown, and the view is removed at 3000 ms.
        handler.removeCallbacks(hideRunnable);
        // Posted so the view changes and addView run on the handler's thread; the hide is queued
        // after it, so even a length of 0 removes the view only after it was added.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((TextView) view.findViewById(R.id.custom_toast_tv)).setText(Html.fromHtml(text));
                LinearLayout back_ll = (LinearLayout) view.findViewById(R.id.custom_toast_ll);
                // The view is reused, so text-only toasts restore the inflated image visibility,
                // padding and width after an icon toast.
                if (mode == TYPE_IMAGE && iconId != -1) {
                    ImageView iv = (ImageView) view.findViewById(R.id.custom_toast_iv);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(iconId);
                    back_ll.setPadding(0, DensityUtils.dip2px(context, 25.0F), 0, DensityUtils.dip2px(context, 45.0F));
                    back_ll.getLayoutParams().width = DensityUtils.dip2px(context, 128.0F);
                } else {
                    view.findViewById(R.id.custom_toast_iv).setVisibility(defaultIconVisibility);
                    back_ll.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
                    back_ll.getLayoutParams().width = defaultWidth;
                }
                // Removing the view first stops addView from failing on a view still attached by
                // an earlier show.
                if (view.getParent() != null) {
                    windowManager.removeView(view);
                }
                windowManager.addView(view, layoutParams);
            }
        });
        handler.postDelayed(hideRunnable, length);
    }

    public void hide() {
        // Does nothing if the view was never shown or is already removed; removeViewImmediate
        // detaches the view before returning.
        if (view != null && view.getParent() != null) {
            windowManager.removeViewImmediate(view);
        }
    }
}
