/*
 * Base presenter that ties EventBus and broadcast receivers to the view's lifetime. attachView
 * registers with EventBus, and detachView unregisters it along with any receiver. Network events
 * reach onRestrictedModelState, which forwards them to an attached view and to
 * onConnectionChanged. registerReceivers keeps at most one receiver, registered on the
 * constructor's context, and hands each matching Intent to onReceiveBroadCast.
 */
package com.sylarix.androidframe.framework.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.sylarix.androidframe.framework.model.RestrictedModelState;
import com.sylarix.androidframe.framework.view.BaseMvpView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter 基类:
 * 1.绑定View时注册EventBus，接收网络断开/重连事件，解绑时注销<br />
 * 2.广播的注册与注销，收到广播交给 onReceiveBroadCast<br />
 * 3.与Activity生命周期对应的回调
 */
public abstract class BasePresenter2<V extends BaseMvpView> extends MvpBasePresenter<V> {

    private Context context;
    private BroadcastReceiver receiver;

    public BasePresenter2(@NonNull Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        registerEventBus();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        unregisterEventBus();
        unregisterReceivers();
    }

    public void registerEventBus() {
        // The isRegistered check lets registerEventBus run more than once, for example from a
        // subclass and from attachView, without EventBus rejecting a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 注册广播，收到后交给 onReceiveBroadCast
     */
    public void registerReceivers(String... actions) {
        // Drops any previous receiver first, so a repeated call replaces the filter instead of
        // leaving an older receiver registered; with no actions, the new receiver matches nothing.
        unregisterReceivers();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        // Registered on the constructor's context, so detachView or unregisterReceivers has to run
        // before that context is destroyed.
        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceivers() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field makes a second call do nothing; unregistering the same receiver
            // twice would throw IllegalArgumentException.
            receiver = null;
        }
    }

    /**
     * 网络状态事件（ConnectionMonitor 发出: 8 断开, 9 重连）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestrictedModelState(RestrictedModelState state) {
        // Any state other than STATE_RECONNECTED or STATE_DISCONNECTED falls through both branches
        // and is ignored.
        if (state.getState() == RestrictedModelState.STATE_RECONNECTED) {
            if (isViewAttached()) {
                getView().onNetReConnect();
            }
            // Called whether or not a view is attached, so subclasses can react even when getView
            // would return null.
            onConnectionChanged(true);
        } else if (state.getState() == RestrictedModelState.STATE_DISCONNECTED) {
            if (isViewAttached()) {
                getView().onNetDisConnect();
            }
            onConnectionChanged(false);
        }
    }

    /**
     * 网络连接变化
     */
    public void onConnectionChanged(boolean connected) {
    }

    /**
     * 刷新
     */
    public abstract void refresh();

    /**
     * 请求加入队列时的标签/动作
     */
    public abstract void onBroadcastAction(String action);

    public abstract void onReceiveBroadCast(Context context, Intent intent);

    public void onRestoreState(Bundle savedState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveState(Bundle outState) {
    }

    public void onNewIntent(Bundle extra) {
    }
}
