/*
 * Connects a LiveShowView to five views of its inflated layout and releases them. bind finds each
 * id with findRequiredView, which throws an exception naming the quoted field if the id is
 * missing. castView then converts the view to the field's type. unbind sets the same five fields
 * to null.
 */
package app.zalletix.a15509.view.customizedView;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class LiveShowView$$ViewBinder<T extends app.zalletix.a15509.view.customizedView.LiveShowView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.module_icon_iv, "field 'mModuleIconIv'");
    target.mModuleIconIv = finder.castView(view, R.id.module_icon_iv, "field 'mModuleIconIv'");
    view = finder.findRequiredView(source, R.id.module_title_tv, "field 'mModuleTitleTv'");
    target.mModuleTitleTv = finder.castView(view, R.id.module_title_tv, "field 'mModuleTitleTv'");
    view = finder.findRequiredView(source, R.id.module_more_tv, "field 'mModuleMoreTv'");
    target.mModuleMoreTv = finder.castView(view, R.id.module_more_tv, "field 'mModuleMoreTv'");
    view = finder.findRequiredView(source, R.id.module_head_rl, "field 'mModuleHeadRl'");
    target.mModuleHeadRl = finder.castView(view, R.id.module_head_rl, "field 'mModuleHeadRl'");
    view = finder.findRequiredView(source, R.id.live_show_list_view, "field 'mLiveShowListView'");
    target.mLiveShowListView = finder.castView(view, R.id.live_show_list_view, "field 'mLiveShowListView'");
  }

  /**
   * After unbind the fields are null, so any later use of them on the target needs a new bind
   * first.
   */
  @Override
  public void unbind(T target) {
    target.mModuleIconIv = null;
    target.mModuleTitleTv = null;
    target.mModuleMoreTv = null;
    target.mModuleHeadRl = null;
    target.mLiveShowListView = null;
  }
}
