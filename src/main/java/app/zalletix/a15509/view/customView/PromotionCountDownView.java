/*
 * A plain TextView subclass with no added behavior; both constructors just forward to TextView, so
 * it can be created from XML or code.
 */
package app.zalletix.a15509.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 促销轮播页里的倒计时文字
 */
public class PromotionCountDownView extends TextView {

    public PromotionCountDownView(Context context) {
        super(context);
    }

    public PromotionCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
