/*
 * Binds the goods category fragment's views: each required view is looked up by resource id in the
 * source, cast to its field's type and stored on the fragment. bind must run before the fragment
 * reads any of these fields. The search row and the empty-page button also get a click listener
 * that forwards to the fragment's onClick. unbind sets every field that bind filled back to null.
 */
package app.zalletix.a15509.view.productList;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylarix.module.pulltorefresh.PullToRefreshRecyclerView;

/**
 * Typed on T so the same binder serves GoodsClassFragment and any subclass; it writes the
 * package-private fields directly, which is why it lives in the same package.
 */
public class GoodsClassFragment$$ViewBinder<T extends GoodsClassFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout lacking any of these ids makes bind throw,
     * with the quoted field description in the message; castView likewise reports a view of the
     * wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mPullToGoodsShowRcy = (PullToRefreshRecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.pull_to_refresh_recycler_view, "field 'mPullToGoodsShowRcy'"),
                R.id.pull_to_refresh_recycler_view, "field 'mPullToGoodsShowRcy'");
        // Plain View fields need no cast, so these skip castView and keep the raw lookup result.
        target.operateLl = (View) finder.findRequiredView(source, R.id.fragment_goods_operate_ll, "field 'operateLl'");
        target.categoryIndicatorRl = (View) finder.findRequiredView(source, R.id.fragment_goods_new_type_rl, "field 'categoryIndicatorRl'");
        target.typeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_goods_new_type_Tv, "field 'typeTv'"), R.id.fragment_goods_new_type_Tv, "field 'typeTv'");
        target.typeIndicator = (View) finder.findRequiredView(source, R.id.fragment_goods_new_type_indicator_v, "field 'typeIndicator'");
        target.brandIndicatorRl = (View) finder.findRequiredView(source, R.id.fragment_goods_new_brand_rl, "field 'brandIndicatorRl'");
        target.brandTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_goods_new_brand_Tv, "field 'brandTv'"), R.id.fragment_goods_new_brand_Tv, "field 'brandTv'");
        target.brandIndicator = (View) finder.findRequiredView(source, R.id.fragment_goods_new_brand_indicator_v, "field 'brandIndicator'");
        target.supplierIndicatorRl = (View) finder.findRequiredView(source, R.id.fragment_goods_supplier_rl, "field 'supplierIndicatorRl'");
        target.supplierTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_goods_supplier_Tv, "field 'supplierTv'"), R.id.fragment_goods_supplier_Tv, "field 'supplierTv'");
        target.supplierIndicator = (View) finder.findRequiredView(source, R.id.fragment_goods_supplier_indicator_v, "field 'supplierIndicator'");
        target.leftLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_goods_new_lv, "field 'leftLv'"), R.id.fragment_goods_new_lv, "field 'leftLv'");
        target.pB = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_loading, "field 'pB'"), R.id.pb_loading, "field 'pB'");
        target.searchBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.title_search_btn, "field 'searchBtn'"), R.id.title_search_btn, "field 'searchBtn'");
        // Shared local for the two views that need both a field and a click listener, so the
        // looked-up view can be reused when attaching the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_search_rl, "field 'searchRl' and method 'onClick'");
        target.searchRl = (View) view;
        // The debouncing listener filters out rapid repeated clicks, so one tap on the search row
        // starts the search screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.firstRl = (View) finder.findRequiredView(source, R.id.fragment_goods_new_rl, "field 'firstRl'");
        target.emptyRl = (View) finder.findRequiredView(source, R.id.goods_category_empty_rl, "field 'emptyRl'");
        // One lookup serves both the emptyBtn field and its click listener; the description names
        // both so a missing id says which bindings failed.
        view = (View) finder.findRequiredView(source, R.id.goods_category_empty_bt, "field 'emptyBtn' and method 'onClick'");
        target.emptyBtn = (Button) finder.castView(view, R.id.goods_category_empty_bt, "field 'emptyBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.supplierGv = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.activity_shop_guide_goods_egv, "field 'supplierGv'"), R.id.activity_shop_guide_goods_egv, "field 'supplierGv'");
    }

    /**
     * Clears the fields but leaves the click listeners on the views, so the fragment should not
     * rely on unbind to stop onClick from firing.
     */
    @Override
    public void unbind(T target) {
        target.mPullToGoodsShowRcy = null;
        target.operateLl = null;
        target.categoryIndicatorRl = null;
        target.typeTv = null;
        target.typeIndicator = null;
        target.brandIndicatorRl = null;
        target.brandTv = null;
        target.brandIndicator = null;
        target.supplierIndicatorRl = null;
        target.supplierTv = null;
        target.supplierIndicator = null;
        target.leftLv = null;
        target.pB = null;
        target.searchBtn = null;
        target.searchRl = null;
        target.firstRl = null;
        target.emptyRl = null;
        target.emptyBtn = null;
        target.supplierGv = null;
    }
}
