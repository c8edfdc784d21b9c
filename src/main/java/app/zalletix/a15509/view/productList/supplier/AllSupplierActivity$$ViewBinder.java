/*
 * Binds the views of AllSupplierActivity: each id is looked up in the source, cast, and stored in
 * the matching package-visible field. The back button's clicks go through a
 * DebouncingOnClickListener to the activity's onClick. unbind nulls the same fields.
 */
package app.zalletix.a15509.view.productList.supplier;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.customView.SideBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;

public class AllSupplierActivity$$ViewBinder<T extends AllSupplierActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is not in the layout, so every id here must exist in the
   * activity's layouts.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.tv_title, "field 'mToolbarTitle'");
    // The field named mRightBtn is bound to the back button id, and this one view also gets the
    // click listener.
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = finder.castView(view, R.id.ibt_back, "field 'mRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pull_to_refresh_adapter_view, "field 'pinnedHeaderListView'");
    target.pinnedHeaderListView = finder.castView(view, R.id.pull_to_refresh_adapter_view, "field 'pinnedHeaderListView'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'indexBar'");
    target.indexBar = finder.castView(view, R.id.sidrbar, "field 'indexBar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'tvSideBarHint'");
    target.tvSideBarHint = finder.castView(view, R.id.dialog, "field 'tvSideBarHint'");
  }

  /**
   * Clears every field bind set, so the activity holds no views once ButterKnife.unbind runs in
   * onDestroy.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mRightBtn = null;
    target.pinnedHeaderListView = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
  }
}
