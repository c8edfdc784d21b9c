/*
 * Connects a MoreViewHolder to its more-tile layout. bind fetches and casts the three views by id
 * and routes clicks on layout_main to onViewClicked. unbind nulls the three fields.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HorizontalViewHolder$MoreViewHolder$$ViewBinder<T extends HorizontalViewHolder.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView9, "field 'imageView9'");
    target.imageView9 = finder.castView(view, R.id.imageView9, "field 'imageView9'");
    view = finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
    target.textView8 = finder.castView(view, R.id.textView8, "field 'textView8'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main' and method 'onViewClicked'");
    target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
    // DebouncingOnClickListener ignores clicks repeated in quick succession, so a fast double tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listener stays on layout_main.
   */
  @Override public void unbind(T target) {
    target.imageView9 = null;
    target.textView8 = null;
    target.layout_main = null;
  }
}
