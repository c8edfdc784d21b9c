/*
 * Connects an InfoWithGoodsView's five header and list fields to views found by id in a given
 * source view, and clears them again on unbind.
 */
package app.zalletix.a15509.view.customizedView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class InfoWithGoodsView$$ViewBinder<T extends InfoWithGoodsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is missing from the source. The "field '...'" text names
    // the field in that failure message.
    target.mModuleIconIv = finder.castView(finder.findRequiredView(source, R.id.module_icon_iv, "field 'mModuleIconIv'"), R.id.module_icon_iv, "field 'mModuleIconIv'");
    target.mModuleTitleTv = finder.castView(finder.findRequiredView(source, R.id.module_title_tv, "field 'mModuleTitleTv'"), R.id.module_title_tv, "field 'mModuleTitleTv'");
    target.mModuleMoreTv = finder.castView(finder.findRequiredView(source, R.id.module_more_tv, "field 'mModuleMoreTv'"), R.id.module_more_tv, "field 'mModuleMoreTv'");
    target.mModuleHeadRl = finder.castView(finder.findRequiredView(source, R.id.module_head_rl, "field 'mModuleHeadRl'"), R.id.module_head_rl, "field 'mModuleHeadRl'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
  }

  /**
   * Nulls every bound field, so after unbinding the target no longer holds the inflated views.
   */
  @Override public void unbind(T target) {
    target.mModuleIconIv = null;
    target.mModuleTitleTv = null;
    target.mModuleMoreTv = null;
    target.mModuleHeadRl = null;
    target.mListView = null;
  }
}
