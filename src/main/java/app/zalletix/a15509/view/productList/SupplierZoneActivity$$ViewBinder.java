/*
 * Binds the activity's scroll-to-top image: bind looks up the required view by its id and casts it
 * into the target's mScrollTopIv field, and unbind sets that field back to null.
 */
package app.zalletix.a15509.view.productList;

import android.view.View;
import android.widget.ImageView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class SupplierZoneActivity$$ViewBinder<T extends SupplierZoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mScrollTopIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_top_iv, "field 'mScrollTopIv'"), R.id.scroll_top_iv, "field 'mScrollTopIv'");
    }

    @Override
    public void unbind(T target) {
        target.mScrollTopIv = null;
    }
}
