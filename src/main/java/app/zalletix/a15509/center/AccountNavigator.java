/*
 * Static helpers for the member-center tab that send app-wide broadcasts so order and profile
 * screens reload, and that start activities. When the caller is a BaseActivity, the start goes
 * through its own two-argument startActivity. openAccountHome brings MainActivity forward and then
 * broadcasts so that it switches to the home tab.
 */
package app.zalletix.a15509.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.customer.AccountDetailActivity;

import com.sylarix.module.base.BaseActivity;

/**
 * 会员中心("我的"，第四个tab)相关的跳转与刷新
 */
public class AccountNavigator {

    /**
     * 订单状态变了：刷新订单列表中对应的tab，以及"我的"页面上各状态的订单数量
     *
     * @param tabId 订单列表tab：0全部 1待付款 2待发货 3待收货
     */
    public static void onTabFourNeedShowNum(Context context, int tabId) {
        // The tab id travels as an extra so only the matching order list tab reloads, e.g. 1 for
        // the awaiting-payment tab.
        Intent refreshOrder = new Intent(Constants.ACTION_REFRESH_ORDER);
        refreshOrder.putExtra(Constants.EXTRA_ORDER_TAB_ID, tabId);
        context.sendBroadcast(refreshOrder);
        // Sent separately and unconditionally so the per-status counts on the profile page refresh
        // whichever tab changed.
        context.sendBroadcast(new Intent(Constants.ACTION_REFRESH_ME));
    }

    /**
     * 回到首页(继续购物、网页标题栏的店铺按钮)：关掉首页之上的页面并切到首页tab
     */
    public static void openAccountHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP finishes every activity above it and
        // SINGLE_TOP hands the intent to that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(activity, intent);
        // Sent after the start so the existing MainActivity can switch to its home fragment when
        // it receives it.
        activity.sendBroadcast(new Intent(Constants.ACTION_TO_HOME_FRAGMENT));
    }

    /**
     * 网页充值完成：余额变了，刷新"我的"，并打开账户明细查看这笔充值
     */
    public static void openRechargeResult(Activity activity) {
        activity.sendBroadcast(new Intent(Constants.ACTION_REFRESH_ME));
        startActivity(activity, new Intent(activity, AccountDetailActivity.class));
    }

    /**
     * Prefers BaseActivity's overload, called with false; any other Activity gets the plain
     * platform start.
     */
    private static void startActivity(Activity activity, Intent intent) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivity(intent, false);
        } else {
            activity.startActivity(intent);
        }
    }
}
