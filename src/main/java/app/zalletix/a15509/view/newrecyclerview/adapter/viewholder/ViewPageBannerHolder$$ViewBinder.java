/*
 * Binds and releases the three ButterKnife-annotated views of a ViewPageBannerHolder. bind looks
 * up each id in the source through findRequiredView, which fails if the view is absent, and casts
 * the view into the matching field. unbind nulls the same three fields so the holder no longer
 * references the views.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class ViewPageBannerHolder$$ViewBinder<T extends ViewPageBannerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_pager_rl, "field 'bannerPagerLayout'");
    target.bannerPagerLayout = finder.castView(view, R.id.banner_pager_rl, "field 'bannerPagerLayout'");
    view = finder.findRequiredView(source, R.id.head_home_banner_bvp, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.head_home_banner_bvp, "field 'mViewPage'");
    view = finder.findRequiredView(source, R.id.head_home_fragment_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.head_home_fragment_indicator, "field 'mIndicator'");
  }

  @Override public void unbind(T target) {
    target.bannerPagerLayout = null;
    target.mViewPage = null;
    target.mIndicator = null;
  }
}
