/*
 * Connects a screen's playback controls and a live chat group to a player that lives in a bound
 * service, and moves playback between the full-screen activity and a floating window.
 * `bindPlayerService` must run first. Until `onServiceConnected` fills `playerManager`, the player
 * methods do nothing or fail, so callers should wait for `LiveShowServiceListener.onConnected`.
 * The `paused` flag, `floatWindow` and `tribeWork` are shared across the screen-state receiver,
 * the service's background check, the chat callbacks and the EventBus handler. `release` undoes
 * the binding, the receiver and the EventBus registration that the constructor and
 * `bindPlayerService` set up.
 */
package app.zalletix.a15509.view.liveShow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.CartCenterManager;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveEventBean;
import app.zalletix.a15509.sdk.IM.ContactInfo;
import app.zalletix.a15509.sdk.IM.ContactInfoManager;
import app.zalletix.a15509.sdk.IM.IMManager;

import com.bean.CustomMsgBean;
import com.custom.NotifyDataListener;
import com.custom.TribeWork;
import com.qiniusdk.pldroidplayer.PLMediaPlayerManager;
import com.qiniusdk.pldroidplayer.PLMediaPlayerService;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.PhoneValidator;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.businessframe.customView.BaseConfirmDialog;
import com.sylarix.module.request.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 视频播放服务
 *
 * @see {@link com.qiniusdk.pldroidplayer.PLMediaPlayerService}
 */
public class LiveShowManager {
    /**
     * Request code for the overlay settings screen; the result comes back to the calling
     * activity's `onActivityResult` under this code.
     */
    public static final int OVERLAY_PERMISSION_REQUEST_CODE = 1001;

    /**
     * Null until the service connects, and never cleared afterwards; most wrappers below check for
     * null before use.
     */
    private PLMediaPlayerManager playerManager;

    /**
     * 服务绑定状态
     */
    private boolean serviceConnected;

    /**
     * 服务是否已调用bindService
     */
    private boolean serviceBound;

    /**
     * Receives `onConnected` once the service is connected; it must be set before the connection
     * completes, or it is not called for that connection.
     */
    private LiveShowServiceListener serviceListener;

    /**
     * 监听屏幕状态改变
     */
    private BroadcastReceiver screenReceiver;

    /**
     * Created in `bindPlayerService` on the caller's thread; the background-check callback posts
     * float-window UI updates through it.
     */
    private Handler handler;

    /**
     * Created lazily by the first `showWindow` call that has overlay permission, then reused; the
     * screen receiver and background check act only while it is showing.
     */
    private LiveFloatWindow floatWindow;

    /**
     * Created once by `initTribeWork`; `onSendMsgEvent` sends through it, so `initTribeWork` must
     * have run before any `LiveEventBean` is posted.
     */
    private TribeWork tribeWork;

    private TribeWorkListener tribeWorkListener;

    /**
     * 点播被用户暂停，以及跟着暂停状态换图标的按钮
     */
    private boolean paused;
    /**
     * The button and its two icon resource ids are kept so `updatePauseButton` can swap icons
     * whenever `paused` changes.
     */
    private ImageView pauseButton;
    private int pauseIconRes;
    private int playIconRes;

    public interface LiveShowServiceListener {
        void onConnected();
    }

    /**
     * Called with false when overlay permission is missing and the prompt dialog is shown instead,
     * and with true just before the floating window is set up.
     */
    public interface OnShowWindowListener {
        void onShow(boolean isPermissionAllowed);
    }

    public void setServiceListener(LiveShowServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }


    public LiveShowManager() {
        // The subscription lasts until `release`; without that call, EventBus keeps this instance
        // reachable.
        EventBus.getDefault().register(this);
    }

    /**
     * 绑定服务
     */
    public void bindPlayerService(String packageName, Context context) {
        // The action carries the caller's package name to the service. `serviceBound` keeps the
        // result of `bindService`, so `release` unbinds only after a bind that succeeded.
        Intent intent = new Intent(context, PLMediaPlayerService.class);
        intent.setAction(packageName);
        serviceBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // `new Handler()` uses the calling thread's looper, so this method must run on a thread
        // that has one, normally the main thread.
        handler = new Handler();

        registerScreenReceiver();
    }

