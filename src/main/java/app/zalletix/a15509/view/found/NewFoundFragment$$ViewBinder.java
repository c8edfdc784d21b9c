/*
 * Binds the title text view and the back button from the layout into NewFoundFragment's fields,
 * and clears both on unbind.
 */
package app.zalletix.a15509.view.found;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class NewFoundFragment$$ViewBinder<T extends NewFoundFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name when its id is missing, so both views must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'mBackBtn'");
    target.mBackBtn = finder.castView(view, R.id.ibt_back, "field 'mBackBtn'");
  }

  @Override public void unbind(T target) {
    // Both references are cleared so the fragment no longer holds the destroyed views.
    target.mTitleTv = null;
    target.mBackBtn = null;
  }
}
