/*
 * Shows one scheduled live show passed in the Intent and lets the user turn on a start reminder
 * for it. initView binds the view fields and underlines the has-notice text. initData reads the
 * LiveBean extra, fills in the title, anchor, cover and start time, and uses its isOpenTips flag
 * to choose which reminder control to show. Tapping the set-notice button sends the reminder
 * request; on a successful reply, myStandardCallback updates the bean and swaps the two controls.
 */
package app.zalletix.a15509.view.liveShow;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

public class LiveTrailerActivity extends BaseActivity {

    @Bind(R.id.trailer_close_iv)
    ImageView               trailerCloseIv;
    @Bind(R.id.trailer_title_tv)
    TextView                trailerTitleTv;
    @Bind(R.id.trailer_anchor_header_iv)
    ImageView               trailerAnchorHeaderIv;
    @Bind(R.id.trailer_anchor_nick_tv)
    TextView                trailerAnchorNickTv;
    @Bind(R.id.trailer_anchor_info_ll)
    LinearLayout            trailerAnchorInfoLl;
    @Bind(R.id.trailer_live_cover_iv)
    ImageView               trailerLiveCoverIv;
    @Bind(R.id.trailer_cover_rl)
    RelativeLayout          trailerCoverRl;
    @Bind(R.id.trailer_begin_time_tv)
    TextView                trailerBeginTimeTv;
    @Bind(R.id.trailer_set_notice_btn)
    ImageButton             trailerSetNoticeBtn;
    @Bind(R.id.trailer_has_notice_tv)
    TextView                trailerHasNoticeTv;
    private             LiveBean            liveBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_live_trailer, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // initData and onClick read these fields, so they depend on this bind having run first.
        ButterKnife.bind(this);
        Paint paint = trailerHasNoticeTv.getPaint();
        // setFlags replaces every paint flag with underline alone, which clears anti-aliasing; the
        // next line sets anti-aliasing again.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);
    }

    @Override
    public void initData() {
        super.initData();
        liveBean = (LiveBean) getIntent().getSerializableExtra("LiveBean");
        // Without the extra, every view keeps its layout contents and liveBean stays null.
        if(liveBean != null){
            trailerTitleTv.setText(liveBean.getLiveTitle());
            trailerAnchorNickTv.setText(liveBean.getAnchorNick());
            ImageLoader.getInstance().displayCircleImage(liveBean.getAnchorLogoUrl(),
                    R.drawable.img_default_guider, trailerAnchorHeaderIv);
            ImageLoader.getInstance().displayImage(liveBean.getLivePicUrl(), trailerLiveCoverIv);
            trailerBeginTimeTv.setText(StringUtils2.formatDate(liveBean.getStartTime(), "yyyy-MM-dd HH:mm") + " 开始");
            // Flag 0 means no reminder is set, so only the set-notice button shows; any other
            // value shows the has-notice text instead.
            if(liveBean.getIsOpenTips() == 0){
                trailerHasNoticeTv.setVisibility(View.GONE);
                trailerSetNoticeBtn.setVisibility(View.VISIBLE);
            }else{
                trailerHasNoticeTv.setVisibility(View.VISIBLE);
                trailerSetNoticeBtn.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.trailer_close_iv, R.id.trailer_has_notice_tv, R.id.trailer_set_notice_btn, R.id.trailer_anchor_info_ll})
    public void onClick (View view){
        switch (view.getId()) {
            case R.id.trailer_close_iv: // 返回键
                finishAnimation();
                break;
            case R.id.trailer_set_notice_btn:
                // This button always sends reminder value 1; withView passes the button to the
                // callback along with the request.
                ApiClient.getInstance().setLiveNotice(liveBean.getLiveId(), 1, myStandardCallback.withView(trailerSetNoticeBtn));
                break;
            case R.id.trailer_has_notice_tv:
                // Tapping the has-notice text opens the channel list; it does not cancel the
                // reminder.
                startActivity(new Intent(this, LiveShowChannelListViewActivity.class), false);
                break;
        }
    }

    ApiCallback myStandardCallback = new ApiCallback(this) {
        @Override
        public void handleSuccess(ApiResponse response) throws Exception {
            // On success the local flag flips between 0 and 1, and any other value stays
            // unchanged. The has-notice text then replaces the button whatever the new flag is. A
            // failed response shows the server's message, and a transport failure shows the
            // default error toast.
            if (response.isSuccess()) {
                if (liveBean.getIsOpenTips() == 0) { // 关闭
                    liveBean.setIsOpenTips(1);
                } else if (liveBean.getIsOpenTips() == 1) { // 打开
                    liveBean.setIsOpenTips(0);
                }
                trailerHasNoticeTv.setVisibility(View.VISIBLE);
                trailerSetNoticeBtn.setVisibility(View.GONE);
            } else {
                ToastUtil.showToast(activity, response.getMessage());
            }
        }

        @Override
        public void onFailed(int statusCode) {
            ToastUtil.showDefaultError(activity);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the view fields that were set in initView.
        ButterKnife.unbind(this);
    }
}
