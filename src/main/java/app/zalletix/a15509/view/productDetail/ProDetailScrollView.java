/*
 * A NestedScrollView that takes over a touch gesture only when the base class would intercept it
 * and the gesture detector reports a scroll that moves more vertically than horizontally, so
 * mainly horizontal swipes stay with the child views.
 */
package app.zalletix.a15509.view.productDetail;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ProDetailScrollView extends NestedScrollView {

    private LinearLayout wrapperMenu;
    private int mScreenHeight;
    private boolean isSetted = false;

    private boolean ispageOne = true;

    private GestureDetector mGestureDetector;

    public ProDetailScrollView(Context context) {
        this(context, null);
    }

    public ProDetailScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new ScrollGestureListener());
    }


    // 仅在以竖直方向为主的滑动时拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, the detector sees an event only when the base class would
        // already intercept it.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Both distances are measured since the previous scroll event. For example, dx 3 and
            // dy 8 counts as vertical, while dx 8 and dy 3 does not.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
