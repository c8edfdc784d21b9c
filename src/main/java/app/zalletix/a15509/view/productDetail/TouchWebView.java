/*
 * WebView that keeps the view two levels above it from taking its touch gestures, except when the
 * user drags downward while the page is already at its top; then the outer view may take over.
 * onScrollChanged records the vertical offset that onTouchEvent checks.
 */
package app.zalletix.a15509.view.productDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchWebView extends WebView {
    public float oldY;
    private float oldX;
    // 当前纵向滚动位置，为0（顶部）且向下拉时放开，让父View拦截消费
    private int scrollY;

    public TouchWebView(Context context) {
        this(context, null);
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 默认不让父View拦截事件，顶部下拉时放开
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The request goes to the grandparent, so this view must have both a parent and a
                // grandparent.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                oldY = event.getY();
                oldX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // A positive y means the finger has moved down since the touch began, e.g. down at
                // 100 and now at 130 gives 30.
                float y = event.getY() - oldY;
                event.getX();
                if (y > 0 && scrollY == 0) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the new vertical offset; 0 means the page is at its top.
        this.scrollY = t;
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
