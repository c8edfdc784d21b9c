/*
 * Binds four views of the NationalPavilionActivity layout to its fields by resource id, and sets
 * those fields back to null when unbinding. bind must run before the activity uses the fields, and
 * they are null after unbind.
 */
package app.zalletix.a15509.view.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class NationalPavilionActivity$$ViewBinder<T extends NationalPavilionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here, and the text names
   * the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_nogoods, "field 'imageNogoods'");
    target.imageNogoods = finder.castView(view, R.id.image_nogoods, "field 'imageNogoods'");
    view = finder.findRequiredView(source, R.id.textNoneData, "field 'textNoneData'");
    target.textNoneData = finder.castView(view, R.id.textNoneData, "field 'textNoneData'");
    view = finder.findRequiredView(source, R.id.custom_empty_view, "field 'listNone'");
    target.listNone = finder.castView(view, R.id.custom_empty_view, "field 'listNone'");
    view = finder.findRequiredView(source, R.id.scroll_top_iv, "field 'mScrollTopIv'");
    target.mScrollTopIv = finder.castView(view, R.id.scroll_top_iv, "field 'mScrollTopIv'");
  }

  @Override public void unbind(T target) {
    target.imageNogoods = null;
    target.textNoneData = null;
    target.listNone = null;
    target.mScrollTopIv = null;
  }
}
