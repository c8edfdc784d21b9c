/*
 * Draws a light gray horizontal rule under each line of text across the full view width, and
 * leaves out the rule under the last line unless asked to show it.
 */
package app.zalletix.a15509.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sylarix.module.request.LogUtil;

public class LineTextView extends TextView {
    private Paint mLinePaint;
    private boolean showLastLine = false;

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineTextView(Context context) {
        super(context);
        init();
    }

    public void init() {
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#ececec"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int lineCount = getLineCount();
        int lineHeight = getLineHeight();
        LogUtil.error("lineCount:" + lineCount);
        LogUtil.error("lineHeight:" + lineHeight);

        for (int i = 0; i < lineCount; i++) {
            if (!showLastLine && i == lineCount - 1)
                continue;
            // Each rule sits at the bottom of its line: with 3 lines of height 40, rules fall at
            // y=40 and 80, plus 120 when showLastLine is set.
            canvas.drawLine(0, (i + 1) * lineHeight, getWidth(), (i + 1) * lineHeight, mLinePaint);
        }
    }

    public void setShowLastLine(boolean showLastLine) {
        this.showLastLine = showLastLine;

        // Redraws so the change shows at once.
        invalidate();
    }
}
