/*
 * A TextView that centers its text and its left and right icons together as one block. Gravity is
 * fixed to left, so super.onDraw places the content at the left padding. onDraw then shifts the
 * canvas right by half the free width. Top and bottom icons are not counted.
 */
package app.zalletix.a15509.view.productList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 文字和左右图标作为一个整体居中显示（如排序按钮的“价格 ↑”）
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // The text is measured as one line.
        float textWidth = getPaint().measureText(getText().toString());
        float contentWidth = textWidth;
        int drawableCount = 0;
        if (drawables[0] != null) {
            contentWidth += drawables[0].getIntrinsicWidth();
            drawableCount++;
        }
        if (drawables[2] != null) {
            contentWidth += drawables[2].getIntrinsicWidth();
            drawableCount++;
        }
        // Example: text 40px, left icon 16px, padding 4px gives content 60. With 100px available,
        // the shift is (100 − 60) / 2 = 20. Content at least as wide as the space is drawn
        // unshifted.
        contentWidth += drawableCount * getCompoundDrawablePadding();
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (contentWidth < availableWidth) {
            // 整体向右平移到中间
            canvas.save();
            canvas.translate((availableWidth - contentWidth) / 2, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
