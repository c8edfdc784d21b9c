/*
 * Plays a recorded live show on top of LiveShowBaseActivity, adding playback controls and a goods
 * list. initView attaches the VOD and goods layouts, then asks LiveShowPlayPresenter for the show
 * info and goods of liveId. The presenter answers through updateLiveInfo and
 * updateLiveShowGoodsList, which pass the data to the base class. Pause state lives in the
 * app-wide LiveShowManager, and the play overlay layout_live_show_vod_play_iv is shown or hidden
 * to match it on the completion, progress, showNormal and click paths.
 */
package app.zalletix.a15509.view.liveShow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveShowGoodsBean;
import app.zalletix.a15509.presenter.liveShow.LiveShowPlayPresenter;

import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.display.DensityUtils;

import java.util.List;

public class VODPlayActivity extends LiveShowBaseActivity implements LiveShowPlayPresenter.ILiveShowPlayPresenter {

    private static final String TAG = "VODPlayActivity";
    private LiveShowPlayPresenter liveShowPlayPresenter;
    /**
     * Used by the pause button's listener to ignore taps that follow the previous one too quickly.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    public void initView() {
        attackView(R.layout.layout_live_show_vod);
        attackViewInSurfaceLayout(R.layout.layout_live_show_goods);

        // Loading starts only once both layouts are attached.
        getData();
    }

    @Override
    public void initHeadView() {
        super.initHeadView();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                findViewById(R.id.layout_live_show_head_name_tv).getLayoutParams();
        // 31 dp is converted to pixels for the current screen density before it is used as the top
        // margin.
        params.topMargin = DensityUtils.dip2px(this, 31.0F);
    }

    @Override
    public void initAfterBind() {
        super.initAfterBind();
        initProgress();
    }

    @Override
    public void onVodPlayComplete() {
        super.onVodPlayComplete();
        findViewById(R.id.layout_live_show_vod_play_iv).setVisibility(View.VISIBLE);
        // When playback finishes, the overlay appears and its tap goes to onClick, which resumes
        // playback and hides the overlay.
        findViewById(R.id.layout_live_show_vod_play_iv).setOnClickListener(this);
    }

    @Override
    public void onLiveShowComplete() {
        super.onLiveShowComplete();
        findViewById(R.id.layout_live_show_vod_rl).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLiveShowProgress() {
        super.onLiveShowProgress();
        findViewById(R.id.layout_live_show_vod_play_iv).setVisibility(View.GONE);
    }

    private void initProgress() {

        findViewById(R.id.layout_live_show_real_time_emoji_iv).setVisibility(View.GONE);

        final ImageView pauseImageView = (ImageView) findViewById(R.id.layout_live_show_real_time_pause_iv);
        pauseImageView.setVisibility(View.VISIBLE);

        pauseImageView.setImageResource(R.drawable.ic_pause);
        pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!fastClickAvoider.isFastClick()) {
                    // When paused, togglePause will resume playback, so the play overlay is hidden
                    // first to match.
                    if (App.getContext().getLiveShowManager().isPaused()) {
                        findViewById(R.id.layout_live_show_vod_play_iv).setVisibility(View.GONE);
                    }
                    App.getContext().getLiveShowManager().togglePause();
                }
            }
        });

        ProgressBar mSeekBar = (SeekBar) findViewById(R.id.layout_live_show_real_time_seeker_sb);
        mSeekBar.setVisibility(View.VISIBLE);

        LiveShowManager liveShowManager = App.getContext().getLiveShowManager();

        // The pause button, with both of its icons, and the seek bar are handed to the shared
        // LiveShowManager.
        liveShowManager.bindPauseButton(pauseImageView, R.drawable.ic_pause, R.drawable.ic_player);
        liveShowManager.bindSeekBar(mSeekBar);

        ImageView showWindowIv = (ImageView) findViewById(R.id.layout_live_show_real_time_show_window_iv);
        // These two icons send their taps to onClick below.
        showWindowIv.setOnClickListener(this);

        ImageView goodsCollectionIv = (ImageView) findViewById(R.id.layout_live_show_real_time_goods_collection_iv);
        goodsCollectionIv.setOnClickListener(this);
    }

    @Override
    protected void showNormal() {
        showNormalLayout(R.id.layout_live_show_vod_rl);
        // Whenever the normal layout is restored, the overlay follows the manager's paused state.
        if (App.getContext().getLiveShowManager().isPaused()) {
            findViewById(R.id.layout_live_show_vod_play_iv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_live_show_vod_play_iv).setVisibility(View.GONE);
        }
    }

    public void getData() {
        liveShowPlayPresenter = new LiveShowPlayPresenter(this, this);
        // Both requests are keyed by the liveId field inherited from the base class.
        liveShowPlayPresenter.loadLiveInfo(liveId);
        liveShowPlayPresenter.loadGoods(liveId);
    }

    @Override
    public void updateLiveInfo(LiveBean liveBean) {
        updateLiveShowInfo(liveBean);
    }

    @Override
    public void updateLiveShowGoodsList(List<LiveShowGoodsBean> list) {
        updateGoodsList(list);
    }

    @Override
    public void updateRecommondGoods(List<LiveShowGoodsBean> goodsBeanList) {

    }

    @Override
    public void onClick(View view) {
        // The base class handles its ids first; the cases below cover this screen's own controls.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_live_show_vod_play_iv:
                App.getContext().getLiveShowManager().resume();
                view.setVisibility(View.GONE);
                break;
            case R.id.layout_live_show_real_time_goods_collection_iv:
                showGoodsList(R.id.layout_live_show_vod_rl);
                break;
            case R.id.layout_live_show_real_time_show_window_iv:
                // A paused show is resumed and the overlay hidden before showWindow is called, so
                // playback is running when the window opens.
                if (App.getContext().getLiveShowManager().isPaused()) {
                    App.getContext().getLiveShowManager().resume();
                    findViewById(R.id.layout_live_show_vod_play_iv).setVisibility(View.GONE);
                }
                showWindow(null);
                break;
            case R.id.layout_live_show_real_time_goods_list_add_btn:
                // This request passes a listener that opens the supplier zone only when onShow
                // reports the window as shown. It uses the guide's business id and getStoreId().
                showWindow(new LiveShowManager.OnShowWindowListener() {
                    @Override
                    public void onShow(boolean isShown) {
                        if (isShown) {
                            Navigator.openSupplierZone(VODPlayActivity.this, AppSession.AppConfig.getGuideBean().getBusinessId(), getStoreId());
                        }
                    }
                });
                break;
        }

    }
}