    /**
     * 初始化IM聊天
     */
    public TribeWork initTribeWork(Intent intent, long tId) {
        LogUtil.debug("LiveShow", "initTribeWork");

        // The group object is reused, but `init` and the listener below are set up again on every
        // call, so the latest group id and listener take effect.
        if (tribeWork == null)
            tribeWork = new TribeWork();

        ContactInfoManager.getInstance().refreshContactInfo();
        ContactInfo contactInfo = ContactInfoManager.getInstance().getContactInfo();

        // AppSession.AppConfig and the contact info must be non-null here; there is no fallback if
        // the user is not logged in.
        tribeWork.init(App.getContext(), AppSession.appKey, contactInfo.getUserId(),
                tId, maskNickname(AppSession.AppConfig.getUserNick()), AppSession.AppConfig.getCustomerLogo());

        // `tribeDisband` is passed on to the listener. If the floating window is up, it also
        // reopens the full-screen activity with a flag marking the live session as ended and an
        // empty media URL.
        tribeWork.setNotifyDataListener(new NotifyDataListener() {
            @Override
            public void tribeDisband() {
                LogUtil.debug("LiveShow", "tribeDisband");
                if (tribeWorkListener != null)
                    tribeWorkListener.tribeDisband();
                if (isFloatWindowShowing()) {
                    intent.putExtra("EXTRA_REAL_TIME_END", true);
                    intent.putExtra("EXTRA_MEDIA_URL", "");
                    openFullScreen(intent);
                }
            }

            @Override
            public void updateMessageNotify(CustomMsgBean displayText, boolean shouldScroll, int messageLength) {
                if (tribeWorkListener != null)
                    tribeWorkListener.updateMessageNotify(displayText, shouldScroll, messageLength);
            }

            @Override
            public void sendMessageError() {
                if (tribeWorkListener != null)
                    tribeWorkListener.sendMessageError();
            }
        });

        return tribeWork;
    }

