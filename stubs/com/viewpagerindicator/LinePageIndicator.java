// Stand-in for ViewPagerIndicator (com.viewpagerindicator.LinePageIndicator): a row of short
// lines, one per ViewPager page, the line of the current page in the selected colour.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class LinePageIndicator extends PageIndicatorBase {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePageIndicator(Context context) {
        super(context);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float getMarkWidth() {
        return dp(12);
    }

    @Override
    float getMarkGap() {
        return dp(4);
    }

    @Override
    float getMarkHeight() {
        return dp(2);
    }

    @Override
    void drawMark(Canvas canvas, float left, float centerY, boolean selected) {
        paint.setStrokeWidth(getMarkHeight());
        paint.setColor(selected ? SELECTED_COLOR : PAGE_COLOR);
        canvas.drawLine(left, centerY, left + getMarkWidth(), centerY, paint);
    }
}
