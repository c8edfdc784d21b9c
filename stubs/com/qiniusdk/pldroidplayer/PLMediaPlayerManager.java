// Stand-in for the Qiniu player (com.qiniusdk.pldroidplayer.PLMediaPlayerManager). No video is
// decoded: the manager takes a stream URL and goes through the player states (idle, preparing,
// playing, paused, completed), reporting each to its PlayListener on the main thread.
package com.qiniusdk.pldroidplayer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class PLMediaPlayerManager {
    private static final String TAG = "PLMediaPlayerManager";

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = -1;

    public interface PlayListener {
        void onStateChanged(int state);
    }

    public interface AppOnBackGroundListener {
        void onCheck(boolean isOpen);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String playUrl;
    private int state = STATE_IDLE;
    private int position;
    private boolean backgroundPlayback;
    private PlayListener playListener;
    private AppOnBackGroundListener backGroundListener;
    private ProgressBar progressBar;
    private SurfaceView surfaceView;

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        position = 0;
        setState(STATE_IDLE);
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void setAppOnBackGroundListener(AppOnBackGroundListener listener) {
        this.backGroundListener = listener;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /** No frame can be taken from the stream: the image view keeps what it shows. */
    public void showThumbnail(ImageView imageView, int width, int height) {
        Log.d(TAG, "thumbnail " + width + "x" + height + " of " + playUrl);
    }

    /** Prepares the stream, then plays it; without a URL the player reports an error. */
    public void start() {
        if (playUrl == null || playUrl.length() == 0) {
            setState(STATE_ERROR);
            return;
        }
        setState(STATE_PREPARING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_PREPARING) {
                    setState(STATE_PLAYING);
                }
            }
        });
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            setState(STATE_PLAYING);
        }
    }

    public void seekTo(int progress) {
        position = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void reset() {
        position = 0;
        setState(STATE_IDLE);
    }

    public void onClickStop() {
        setState(STATE_COMPLETED);
    }

    public void release() {
        playUrl = null;
        reset();
    }

    public void destroy() {
        release();
        playListener = null;
        backGroundListener = null;
        progressBar = null;
        surfaceView = null;
    }

    /** In background playback the app asks whether it is still open; here it always is. */
    public void setBackgroundPlayback(boolean backgroundPlayback) {
        this.backgroundPlayback = backgroundPlayback;
        if (backgroundPlayback && backGroundListener != null) {
            backGroundListener.onCheck(true);
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        Log.d(TAG, "state " + newState + " " + playUrl);
        if (playListener != null) {
            playListener.onStateChanged(newState);
        }
    }
}
