/*
 * Binds the activity's scroll-to-top image: bind finds the required view with id scroll_top_iv in
 * the source, casts it to ImageView and stores it in mScrollTopIv; unbind sets that field back to
 * null.
 */
package app.zalletix.a15509.view.productList;

import android.view.View;
import android.widget.ImageView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class BrandPrefectureRcyActivity$$ViewBinder<T extends BrandPrefectureRcyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mScrollTopIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_top_iv, "field 'mScrollTopIv'"), R.id.scroll_top_iv, "field 'mScrollTopIv'");
    }

    @Override
    public void unbind(T target) {
        target.mScrollTopIv = null;
    }
}
