/*
 * Runs the launch screen's decisions: it starts a version check and requests a welcome ad. Once
 * both the ad request and a start delay have finished, it routes to the guide, login or main
 * screen. The ad callback and the screen set shared flags (adRequestDone, delayDone, adShown,
 * skipped), and a polling background thread reads them to decide whether and when to navigate.
 * When an ad with a picture is shown, or the user skips, the polling thread stops without
 * navigating, and the screen is left to move on, for example through jumpToAd.
 */
package app.zalletix.a15509.presenter.login;

import android.content.Intent;
import android.os.SystemClock;

import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.login.WelcomeAdBean;
import app.zalletix.a15509.model.modelWork.login.CustomerGuiderWork;
import app.zalletix.a15509.presenter.VersionUpgradePresenter;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.login.GuideActivity;
import app.zalletix.a15509.view.login.LoginActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.businessframe.framework.model.javabean.UpdataInfoModel;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

/**
 * 启动页面负责的分支
 */
public class WelcomePresenter {

    private BaseActivity activity;

    //广告是否已展示出来
    private boolean adShown;

    //广告图片的数据信息
    private WelcomeAdBean adBean;

    //是否跳过了广告的展示
    private boolean skipped = false;

    private VersionUpgradePresenter upgradePresenter;
    private CustomerGuiderWork loginWork;
    private AdShownListener adListener;

    /**
     * Volatile because the ad callback writes it while the polling thread in startNextPage reads
     * it.
     */
    private volatile boolean adRequestDone = false;

    /**
     * Set from outside through setDelayDone; the polling loop waits for it as well as for
     * adRequestDone.
     */
    private boolean delayDone = false;

    public WelcomePresenter(BaseActivity activity, VersionUpgradePresenter.VersionUpdateListener listener) {
        this.loginWork = new CustomerGuiderWork();
        this.activity = activity;
        upgradePresenter = new VersionUpgradePresenter(this.activity, listener);
    }

    public boolean getSkipped(){
        return this.skipped;
    }

    public void setSkipped(boolean skipped){
        this.skipped = skipped;
    }

    /**
     * The version check is started before the ad request, and neither waits for the other.
     */
    public void loadAdThenCheck() {
        //检查版本更新信息
        upgradePresenter.checkVersion(true);
        requestAd();
    }

    /**
     * True only once the ad was marked shown and its bean has a non-empty link id.
     */
    public boolean hasAdToShow() {
        return adShown && adBean != null && !StringUtils2.isEmpty(adBean.getLinkId());
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    public void setDelayDone(boolean delayDone) {
        this.delayDone = delayDone;
    }

    public void setAdShownListener(AdShownListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 请求广告信息，决定这个启动页的去向
     */
    private void requestAd() {
        ApiCallback callback = new ApiCallback(activity, false, false) {
            @Override
            public void onFailed(int errorCode) {
                adRequestDone = true;
            }

            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                try {
                    JsonConverter<WelcomeAdBean> converter = new JsonConverter<WelcomeAdBean>();
                    adBean = converter.fromJson(response.getResult(), WelcomeAdBean.class);
                    // The listener is told only if it was set before the response arrives and the
                    // ad has a non-empty picture URL; otherwise adShown stays false and the
                    // polling thread navigates as usual.
                    if (adListener != null && adBean != null && !StringUtils2.isEmpty(adBean.getAdvertisementPicUrl())) {
                        adShown = true;
                        adListener.onAdShown(adBean);
                    }
                } finally {
                    // Marking the request done in finally keeps the polling thread from waiting
                    // forever when parsing throws.
                    adRequestDone = true;
                }
            }
        };
        // When no ad should be loaded, the request counts as finished at once, so only the delay
        // holds navigation back.
        if (AppSession.shouldLoadWelcomeAd()) {
            loginWork.fetchGuiderInfo(callback);
        } else {
            adRequestDone = true;
        }
    }

    /**
     * Polls every 50 ms on a background thread, so navigation starts up to 50 ms after both
     * conditions are met, or stops once the screen is skipped or closed.
     */
    public void startNextPage() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                //等待广告请求和启动延时都完成
                while ((!adRequestDone || !delayDone) && !skipped) {
                    SystemClock.sleep(50);
                }

                if (adShown) { //广告已展示时不在这里跳转
                    return;
                }
                if (skipped) { //用户跳过时不在这里跳转
                    return;
                }
                // The guide flag is cleared before opening the guide, so it shows only on a launch
                // that finds it set; otherwise login takes priority over the main screen.
                if (AppPrefs.isGuide()) {
                    AppPrefs.setGuide(false);
                    activity.startActivity(new Intent(activity, GuideActivity.class), false);
                    activity.finish();
                } else if (AppSession.needLogin(activity)) {
                    //进登录页面
                    activity.startActivity(new Intent(activity, LoginActivity.class), false);
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(activity, MainActivity.class), false);
                    activity.finish();
                }
            }
        }.start();
    }

    private void openMain() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 带参数的进主页或者其他各个页面
     */
    public void jumpToAd() {
        // The main screen is started first and the ad's link is handled after it; with no ad bean
        // nothing happens.
        if (adBean != null) {
            openMain();
            Navigator.handleModelLink(activity, adBean.transfer2BaseModel());
        }
    }

    public void applyUpdateInfo(UpdataInfoModel updataInfo) {
        upgradePresenter.downloadUpdate(updataInfo);
    }

    public interface AdShownListener {
        void onAdShown(WelcomeAdBean adBean);
    }
}
