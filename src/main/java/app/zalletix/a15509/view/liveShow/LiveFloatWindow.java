/*
 * Floating overlay for live playback in the background: show adds this view to the WindowManager
 * and binds its SurfaceView to the app's live show manager, and dismiss removes it. Touch handling
 * moves the window: a press records the start point, a move past the touch slop drags the window,
 * and a release either snaps it to the nearer screen edge or, if there was no drag, opens the
 * full-screen intent. The showing flag guards adding and removing, and layoutParams is created
 * once so the window keeps its last spot between shows. The pause and resume hooks toggle a cover
 * picture and a paused label over the video.
 */
package app.zalletix.a15509.view.liveShow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;

/**
 * 直播后台播放时的悬浮窗：显示播放画面，可拖动(松手后贴到屏幕左右边)，点击回到全屏播放，关闭则停止播放
 */
public class LiveFloatWindow extends FrameLayout {
    /**
     * Window size in dp, converted to pixels in show; 108 by 192 gives a 9:16 shape.
     */
    private static final int WIDTH_DP = 108;
    private static final int HEIGHT_DP = 192;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * True between addView and removeView; it prevents a second add or a remove of a view that is
     * not attached.
     */
    private boolean showing;
    /**
     * Starts as the display width read in init; setScreenWidth can replace it, and both the first
     * placement and the edge snap use it.
     */
    private int screenWidth;
    private Intent intent;

    private SurfaceView surfaceView;
    private ImageView coverView;
    private View pausedView;

    /**
     * Raw touch point and window position taken on ACTION_DOWN; moves are applied as offsets from
     * these.
     */
    private float downX;
    private float downY;
    private int downWindowX;
    private int downWindowY;
    /**
     * Set once a move passes the touch slop and kept until the next press, so later small moves
     * still drag.
     */
    private boolean dragging;

    public LiveFloatWindow(Context context) {
        super(context);
        init(context);
    }

    public LiveFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_live_float_window, this);
        setBackgroundColor(getResources().getColor(R.color.live_float_window_bg));
        surfaceView = (SurfaceView) findViewById(R.id.live_float_window_surface);
        coverView = (ImageView) findViewById(R.id.live_float_window_cover_iv);
        pausedView = findViewById(R.id.live_float_window_paused_tv);
        findViewById(R.id.live_float_window_close_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭悬浮窗即结束后台播放
                dismiss();
                // Playback is stopped after the window is removed, so closing ends background play
                // instead of only hiding the overlay.
                App.getContext().getLiveShowManager().stopPlayer();
            }
        });
        // The WindowManager comes from the application context, not from the context passed in.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /** 点击悬浮窗时打开的全屏播放页 */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setLiveBean(LiveBean liveBean) {
        if (liveBean != null && !StringUtils2.isEmpty(liveBean.getLivePicUrl())) {
            ImageLoader.getInstance().displayImage(liveBean.getLivePicUrl(), coverView);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * 显示在屏幕右侧，播放画面改到悬浮窗上
     */
    public void show() {
        if (showing) {
            return;
        }
        // Built only on the first show; later shows reuse it, including any position left by
        // dragging.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            // Both are system overlay types, so adding the view needs the user's overlay
            // permission; TYPE_PHONE is used only below Android O, where the newer type does not
            // exist.
            layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // Not focusable, so key input keeps going to the window underneath while touches on
            // the overlay still reach onTouchEvent.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = DensityUtils.dp2px(getContext(), WIDTH_DP);
            layoutParams.height = DensityUtils.dp2px(getContext(), HEIGHT_DP);
            // Puts the right edge at the screen edge: a width of 324px on a 1080px-wide screen
            // gives x 756.
            layoutParams.x = screenWidth - layoutParams.width;
            layoutParams.y = DensityUtils.dp2px(getContext(), 100);
        }
        // addView fails if the view is already attached; the showing check above prevents that for
        // calls through show.
        windowManager.addView(this, layoutParams);
        showing = true;
        // Bound after addView, so playback moves onto a surface whose window is already attached.
        App.getContext().getLiveShowManager().bindSurfaceView(surfaceView);
    }

    public void dismiss() {
        if (showing) {
            windowManager.removeView(this);
            showing = false;
        }
    }

    /** 后台暂停：盖上封面和"已暂停" */
    public void onPlayerPaused() {
        coverView.setVisibility(View.VISIBLE);
        pausedView.setVisibility(View.VISIBLE);
    }

    public void onPlayerResumed() {
        coverView.setVisibility(View.GONE);
        pausedView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the window is not shown, touches get the default FrameLayout handling.
        if (!showing) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downWindowX = layoutParams.x;
                downWindowY = layoutParams.y;
                dragging = false;
                // Consuming DOWN is required to receive the MOVE and UP events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once dragging has started it continues even when the offset drops back under the
                // slop.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    layoutParams.x = downWindowX + (int) dx;
                    // y is clamped at 0 so the window stays below the top edge; x is not clamped
                    // until the snap on release.
                    layoutParams.y = Math.max(0, downWindowY + (int) dy);
                    windowManager.updateViewLayout(this, layoutParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // With a width of 324 and a screen of 1080, x 300 puts the center at 462, below
                // 540, so x snaps to 0; x 500 puts the center at 662, so x snaps to 756.
                if (dragging) {
                    // 贴到离得近的一边
                    layoutParams.x = layoutParams.x + layoutParams.width / 2 < screenWidth / 2 ? 0 : screenWidth - layoutParams.width;
                    windowManager.updateViewLayout(this, layoutParams);
                } else if (intent != null) {
                    App.getContext().getLiveShowManager().openFullScreen(intent);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
