/*
 * Linear layout manager whose smooth scrolls finish faster. smoothScrollToPosition builds a
 * LinearSmoothScroller that keeps the default direction and speed but caps the distance used to
 * work out how long each scroll step takes.
 */
package app.zalletix.a15509.view.newrecyclerview.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 类描述：限制平滑滚动的耗时，加快滚动
 */
public class FastScrollManger extends LinearLayoutManager{


    public FastScrollManger(Context context) {
        // Defaults to a vertical, non-reversed layout.
        this(context, VERTICAL, false);
    }

    public FastScrollManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller=new LinearSmoothScroller(recyclerView.getContext()){

            //表示将item滚动到屏幕所需的向量
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction comes from LinearLayoutManager, which accounts for orientation and
                // reverse layout.
                return FastScrollManger.this.computeScrollVectorForPosition(targetPosition);
            }


            //当两个相邻像素滚动的速度
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Keeps the library's default per-pixel speed; only the distance passed into the
                // timing is changed.
                return super.calculateSpeedPerPixel(displayMetrics);
            }

            // 用的最多的方法，表示该操作将用滚动持续多长时间计算的单位毫秒。
            //参数表示 dx滚动的距离
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Any step longer than 100 px is timed as a 100 px move: dx 2000 takes the time of
                // 100 px, while dx 50 is timed unchanged, so long jumps finish much sooner.
                return super.calculateTimeForScrolling(dx > 100 ? 100 : dx);// 返回的是时间，这里可以修改时间以加快滑动速度
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
