/*
 * Pull-to-refresh loading layout that shows the no-data footer with its text blanked and ignores
 * every pull, label and refresh callback. reset stops and drops animCat when one is set, and the
 * constructor calls it once. getContentSize reports the inner layout's height as the footer's
 * size.
 */
package app.zalletix.a15509.view.productList;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.sylarix.module.pulltorefresh.LoadingLayoutBase;

public class GoodsFooterLayout extends LoadingLayoutBase {
    private LinearLayout mInnerLayout;
    private AnimationDrawable animCat;

    public GoodsFooterLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.footer_adapterview_none_data, this);
        mInnerLayout = (LinearLayout) findViewById(R.id.fl_inner);
        TextView noDataTv = (TextView) findViewById(R.id.none_data_tv);
        // The text is cleared so the footer shows only the layout's other content.
        noDataTv.setText("");
        reset();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {

    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {

    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void releaseToRefresh() {
        if (animCat == null) {
        }
    }

    @Override
    public void refreshing() {

    }

    @Override
    public void reset() {
        if (animCat != null) {
            animCat.stop();
            animCat = null;
        }
    }

    @Override
    public int getContentSize() {
        // Before the first layout pass this height is 0.
        return mInnerLayout.getHeight();
    }

    @Override
    public void onPull(float scaleOfLayout) {

    }

}
