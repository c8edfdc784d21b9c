/*
 * Fills the five view fields of a StoreNewsWithSmallPicHolder from a layout and nulls them again.
 * bind finds each view by resource id in the source and casts it to its field's type, and unbind
 * clears the same five fields.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

import com.sylarix.androidframe.customView.ExactlyListView;

public class StoreNewsWithSmallPicHolder$$ViewBinder<T extends StoreNewsWithSmallPicHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails if an id is missing from the source, and the quoted field text
     * identifies the field in that failure. All five ids must therefore be present.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mModuleIconIv = finder.castView((View) finder.findRequiredView(source, R.id.module_icon_iv, "field 'mModuleIconIv'"), R.id.module_icon_iv, "field 'mModuleIconIv'");
        target.mModuleTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.module_title_tv, "field 'mModuleTitleTv'"), R.id.module_title_tv, "field 'mModuleTitleTv'");
        target.mModuleMoreTv = finder.castView((View) finder.findRequiredView(source, R.id.module_more_tv, "field 'mModuleMoreTv'"), R.id.module_more_tv, "field 'mModuleMoreTv'");
        target.mModuleHeadRl = finder.castView((View) finder.findRequiredView(source, R.id.module_head_rl, "field 'mModuleHeadRl'"), R.id.module_head_rl, "field 'mModuleHeadRl'");
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
    }

    /**
     * After this the holder's fields stay null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mModuleIconIv = null;
        target.mModuleTitleTv = null;
        target.mModuleMoreTv = null;
        target.mModuleHeadRl = null;
        target.mListView = null;
    }
}
