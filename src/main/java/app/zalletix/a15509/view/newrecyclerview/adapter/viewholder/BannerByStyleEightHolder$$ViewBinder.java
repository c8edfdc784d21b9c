/*
 * Wires BannerByStyleEightHolder's three image fields to the views with the left-large and two
 * right-small ids. findRequiredView fails with the quoted field name if an id is missing from the
 * layout. unbind clears all three fields.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class BannerByStyleEightHolder$$ViewBinder<T extends BannerByStyleEightHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_left_big_iv, "field 'leftBannerView'");
    target.leftBannerView = finder.castView(view, R.id.banner_left_big_iv, "field 'leftBannerView'");
    view = finder.findRequiredView(source, R.id.banner_right_small_one_iv, "field 'rightTopBannerView'");
    target.rightTopBannerView = finder.castView(view, R.id.banner_right_small_one_iv, "field 'rightTopBannerView'");
    view = finder.findRequiredView(source, R.id.banner_right_small_two_iv, "field 'rightBottomBannerView'");
    target.rightBottomBannerView = finder.castView(view, R.id.banner_right_small_two_iv, "field 'rightBottomBannerView'");
  }

  @Override
  public void unbind(T target) {
    target.leftBannerView = null;
    target.rightTopBannerView = null;
    target.rightBottomBannerView = null;
  }
}
