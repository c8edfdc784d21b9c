/*
 * Wires AllBranceViewHolder's @Bind fields to views in a layout and clears them again.
 * ButterKnife.bind in the holder's constructor reaches this class through its $$ViewBinder name,
 * so renaming the holder requires renaming this class too. bind looks up each of the seven ids in
 * source with findRequiredView, which fails with the quoted field description if a view is
 * missing. castView then casts the view to the field's declared type, so each view in the layout
 * must match that type. unbind sets all seven fields back to null.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class AllBranceViewHolder$$ViewBinder<T extends AllBranceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.module_icon_iv, "field 'mModuleIconIv'");
    target.mModuleIconIv = finder.castView(view, R.id.module_icon_iv, "field 'mModuleIconIv'");
    view = finder.findRequiredView(source, R.id.module_title_tv, "field 'mModuleTitleTv'");
    target.mModuleTitleTv = finder.castView(view, R.id.module_title_tv, "field 'mModuleTitleTv'");
    view = finder.findRequiredView(source, R.id.module_more_tv, "field 'mModuleMoreTv'");
    target.mModuleMoreTv = finder.castView(view, R.id.module_more_tv, "field 'mModuleMoreTv'");
    view = finder.findRequiredView(source, R.id.module_head_rl, "field 'mModuleHeadRl'");
    target.mModuleHeadRl = finder.castView(view, R.id.module_head_rl, "field 'mModuleHeadRl'");
    view = finder.findRequiredView(source, R.id.container_ll, "field 'mContainerLl'");
    target.mContainerLl = finder.castView(view, R.id.container_ll, "field 'mContainerLl'");
    view = finder.findRequiredView(source, R.id.multitude_pic_hsv, "field 'mMultitudePicHsv'");
    target.mMultitudePicHsv = finder.castView(view, R.id.multitude_pic_hsv, "field 'mMultitudePicHsv'");
    view = finder.findRequiredView(source, R.id.pic_iv, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.pic_iv, "field 'mPicIv'");
  }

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
