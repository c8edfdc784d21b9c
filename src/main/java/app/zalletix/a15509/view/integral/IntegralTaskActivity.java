/*
 * Shows all points tasks of the current customer as rows added to a plain LinearLayout, each with
 * a title, reward points and a finished or to-do status. The list is loaded in initData and
 * reloaded whenever one of the two registered broadcasts arrives, and each load clears the old
 * rows first. The status of a to-do row opens the screen for its task type; finished rows are
 * disabled and get no click.
 */
package app.zalletix.a15509.view.integral;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.customer.MyInfoActivity;
import app.zalletix.a15509.view.evaluate.EvaluatsCenterActivity;

import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全部积分任务：每项任务的名称、奖励积分和完成状态；未完成的任务可去完成
 */
public class IntegralTaskActivity extends RealBaseActivity {

    /**
     * 任务类型：1签到，2完善资料，3评价商品
     */
    private static final int TASK_SIGN_IN = 1;
    /**
     * doTask compares the server's taskType with these three values; any other value does nothing.
     */
    private static final int TASK_COMPLETE_INFO = 2;
    private static final int TASK_EVALUATE = 3;

    private LinearLayout llTasks;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_integral_task, R.layout.title_default);
        // The two actions registered here are the ones that trigger a reload; SignInActivity sends
        // the first after a successful sign-in.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_SIGNIN_SUCCESS_REFRESH);
        filter.addAction(Constants.ACTION_REFRESH_INTEGRAL_TASK);
        setIntentFilter(filter);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("积分任务");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        llTasks = (LinearLayout) findViewById(R.id.ll_integral_tasks);
        tvEmpty = (TextView) findViewById(R.id.tv_integral_task_empty);
    }

    @Override
    public void initData() {
        super.initData();
        loadTasks();
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        // Any broadcast that arrives triggers a full reload, whatever its action.
        loadTasks();
    }

    private void loadTasks() {
        ApiClient.getInstance().getIntegralTaskList(AppSession.AppConfig.getCustomerId(), new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // Old rows are removed before new ones are added, so repeated loads never
                // duplicate tasks.
                llTasks.removeAllViews();
                JSONArray tasks = response.getResultObject().optJSONArray("taskList");
                // A missing taskList counts as zero tasks and shows the empty text.
                int count = tasks == null ? 0 : tasks.length();
                for (int i = 0; i < count; i++) {
                    addTask(tasks.getJSONObject(i));
                }
                // The empty text shows only when the count is 0; with any task it is hidden.
                tvEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            }

            // Failures leave the current rows and the empty text as they were.
            @Override
            public void onFailed(int type) {
            }
        });
    }

    private void addTask(JSONObject task) {
        // Inflated against llTasks without attaching, so its layout params fit the container, and
        // addView at the end attaches it; a task without pointNum shows +0 points.
        View item = LayoutInflater.from(this).inflate(R.layout.item_integral_task, llTasks, false);
        ((TextView) item.findViewById(R.id.tv_task_title)).setText(task.optString("title"));
        ((TextView) item.findViewById(R.id.tv_task_point)).setText("+" + task.optString("pointNum", "0") + " 积分");
        TextView status = (TextView) item.findViewById(R.id.tv_task_status);
        // Read once and captured as final, so the click calls doTask with this row's own type.
        final int taskType = task.optInt("taskType");
        // isFinished 1 means done; a missing or different value leaves the task open with a
        // working button.
        if (task.optInt("isFinished") == 1) {
            status.setText("已完成");
            status.setEnabled(false);
        } else {
            status.setText("去完成");
            status.setEnabled(true);
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doTask(taskType);
                }
            });
        }
        llTasks.addView(item);
    }

    private void doTask(int taskType) {
        switch (taskType) {
            case TASK_SIGN_IN:
                startActivity(new Intent(this, SignInActivity.class), false);
                break;
            case TASK_COMPLETE_INFO:
                startActivity(new Intent(this, MyInfoActivity.class), false);
                break;
            case TASK_EVALUATE:
                startActivity(new Intent(this, EvaluatsCenterActivity.class), false);
                break;
            default:
                break;
        }
    }
}
