/*
 * Fetches play data for a live show from the network and opens the matching player screen, or
 * hands parsed show info and goods lists to an optional listener. Each request goes through
 * CustomerActionModelWork with an ApiCallback bound to the activity, and results come back later
 * in handleSuccess or onFailed. playLive and playVod each keep their own pending flag, so repeated
 * calls while a request is in flight are dropped. Both stop any playback the app-wide live show
 * manager is running before opening a new screen.
 */
package app.zalletix.a15509.presenter.liveShow;

import android.app.Activity;
import android.content.Intent;

import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveShowGoodsBean;
import app.zalletix.a15509.model.modelWork.customer.CustomerActionModelWork;
import app.zalletix.a15509.view.liveShow.LiveShowRealTimeActivity;
import app.zalletix.a15509.view.liveShow.VODPlayActivity;

import com.sylarix.androidframe.customView.dialog.LoadingDialog;
import com.sylarix.androidframe.framework.model.analysis.JsonAnalyzer;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import java.util.List;

/**
 * 直播视频播放
 */
public class LiveShowPlayPresenter {
    /**
     * True from the moment playLive sends its request until its success or failure callback runs;
     * both callbacks clear it.
     */
    private  boolean livePending;
    private  boolean vodPending;
    private Activity activity;
    private ILiveShowPlayPresenter listener;
    private CustomerActionModelWork liveShowWork;

    /**
     * Builds a presenter with no listener, so loadLiveInfo and loadGoods still send requests but
     * their parsed results are dropped.
     */
    public LiveShowPlayPresenter(Activity activity) {
        this(activity, null);
    }

    public LiveShowPlayPresenter(Activity activity, ILiveShowPlayPresenter listener) {
        this.activity = activity;
        liveShowWork = new CustomerActionModelWork();
        this.listener = listener;
    }

    public void playLive(final String liveId) {
        // A second call while a request is pending returns at once, with no dialog and no request.
        if (livePending) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        livePending = true;
        // On success the response's rtmpPlayUrl becomes EXTRA_MEDIA_URL and EXTRA_PLAY_TYPE is 1;
        // playVod instead sends vodPlayUrl with type 0 to a different activity.
        liveShowWork.addFavorite(liveId, new ApiCallback(activity, true) {
            @Override
            public void onFailed(int i) {
                livePending = false;
                loadingDialog.dismiss();
            }

            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // Any playback still running in the app-wide manager is stopped before the new
                // player screen opens.
                if(App.getContext().getLiveShowManager().isPlaying()){
                    App.getContext().getLiveShowManager().stop();
                }
                Intent intent = new Intent(activity, LiveShowRealTimeActivity.class);
                intent.putExtra("EXTRA_MEDIA_URL", response.getResultString("rtmpPlayUrl"));
                intent.putExtra("EXTRA_PLAY_TYPE",1);
                intent.putExtra("EXTRA_LIVE_ID",liveId);
                activity.startActivity(intent);
                livePending = false;
                loadingDialog.dismiss();
            }
        });
    }

    public void playVod(final String liveId) {
        if (vodPending) {
            return;
        }
        // The flag is set before the dialog and request, as in playLive, and is cleared first
        // thing in both callbacks.
        vodPending = true;
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        liveShowWork.cancelFavorite(liveId, new ApiCallback(activity, true) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                vodPending = false;
                if(App.getContext().getLiveShowManager().isPlaying()){
                    App.getContext().getLiveShowManager().stop();
                }
                Intent intent = new Intent(activity, VODPlayActivity.class);
                intent.putExtra("EXTRA_MEDIA_URL", response.getResultString("vodPlayUrl"));
                intent.putExtra("EXTRA_PLAY_TYPE",0);
                intent.putExtra("EXTRA_LIVE_ID",liveId);
                activity.startActivity(intent);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailed(int i) {
                vodPending = false;
                loadingDialog.dismiss();
            }
        });
    }

    public void loadLiveInfo(String liveId) {
        // Failures are ignored here, so the listener is not called and LiveShowLauncher gets no
        // fallback.
        liveShowWork.queryCustomerRecord(liveId, new ApiCallback(activity, true) {
            @Override
            public void onFailed(int i) {

            }

            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                LiveBean liveInfo;
                // The listener receives whatever the parser returns, null included;
                // LiveShowLauncher skips a null bean.
                liveInfo = new JsonAnalyzer<LiveBean>().fromJson(response.getResult(), LiveBean.class);
                if (listener != null) {
                    listener.updateLiveInfo(liveInfo);
                }

            }
        });
    }

    public void loadGoods(String liveId) {
        liveShowWork.submitCustomerRecord(liveId, new ApiCallback(activity, true) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                JsonAnalyzer<LiveShowGoodsBean> analyzer = new JsonAnalyzer<LiveShowGoodsBean>();
                List<LiveShowGoodsBean> liveShowGoodsBeanList, reommondList;
                // The itemList and recommItemList fields are parsed separately with one analyzer,
                // and the listener gets the main list before the recommended one.
                liveShowGoodsBeanList = analyzer.parseList(response.getResultString("itemList"), LiveShowGoodsBean.class);
                reommondList = analyzer.parseList(response.getResultString("recommItemList"), LiveShowGoodsBean.class);
                if (listener != null) {
                    listener.updateLiveShowGoodsList(liveShowGoodsBeanList);
                    listener.updateRecommondGoods(reommondList);
                }
            }

            @Override
            public void onFailed(int i) {

            }
        });
    }

    public void reportWatch(String liveId) {

        // Unlike the other requests, this callback is built with (activity, false, false); both
        // callbacks are empty, so the result and any failure are discarded.
        liveShowWork.queryRecordList(liveId, new ApiCallback(activity, false, false) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
            }

            @Override
            public void onFailed(int i) {
            }
        });
    }

    /**
     * Receives the parsed results of loadLiveInfo and loadGoods; every call is skipped when the
     * presenter was built without a listener.
     */
    public interface ILiveShowPlayPresenter {
        void updateLiveInfo(LiveBean liveBean);

        void updateLiveShowGoodsList(List<LiveShowGoodsBean> liveShowGoodsBeanList);

        void updateRecommondGoods(List<LiveShowGoodsBean> liveShowGoodsBeanList);
    }
}
