/*
 * Runs the live-stream viewing page on top of LiveShowBaseActivity. initView attaches the stream
 * and goods layouts and, when liveId is set, has LiveShowPlayPresenter load the live info and
 * goods and report the view; the presenter's callbacks pass the data on to the base class.
 * initAfterBind wires the buttons and joins the chat group for this live id through the app-wide
 * LiveShowManager, whose listener appends messages to the chat list and ends the show when the
 * group is disbanded. The group handle tribeWork is shared by the reply bar and onDestroy, which
 * quits the group.
 */
package app.zalletix.a15509.view.liveShow;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveShowGoodsBean;
import app.zalletix.a15509.presenter.liveShow.LiveShowPlayPresenter;

import com.bean.CustomMsgBean;
import com.custom.CustomChattingReplyBarFragment;
import com.custom.TribeWork;
import com.sylarix.androidframe.common.toast.ToastUtil;

import java.util.List;

/**
 * 直播(实时)播放页：主播信息、直播商品、直播间聊天，可缩小到悬浮窗
 * extras 同LiveShowBaseActivity；EXTRA_REAL_TIME_END 为true时直播已结束
 */
public class LiveShowRealTimeActivity extends LiveShowBaseActivity implements LiveShowPlayPresenter.ILiveShowPlayPresenter {

    /**
     * Created in initView; its results come back through the ILiveShowPlayPresenter methods below.
     */
    private LiveShowPlayPresenter liveShowPlayPresenter;
    private LiveShowChatAdapter chatAdapter;
    /**
     * Chat group handle; it stays null when liveId is null, so the reply bar gets null and
     * onDestroy skips quit().
     */
    private TribeWork tribeWork;

    @Override
    public void initView() {
        attackView(R.layout.layout_live_show_real_time);
        attackViewInSurfaceLayout(R.layout.layout_live_show_goods);

        liveShowPlayPresenter = new LiveShowPlayPresenter(this, this);
        // All three requests are keyed by the live id; without one, only the attached layouts are
        // shown.
        if (liveId != null) {
            liveShowPlayPresenter.loadLiveInfo(liveId);
            liveShowPlayPresenter.loadGoods(liveId);
            liveShowPlayPresenter.reportWatch(liveId);
        }
    }

    @Override
    public void initAfterBind() {
        super.initAfterBind();
        findViewById(R.id.layout_live_show_real_time_show_window_iv).setOnClickListener(this);
        findViewById(R.id.layout_live_show_real_time_goods_collection_iv).setOnClickListener(this);
        findViewById(R.id.layout_live_show_real_time_emoji_iv).setOnClickListener(this);
        initChat();
        // For an ended broadcast, mediaUrl is blanked only after super.initAfterBind() has run.
        if (getIntent().getBooleanExtra("EXTRA_REAL_TIME_END", false)) {
            mediaUrl = "";
        }
    }

    /**
     * 直播间聊天：进以直播id为群号的IM群，群里的消息显示在聊天列表
     */
    private void initChat() {
        chatAdapter = new LiveShowChatAdapter(this);
        ((ListView) findViewById(R.id.layout_live_show_real_time_chat_lv)).setAdapter(chatAdapter);
        // The listener is set on the shared manager before joining, so callbacks from the join
        // already reach this page.
        LiveShowManager manager = App.getContext().getLiveShowManager();
        manager.setTribeWorkListener(new LiveShowManager.TribeWorkListener() {
            @Override
            public void tribeDisband() {
                // A disbanded group is treated as the end of the broadcast.
                onLiveShowComplete();
            }

            @Override
            public void sendMessageError() {
                ToastUtil.showToast(LiveShowRealTimeActivity.this, "消息发送失败");
            }

            @Override
            public void updateMessageNotify(CustomMsgBean message, boolean shouldScroll, int messageLength) {
                // shouldScroll and messageLength are ignored; every message is appended.
                chatAdapter.addItem(message);
            }
        });
        if (liveId != null) {
            // liveId must be numeric, or parseLong throws NumberFormatException.
            tribeWork = manager.initTribeWork(getIntent(), Long.parseLong(liveId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tribeWork != null) {
            // Leaves the chat group when the page is destroyed.
            tribeWork.quit();
        }
    }

    @Override
    public void onLiveShowComplete() {
        super.onLiveShowComplete();
        TextView endTv = (TextView) findViewById(R.id.layout_live_show_real_time_end_tv);
        endTv.setVisibility(View.VISIBLE);
        // Once the show has ended, the button that shrinks it to a floating window is hidden.
        findViewById(R.id.layout_live_show_real_time_show_window_iv).setVisibility(View.GONE);
    }

    @Override
    public void onLiveShowProgress() {
        super.onLiveShowProgress();
        // Progress hides the end label again, so the label is cleared if playback resumes.
        findViewById(R.id.layout_live_show_real_time_end_tv).setVisibility(View.GONE);
    }

    @Override
    protected void showNormal() {
        showNormalLayout(R.id.layout_live_show_real_time_rl);
    }

    @Override
    public void updateLiveInfo(LiveBean liveBean) {
        updateLiveShowInfo(liveBean);
    }

    @Override
    public void updateLiveShowGoodsList(List<LiveShowGoodsBean> list) {
        updateGoodsList(list);
    }

    /**
     * Recommended goods are not shown on this page.
     */
    @Override
    public void updateRecommondGoods(List<LiveShowGoodsBean> goodsBeanList) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_live_show_real_time_goods_collection_iv:
                showGoodsList(R.id.layout_live_show_real_time_rl);
                break;
            case R.id.layout_live_show_real_time_show_window_iv:
                // A null listener means nothing further happens after the window is shown.
                showWindow(null);
                break;
            case R.id.layout_live_show_real_time_emoji_iv:
                // 打开回复栏，发出的消息交给直播间的群
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_live_show_real_time_reply_fl,
                        CustomChattingReplyBarFragment.newInstance(1, tribeWork)).commit();
                break;
            case R.id.layout_live_show_real_time_goods_list_add_btn:
                // The supplier zone opens only if onShow reports true. It uses the business id
                // from the guide config and the store id.
                showWindow(new LiveShowManager.OnShowWindowListener() {
                    @Override
                    public void onShow(boolean isShown) {
                        if (isShown) {
                            Navigator.openSupplierZone(LiveShowRealTimeActivity.this, AppSession.AppConfig.getGuideBean().getBusinessId(), getStoreId());
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
