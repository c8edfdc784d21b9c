/*
 * Gives every RecyclerView item right and bottom spacing of space dp and left spacing of space dp,
 * doubled for adapter position 0.
 */
package app.zalletix.a15509.view.customizedView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * RecyclerView 条目间距，首项左边距加倍
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space){
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is in dp and converted on each call: with space 5 at density 2, the first item
        // gets 20 px on the left and the others 10 px.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = DensityUtils.dip2px(view.getContext(), space*2);
        }else{
            outRect.left = DensityUtils.dip2px(view.getContext(), space);
        }
            outRect.bottom = DensityUtils.dip2px(view.getContext(), space);
            outRect.right = DensityUtils.dip2px(view.getContext(), space);
            outRect.bottom = DensityUtils.dip2px(view.getContext(), space);
    }
}
