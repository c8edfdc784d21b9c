/*
 * Connects U1CityWebViewActivity's annotated fields and click methods to views found in the
 * source. bind looks up each required view and stores the goods layout. It attaches debounced
 * listeners that forward to shareData, onBackClick, onCloseClick and onStoreClick, and it collects
 * five header views into titleViews in annotation order. unbind clears only the two fields, and
 * the listeners stay attached to their views.
 */
package app.zalletix.a15509.view.H5;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class U1CityWebViewActivity$$ViewBinder<T extends U1CityWebViewActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the member in that
    // error.
    view = finder.findRequiredView(source, R.id.activity_webview_article_goods_layout, "field 'articleGoodsLayout'");
    target.articleGoodsLayout = view;
    view = finder.findRequiredView(source, R.id.iv_head_share, "method 'shareData'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareData(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onCloseClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head_store, "method 'onStoreClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStoreClick(p0);
      }
    });
    // List order matters: index 0 is tv_title, which the activity uses as the popup anchor.
    // tv_close, iv_head_store and iv_head_share are in this list and also carry click listeners.
    target.titleViews = ButterKnife.Finder.listOf(
        (View) finder.findRequiredView(source, R.id.tv_title, "field 'titleViews'"),
        (View) finder.findRequiredView(source, R.id.tv_close, "field 'titleViews'"),
        (View) finder.findRequiredView(source, R.id.iv_head_store, "field 'titleViews'"),
        (View) finder.findRequiredView(source, R.id.iv_head_share, "field 'titleViews'"),
        (View) finder.findRequiredView(source, R.id.activity_webview_title_layout, "field 'titleViews'"));
  }

  @Override
  public void unbind(T target) {
    target.articleGoodsLayout = null;
    target.titleViews = null;
  }
}
