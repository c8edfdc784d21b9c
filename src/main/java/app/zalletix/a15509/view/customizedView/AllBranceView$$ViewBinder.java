/*
 * Assigns the view fields of AllBranceView from views found by id in the given source when
 * ButterKnife.bind(this, rootView) runs in its createView, and clears those fields again on
 * unbind.
 */
package app.zalletix.a15509.view.customizedView;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class AllBranceView$$ViewBinder<T extends AllBranceView> implements ButterKnife.ViewBinder<T> {
    /**
     * Every field goes through findRequiredView, so a layout lacking any of these seven ids makes
     * binding fail rather than leaving a field null; castView then casts each view to the field's
     * declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mModuleIconIv = finder.castView((View) finder.findRequiredView(source, R.id.module_icon_iv, "field 'mModuleIconIv'"), R.id.module_icon_iv, "field 'mModuleIconIv'");
        target.mModuleTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.module_title_tv, "field 'mModuleTitleTv'"), R.id.module_title_tv, "field 'mModuleTitleTv'");
        target.mModuleMoreTv = finder.castView((View) finder.findRequiredView(source, R.id.module_more_tv, "field 'mModuleMoreTv'"), R.id.module_more_tv, "field 'mModuleMoreTv'");
        target.mModuleHeadRl = finder.castView((View) finder.findRequiredView(source, R.id.module_head_rl, "field 'mModuleHeadRl'"), R.id.module_head_rl, "field 'mModuleHeadRl'");
        target.mContainerLl = finder.castView((View) finder.findRequiredView(source, R.id.container_ll, "field 'mContainerLl'"), R.id.container_ll, "field 'mContainerLl'");
        target.mMultitudePicHsv = finder.castView((View) finder.findRequiredView(source, R.id.multitude_pic_hsv, "field 'mMultitudePicHsv'"), R.id.multitude_pic_hsv, "field 'mMultitudePicHsv'");
        target.mPicIv = finder.castView((View) finder.findRequiredView(source, R.id.pic_iv, "field 'mPicIv'"), R.id.pic_iv, "field 'mPicIv'");
    }

    /**
     * Reached through ButterKnife.unbind in destoryView; nulling the fields drops the view
     * references, so any use of them after this point fails with a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.mModuleIconIv = null;
        target.mModuleTitleTv = null;
        target.mModuleMoreTv = null;
        target.mModuleHeadRl = null;
        target.mContainerLl = null;
        target.mMultitudePicHsv = null;
        target.mPicIv = null;
    }
}
