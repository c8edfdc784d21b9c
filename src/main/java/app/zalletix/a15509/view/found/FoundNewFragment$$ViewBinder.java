/*
 * Binds FoundNewFragment's two view fields. bind looks up R.id.main_ex and
 * R.id.fragment_found_update_customer_ll as required views, so a missing view fails the bind, and
 * casts them to the fields. unbind nulls both.
 */
package app.zalletix.a15509.view.found;

import android.view.View;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.newrecyclerview.view.PullToRefreshRecycleViewEx;

import butterknife.ButterKnife;

public class FoundNewFragment$$ViewBinder<T extends FoundNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.main_ex, "field 'main'");
    target.main = (PullToRefreshRecycleViewEx) finder.castView(view, R.id.main_ex, "field 'main'");
    view = (View) finder.findRequiredView(source, R.id.fragment_found_update_customer_ll, "field 'fragmentFoundUpdateCustomerLl'");
    target.fragmentFoundUpdateCustomerLl = (LinearLayout) finder.castView(view, R.id.fragment_found_update_customer_ll, "field 'fragmentFoundUpdateCustomerLl'");
  }

  /**
   * Clearing both fields drops the fragment's view references once ButterKnife.unbind runs from
   * onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.main = null;
    target.fragmentFoundUpdateCustomerLl = null;
  }
}
