/*
 * A touch-catching view that dismisses its attached popup window and hides itself on the first
 * touch event it receives.
 */
package app.zalletix.a15509.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public class OverLayView extends View {
    private PopupWindow popupWindow;

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public OverLayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OverLayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverLayView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            this.setVisibility(GONE);
        }
        // Returning true consumes every touch, with or without a popup, so views beneath never
        // receive it.
        return true;
    }
}
