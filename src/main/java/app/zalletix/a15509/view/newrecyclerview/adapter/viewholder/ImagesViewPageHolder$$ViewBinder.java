/*
 * Binds an ImagesViewPageHolder. bind looks up the pager and the line indicator by id, casts them
 * and stores them on the target, failing if either is missing. unbind clears both fields.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class ImagesViewPageHolder$$ViewBinder<T extends ImagesViewPageHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The pager view must be an AutoScrollViewPager and the indicator a LinePageIndicator, or
   * castView fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auto_scroll_view_pager, "field 'mAutoScrollViewPager'");
    target.mAutoScrollViewPager = finder.castView(view, R.id.auto_scroll_view_pager, "field 'mAutoScrollViewPager'");
    view = finder.findRequiredView(source, R.id.page_line, "field 'mLinePageIndicator'");
    target.mLinePageIndicator = finder.castView(view, R.id.page_line, "field 'mLinePageIndicator'");
  }

  @Override public void unbind(T target) {
    target.mAutoScrollViewPager = null;
    target.mLinePageIndicator = null;
  }
}
