/*
 * Attaches the activity's two cursor image views by id when bind runs, and clears both fields
 * again in unbind. findRequiredView is used for each, so a layout without either id fails at bind
 * time instead of leaving a null field.
 */
package app.zalletix.a15509.view.productList;

import android.view.View;
import android.widget.ImageView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class MyLikeNewActivity$$ViewBinder<T extends app.zalletix.a15509.view.productList.MyLikeNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_like_cursor_iv, "field 'tabCursorView'");
    // castView checks that the found view is an ImageView before the field is assigned.
    target.tabCursorView = (ImageView) finder.castView(view, R.id.my_like_cursor_iv, "field 'tabCursorView'");
    view = finder.findRequiredView(source, R.id.my_like_temp_iv, "field 'tabTempIv'");
    target.tabTempIv = (ImageView) finder.castView(view, R.id.my_like_temp_iv, "field 'tabTempIv'");
  }

  @Override public void unbind(T target) {
    target.tabCursorView = null;
    target.tabTempIv = null;
  }
}
