/*
 * Plays a live or on-demand video and shows the anchor's header and a goods list over it, with
 * playback handed to the shared LiveShowManager from App. The launching intent supplies the play
 * address, play type, live id and live info before the layout is set up. initData runs in a fixed
 * order: header, goods-view binding, the initAfterBind hook, then playback. Goods views are found
 * by id, so they exist only if a subclass has inflated them into this layout. Player state
 * callbacks go to overridable hooks, and onDestroy stops the player unless the floating window
 * keeps it running.
 */
package app.zalletix.a15509.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveShowGoodsBean;
import app.zalletix.a15509.utils.AppPrefs;

import com.qiniusdk.pldroidplayer.PLMediaPlayerManager;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseActivity;

import java.util.List;

/**
 * 直播/点播播放页的基类：播放画面、主播信息头、商品列表，播放交给LiveShowManager
 * extras: EXTRA_MEDIA_URL 播放地址；EXTRA_PLAY_TYPE 0点播 1直播；EXTRA_LIVE_ID 直播id；EXTRA_LIVE_SHOW_INFO(LiveBean) 直播信息
 * 子类在initView里用attackView/attackViewInSurfaceLayout放上自己的控制层和商品层
 */
public abstract class LiveShowBaseActivity extends BaseActivity implements View.OnClickListener,
        PLMediaPlayerManager.PlayListener {

    /**
     * Play-type values read from EXTRA_PLAY_TYPE; a missing extra falls back to on-demand (0).
     */
    public static final int PLAY_TYPE_VOD = 0;
    public static final int PLAY_TYPE_LIVE = 1;

    protected String liveId;
    protected String mediaUrl;
    protected int playType;
    protected LiveBean liveBean;

    private ViewGroup surfaceLayout;
    private ViewGroup contentLayout;
    private SurfaceView surfaceView;
    private View goodsLayout;
    private LiveShowGoodsAdapter goodsAdapter;
    /**
     * Set only after play() has started playback; onDestroy stops the shared player only when this
     * is true.
     */
    private boolean isStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so mediaUrl, playType and liveBean are already
        // filled when the base class sets up the screen.
        readExtras(getIntent());
        super.onCreate(savedInstanceState, R.layout.activity_live_show_base, 0);
    }

    private void readExtras(Intent intent) {
        mediaUrl = intent.getStringExtra("EXTRA_MEDIA_URL");
        playType = intent.getIntExtra("EXTRA_PLAY_TYPE", PLAY_TYPE_VOD);
        liveId = intent.getStringExtra("EXTRA_LIVE_ID");
        liveBean = (LiveBean) intent.getSerializableExtra("EXTRA_LIVE_SHOW_INFO");
        // An explicit EXTRA_LIVE_ID wins; the bean's id is used only when that extra is absent.
        if (liveId == null && liveBean != null) {
            liveId = liveBean.getLiveId();
        }
    }

    @Override
    public void setContentView(int layoutResID, int titleLayoutResID) {
        super.setContentView(layoutResID, titleLayoutResID);
        // These containers are looked up right after the layout is set, because attackView and
        // attackViewInSurfaceLayout inflate into them.
        surfaceLayout = (ViewGroup) findViewById(R.id.live_show_base_surface_rl);
        contentLayout = (ViewGroup) findViewById(R.id.live_show_base_content_rl);
        surfaceView = (SurfaceView) findViewById(R.id.live_show_base_surface_sv);
        surfaceView.setOnClickListener(this);
    }

    /**
     * 在画面上方的控制层放入布局
     */
    protected View attackView(int layoutId) {
        // With attachToRoot set to true, LayoutInflater returns the root, so callers get
        // contentLayout back, not the inflated child.
        return LayoutInflater.from(this).inflate(layoutId, contentLayout, true);
    }

    /**
     * 在画面层(与画面同一层，控制层之下)放入布局，如商品列表
     */
    protected View attackViewInSurfaceLayout(int layoutId) {
        // Also returns surfaceLayout itself rather than the inflated layout, for the same
        // LayoutInflater reason.
        return LayoutInflater.from(this).inflate(layoutId, surfaceLayout, true);
    }

    @Override
    public void initData() {
        super.initData();
        // The header comes first, then the goods views are bound, then the subclass hook runs, and
        // only then does playback start.
        initHeadView();
        bindViews();
        initAfterBind();
        startPlay();
    }

    /**
     * 主播信息头
     */
    public void initHeadView() {
        findViewById(R.id.layout_live_show_head_close_iv).setOnClickListener(this);
        if (liveBean != null) {
            updateLiveShowInfo(liveBean);
        }
    }

    private void bindViews() {
        goodsLayout = findViewById(R.id.layout_live_show_goods_ll);
        ListView goodsLv = (ListView) findViewById(R.id.layout_live_show_goods_lv);
        // Each goods view is null-checked because it exists only when a subclass has attached the
        // goods layout.
        if (goodsLv != null) {
            goodsAdapter = new LiveShowGoodsAdapter(this);
            goodsLv.setAdapter(goodsAdapter);
        }
        View closeGoods = findViewById(R.id.layout_live_show_goods_close_iv);
        if (closeGoods != null) {
            closeGoods.setOnClickListener(this);
        }
        View addBtn = findViewById(R.id.layout_live_show_real_time_goods_list_add_btn);
        if (addBtn != null) {
            addBtn.setOnClickListener(this);
        }
    }

    /**
     * 控件都已放好后调用，子类在这里初始化自己的控件
     */
    public void initAfterBind() {
    }

    private void startPlay() {
        final LiveShowManager manager = App.getContext().getLiveShowManager();
        // Any floating window is closed first, so the same stream is not shown in two places when
        // this page opens.
        manager.dismissFloatWindow();
        // If the player service is already bound, playback starts at once; otherwise it starts
        // from the onConnected callback after binding.
        if (manager.isServiceConnected()) {
            play(manager);
        } else {
            manager.setServiceListener(new LiveShowManager.LiveShowServiceListener() {
                @Override
                public void onConnected() {
                    // The service can connect after the page was closed; the isFinishing check
                    // keeps a closing page from starting playback.
                    if (!isFinishing()) {
                        play(manager);
                    }
                }
            });
            manager.bindPlayerService(getPackageName(), App.getContext());
        }
    }

    private void play(LiveShowManager manager) {
        // An empty or missing URL is treated as a finished live show, and isStarted stays false,
        // so onDestroy will not stop the manager.
        if (StringUtils2.isEmpty(mediaUrl)) {
            onLiveShowComplete();
            return;
        }
        // The URL, surface and listener are all set on the manager before startPlayback, so the
        // first state callbacks reach this page.
        manager.setPlayUrl(mediaUrl);
        manager.bindSurfaceView(surfaceView);
        manager.setPlayListener(this);
        manager.startPlayback();
        isStarted = true;
    }

    @Override
    public void onStateChanged(int state) {
        // PLAYING maps to onLiveShowProgress, and COMPLETED maps to a hook chosen by playType (0
        // goes to onVodPlayComplete, 1 to onLiveShowComplete). ERROR only shows a toast, and other
        // states are ignored.
        switch (state) {
            case PLMediaPlayerManager.STATE_PLAYING:
                onLiveShowProgress();
                break;
            case PLMediaPlayerManager.STATE_COMPLETED:
                if (playType == PLAY_TYPE_VOD) {
                    onVodPlayComplete();
                } else {
                    onLiveShowComplete();
                }
                break;
            case PLMediaPlayerManager.STATE_ERROR:
                ToastUtil.showToast(this, "视频播放失败");
                break;
            default:
                break;
        }
    }

    /**
     * 点播播完
     */
    public void onVodPlayComplete() {
    }

    /**
     * 直播结束(或没有播放地址)
     */
    public void onLiveShowComplete() {
    }

    /**
     * 开始/继续播放
     */
    public void onLiveShowProgress() {
    }

    /**
     * 回到正常界面(收起商品列表)，子类给出自己的控制层
     */
    protected void showNormal() {
        // Only the goods list is hidden here; subclasses override this to bring back their own
        // control layer.
        if (goodsLayout != null) {
            goodsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示控制层，收起商品列表
     */
    protected void showNormalLayout(int normalLayoutId) {
        // The caller passes the id of its control layer; this shows that layer and hides the goods
        // list, and showGoodsList does the reverse.
        View normal = findViewById(normalLayoutId);
        if (normal != null) {
            normal.setVisibility(View.VISIBLE);
        }
        if (goodsLayout != null) {
            goodsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示商品列表，隐藏控制层
     */
    protected void showGoodsList(int normalLayoutId) {
        View normal = findViewById(normalLayoutId);
        if (normal != null) {
            normal.setVisibility(View.GONE);
        }
        if (goodsLayout != null) {
            goodsLayout.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isGoodsListShown() {
        // False when no goods layout was attached.
        return goodsLayout != null && goodsLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 主播头像、昵称、观看人数
     */
    protected void updateLiveShowInfo(LiveBean bean) {
        // A null bean leaves the current liveBean and header unchanged.
        if (bean == null) {
            return;
        }
        // The stored bean is replaced, so a later showWindow passes the newest info to the
        // floating window.
        liveBean = bean;
        TextView nameTv = (TextView) findViewById(R.id.layout_live_show_head_name_tv);
        StringUtils2.setText(nameTv, bean.getAnchorNick());
        TextView numTv = (TextView) findViewById(R.id.layout_live_show_head_num_tv);
        // The viewer count is shown with a suffix, so a count of 120 reads "120人".
        numTv.setText(bean.getNum() + "人");
        TextView titleTv = (TextView) findViewById(R.id.layout_live_show_head_title_tv);
        StringUtils2.setText(titleTv, bean.getLiveTitle());
        ImageView logoIv = (ImageView) findViewById(R.id.layout_live_show_head_logo_iv);
        // The logo is loaded only for a non-empty URL, using the loading drawable as placeholder;
        // otherwise the layout's image stays.
        if (!StringUtils2.isEmpty(bean.getAnchorLogoUrl())) {
            ImageLoader.getInstance().displayImage(bean.getAnchorLogoUrl(), R.drawable.list_loading_goods2, logoIv);
        }
    }

    protected void updateGoodsList(List<LiveShowGoodsBean> list) {
        if (goodsAdapter != null) {
            goodsAdapter.setModels(list);
        }
        TextView countTv = (TextView) findViewById(R.id.layout_live_show_goods_count_tv);
        if (countTv != null) {
            // The count follows the list size, so 3 goods give "直播商品(3)" and a null list gives
            // "直播商品(0)".
            countTv.setText("直播商品(" + (list == null ? 0 : list.size()) + ")");
        }
    }

    /**
     * 缩小到悬浮窗继续播放，点悬浮窗回到本页
     */
    protected void showWindow(LiveShowManager.OnShowWindowListener listener) {
        // The launching intent is copied and pointed at the concrete subclass with the current
        // bean, so tapping the window reopens the same page type with the latest info.
        Intent intent = new Intent(getIntent());
        intent.setClass(this, getClass());
        intent.putExtra("EXTRA_LIVE_SHOW_INFO", liveBean);
        App.getContext().getLiveShowManager().showWindow(intent, this, liveBean, listener);
    }

    protected String getStoreId() {
        // The stored store id is converted to a String for callers.
        return String.valueOf(AppPrefs.getCurrentStoreId(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_live_show_head_close_iv:
                finishAnimation();
                break;
            // Tapping the video or the goods close button collapses the goods list, and does
            // nothing when the list is already hidden.
            case R.id.live_show_base_surface_sv:
            case R.id.layout_live_show_goods_close_iv:
                if (isGoodsListShown()) {
                    showNormal();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveShowManager manager = App.getContext().getLiveShowManager();
        // 缩到悬浮窗时继续播放，否则停止
        if (isStarted && !manager.isFloatWindowShowing()) {
            // The listener is cleared before stop, so the destroyed page gets no further state
            // callbacks.
            manager.setPlayListener(null);
            manager.stop();
        }
    }
}
