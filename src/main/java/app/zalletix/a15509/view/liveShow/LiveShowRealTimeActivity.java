package app.zalletix.a15509.view.liveShow;

import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveShowGoodsBean;
import app.zalletix.a15509.presenter.liveShow.LiveShowPlayPresenter;

import java.util.List;

/**
 * 直播(实时)播放页：主播信息、直播商品，可缩小到悬浮窗
 * extras 同LiveShowBaseActivity；EXTRA_REAL_TIME_END 为true时直播已结束
 */
public class LiveShowRealTimeActivity extends LiveShowBaseActivity implements LiveShowPlayPresenter.ILiveShowPlayPresenter {

    private LiveShowPlayPresenter liveShowPlayPresenter;

    @Override
    public void initView() {
        attackView(R.layout.layout_live_show_real_time);
        attackViewInSurfaceLayout(R.layout.layout_live_show_goods);

        liveShowPlayPresenter = new LiveShowPlayPresenter(this, this);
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
        if (getIntent().getBooleanExtra("EXTRA_REAL_TIME_END", false)) {
            mediaUrl = "";
        }
    }

    @Override
    public void onLiveShowComplete() {
        super.onLiveShowComplete();
        TextView endTv = (TextView) findViewById(R.id.layout_live_show_real_time_end_tv);
        endTv.setVisibility(View.VISIBLE);
        findViewById(R.id.layout_live_show_real_time_show_window_iv).setVisibility(View.GONE);
    }

    @Override
    public void onLiveShowProgress() {
        super.onLiveShowProgress();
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
                showWindow(null);
                break;
            case R.id.layout_live_show_real_time_goods_list_add_btn:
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
