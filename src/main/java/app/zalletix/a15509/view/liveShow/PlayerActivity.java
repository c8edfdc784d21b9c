/*
 * Opens VODPlayActivity from a single button, passing a fixed media URL, play type 0 and a
 * LiveBean filled with literal title, anchor nick, number and start time.
 */
package app.zalletix.a15509.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;

import com.sylarix.module.base.BaseActivity;

/**
 * activity 播放
 */
public class PlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // findViewById is dereferenced directly, so R.id.button must exist in activity_player.
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlayerActivity.this, VODPlayActivity.class);
                // These extra keys are plain strings; the receiving activity must read them under
                // exactly the same names.
                intent.putExtra("EXTRA_MEDIA_URL", "http://vod.example/recordings/test-stream/1490343659_1490350656.m3u8");
                intent.putExtra("EXTRA_PLAY_TYPE", 0);
                LiveBean liveBean = new LiveBean();
                liveBean.setAnchorNick("测试主播");
                liveBean.setLiveTitle("夏日炎炎正好眠");
                liveBean.setNum(1000);
                liveBean.setStartTime("2017-04-08 12:00:00");
                intent.putExtra("EXTRA_LIVE_SHOW_INFO", liveBean);
                startActivity(intent, false);
            }
        });
    }
}
