/*
 * Links LiveTrailerActivity's view fields to the views of its layout, and later breaks that link.
 * bind looks up ten views by id through the given Finder, casts each one to its field type and
 * assigns it to the target. Four of them (the close icon, the anchor info row, the set-notice
 * button and the has-notice text) also get a click listener that forwards to target.onClick.
 * unbind sets the same ten fields back to null; LiveTrailerActivity binds in initView and unbinds
 * in onDestroy.
 */
package app.zalletix.a15509.view.liveShow;

import android.view.View;

public class LiveTrailerActivity$$ViewBinder<T extends app.zalletix.a15509.view.liveShow.LiveTrailerActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails with an error naming this description string when the id is absent,
      // so every id listed here must exist in the inflated layout.
      view = finder.findRequiredView(source, app.zalletix.a15509.R.id.trailer_close_iv, "field 'trailerCloseIv' and method 'onClick'");
      target.trailerCloseIv = finder.castView(view, app.zalletix.a15509.R.id.trailer_close_iv, "field 'trailerCloseIv'");

      // DebouncingOnClickListener filters rapid repeat clicks before calling doClick;
      // target.onClick receives the clicked view and switches on its id.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.trailerTitleTv = finder.castView(finder.findRequiredView(source, app.zalletix.a15509.R.id.trailer_title_tv, "field 'trailerTitleTv'"), app.zalletix.a15509.R.id.trailer_title_tv, "field 'trailerTitleTv'");
      target.trailerAnchorHeaderIv = finder.castView(finder.findRequiredView(source, app.zalletix.a15509.R.id.trailer_anchor_header_iv, "field 'trailerAnchorHeaderIv'"), app.zalletix.a15509.R.id.trailer_anchor_header_iv, "field 'trailerAnchorHeaderIv'");
      target.trailerAnchorNickTv = finder.castView(finder.findRequiredView(source, app.zalletix.a15509.R.id.trailer_anchor_nick_tv, "field 'trailerAnchorNickTv'"), app.zalletix.a15509.R.id.trailer_anchor_nick_tv, "field 'trailerAnchorNickTv'");
      // The local view is reassigned here so the next listener attaches to the anchor info row and
      // not to the close icon.
      view = finder.findRequiredView(source, app.zalletix.a15509.R.id.trailer_anchor_info_ll, "field 'trailerAnchorInfoLl' and method 'onClick'");
      target.trailerAnchorInfoLl = finder.castView(view, app.zalletix.a15509.R.id.trailer_anchor_info_ll, "field 'trailerAnchorInfoLl'");

      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.trailerLiveCoverIv = finder.castView(finder.findRequiredView(source, app.zalletix.a15509.R.id.trailer_live_cover_iv, "field 'trailerLiveCoverIv'"), app.zalletix.a15509.R.id.trailer_live_cover_iv, "field 'trailerLiveCoverIv'");
      target.trailerCoverRl = finder.castView(finder.findRequiredView(source, app.zalletix.a15509.R.id.trailer_cover_rl, "field 'trailerCoverRl'"), app.zalletix.a15509.R.id.trailer_cover_rl, "field 'trailerCoverRl'");
      target.trailerBeginTimeTv = finder.castView(finder.findRequiredView(source, app.zalletix.a15509.R.id.trailer_begin_time_tv, "field 'trailerBeginTimeTv'"), app.zalletix.a15509.R.id.trailer_begin_time_tv, "field 'trailerBeginTimeTv'");
      view = finder.findRequiredView(source, app.zalletix.a15509.R.id.trailer_set_notice_btn, "field 'trailerSetNoticeBtn' and method 'onClick'");
      target.trailerSetNoticeBtn = finder.castView(view, app.zalletix.a15509.R.id.trailer_set_notice_btn, "field 'trailerSetNoticeBtn'");

      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, app.zalletix.a15509.R.id.trailer_has_notice_tv, "field 'trailerHasNoticeTv' and method 'onClick'");
      target.trailerHasNoticeTv = finder.castView(view, app.zalletix.a15509.R.id.trailer_has_notice_tv, "field 'trailerHasNoticeTv'");

      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
      // Clearing each field drops the activity's references to its views; the click listeners set
      // in bind are not removed and stay on the views.
      target.trailerCloseIv = null;
      target.trailerTitleTv = null;
      target.trailerAnchorHeaderIv = null;
      target.trailerAnchorNickTv = null;
      target.trailerAnchorInfoLl = null;
      target.trailerLiveCoverIv = null;
      target.trailerCoverRl = null;
      target.trailerBeginTimeTv = null;
      target.trailerSetNoticeBtn = null;
      target.trailerHasNoticeTv = null;
  }
}
