/*
 * Starts playback of one live show: it loads the show's info through a LiveShowPlayPresenter and,
 * when the info arrives, picks live play, recorded play, a message, or the trailer page from the
 * show's status. The presenter calls back into this object, so loadInfo is called after create.
 */
package app.zalletix.a15509.presenter.liveShow;

import android.app.Activity;
import android.content.Context;

import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveShowGoodsBean;

import com.sylarix.androidframe.common.toast.ToastUtil;

import java.util.List;

/**
 * 用于启动直播之用。
 */


public class LiveShowLauncher implements  LiveShowPlayPresenter.ILiveShowPlayPresenter{

    Context context;
    private static LiveShowLauncher instance;
    private LiveShowPlayPresenter presenter;
    String liveId;
    /**
     * The context is cast to Activity for the presenter, so passing any other Context throws
     * ClassCastException here.
     */
    private LiveShowLauncher(Context context,String liveId) {
        this.context = context;
        this.liveId = liveId;
        presenter = new LiveShowPlayPresenter((Activity) context,this);
    }

    /**
     * Each call builds a new launcher and overwrites the static instance, so only the latest
     * launcher stays referenced there.
     */
    public static  LiveShowLauncher create(Context context,String liveId){
        instance = new LiveShowLauncher(context, liveId);
        return instance;
    }

    public void loadInfo(){
        presenter.loadLiveInfo(liveId);
    }

    @Override
    public void updateLiveInfo(LiveBean liveBean) {
        // A null bean is ignored; a null status becomes an empty string, falls to the default
        // branch and opens the trailer page.
        if (liveBean != null) {
            switch (liveBean.getLiveStatus() == null ? "" : liveBean.getLiveStatus()) {
                case "3":
                    presenter.playLive(liveId);
                    break;
                case "4":
                    presenter.playVod(liveId);
                    break;
                case "5":
                    ToastUtil.show(context, "该视频暂时无法播放");
                    break;
                default:
                    Navigator.openLiveTrailer(context,liveBean);
                    break;
            }
        }
    }

    @Override
    public void updateLiveShowGoodsList(List<LiveShowGoodsBean> liveShowGoodsBeanList) {

    }

    @Override
    public void updateRecommondGoods(List<LiveShowGoodsBean> liveShowGoodsBeanList) {

    }
}
