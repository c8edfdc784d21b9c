/*
 * Binds a CommonUpdateDialog to its layout by filling its content text field and routing taps on
 * the cancel and confirm views to the dialog's onClick. The routing goes through debouncing
 * listeners, which drop a tap that arrives right after another. findRequiredView fails when a view
 * is absent from the layout.
 */
package app.zalletix.a15509.view;

import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CommonUpdateDialog$$ViewBinder<T extends CommonUpdateDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the field reference is cleared; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.contentTv = null;
    }
}
