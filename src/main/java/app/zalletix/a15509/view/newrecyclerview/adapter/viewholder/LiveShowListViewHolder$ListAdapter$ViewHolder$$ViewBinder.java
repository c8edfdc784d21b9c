/*
 * Attaches the ten row views of a live-show list entry to the nested ViewHolder's fields, and
 * releases them afterwards. bind resolves each resource id under the source view, casts the view
 * to the field's type and stores it. unbind sets the same ten fields back to null.
 * ButterKnife.bind in the ViewHolder constructor runs this binding once for each inflated row,
 * before getView touches any of the row's views.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class LiveShowListViewHolder$ListAdapter$ViewHolder$$ViewBinder<T extends LiveShowListViewHolder.ListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required. A row layout that lacks one of these ids, or holds a view of
    // another type under one, fails here with an exception instead of leaving a null field for
    // getView to hit later.
    View view;
    view = finder.findRequiredView(source, R.id.live_show_pic_iv, "field 'liveShowPicIv'");
    target.liveShowPicIv = finder.castView(view, R.id.live_show_pic_iv, "field 'liveShowPicIv'");
    view = finder.findRequiredView(source, R.id.live_show_status_iv, "field 'liveShowStatusIv'");
    target.liveShowStatusIv = finder.castView(view, R.id.live_show_status_iv, "field 'liveShowStatusIv'");
    view = finder.findRequiredView(source, R.id.live_show_status_text_tv, "field 'liveShowStatusTextTv'");
    target.liveShowStatusTextTv = finder.castView(view, R.id.live_show_status_text_tv, "field 'liveShowStatusTextTv'");
    view = finder.findRequiredView(source, R.id.look_num_tv, "field 'lookNumTv'");
    target.lookNumTv = finder.castView(view, R.id.look_num_tv, "field 'lookNumTv'");
    view = finder.findRequiredView(source, R.id.live_show_title_tv, "field 'liveShowTitleTv'");
    target.liveShowTitleTv = finder.castView(view, R.id.live_show_title_tv, "field 'liveShowTitleTv'");
    view = finder.findRequiredView(source, R.id.anchor_iv, "field 'anchorIv'");
    target.anchorIv = finder.castView(view, R.id.anchor_iv, "field 'anchorIv'");
    view = finder.findRequiredView(source, R.id.live_show_nick_name_tv, "field 'liveShowNickNameTv'");
    target.liveShowNickNameTv = finder.castView(view, R.id.live_show_nick_name_tv, "field 'liveShowNickNameTv'");
    view = finder.findRequiredView(source, R.id.play_time_tv, "field 'playTimeTv'");
    target.playTimeTv = finder.castView(view, R.id.play_time_tv, "field 'playTimeTv'");
    view = finder.findRequiredView(source, R.id.play_status_ll, "field 'playStatusLl'");
    target.playStatusLl = finder.castView(view, R.id.play_status_ll, "field 'playStatusLl'");
    view = finder.findRequiredView(source, R.id.live_show_item_ll, "field 'liveShowItemLl'");
    target.liveShowItemLl = finder.castView(view, R.id.live_show_item_ll, "field 'liveShowItemLl'");
  }

  /**
   * The fields are cleared in the same order bind fills them, so each field added to bind needs a
   * matching null here.
   */
  @Override
  public void unbind(T target) {
    target.liveShowPicIv = null;
    target.liveShowStatusIv = null;
    target.liveShowStatusTextTv = null;
    target.lookNumTv = null;
    target.liveShowTitleTv = null;
    target.anchorIv = null;
    target.liveShowNickNameTv = null;
    target.playTimeTv = null;
    target.playStatusLl = null;
    target.liveShowItemLl = null;
  }
}
