/*
 * Fills the six view fields of a StoreNewsWithTitleHolder from a layout and clears them again.
 * bind looks up each view by resource id in the source and casts it to the field's type. unbind
 * sets those fields back to null, after which the holder must not touch them until bind runs
 * again.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

import com.sylarix.androidframe.customView.ExactlyListView;

public class StoreNewsWithTitleHolder$$ViewBinder<T extends StoreNewsWithTitleHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is absent and names the field through the quoted text. The
     * layout must therefore carry all six ids, remain_time_tv included.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.moduleIconIv = finder.castView((View) finder.findRequiredView(source, R.id.module_icon_iv, "field 'moduleIconIv'"), R.id.module_icon_iv, "field 'moduleIconIv'");
        target.moduleTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.module_title_tv, "field 'moduleTitleTv'"), R.id.module_title_tv, "field 'moduleTitleTv'");
        target.moduleMoreTv = finder.castView((View) finder.findRequiredView(source, R.id.module_more_tv, "field 'moduleMoreTv'"), R.id.module_more_tv, "field 'moduleMoreTv'");
        target.remainTimeTv = finder.castView((View) finder.findRequiredView(source, R.id.remain_time_tv, "field 'remainTimeTv'"), R.id.remain_time_tv, "field 'remainTimeTv'");
        target.moduleHeadRl = finder.castView((View) finder.findRequiredView(source, R.id.module_head_rl, "field 'moduleHeadRl'"), R.id.module_head_rl, "field 'moduleHeadRl'");
        target.listView = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    }

    @Override public void unbind(T target) {
        target.moduleIconIv = null;
        target.moduleTitleTv = null;
        target.moduleMoreTv = null;
        target.remainTimeTv = null;
        target.moduleHeadRl = null;
        target.listView = null;
    }
}
