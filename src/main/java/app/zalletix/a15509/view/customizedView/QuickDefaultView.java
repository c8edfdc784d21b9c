/*
 * Shows the fixed default shortcut bar with four tap targets (coupons, guide station, points,
 * sign-in) and routes each tap to its activity. The constructors all funnel into the
 * three-argument one, which inflates the layout into this LinearLayout. That constructor also
 * registers this view as the click listener of all four targets, and onClick then dispatches on
 * the tapped view's id.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.coupon.NewCouponActivity;
import app.zalletix.a15509.view.guiderStation.WayStationActivity;
import app.zalletix.a15509.view.integral.IntegralParadiseActivity;
import app.zalletix.a15509.view.integral.SignInActivity;

import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.prompt.Prompter;
import com.sylarix.module.check.StateChecker;
import com.umeng.analytics.MobclickAgent;

/**
 * 类描述：默认的快捷栏
 *
 */
public class QuickDefaultView extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * Used only by the sign-in entry, to drop taps that isFastClick reports as following too soon
     * after an earlier one.
     */
    public FastClickAvoider fastClickAvoider = new FastClickAvoider();

    public QuickDefaultView(Context context) {
        this(context, null);
    }

    public QuickDefaultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickDefaultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.default_quick_view, this, true);

        findViewById(R.id.default_quick_coupon_rl).setOnClickListener(this);
        findViewById(R.id.default_quick_guider_rl).setOnClickListener(this);
        findViewById(R.id.default_quick_point_rl).setOnClickListener(this);
        findViewById(R.id.default_quick_sign_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_quick_coupon_rl:
                MobclickAgent.onEvent(context, "storeCouponEvent");
                Intent couponIntent = new Intent(context, NewCouponActivity.class);
                context.startActivity(couponIntent);

                break;
            case R.id.default_quick_guider_rl:
                Intent guiderIntent = new Intent(context, WayStationActivity.class);
                // The guide station is opened with its refresh flag set to true.
                guiderIntent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", true);
                context.startActivity(guiderIntent);

                break;
            case R.id.default_quick_point_rl: {
                MobclickAgent.onEvent(context, "storePointEvent");
                Intent pointIntent = new Intent(context, IntegralParadiseActivity.class);
                context.startActivity(pointIntent);
            }
                break;
            case R.id.default_quick_sign_rl:
                // Sign-in opens only when StateChecker reports ready; otherwise Prompter.show is
                // called instead. Its analytics event is logged only after the activity is
                // started.
                if (StateChecker.isReady(context)) {
                    if (!fastClickAvoider.isFastClick()) {
                        Intent intent = new Intent(context, SignInActivity.class);
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context, "storeRegistrationEvent");
                    }
                } else {
                    Prompter.show(context);
                }
                break;
            default:
                break;
        }
    }
}
