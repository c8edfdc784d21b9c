/*
 * Binds SubbranchInfoActivity's share button: bind looks up the required iv_share view and assigns
 * it to mRightBtn, and unbind sets that field back to null.
 */
package app.zalletix.a15509.view.found;

import android.view.View;
import android.widget.ImageView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class SubbranchInfoActivity$$ViewBinder<T extends SubbranchInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRightBtn = finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'mRightBtn'"), R.id.iv_share, "field 'mRightBtn'");
  }

  @Override public void unbind(T target) {
    target.mRightBtn = null;
  }
}
