/*
 * Detects the soft keyboard by watching this layout's size. onSizeChanged reports shown or hidden
 * when the view flips between taller-than-wide and wider-than-tall. onMeasure gives an earlier
 * hint when the offered height drops below the last measured height. Nothing is reported until a
 * listener is set.
 */
package app.zalletix.a15509.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sylarix.module.request.LogUtil;

public class KeyBoradState extends FrameLayout {

    public KeyBoradState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoradState(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.error("onSizeChanged ", "=>onResize called! w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
        if (this.onSoftKeyboardListener != null) {
            // Example: 1080x1920 to 1080x800 fires onShown, and the reverse fires onHidden.
            // 1080x1920 to 1080x1200 fires neither, and the first layout from 0x0 matches no
            // branch.
            if (w > h && oldw < oldh) {
                LogUtil.error("onSizeChanged ", "键盘显示=>onResize called! w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
                this.onSoftKeyboardListener.onShown();
            } else if (w < h && oldw > oldh) {
                LogUtil.error("onSizeChanged ", "键盘隐藏=>onResize called! w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
                this.onSoftKeyboardListener.onHidden();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.onSoftKeyboardListener != null) {
            int proposalHeight = MeasureSpec.getSize(heightMeasureSpec);
            // This check must run before super.onMeasure, while getMeasuredHeight still holds the
            // previous pass's height; it can fire on every pass while the offered height stays
            // smaller.
            if (getMeasuredHeight() > proposalHeight) {
                LogUtil.debug("", "---q--1---KeyBoradState--------getState---------if--------");
                this.onSoftKeyboardListener.onShownFarist();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private OnSoftKeyboardListener onSoftKeyboardListener;


    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener) {
        this.onSoftKeyboardListener = onSoftKeyboardListener;
    }

    public interface OnSoftKeyboardListener {
        void onShown();

        void onHidden();

        void onShownFarist();
    }
}
