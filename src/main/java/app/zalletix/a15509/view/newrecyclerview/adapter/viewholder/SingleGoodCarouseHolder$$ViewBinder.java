/*
 * Looks up the six views a SingleGoodCarouseHolder needs by resource id, stores them in its
 * fields, and clears those fields again on unbind. Each lookup is required and is cast to the
 * field's declared type. The goods_more view also gets a click listener that calls the holder's
 * onViewClicked. unbind nulls the same six fields so the holder stops holding those views.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SingleGoodCarouseHolder$$ViewBinder<T extends SingleGoodCarouseHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.modular_icon, "field 'modularIcon'");
        target.modularIcon = finder.castView(view, R.id.modular_icon, "field 'modularIcon'");
        view = finder.findRequiredView(source, R.id.modular_title, "field 'modularTitle'");
        target.modularTitle = finder.castView(view, R.id.modular_title, "field 'modularTitle'");
        view = finder.findRequiredView(source, R.id.more_btn, "field 'moreBtn'");
        target.moreBtn = finder.castView(view, R.id.more_btn, "field 'moreBtn'");
        // This one lookup serves both the goodsMore field and the click handler, so its
        // description names both.
        view = finder.findRequiredView(source, R.id.goods_more, "field 'goodsMore' and method 'onViewClicked'");
        target.goodsMore = finder.castView(view, R.id.goods_more, "field 'goodsMore'");
        // The listener is set on the same view just stored in goodsMore; the holder later toggles
        // that view's clickable state in bindData.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, in the same order.
        target.modularIcon = null;
        target.modularTitle = null;
        target.moreBtn = null;
        target.goodsMore = null;
        target.viewPager = null;
        target.indicator = null;
    }
}
