/*
 * Cycles automatically through a list of supplied views, using the in and out animations from
 * resources, and reports a tap on any of them with its index. setViews replaces the children,
 * attaches a click listener to each one and starts flipping.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import app.zalletix.a15509.R;

import java.util.List;

public class RollingCarouselView extends ViewFlipper {
    private Context mContext;
    //自动轮播时间间隔
    private int interval = 3000;
    private int animDuration = 500;

    private OnItemClickListener onItemClickListener;
    private boolean isSetAnimDuration = false;

    public RollingCarouselView(Context context) {
        super(context);
    }

    public RollingCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    private void initView(Context context,
                          AttributeSet attrs, int defStyle) {
        mContext = context;
        setFlipInterval(interval);
        Animation animInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rolling_carouse_in_defaule);
        // The animation resources' own durations stay in effect unless isSetAnimDuration is true.
        // In that case animDuration, 500 ms, replaces them.
        if (isSetAnimDuration) {
            animInAnimation.setDuration(animDuration);
        }
        setInAnimation(animInAnimation);
        Animation animOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rolling_carouse_out_defaul);
        if (isSetAnimDuration) {
            animOutAnimation.setDuration(animDuration);
        }
        setOutAnimation(animOutAnimation);
    }

    public void setViews(final List<View> views) {
        // A null or empty list returns at once, leaving the current children and flipping state as
        // they were.
        if (views == null || views.size() == 0) {
            return;
        }
        this.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            // This replaces any click listener the supplied view already had.
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so setOnItemClickListener may be
                    // called before or after setViews. Taps are ignored while the listener is
                    // null.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, views.get(position));
                    }
                }
            });
            this.addView(views.get(i));
        }

        this.startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
