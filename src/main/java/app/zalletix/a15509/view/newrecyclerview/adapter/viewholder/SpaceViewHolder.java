/*
 * Sizes and colours a spacer view from a SpaceItemBean. The constructor looks up the view once,
 * and bindData sets the view's height from the spacing value and its background from the spacing
 * colour string, then reapplies the layout params.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.customizedView.SpaceItemBean;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.number.IdParser;

public class SpaceViewHolder {

    View spaceView;


    public SpaceViewHolder(BaseViewHolder helper) {
        this.spaceView = helper.getView(R.id.space_view);
    }

    public void bindData(BaseDataBean<SpaceItemBean> data) {

        ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
        // The spacing is halved before the dp-to-pixel conversion, so a spacing height of "20"
        // gives 10dp.
        layoutParams.height = DensityUtils.dpToPx(App.getContext(), IdParser.parseFloat(data.getData().getSpacingHeight()) / 2f);
        spaceView.setBackgroundColor(Color.parseColor(data.getData().getSpacingColor()));
        spaceView.setLayoutParams(layoutParams);
        spaceView.invalidate();
    }
}
