/*
 * Binds the search screen's layout views onto the activity's fields, attaches its click handlers,
 * and clears the fields again on unbind. bind looks up each id on the source with
 * findRequiredView, which fails straight away with the quoted field description if the layout
 * lacks that id. castView then converts the found view to the field's declared type. Six views
 * also get a click listener that forwards to a method on the target, and the three sort tabs share
 * one handler, onTabClick. unbind nulls every field that bind set, so the activity must not touch
 * these fields after it.
 */
package app.zalletix.a15509.view.productList.speedinesss;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SpeedinessSearchActivity$$ViewBinder<T extends SpeedinessSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One View local is reused for every lookup, so each setOnClickListener call has to come right
   * after its own lookup, before the next findRequiredView replaces the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_recycler_view, "field 'mPullToRefreshRecyclerView'");
    target.mPullToRefreshRecyclerView = finder.castView(view, R.id.pull_to_refresh_recycler_view, "field 'mPullToRefreshRecyclerView'");
    // noStoreView, searchEmpty and lineV are declared as plain View, so they are assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.custom_no_store, "field 'noStoreView'");
    target.noStoreView = view;
    view = finder.findRequiredView(source, R.id.activity_search_ll, "field 'searchLl'");
    target.searchLl = finder.castView(view, R.id.activity_search_ll, "field 'searchLl'");
    view = finder.findRequiredView(source, R.id.search_scrollView, "field 'searchScrollView'");
    target.searchScrollView = finder.castView(view, R.id.search_scrollView, "field 'searchScrollView'");
    view = finder.findRequiredView(source, R.id.hot_tv, "field 'searchHotTv'");
    target.searchHotTv = finder.castView(view, R.id.hot_tv, "field 'searchHotTv'");
    view = finder.findRequiredView(source, R.id.search_flow_layout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.search_flow_layout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.search_tag_tv, "field 'searchTagTv'");
    target.searchTagTv = finder.castView(view, R.id.search_tag_tv, "field 'searchTagTv'");
    view = finder.findRequiredView(source, R.id.activity_search_lv, "field 'searchLv'");
    target.searchLv = finder.castView(view, R.id.activity_search_lv, "field 'searchLv'");
    view = finder.findRequiredView(source, R.id.search_empty, "field 'searchEmpty'");
    target.searchEmpty = view;
    view = finder.findRequiredView(source, R.id.title_search_cet, "field 'searchCet'");
    target.searchCet = finder.castView(view, R.id.title_search_cet, "field 'searchCet'");
    view = finder.findRequiredView(source, R.id.title_search_focus_cet, "field 'focusCet'");
    target.focusCet = finder.castView(view, R.id.title_search_focus_cet, "field 'focusCet'");
    // The description names both the field and the method, so a missing back button is reported
    // against both bindings.
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onClick'");
    target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, then calls doClick, which forwards the clicked view to target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_search_cancel_tv, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.title_search_cancel_tv, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.line, "field 'lineV'");
    target.lineV = view;
    view = finder.findRequiredView(source, R.id.head_search_price_sort_drawable_iv, "field 'priceSortIv'");
    target.priceSortIv = finder.castView(view, R.id.head_search_price_sort_drawable_iv, "field 'priceSortIv'");
    // The ordinary, sales and price tabs each get their own listener, but all three call
    // onTabClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.head_search_ordinary_sort_btn, "field 'defaulText' and method 'onTabClick'");
    target.defaulText = finder.castView(view, R.id.head_search_ordinary_sort_btn, "field 'defaulText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.head_search_saling_sort_btn, "field 'salingText' and method 'onTabClick'");
    target.salingText = finder.castView(view, R.id.head_search_saling_sort_btn, "field 'salingText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.head_search_price_sort_btn, "field 'priceText' and method 'onTabClick'");
    target.priceText = finder.castView(view, R.id.head_search_price_sort_btn, "field 'priceText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cart_proCount, "field 'tvCartProCount'");
    target.tvCartProCount = finder.castView(view, R.id.tv_cart_proCount, "field 'tvCartProCount'");
    // The cart area forwards taps to onCarClick; the count badge bound just above has no listener.
    view = finder.findRequiredView(source, R.id.iv_shopping_rl, "field 'shoppingLayout' and method 'onCarClick'");
    target.shoppingLayout = finder.castView(view, R.id.iv_shopping_rl, "field 'shoppingLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCarClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that bind assigned; the listeners stay on the views, which are
   * released along with the activity.
   */
  @Override public void unbind(T target) {
    target.mPullToRefreshRecyclerView = null;
    target.noStoreView = null;
    target.searchLl = null;
    target.searchScrollView = null;
    target.searchHotTv = null;
    target.mFlowLayout = null;
    target.searchTagTv = null;
    target.searchLv = null;
    target.searchEmpty = null;
    target.searchCet = null;
    target.focusCet = null;
    target.ibtBack = null;
    target.tvCancel = null;
    target.lineV = null;
    target.priceSortIv = null;
    target.defaulText = null;
    target.salingText = null;
    target.priceText = null;
    target.tvCartProCount = null;
    target.shoppingLayout = null;
  }
}
