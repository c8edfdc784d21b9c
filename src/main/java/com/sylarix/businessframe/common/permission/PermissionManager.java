/*
 * Requests runtime permissions without needing the page to forward onRequestPermissionsResult.
 * Permissions that are already granted get an immediate onSuccess; otherwise only the denied ones
 * are requested through a headless, retained fragment attached to the Activity. That fragment
 * gives each request a code that cycles from 1 to 250, stores the callback under it, and on the
 * result calls onSuccess only if the result array is non-empty and every entry is granted. The
 * callback always receives the comma-joined names of all requested permissions, never a
 * per-permission breakdown.
 */
package com.sylarix.businessframe.common.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sylarix.androidframe.common.permission.PermissionCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已授予时直接回调成功，否则通过一个无界面的Fragment向系统申请，
 * 全部授予回调 onSuccess，有拒绝则回调 onfail，不依赖页面转发 onRequestPermissionsResult
 */
public class PermissionManager {

    private static final String FRAGMENT_TAG = "businessframe_permission_fragment";

    /**
     * Created lazily under the class lock, and shared by every caller in the process.
     */
    private static PermissionManager instance;

    public static PermissionManager getInstance() {
        synchronized (PermissionManager.class) {
            if (instance == null) {
                instance = new PermissionManager();
            }
        }
        return instance;
    }

    private PermissionManager() {
    }

    /**
     * 申请一个或多个权限
     *
     * @param activity    当前页面
     * @param callBack    结果回调，参数为申请的权限(多个时以逗号连接)
     * @param permissions 权限
     */
    public void requestPermission(Activity activity, PermissionCallBack callBack, String... permissions) {
        // Missing input returns without calling the callback at all.
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        // Built from every requested permission, not just the denied ones: for CAMERA and storage
        // with only CAMERA denied, the callback gets both names while only CAMERA is asked for.
        String names = TextUtils.join(",", permissions);
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            if (callBack != null) callBack.onSuccess(names);
            return;
        }
        // Below API 23 a missing permission cannot be asked for, and a finishing Activity cannot
        // host the request fragment, so both cases fail at once without a prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.isFinishing()) {
            // 6.0以下安装时即授予，未授予的无法再申请
            if (callBack != null) callBack.onfail(names);
            return;
        }
        // Only the denied subset is passed to the system prompt.
        getFragment(activity).request(denied.toArray(new String[denied.size()]), names, callBack);
    }

    /**
     * 是否已授予全部权限
     */
    public boolean hasPermissions(Activity activity, String... permissions) {
        return getDeniedPermissions(activity, permissions).isEmpty();
    }

    /**
     * Keeps the order of the input array, so the request sent to the system lists permissions in
     * the caller's order.
     */
    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Reuses the fragment found by its tag, so all requests from one Activity share one pending
     * map and one code counter.
     */
    private static PermissionFragment getFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // Runs the add at once so the new fragment is attached before request calls
            // requestPermissions on it.
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * 无界面的Fragment，负责申请权限并接收结果
     */
    public static class PermissionFragment extends Fragment {

        /**
         * Maps each in-flight request code to its names and callback; an entry is removed when its
         * result arrives.
         */
        private final SparseArray<PendingRequest> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps the same fragment instance across configuration changes, so the pending map
            // and the counter survive something like a rotation.
            setRetainInstance(true);
        }

        @TargetApi(Build.VERSION_CODES.M)
        void request(String[] permissions, String names, PermissionCallBack callBack) {
            // 请求码只能用低8位
            int requestCode = nextRequestCode;
            // Cycles the counter through 1..250: after 1 comes 2 (1 % 250 + 1), and after 250
            // comes 1 (0 + 1).
            nextRequestCode = nextRequestCode % 250 + 1;
            pending.put(requestCode, new PendingRequest(names, callBack));
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PendingRequest request = pending.get(requestCode);
            // Results for codes that have no stored entry, such as one already handled, are
            // ignored.
            if (request == null) {
                return;
            }
            pending.remove(requestCode);
            // An empty result array, which the system returns when the request is interrupted,
            // counts as a denial.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (request.callBack != null) {
                if (granted) {
                    request.callBack.onSuccess(request.names);
                } else {
                    request.callBack.onfail(request.names);
                }
            }
        }
    }

    private static class PendingRequest {
        final String names;
        final PermissionCallBack callBack;

        PendingRequest(String names, PermissionCallBack callBack) {
            this.names = names;
            this.callBack = callBack;
        }
    }
}
