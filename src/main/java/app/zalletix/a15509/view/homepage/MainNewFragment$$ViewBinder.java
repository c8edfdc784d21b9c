/*
 * Binds the fragment's views and click handlers for ButterKnife. bind finds each required view in
 * the source, casts three of them into the target's fields, and sends clicks from three views to
 * the target's one onClick method. unbind clears those fields again.
 */
package app.zalletix.a15509.view.homepage;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainNewFragment$$ViewBinder<T extends MainNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_ex, "field 'main'");
    target.main = finder.castView(view, R.id.main_ex, "field 'main'");
    view = finder.findRequiredView(source, R.id.home_header_title_tv, "field 'homeHeaderTitleTv'");
    target.homeHeaderTitleTv = finder.castView(view, R.id.home_header_title_tv, "field 'homeHeaderTitleTv'");
    view = finder.findRequiredView(source, R.id.floating_top_action_btn, "field 'floatingTopActionBtn' and method 'onClick'");
    target.floatingTopActionBtn = finder.castView(view, R.id.floating_top_action_btn, "field 'floatingTopActionBtn'");
    // Clicks go through ButterKnife's debouncing listener, which ignores taps that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two header icons are looked up only to attach the click handler and are not kept in
    // fields.
    view = finder.findRequiredView(source, R.id.home_header_left_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_header_right_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the three stored view fields are nulled here; the click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.main = null;
    target.homeHeaderTitleTv = null;
    target.floatingTopActionBtn = null;
  }
}
