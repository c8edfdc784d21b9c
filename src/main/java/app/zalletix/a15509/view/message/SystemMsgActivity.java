/*
 * Lists system messages page by page in a pull-to-refresh list and opens the detail page for a
 * tapped row. onDataPrepare requests the page set by indexPage and pageSize, turns the messageList
 * array into JSONObject models and hands them with the server total to executeOnLoadDataSuccess.
 * onGetView draws each model and shows the unread dot unless isRead is 1. Tapping a row passes its
 * messageId to MyMsgDetailActivity, and onResume reloads a non-empty list so read states come back
 * updated after the detail page closes.
 */
package app.zalletix.a15509.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表，未读消息带红点，点击查看详情
 */
public class SystemMsgActivity extends BaseAbsActivity<PullToRefreshListView> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_system_msg, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("系统消息");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        initAdapter();
        // The activity itself handles row taps in onItemClick.
        pullToRefreshAdapterViewBase.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情返回后刷新已读状态
        if (getCount() > 0) {
            getData(true);
        }
    }

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        ApiClient.getInstance().getSystemMsgList(AppSession.AppConfig.getCustomerId(), indexPage, pageSize,
                new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // A missing messageList gives null, which the loop condition treats as an
                        // empty page.
                        JSONArray array = response.getResultObject().optJSONArray("messageList");
                        List<JSONObject> list = new ArrayList<>();
                        for (int i = 0; array != null && i < array.length(); i++) {
                            list.add(array.getJSONObject(i));
                        }
                        // isDrawDown from the original request is passed back unchanged together
                        // with the list and the total.
                        executeOnLoadDataSuccess(list, response.getTotal(), isDrawDown);
                    }

                    @Override
                    public void onFailed(int type) {
                        // On failure only executeOnLoadFinish runs, and no list data is handed
                        // over.
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is none to reuse. Every field below is set on
            // each call so that a recycled row never keeps the previous message's values.
            convertView = LayoutInflater.from(this).inflate(R.layout.item_system_msg, null);
        }
        JSONObject msg = (JSONObject) adapter.getModels().get(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(msg.optString("title"));
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(msg.optString("content"));
        String created = msg.optString("created");
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(
                StringUtils2.isEmpty(created) ? "" : StringUtils2.formatDate(created));
        // Any isRead other than 1 shows the red dot. This includes a missing field, which optInt
        // reads as 0.
        convertView.findViewById(R.id.iv_msg_unread).setVisibility(msg.optInt("isRead") == 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表有下拉头，position需减去头部数
        int index = position - ((ListView) parent).getHeaderViewsCount();
        // Taps on the pull-down header, or any index outside the loaded models, are ignored.
        if (index < 0 || index >= adapter.getModels().size()) {
            return;
        }
        JSONObject msg = (JSONObject) adapter.getModels().get(index);
        Intent intent = new Intent(this, MyMsgDetailActivity.class);
        // optInt gives 0 when messageId is missing, and the detail page would then request id 0.
        intent.putExtra("messageId", msg.optInt("messageId"));
        startActivity(intent, false);
    }
}
