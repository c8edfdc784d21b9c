/*
 * Runs a splash screen that waits for three separate conditions: a minimum delay, the end of the
 * version check, and, when an ad is shown, the ad's countdown or skip. checkDelayDone tells the
 * presenter to proceed once the delay and version check are both done. When an ad was shown, the
 * page opens the next screen once the ad has finished too. The navigated flag allows only one
 * navigation. startActivity and finish move calls from the presenter's waiting thread onto the
 * main thread, and onDestroy releases that wait.
 */
package app.zalletix.a15509.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.login.WelcomeAdBean;
import app.zalletix.a15509.presenter.VersionUpgradePresenter;
import app.zalletix.a15509.presenter.login.WelcomePresenter;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.VersionUpdateDialog;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.javabean.UpdataInfoModel;

/**
 * 启动页：停留片刻，同时检查版本和请求启动广告；
 * 没有广告时由WelcomePresenter进入引导页、登录页或主页，有广告时显示广告，倒计时结束或跳过后进主页
 */
public class WelcomeActivity extends RealBaseActivity implements VersionUpgradePresenter.VersionUpdateListener,
        WelcomePresenter.AdShownListener, View.OnClickListener {

    /** 启动页最少停留的时间 */
    private static final long START_DELAY = 1500;
    /** 广告显示的秒数 */
    private static final int AD_SECONDS = 3;

    private WelcomePresenter presenter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageView adIv;
    private TextView skipTv;

    private boolean delayPassed = false;
    // 版本检查已结束：无更新、请求失败或用户取消了更新
    private boolean versionChecked = false;
    // 广告已显示完(倒计时结束或跳过)，等版本检查结束就进主页
    private boolean adFinished = false;
    /**
     * Set by whichever path navigates first: an ad tap, the end of the countdown, or the
     * presenter. Later paths then do nothing.
     */
    private boolean navigated = false;
    /**
     * Seconds still shown on the skip button; the countdown task decrements it.
     */
    private int adSecondsLeft;

    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            delayPassed = true;
            checkDelayDone();
        }
    };

    private final Runnable adCountDownTask = new Runnable() {
        @Override
        public void run() {
            // With AD_SECONDS of 3, "跳过 3" shows at first, "跳过 2" after 1s and "跳过 1" after 2s. At
            // 3s the value reaches 0 and finishAd runs.
            adSecondsLeft--;
            if (adSecondsLeft <= 0) {
                finishAd();
            } else {
                skipTv.setText("跳过 " + adSecondsLeft);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_welcome, 0);
    }

    @Override
    public void initView() {
        super.initView();
        adIv = (ImageView) findViewById(R.id.welcome_ad_iv);
        skipTv = (TextView) findViewById(R.id.welcome_skip_tv);
        adIv.setOnClickListener(this);
        skipTv.setOnClickListener(this);
        presenter = new WelcomePresenter(this, this);
        presenter.setAdShownListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadAdThenCheck();
        presenter.startNextPage();
        // The delay is counted from when loading starts, so a fast check still keeps the splash up
        // for at least 1.5s.
        handler.postDelayed(delayTask, START_DELAY);
    }

    /**
     * 停留时间到了且版本检查结束，presenter才往下走
     */
    private void checkDelayDone() {
        // Both flags are needed. If the ad has already finished, this is the last condition, so
        // navigation happens here.
        if (delayPassed && versionChecked) {
            presenter.setDelayDone(true);
            if (adFinished) {
                openNextPage();
            }
        }
    }

    @Override
    public void onUpgrade(final UpdataInfoModel updateInfo) {
        VersionUpdateDialog dialog = new VersionUpdateDialog(this, updateInfo);
        dialog.setOnUpdateListener(new VersionUpdateDialog.OnUpdateListener() {
            @Override
            public void onCancel() {
                // Cancelling the update dialog counts as a normal result, so startup goes on.
                onNormal(false);
            }

            @Override
            public void onUpdate(UpdataInfoModel updataInfoModel) {
                // 下载失败且不是强制更新时，presenter回调onNormal继续启动
                presenter.applyUpdateInfo(updataInfoModel);
            }
        });
        // The dialog is not shown if the page is already closing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onNormal(boolean netError) {
        // The flag is set on the calling thread, but checkDelayDone can navigate, so it runs on
        // the main thread.
        versionChecked = true;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            checkDelayDone();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    checkDelayDone();
                }
            });
        }
    }

    @Override
    public void onAdShown(WelcomeAdBean adBean) {
        // The start view is hidden and the ad image shown, and the countdown starts one second
        // later.
        findViewById(R.id.welcome_start_ll).setVisibility(View.GONE);
        adIv.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(adBean.getAdvertisementPicUrl(), adIv);
        adSecondsLeft = AD_SECONDS;
        skipTv.setText("跳过 " + adSecondsLeft);
        skipTv.setVisibility(View.VISIBLE);
        handler.postDelayed(adCountDownTask, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.welcome_skip_tv:
                // Skipping ends the ad at once, but navigation still waits until the version check
                // is done.
                presenter.setSkipped(true);
                finishAd();
                break;
            case R.id.welcome_ad_iv:
                // The ad opens only if the presenter has one and nothing has navigated yet. The
                // countdown is removed so finishAd cannot navigate afterwards.
                if (presenter.hasAdToShow() && !navigated) {
                    navigated = true;
                    handler.removeCallbacks(adCountDownTask);
                    presenter.jumpToAd();
                    finish();
                }
                break;
        }
    }

    private void finishAd() {
        handler.removeCallbacks(adCountDownTask);
        adFinished = true;
        // If the version check is not done yet, checkDelayDone navigates later, because adFinished
        // is now set.
        if (versionChecked) {
            openNextPage();
        }
    }

    /**
     * 广告之后的去向(广告只对已登录的顾客显示)
     */
    private void openNextPage() {
        // Repeated calls from the countdown, skip or checkDelayDone do nothing after the first
        // navigation.
        if (navigated) {
            return;
        }
        navigated = true;
        Class<?> next = AppSession.needLogin(this) ? LoginActivity.class : MainActivity.class;
        startActivity(new Intent(this, next), true);
    }

    /**
     * WelcomePresenter在它的等待线程里跳转，页面操作放回主线程执行
     */
    @Override
    public void startActivity(final Intent intent, final boolean isFinish) {
        // An off-main-thread call is posted back to this method on the main thread, where
        // navigated is set before the real start.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WelcomeActivity.this.startActivity(intent, isFinish);
                }
            });
            return;
        }
        navigated = true;
        super.startActivity(intent, isFinish);
    }

    @Override
    public void finish() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WelcomeActivity.this.finish();
                }
            });
            return;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Pending delay and countdown tasks are dropped, so they cannot navigate after the page is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        // 页面已关闭：让presenter的等待线程结束且不再跳转
        presenter.setSkipped(true);
        presenter.setDelayDone(true);
        super.onDestroy();
    }
}
