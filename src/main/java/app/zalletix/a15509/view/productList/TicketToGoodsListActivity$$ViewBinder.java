package app.zalletix.a15509.view.productList;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylarix.module.pulltorefresh.PullToRefreshHeadableGridView;

/**
 * Binds the views of TicketToGoodsListActivity by id and clears them again. bind looks up each
 * required view in source, casts it to its field's type and stores it on the target. The
 * description strings make a missing id report which field or method needed it. The back button
 * also gets a DebouncingOnClickListener that forwards to target.back. unbind nulls all six fields,
 * so the activity holds no view references afterwards.
 */
public class TicketToGoodsListActivity$$ViewBinder<T extends TicketToGoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'backIb' and method 'back'");
    target.backIb = finder.castView(view, R.id.ibt_back, "field 'backIb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.head_goods_secondary_title_tv, "field 'secondTv'");
    target.secondTv = finder.castView(view, R.id.head_goods_secondary_title_tv, "field 'secondTv'");
    view = finder.findRequiredView(source, R.id.activity_goods_three_level_tabs, "field 'goodsTab'");
    target.goodsTab = finder.castView(view, R.id.activity_goods_three_level_tabs, "field 'goodsTab'");
    view = finder.findRequiredView(source, R.id.custom_empty_view, "field 'emptyView'");
    // The field is a plain View, so no cast is needed.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_adapter_view, "field 'pullToRefreshHeadableGridView'");
    target.pullToRefreshHeadableGridView = finder.castView(view, R.id.pull_to_refresh_adapter_view, "field 'pullToRefreshHeadableGridView'");
  }

  @Override
  public void unbind(T target) {
    target.backIb = null;
    target.titleTv = null;
    target.secondTv = null;
    target.goodsTab = null;
    target.emptyView = null;
    target.pullToRefreshHeadableGridView = null;
  }
}
