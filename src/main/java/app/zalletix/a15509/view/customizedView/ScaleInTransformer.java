package app.zalletix.a15509.view.customizedView;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float DEFAULT_MIN_SCALE = 0.9f;
    public static final float DEFAULT_CENTER = 0.5f;

    private float mMinScale = DEFAULT_MIN_SCALE;

    @Override
    public void transformPage(View page, float position) {
        //pageWidth正常情况下就是ViewPager的宽。
        int pageWidth = page.getWidth();
        // 原图自身的中心点
        page.setPivotY(page.getHeight() / 2);
        // The pivot defaults to the page centre. The branches below move the horizontal pivot so
        // the page shrinks toward the side next to the centred page.
        page.setPivotX(pageWidth / 2);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            //x轴的偏移量为pageWidth，也就y轴上那条线的偏移
            page.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            // position值为[-1,0]时：0.5 + （1-0.5）* (-position)
            // position值为[0,1]时：（1-0.5）* (1-position)
            // Modify the default slide transition to shrink the page as well
            if (position < 0) {
                // Linear scale from 0.9 at position -1 up to 1.0 at position 0. For example, at
                // -0.5 it gives 0.95.
                float scaleFactor = (1 + position) * (1 - mMinScale)
                        + mMinScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                //pageWidth * (0.5 + (1 - 0.5) * (-position))
                page.setPivotX(pageWidth * (DEFAULT_CENTER + (1 - DEFAULT_CENTER) * -position));
            } else {
                // Mirror of the left side. For example, at position 0.5 the scale is 0.95 and
                // pivotX is a quarter of the page width.
                float scaleFactor = (1 - position) * (1 - mMinScale)
                        + mMinScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                //pageWidth * ((1 - position) * 0.5)
                page.setPivotX(pageWidth * ((1 - position) * DEFAULT_CENTER));
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setPivotX(0);
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
        }
    }
}
