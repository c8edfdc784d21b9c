/*
 * Shows one system message. initView binds the title bar and the three message text views, and
 * initData then reads the messageId extra and requests that message's detail. On success, the
 * title, the formatted creation time and the content are filled from the returned JSON. An
 * ACTION_REFRESH_ME broadcast is then sent so the Me page can update its unread dot. The callback
 * writes to the bound views, so initView must have run before initData.
 */
package app.zalletix.a15509.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import org.json.JSONObject;

/**
 * 系统消息详情，extra messageId为消息id；查看后消息为已读
 */
public class MyMsgDetailActivity extends RealBaseActivity {

    private TextView tvTitle, tvTime, tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_msg_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("消息详情");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_msg_detail_title);
        tvTime = (TextView) findViewById(R.id.tv_msg_detail_time);
        tvContent = (TextView) findViewById(R.id.tv_msg_detail_content);
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to 0 when the extra is absent, and that 0 is still sent as the message id.
        int messageId = getIntent().getIntExtra("messageId", 0);
        ApiClient.getInstance().getSystemMsgDetail(AppSession.AppConfig.getCustomerId(), messageId, new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                JSONObject msg = response.getResultObject();
                tvTitle.setText(msg.optString("title"));
                String created = msg.optString("created");
                // optString gives "" for a missing key. An empty created value therefore shows a
                // blank time and is never passed to formatDate.
                tvTime.setText(StringUtils2.isEmpty(created) ? "" : StringUtils2.formatDate(created));
                tvContent.setText(msg.optString("content"));
                // 未读数变化，我的页面刷新红点
                sendBroadcast(new Intent("ACTION_REFRESH_ME"));
            }

            @Override
            public void onFailed(int type) {
            }
        });
    }
}
