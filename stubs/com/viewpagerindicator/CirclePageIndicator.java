// Stand-in for ViewPagerIndicator (com.viewpagerindicator.CirclePageIndicator): a row of dots,
// one per ViewPager page, the dot of the current page filled in the selected colour.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CirclePageIndicator extends PageIndicatorBase {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float getRadius() {
        return dp(3);
    }

    @Override
    float getMarkWidth() {
        return getRadius() * 2;
    }

    @Override
    float getMarkGap() {
        return getRadius() * 2;
    }

    @Override
    float getMarkHeight() {
        return getRadius() * 2;
    }

    @Override
    void drawMark(Canvas canvas, float left, float centerY, boolean selected) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selected ? SELECTED_COLOR : PAGE_COLOR);
        canvas.drawCircle(left + getRadius(), centerY, getRadius(), paint);
    }
}
