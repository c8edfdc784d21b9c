/*
 * Connects SpeedinessActivity to its layout. bind looks up each of 25 required views by id, casts
 * it to the type of the matching activity field and stores it there. It also attaches click
 * listeners that forward to onHeadViewClick or onCarClick. unbind clears the same 25 fields. The
 * quoted descriptions passed to the finder only label the field or method in the error raised when
 * a view is missing or has the wrong type.
 */
package app.zalletix.a15509.view.productList.speedinesss;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by SpeedinessActivity, so the binder can write the activity's package-visible
 * fields from this same package; it also accepts any subclass of the activity.
 */
public class SpeedinessActivity$$ViewBinder<T extends app.zalletix.a15509.view.productList.speedinesss.SpeedinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each castView or listener call works on the view found
    // just before it.
    View view;
    // findRequiredView fails with an exception that names the field when the id is not present in
    // the inflated layout, so every id below must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.activity_speediness, "field 'speedinessLayout'");
    target.speedinessLayout = finder.castView(view, R.id.activity_speediness, "field 'speedinessLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.llyt_title, "field 'titleLayout'");
    // This view fills a field and also receives a click handler, so its description names both,
    // for use in the error message.
    view = finder.findRequiredView(source, R.id.llyt_speediness_search_title, "field 'searchTitleLayout' and method 'onHeadViewClick'");
    target.searchTitleLayout = finder.castView(view, R.id.llyt_speediness_search_title, "field 'searchTitleLayout'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while a previous click
    // is still being handled, so a quick double tap does not run the handler twice. The anonymous
    // class captures target, which is why the parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // Four views share this handler; onHeadViewClick tells them apart by view id.
        target.onHeadViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cart_proCount, "field 'tvCartProCount'");
    target.tvCartProCount = finder.castView(view, R.id.tv_cart_proCount, "field 'tvCartProCount'");
    // The cart container is the only view routed to onCarClick.
    view = finder.findRequiredView(source, R.id.iv_shopping_rl, "field 'shoppingLayout' and method 'onCarClick'");
    target.shoppingLayout = finder.castView(view, R.id.iv_shopping_rl, "field 'shoppingLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onCarClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_recycler_view, "field 'mPullToRefreshRecyclerView'");
    target.mPullToRefreshRecyclerView = finder.castView(view, R.id.pull_to_refresh_recycler_view, "field 'mPullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.speediness_brand_prefecture_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.speediness_brand_prefecture_drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.speediness_brand_prefecture_right_layout, "field 'rootRl'");
    target.rootRl = finder.castView(view, R.id.speediness_brand_prefecture_right_layout, "field 'rootRl'");
    view = finder.findRequiredView(source, R.id.custom_no_store, "field 'noStoreView'");
    // The field is declared as a plain View, so no cast is needed.
    target.noStoreView = view;
    // The back button goes through onHeadViewClick; the toolbar's navigation icon handles back
    // separately in the activity.
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'backIB' and method 'onHeadViewClick'");
    target.backIB = finder.castView(view, R.id.ibt_back, "field 'backIB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onHeadViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_empty_view, "field 'noProducts'");
    target.noProducts = view;
    view = finder.findRequiredView(source, R.id.speediness_main_layout, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.speediness_main_layout, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.speediness_tabs, "field 'goodsTab'");
    target.goodsTab = finder.castView(view, R.id.speediness_tabs, "field 'goodsTab'");
    view = finder.findRequiredView(source, R.id.speediness_first_level_layout, "field 'firstClassificationLayout'");
    target.firstClassificationLayout = finder.castView(view, R.id.speediness_first_level_layout, "field 'firstClassificationLayout'");
    view = finder.findRequiredView(source, R.id.speediness_first_level_tabs, "field 'classificationTab'");
    target.classificationTab = finder.castView(view, R.id.speediness_first_level_tabs, "field 'classificationTab'");
    view = finder.findRequiredView(source, R.id.select_classification_tv, "field 'classificationSelectedTv'");
    target.classificationSelectedTv = finder.castView(view, R.id.select_classification_tv, "field 'classificationSelectedTv'");
    view = finder.findRequiredView(source, R.id.header_speediness_iv, "field 'topIv'");
    target.topIv = finder.castView(view, R.id.header_speediness_iv, "field 'topIv'");
    view = finder.findRequiredView(source, R.id.llyt_speediness_has_address, "field 'hasAddressLayout' and method 'onHeadViewClick'");
    target.hasAddressLayout = finder.castView(view, R.id.llyt_speediness_has_address, "field 'hasAddressLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onHeadViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.address_title_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_title_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.address_sub_title_tv, "field 'subAddressTv'");
    target.subAddressTv = finder.castView(view, R.id.address_sub_title_tv, "field 'subAddressTv'");
    view = finder.findRequiredView(source, R.id.llyt_speediness_search, "field 'searchLayout' and method 'onHeadViewClick'");
    target.searchLayout = finder.castView(view, R.id.llyt_speediness_search, "field 'searchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onHeadViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar, "field 'appBarLayout'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views, and the finder
   * is not used here.
   */
  @Override
  public void unbind(T target) {
    target.speedinessLayout = null;
    target.titleTv = null;
    target.titleLayout = null;
    target.searchTitleLayout = null;
    target.tvCartProCount = null;
    target.shoppingLayout = null;
    target.toolbar = null;
    target.mPullToRefreshRecyclerView = null;
    target.drawerLayout = null;
    target.rootRl = null;
    target.noStoreView = null;
    target.backIB = null;
    target.noProducts = null;
    target.mainContent = null;
    target.map = null;
    target.goodsTab = null;
    target.firstClassificationLayout = null;
    target.classificationTab = null;
    target.classificationSelectedTv = null;
    target.topIv = null;
    target.hasAddressLayout = null;
    target.addressTv = null;
    target.subAddressTv = null;
    target.searchLayout = null;
    target.appBarLayout = null;
  }
}
