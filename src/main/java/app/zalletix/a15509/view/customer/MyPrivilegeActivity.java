/*
 * Shows the customer's current member level, its remark and the privileges that level grants, all
 * read from one member-privilege request. initView binds the title bar and the views, and initData
 * sends the request. The success callback fills the level text, rebuilds the privilege list from
 * the returned JSON and shows the empty text when the list has no entries. A failed request leaves
 * the views untouched.
 */
package app.zalletix.a15509.view.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的会员特权：当前等级及该等级享有的特权
 */
public class MyPrivilegeActivity extends RealBaseActivity {

    private TextView tvLevel, tvLevelRemark, tvEmpty;
    private LinearLayout llPrivileges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_privilege, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("会员特权");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        tvLevel = (TextView) findViewById(R.id.tv_privilege_level);
        tvLevelRemark = (TextView) findViewById(R.id.tv_privilege_level_remark);
        tvEmpty = (TextView) findViewById(R.id.tv_privilege_empty);
        llPrivileges = (LinearLayout) findViewById(R.id.ll_privileges);
    }

    @Override
    public void initData() {
        super.initData();
        // The customer id comes from the session config. Each call rebuilds the whole screen from
        // the response, so running it again does not stack old data.
        ApiClient.getInstance().getMemberPrivilege(AppSession.AppConfig.getCustomerId(), new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                JSONObject result = response.getResultObject();
                // optInt falls back to 0 when the key is missing, so a response without a level
                // shows "Lv.0".
                tvLevel.setText("Lv." + result.optInt("currentVIPLevel"));
                StringUtils2.setText(tvLevelRemark, result.optString("currentVIPLevelRemark"));
                // Clearing first keeps repeated loads from appending a second copy of every
                // privilege row.
                llPrivileges.removeAllViews();
                JSONArray privileges = result.optJSONArray("privilegeList");
                // A missing or non-array privilegeList counts as zero entries. The loop is then
                // skipped and the empty hint is shown.
                int count = privileges == null ? 0 : privileges.length();
                for (int i = 0; i < count; i++) {
                    JSONObject privilege = privileges.getJSONObject(i);
                    // The row is inflated with the container as parent but not attached (false),
                    // so its layout params come from the LinearLayout. addView below attaches it
                    // once.
                    View item = LayoutInflater.from(MyPrivilegeActivity.this)
                            .inflate(R.layout.item_my_privilege, llPrivileges, false);
                    ((TextView) item.findViewById(R.id.tv_privilege_title)).setText(privilege.optString("title"));
                    ((TextView) item.findViewById(R.id.tv_privilege_content)).setText(privilege.optString("content"));
                    llPrivileges.addView(item);
                }
                tvEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int type) {
            }
        });
    }
}
