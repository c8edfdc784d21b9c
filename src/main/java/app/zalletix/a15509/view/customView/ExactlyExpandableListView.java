package app.zalletix.a15509.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class ExactlyExpandableListView extends ExpandableListView {

    public ExactlyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExactlyExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every item is shown inside a scrolling parent
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