    /**
     * 监听屏幕状态，锁屏和开屏
     */
    public void registerScreenReceiver() {
        // The null check keeps repeated calls from `bindPlayerService` from registering a second
        // receiver.
        if (screenReceiver == null) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Lock and unlock only pause and resume while the floating window is showing;
                    // full-screen playback is left to the activity.
                    if (floatWindow != null && floatWindow.isShowing())
                        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                            //锁屏
                            pausePlayback();
                        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                            //开屏
                            resumePlayback();
                        }
                }
            };
            App.getContext().registerReceiver(screenReceiver, intentFilter);
        }
    }

    public boolean isFloatWindowShowing() {
        return floatWindow == null ? false : floatWindow.isShowing();
    }

    public boolean isServiceConnected() {
        return serviceConnected;
    }

    public void setPlayUrl(String mediaPlayUrl) {
        if (playerManager != null)
            playerManager.setPlayUrl(mediaPlayUrl);
    }

    public void setPlayListener(PLMediaPlayerManager.PlayListener playListener) {
        if (playerManager != null)
            playerManager.setPlayListener(playListener);
    }

    public void seekTo(int progress) {
        if (playerManager != null)
            playerManager.seekTo(progress);
    }

    /**
     * Unlike `bindSeekBar`, this method, `showThumbnail` and `startPlayback` have no null check,
     * so they may only be called after the service has connected.
     */
    public void bindProgressBar(ProgressBar progress) {
        playerManager.setProgressBar(progress);
    }

    public void showThumbnail(ImageView imageView, int width, int height) {
        playerManager.showThumbnail(imageView, width, height);
    }

    public void startPlayback() {
        playerManager.start();
    }

    public void bindSurfaceView(SurfaceView surfaceView) {
        if (playerManager != null) {
            playerManager.setSurfaceView(surfaceView);
        }
    }

    public boolean isPlaying() {
        return playerManager != null && playerManager.isPlaying();
    }

    public void resumePlayback() {
        if (playerManager != null) {
            playerManager.resume();
        }
    }

    public void pausePlayback() {
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    public void resetPlayer() {
        if (playerManager != null) {
            playerManager.reset();
        }
    }

    public void stopPlayer() {
        if (playerManager != null) {
            playerManager.onClickStop();
        }
    }

    public void releasePlayer() {
        if (playerManager != null) {
            playerManager.release();
        }
    }

    /**
     * The flag alone is not enough. If playback was resumed elsewhere, for example by the
     * screen-on receiver, `paused` stays true while `isPlaying` is true, and this returns false.
     */
    public boolean isPaused() {
        return paused && !isPlaying();
    }

    /**
     * 播放中则暂停，已暂停则继续
     */
    public void togglePause() {
        // If the player is neither marked paused nor playing (stopped or not yet started), the
        // toggle does nothing.
        if (isPaused()) {
            resume();
        } else if (isPlaying()) {
            pausePlayback();
            paused = true;
            updatePauseButton();
        }
    }

    public void resume() {
        resumePlayback();
        paused = false;
        updatePauseButton();
    }

    public void stop() {
        stopPlayer();
        paused = false;
        updatePauseButton();
    }

    /**
     * 播放时按钮显示pauseIconRes(点击暂停)，暂停时显示playIconRes
     */
    public void bindPauseButton(ImageView button, int pauseIconRes, int playIconRes) {
        this.pauseButton = button;
        this.pauseIconRes = pauseIconRes;
        this.playIconRes = playIconRes;
        updatePauseButton();
    }

    private void updatePauseButton() {
        if (pauseButton != null) {
            // While paused the button shows the play icon, which suggests tapping to resume;
            // otherwise it shows the pause icon.
            pauseButton.setImageResource(paused ? playIconRes : pauseIconRes);
        }
    }

    /**
     * 进度条跟随播放进度；拖动进度条时跳到拖到的位置
     */
    public void bindSeekBar(ProgressBar progressBar) {
        if (playerManager != null) {
            playerManager.setProgressBar(progressBar);
        }
        // Only a `SeekBar` can be dragged. A plain `ProgressBar` is just updated by the player.
        if (progressBar instanceof SeekBar) {
            ((SeekBar) progressBar).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress changes that the player itself makes arrive with `fromUser` false
                    // and are ignored, so only user drags cause a seek. The bar's progress value
                    // is passed to `seekTo` unchanged.
                    if (fromUser) {
                        seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    public void dismissFloatWindow() {
        if (floatWindow != null)
            floatWindow.dismiss();
    }

    /**
     * 开启全屏播放
     *
     */
    public void openFullScreen(Intent intent) {
        LogUtil.debug("fullScreenEvent", "showFullScreen");
        // The floating window is dismissed first so the video is not shown in two places at once.
        dismissFloatWindow();
        // `FLAG_ACTIVITY_NEW_TASK` is needed because the activity is started from the application
        // context rather than an activity; `setFlags` also replaces any flags already on the
        // intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);

        setBackgroundPlayback(false);
    }

    /**
     * 请求悬浮窗权限
     */
    private void requestOverlayPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // Opens the system overlay settings page for this app's package.
        intent.setData(Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
        activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST_CODE);
    }

    /**
     * 开启后台播放，显示悬浮窗
     *
     */
    public void showWindow(Intent intent, final Activity activity, LiveBean liveBean, OnShowWindowListener showWindowListener) {
        LogUtil.debug("fullScreenEvent", "showWindow:" + intent.getExtras());
        //请求悬浮窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(activity)) {

            BaseConfirmDialog dialog = new BaseConfirmDialog(activity);

            TextView textView = new TextView(activity);
            textView.setTextSize(15);
            textView.setTextColor(activity.getResources().getColor(R.color.dark_text_color));
            textView.setText("您的手机没有打开悬浮窗权限，是否去开启");
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 92f)));
            dialog.setBaseDialogContentView(textView);

            dialog.setCancelText("下次再说");
            dialog.setCancelTextColor(activity.getResources().getColor(R.color.light_text_color));
            dialog.setConfirmText("立即前往");
            dialog.setConfirmTextColor(activity.getResources().getColor(R.color.dark_text_color));

            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    requestOverlayPermission(activity);
                }
            });

            dialog.show();

            // The listener hears false right after the dialog opens, not after the user's choice;
            // granting permission in settings does not retry showing the window.
            if (showWindowListener != null)
                showWindowListener.onShow(false);
        } else {

            if (showWindowListener != null)
                showWindowListener.onShow(true);

            if (floatWindow == null) {
                // The window is built with the application context, so it can outlive the activity
                // that is finished below.
                floatWindow = new LiveFloatWindow(App.getContext());
                floatWindow.setScreenWidth(DensityUtils.getScreenWidth(activity));
            }

            floatWindow.setIntent(intent);
            floatWindow.setLiveBean(liveBean);
            // With a listener the window appears 1500 ms later, giving the listener's work time to
            // run first. Without a listener it appears at once.
            if (showWindowListener != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        floatWindow.show();
                    }
                }, 1500);
            } else {
                floatWindow.show();
            }

            CartCenterManager.getInstance().clear();

            // Background playback is turned on before the activity finishes, so the stream keeps
            // playing in the floating window; `openFullScreen` turns it off again.
            setBackgroundPlayback(true);
            activity.finish();
        }
    }

    private void setBackgroundPlayback(boolean backgroundPlayback) {
        if (playerManager != null)
            playerManager.setBackgroundPlayback(backgroundPlayback);
    }


    public void release(Context context) {
        // Teardown order: the player is destroyed, then the service is unbound, then the receiver
        // and EventBus registration are removed. The flags are reset so a repeated call skips the
        // first three steps.
        if (serviceConnected) {
            playerManager.destroy();
            serviceConnected = false;
        }
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        EventBus.getDefault().unregister(this);
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to the service's own binder type, which works only because this
            // connection binds to `PLMediaPlayerService`.
            playerManager = ((PLMediaPlayerService.PLMediaPlayerBinder) iBinder).getPLMediaPlayerManager();
            ((PLMediaPlayerService.PLMediaPlayerBinder) iBinder).setPackageName(App.getContext().getPackageName());
            playerManager.setAppOnBackGroundListener(new PLMediaPlayerManager.AppOnBackGroundListener() {
                @Override
                public void onCheck(boolean isOpen) {
                    // When the app goes to the background (`isOpen` false) while the floating
                    // window shows, playback pauses; when it returns, playback resumes. The
                    // window's UI change is posted to `handler` so it runs on that handler's
                    // thread.
                    if (isFloatWindowShowing()) {
                        if (!isOpen) {
                            playerManager.pause();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    floatWindow.onPlayerPaused();
                                }
                            });
                        } else {
                            playerManager.resume();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    floatWindow.onPlayerResumed();
                                }
                            });
                        }
                    }
                }
            });

            // serviceConnected becomes true once playerManager is live, whether or not a
            // serviceListener is set at connect time.
            serviceConnected = true;
            if (serviceListener != null) {
                serviceListener.onConnected();
            }
        }
    };

    public void setTribeWorkListener(TribeWorkListener tribeWorkListener) {
        this.tribeWorkListener = tribeWorkListener;
    }

    public interface TribeWorkListener {

        void tribeDisband();

        void sendMessageError();

        void updateMessageNotify(CustomMsgBean displayText, boolean shouldScroll, int messageLength);
    }


    /**
     * 事件通知处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(LiveEventBean bean) {
        LogUtil.info("事件通知处理");

        // The contact is refreshed and the IM login repeated on every event before a message is
        // sent.
        ContactInfoManager.getInstance().refreshContactInfo();
        ContactInfo contactInfo = ContactInfoManager.getInstance().getContactInfo();
        IMManager.getInstance().loginWithContact(contactInfo);

        CustomMsgBean message = new CustomMsgBean();
        message.setMessageType(1);
        String nick = maskNickname(AppSession.AppConfig.getUserNick());
        message.setNick(nick);

        // Event type 0 announces an item added to the cart and type 1 announces a purchase in
        // progress. Any other type sends the message with content and summary left unset.
        switch (bean.getEventType()) {
            case 0:
                LogUtil.info("加入购物车消息");
                message.setContent(nick + " 添加商品至购物车");
                message.setSummary(nick + " 添加商品至购物车");
                break;
            case 1:
                message.setContent(nick + " " + "正在购买");
                message.setSummary(nick + " " + "正在购买");
                break;
        }
        tribeWork.sendMessage(message);
    }

    /**
     * 掩盖昵称
     */
    private String maskNickname(String userNick) {
        // Null or empty nicknames become an empty string. A nickname that passes the phone check
        // keeps its first three and last four characters with four asterisks between. For an
        // 11-character value, it keeps `substring(0,3)` plus `substring(7,11)`. Any other nickname
        // is returned unchanged.
        if (StringUtils2.isEmpty(userNick)) {
            userNick = "";
        } else {
            if (PhoneValidator.isPhoneNumber(userNick)) {
                userNick = userNick.substring(0, 3) + "****" + userNick.substring(userNick.length() - 4, userNick.length());
            }
        }
        return userNick;
    }
}
