/*
 * Fragment base that mirrors the activity base: it builds its own root FrameLayout, shows a
 * loading dialog, lays a no-network view over the content, keeps one broadcast receiver and starts
 * activities with transitions. Only the five-argument onCreateView sets up the lifecycle. It
 * stores the flags, inflates the content into the root, calls initView, and marks the view so that
 * onViewCreated then checks the network, shows the dialog and calls initData. Fragments whose view
 * is created another way get no initData call from here. The receiver is registered on the
 * application context and unregistered in onDestroy.
 */
package com.sylarix.module.base;

import android.app.Activity;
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

import com.sylarix.module.R;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.util.NetworkUtils;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * 基础Fragment
 * 提供布局加载、加载框、无网络布局、广播接收、带动画的跳转
 */
public class BaseFragment extends RxFragment {

    public static final String TAG = "BaseFragment";

    /**
     * 根布局
     */
    protected View view;
    private FrameLayout rootLayout;
    private View noNetConnectionView;
    private ProgressDialog loadingDialog;
    /**
     * 是否为首次加载(首次加载时显示加载框)
     */
    private boolean isFirstLoading = false;
    /**
     * 创建时是否检查网络，无网络时显示无网络布局
     */
    private boolean isCheckNetwork = false;
    /**
     * 是否由onCreateView(inflater, container, layoutId, ...)创建，是则在onViewCreated时初始化数据
     */
    private boolean isBaseViewCreated = false;

    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    /**
     * The context the receiver was registered on, kept so that unregistering uses the same
     * context.
     */
    private Context receiverContext;

    /**
     * @param layoutId       内容布局
     * @param isFirstLoading 首次加载时是否显示加载框
     * @param isCheckNetwork 是否检查网络，无网络时显示无网络布局
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId,
                             boolean isFirstLoading, boolean isCheckNetwork) {
        this.isFirstLoading = isFirstLoading;
        this.isCheckNetwork = isCheckNetwork;
        rootLayout = new FrameLayout(inflater.getContext());
        // Cleared so a recreated view gets a fresh overlay inside the new root instead of reusing
        // the one attached to the old root.
        noNetConnectionView = null;
        View contentView = inflater.inflate(layoutId, rootLayout, false);
        rootLayout.addView(contentView);
        view = rootLayout;
        isBaseViewCreated = true;
        // initView runs before the view is returned, so it finds views through rootLayout, which
        // findViewById searches first.
        initView();
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips the base setup for views that the base onCreateView did not build.
        if (!isBaseViewCreated) {
            return;
        }
        // The overlay is shown, but the dialog and initData still run afterwards.
        if (isCheckNetwork && !NetworkUtils.isNetworkAvailable(getActivity())) {
            showNoNetConnectionView();
        }
        if (isFirstLoading) {
            startLoading();
        }
        initData();
    }

    /**
     * 在布局中查找view
     */
    public View findViewById(int id) {
        if (rootLayout != null) {
            return rootLayout.findViewById(id);
        }
        // Fallback for views built another way. It returns null before any view exists.
        return getView() == null ? null : getView().findViewById(id);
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
     * 刷新数据
     */
    public void onRefresh() {
        // The no-network view calls this after the network returns, and subclasses may override it
        // to change what a retry does.
        initData();
    }

    /**
     * 设置是否首次加载，true显示加载框，false隐藏加载状态
     */
    public void setFirstLoading(boolean isFirstLoading) {
        this.isFirstLoading = isFirstLoading;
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
        Activity activity = getActivity();
        // No dialog is shown while the fragment is detached or its host is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // Built on the activity rather than the application context, since a dialog needs an
            // activity window.
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage(activity.getString(R.string.module_loading));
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
        // Clearing the flag here limits the dialog to the first load.
        isFirstLoading = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示无网络布局，布局取自BaseApplication，点击后网络恢复则刷新
     */
    public void showNoNetConnectionView() {
        // Does nothing before the base onCreateView has built the root, or while the fragment is
        // detached.
        if (rootLayout == null || getActivity() == null) {
            return;
        }
        if (noNetConnectionView == null) {
            int layoutId = R.layout.layout_no_net_connection;
            // Uses the module's default layout when the application is not a BaseApplication.
            if (getActivity().getApplication() instanceof BaseApplication) {
                layoutId = ((BaseApplication) getActivity().getApplication()).getBaseNoNetConnectionLayoutId();
            }
            noNetConnectionView = LayoutInflater.from(getActivity()).inflate(layoutId, rootLayout, false);
            // Made clickable so touches on the overlay don't reach the content underneath.
            noNetConnectionView.setClickable(true);
            noNetConnectionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        hideNoNetConnectionView();
                        // Goes through onRefresh rather than initData, so subclasses can control
                        // the retry.
                        onRefresh();
                    }
                }
            });
            // Added once per root, then only switched between VISIBLE and GONE.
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
        // Only one receiver is kept. Any earlier one is unregistered first.
        unregisterBroadcast();
        this.intentFilter = filter;
        // The filter is stored even when registration is skipped because the fragment is detached.
        if (filter == null || getActivity() == null) {
            return;
        }
        // Registering on the application context keeps the receiver separate from the host
        // activity's lifetime, and onDestroy still unregisters it.
        receiverContext = getActivity().getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        // From API 33 a flag is passed. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent
        // from within this app.
        if (Build.VERSION.SDK_INT >= 33) {
            receiverContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            receiverContext.registerReceiver(receiver, filter);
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
        if (receiver != null && receiverContext != null) {
            try {
                receiverContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "unregisterReceiver", e);
            }
        }
        // Both fields are cleared even when unregistering failed or was skipped.
        receiver = null;
        receiverContext = null;
    }

    /**
     * 带动画跳转
     *
     * @param isFinish 跳转后是否关闭所在Activity
     */
    public void startActivity(Intent intent, boolean isFinish) {
        // The launch always happens. The transition and the finish apply only while the fragment
        // is attached.
        startActivity(intent);
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
            if (isFinish) {
                // Finishes the whole host activity, not only this fragment.
                activity.finish();
            }
        }
    }

    /**
     * 带动画跳转，等待返回结果
     *
     * @param isFinish 跳转后是否关闭所在Activity
     */
    public void startActivityForResult(Intent intent, int requestCode, boolean isFinish) {
        startActivityForResult(intent, requestCode);
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
            if (isFinish) {
                activity.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        unregisterBroadcast();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is dropped so the destroyed fragment's dialog is not kept.
        loadingDialog = null;
        super.onDestroy();
    }
}
