/*
 * Activity base that wraps the content in its own layout tree and adds a loading dialog, a
 * no-network overlay, one managed broadcast receiver and animated navigation. The three-argument
 * onCreate inflates an optional title bar above the content inside a FrameLayout, then runs
 * initView followed by initData. That FrameLayout root is also where the no-network view is
 * stacked on top, so the overlay only appears after setContentView(int, int). The isFirstLoading
 * flag decides whether loading shows the dialog, and stopLoading always clears it.
 */
package com.sylarix.module.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sylarix.module.R;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.util.NetworkUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 基础Activity
 * 提供标题栏+内容布局、加载框、无网络布局、广播接收、带动画的跳转和关闭
 */
public class BaseActivity extends RxAppCompatActivity {

    public static final String TAG = "BaseActivity";

    /**
     * 内容与无网络布局的容器
     */
    private FrameLayout rootLayout;
    /**
     * Created lazily on the first showNoNetConnectionView call and reused after that.
     */
    private View noNetConnectionView;
    private ProgressDialog loadingDialog;
    /**
     * 是否为首次加载(首次加载时显示加载框)
     */
    private boolean isFirstLoading = false;

    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This overload neither builds the layout nor calls init, so subclasses that use it must
        // set up their own content.
        super.onCreate(savedInstanceState);
    }

    /**
     * @param layoutResID      内容布局
     * @param titleLayoutResID 标题栏布局，0为没有标题栏
     */
    protected void onCreate(Bundle savedInstanceState, int layoutResID, int titleLayoutResID) {
        super.onCreate(savedInstanceState);
        // The layout is built before init so initView can find its views.
        setContentView(layoutResID, titleLayoutResID);
        init();
    }

    /**
     * 标题栏在上，内容布局在下
     */
    public void setContentView(int layoutResID, int titleLayoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        rootLayout = new FrameLayout(this);
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        if (titleLayoutResID != 0) {
            // Passing contentLayout as the parent without attaching lets the title's XML sizes
            // become LinearLayout params.
            View titleView = inflater.inflate(titleLayoutResID, contentLayout, false);
            contentLayout.addView(titleView);
        }
        View contentView = inflater.inflate(layoutResID, contentLayout, false);
        // Height 0 with weight 1 makes the content fill the space left below the title.
        contentLayout.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        rootLayout.addView(contentLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The FrameLayout root lets showNoNetConnectionView lay its view over the content.
        super.setContentView(rootLayout);
    }

    /**
     * 初始化：先初始化控件，再初始化数据
     */
    public void init() {
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    public void initView() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 设置是否首次加载，true显示加载框，false隐藏加载状态
     */
    public void setFirstLoading(boolean isFirstLoading) {
        this.isFirstLoading = isFirstLoading;
        // Passing false also hides any dialog that is showing. Passing true only sets the flag and
        // does not show anything.
        if (!isFirstLoading) {
            stopLoading();
        }
    }

    public boolean isFirstLoading() {
        return isFirstLoading;
    }

    /**
     * 显示加载框
     */
    public void startLoading() {
        // No dialog is shown on an activity that is finishing.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.module_loading));
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载框，结束首次加载状态
     */
    public void stopLoading() {
        // Clearing the flag here means only the first load of a list shows the dialog.
        isFirstLoading = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示无网络布局，布局取自BaseApplication，点击后网络恢复则重新初始化数据
     */
    public void showNoNetConnectionView() {
        // Does nothing unless setContentView(int, int) built the root.
        if (rootLayout == null) {
            return;
        }
        if (noNetConnectionView == null) {
            int layoutId = R.layout.layout_no_net_connection;
            // Uses the module's default layout when the application is not a BaseApplication.
            if (getApplication() instanceof BaseApplication) {
                layoutId = ((BaseApplication) getApplication()).getBaseNoNetConnectionLayoutId();
            }
            noNetConnectionView = LayoutInflater.from(this).inflate(layoutId, rootLayout, false);
            // Made clickable so touches on the overlay don't reach the content underneath.
            noNetConnectionView.setClickable(true);
            noNetConnectionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries only when the network is back. Otherwise the overlay stays visible.
                    if (NetworkUtils.isNetworkAvailable(BaseActivity.this)) {
                        hideNoNetConnectionView();
                        initData();
                    }
                }
            });
            // Added once, then only switched between VISIBLE and GONE.
            rootLayout.addView(noNetConnectionView);
        }
        noNetConnectionView.setVisibility(View.VISIBLE);
    }

    public void hideNoNetConnectionView() {
        if (noNetConnectionView != null) {
            noNetConnectionView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置要接收的广播，收到后回调onReceiveBroadCast，onDestroy时注销
     */
    public void setIntentFilter(IntentFilter filter) {
        // Only one receiver is kept. Any earlier one is unregistered first, and a null filter just
        // clears it.
        unregisterBroadcast();
        this.intentFilter = filter;
        if (filter == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        // From API 33 a flag is passed. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent
        // from within this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    public IntentFilter getIntentFilter() {
        return intentFilter;
    }

    /**
     * 收到setIntentFilter设置的广播
     */
    public void onReceiveBroadCast(Context context, Intent intent) {
        LogUtil.debug(TAG, "onReceiveBroadCast:" + intent.getAction());
    }

    private void unregisterBroadcast() {
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "unregisterReceiver", e);
            }
            // Cleared so a second call, such as from onDestroy, does nothing.
            receiver = null;
        }
    }

    /**
     * 带动画跳转
     *
     * @param isFinish 跳转后是否关闭当前页
     */
    public void startActivity(Intent intent, boolean isFinish) {
        startActivity(intent);
        // Runs right after startActivity so the transition applies to this switch.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        if (isFinish) {
            finish();
        }
    }

    /**
     * 带动画跳转，等待返回结果
     *
     * @param isFinish 跳转后是否关闭当前页
     */
    public void startActivityForResult(Intent intent, int requestCode, boolean isFinish) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        if (isFinish) {
            finish();
        }
    }

    /**
     * 带动画关闭当前页
     */
    public void finishAnimation() {
        finish();
        // Called after finish so the closing animation replaces the default one.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        unregisterBroadcast();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is dropped so the destroyed activity's dialog is not kept.
        loadingDialog = null;
        super.onDestroy();
    }
}
