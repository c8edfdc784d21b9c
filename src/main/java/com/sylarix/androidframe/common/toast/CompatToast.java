/*
 * Shows a message, optionally with an icon, in a custom toast view and keeps it up for a set
 * number of milliseconds by driving Android's Toast internals through reflection. show inflates
 * the layout and fills it via fillView. hookToastFields then reaches into the toast's private TN
 * object to get its show and hide methods and to rewrite its window parameters before the toast
 * appears. A Timer fires after the duration and posts to a main-thread Handler, which calls hide,
 * cancels the timer and clears the showing flag. Because showing is static, only one toast from
 * any CompatToast instance can be up at a time.
 */
package com.sylarix.androidframe.common.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.androidframe.R;
import com.sylarix.androidframe.common.display.DensityUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 显示错误提示信息的Toast。 主要解决Android3.2及以下系统Toast的BUG： 如果需要在Toast显示的同时，弹出一个Dialog，
 * Dialog会自动消失。
 */
public class CompatToast {

    /**
     * Durations in milliseconds; show uses them directly as the Timer delay.
     */
    public static final int LENGTH_LONG = 3500;
    public static final int LENGTH_SHORT = 2000;

    public static final int TYPE_TEXT = 0;// 纯文字提示
    /**
     * In TYPE_IMAGE mode fillView shows the icon when a real icon id is given; TYPE_TEXT never
     * shows it.
     */
    public static final int TYPE_IMAGE = 1;// 带有自定义图片的提示
    /**
     * Static, so it is shared by all instances: while any CompatToast is showing, show calls on
     * every instance return without doing anything.
     */
    private static boolean showing = false;
    private Toast toast;
    private View view;

    private int mode = TYPE_TEXT;

    /**
     * The TN object and its reflected methods are looked up again by hookToastFields on every
     * show.
     */
    private Object tnObject;
    private Method hideMethod;
    private Method showMethod;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;


    private Timer timer;
    /**
     * Bound to the main looper so hide runs on the main thread, even though the timer posts from
     * its own background thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hide();
            // Stops the timer's 1000 ms repeats; without this the timer would keep posting
            // messages after the toast is hidden.
            timer.cancel();
            showing = false;
        }
    };

    public CompatToast() {
    }

    public CompatToast(int mode) {
        this.mode = mode;
    }

    /**
     * 显示一个具有固定属性的提示Views
     *
     * @param context  上下文
     * @param text     消息文字
     * @param duration 消息显示时长
     */
    public void show(final Context context, String text, int duration) {
        // -1 means no icon, so fillView leaves the icon hidden even in TYPE_IMAGE mode.
        show(context, text, -1, duration);
    }

    /**
     * 显示一个具有固定属性的提示Views
     *
     * @param context  上下文
     * @param text     消息文字
     * @param duration 消息显示时长
     */
    public void show(final Context context, String text, int iconID, int duration) {
        // Calls made while a toast is up are dropped, not queued.
        if (!showing) {
            if (toast == null) {
                toast = new Toast(context);
            }
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated fresh on every show, so icon layout changes from an earlier
            // call never carry over.
            view = inflate.inflate(R.layout.custom_toast, null);
            fillView(view, text, context, iconID);
            toast.setView(view);
            toast.setDuration(duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            hookToastFields(context);
            // If no show method was found, the toast is not shown and showing stays false, so a
            // later call tries again.
            if (showMethod == null) {
                return;
            }
            try {
                // TN.show has no parameters below API 25. From API 25 on it takes the window token
                // that the system hands out, so the toast is shown through Toast.show.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    showMethod.invoke(tnObject);
                } else {
                    toast.show();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // This is set even if the reflective call threw, so the timer still runs and later
            // clears it.
            showing = true;
            timer = new Timer();
            // Example: show(ctx, "Saved", LENGTH_SHORT) posts the hide message after 2000 ms.
            // Later ticks would come every 1000 ms, but the handler cancels the timer on the first
            // message.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, duration, 1000);
        }
    }

    private void fillView(View view, String text, Context context, int iconId) {
        ((TextView) view.findViewById(R.id.custom_toast_tv)).setText(Html.fromHtml(text));
        LinearLayout back_ll = (LinearLayout) view.findViewById(R.id.custom_toast_ll);
        // Both TYPE_IMAGE mode and a real icon id are needed. The icon case also sets new padding
        // and a fixed width, passing 25, 45 and 128 through DensityUtils.dip2px.
        if (mode == TYPE_IMAGE && iconId != -1) {
            ImageView iv = (ImageView) view.findViewById(R.id.custom_toast_iv);
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(iconId);
            back_ll.setPadding(0, DensityUtils.dip2px(context, 25.0F), 0, DensityUtils.dip2px(context, 45.0F));
            back_ll.getLayoutParams().width = DensityUtils.dip2px(context, 128.0F);
        }
    }

    /**
     * mTN是Toast的内部私有类TN的一个对象。 这个mTN对象，有show()和 hide()方法，分别控制Toast显示和隐藏。
     */
    public void hide() {
        // Does nothing when no toast is showing or when no hide method was found.
        if (showing && hideMethod != null) {
            try {
                hideMethod.invoke(tnObject);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            showing = false;
        }
    }

    /**
     * 通过反射取得Toast内部TN对象的show/hide方法，并修改其窗口参数
     *
     * @param context
     */
    private void hookToastFields(final Context context) {
        try {
            // mTN, mParams, mNextView, show and hide are private framework members; if one is
            // missing, the exception is only printed and show skips the toast if no show method was found.
            Field mTN = toast.getClass().getDeclaredField("mTN");
            mTN.setAccessible(true);
            tnObject = mTN.get(toast);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                showMethod = tnObject.getClass().getMethod("show");
            } else {
                // from API 25 TN.show takes a window token
                showMethod = tnObject.getClass().getMethod("show", IBinder.class);
            }
            hideMethod = tnObject.getClass().getMethod("hide");
            // mParams is edited in place, so these changes apply to the window that TN adds when
            // it shows.
            Field tnTtaParamsField = tnObject.getClass().getDeclaredField("mParams");
            tnTtaParamsField.setAccessible(true);
            windowParams = (WindowManager.LayoutParams) tnTtaParamsField.get(tnObject);
            // These flags replace all earlier ones. FLAG_NOT_FOCUSABLE keeps key input with the
            // app, and FLAG_NOT_TOUCH_MODAL lets touches outside the toast reach the windows
            // behind it.
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            windowParams.windowAnimations = R.anim.animation_toast;
            // set the toast on top
            windowParams.gravity = Gravity.TOP;
            windowParams.y = 0;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // make the toast fill the screen horizontally
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.format = PixelFormat.TRANSLUCENT;

            // TN.show displays the view held in mNextView, so it is set here for the reflective
            // call, which does not go through Toast.show.
            Field tnNextViewField = tnObject.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            tnNextViewField.set(tnObject, toast.getView());
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
