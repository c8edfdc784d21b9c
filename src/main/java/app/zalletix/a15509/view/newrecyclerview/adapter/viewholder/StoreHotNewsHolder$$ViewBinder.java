/*
 * Looks up the six views of a StoreHotNewsHolder by id, stores them in its fields, and nulls the
 * same fields on unbind. Each lookup is required. All but hotNewsBorderView are cast to the
 * field's declared type; that field is a plain View, so the found view is assigned as is. No
 * listeners are attached here; the holder sets its own click handlers after binding.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class StoreHotNewsHolder$$ViewBinder<T extends StoreHotNewsHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hot_news_border_tv, "field 'hotNewsBorderTv'");
        target.hotNewsBorderTv = finder.castView(view, R.id.hot_news_border_tv, "field 'hotNewsBorderTv'");
        view = finder.findRequiredView(source, R.id.hot_news_iv, "field 'hotNewsIv'");
        target.hotNewsIv = finder.castView(view, R.id.hot_news_iv, "field 'hotNewsIv'");
        view = finder.findRequiredView(source, R.id.hot_news_border_view, "field 'hotNewsBorderView'");
        // No cast is needed, since the field's type is View.
        target.hotNewsBorderView = view;
        view = finder.findRequiredView(source, R.id.hot_news_message_note_tv, "field 'hotNewsMessageNoteTv'");
        target.hotNewsMessageNoteTv = finder.castView(view, R.id.hot_news_message_note_tv, "field 'hotNewsMessageNoteTv'");
        view = finder.findRequiredView(source, R.id.rolling_carousel_news_view, "field 'rollingCarouselNewsView'");
        target.rollingCarouselNewsView = finder.castView(view, R.id.rolling_carousel_news_view, "field 'rollingCarouselNewsView'");
        view = finder.findRequiredView(source, R.id.hot_news_ll, "field 'hotNewsLl'");
        target.hotNewsLl = finder.castView(view, R.id.hot_news_ll, "field 'hotNewsLl'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set.
        target.hotNewsBorderTv = null;
        target.hotNewsIv = null;
        target.hotNewsBorderView = null;
        target.hotNewsMessageNoteTv = null;
        target.rollingCarouselNewsView = null;
        target.hotNewsLl = null;
    }
}
