/*
 * Copies the five views named by the coupon activity's @Bind fields from the layout into those
 * fields, and clears them again on unbind. bind looks up each id through the ButterKnife finder
 * and casts the view to the field's type; unbind nulls the same five fields so the activity no
 * longer holds its views.
 */
package app.zalletix.a15509.view.coupon;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class NewCouponActivity$$ViewBinder<T extends app.zalletix.a15509.view.coupon.NewCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so all
    // five views must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.tv_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.advisement_rl, "field 'mAdvisementRl'");
    target.mAdvisementRl = finder.castView(view, R.id.advisement_rl, "field 'mAdvisementRl'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mRightBtn'");
    target.mRightBtn = finder.castView(view, R.id.iv_share, "field 'mRightBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mToolbarTitle = null;
    target.mAdvisementRl = null;
    target.mRightBtn = null;
  }
}
