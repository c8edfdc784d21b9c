/*
 * Presenter base for views without loading or paging state. It cancels the request-center tags
 * collected from broadcast actions when refresh is called. Its final lifecycle callbacks each run
 * the parent's version and then the hook of the matching name: onStart runs afterStart, onPause
 * runs afterPause, onDestroy runs afterDestroy, and so on. The exception is afterDetach, which is
 * triggered when the event bus is unregistered.
 */
package com.sylarix.businessframe.framework.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.framework.model.request.BaseRequestCenter;
import com.sylarix.androidframe.framework.presenter.BasePresenter2;
import com.sylarix.androidframe.framework.view.BaseMvpView;

import java.util.HashSet;
import java.util.Set;

/**
 * Presenter(业务层)基类,派生P层级对象将拥有以下特性:
 * 1.业务逻辑执行和数据获取<br />
 * 2.数据通信过程控制<br />
 * 3.UI逻辑及执行过程控制<br />
 * 4.解耦M,V层间交互过程
 */

public abstract class MvpPresenter2<V extends BaseMvpView> extends BasePresenter2<V> {

    /**
     * Optional; while it is null, refresh leaves any pending requests running.
     */
    private BaseRequestCenter requestCenter;
    /**
     * Action names from onBroadcastAction, stored once each; empty names are skipped.
     */
    private Set<String> cancelTags = new HashSet<>();

    public MvpPresenter2(@NonNull Context context) {
        super(context);
    }

    public void setRequestCenter(BaseRequestCenter requestCenter) {
        this.requestCenter = requestCenter;
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {}

    @Override
    public final void refresh() {
        // Cancels by the whole collected tag set and starts no new request.
        if (requestCenter != null) requestCenter.cancelTag(cancelTags);
    }

    @Override
    public final void onBroadcastAction(String action) {
        if (!StringUtils2.isEmpty(action)) cancelTags.add(action);
    }

    @Override
    public final void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        // afterCreate sees the same bundle the parent just restored from.
        afterCreate(savedState);
    }

    public void afterCreate(Bundle savedState) {}

    @Override
    public final void onStart() {
        super.onStart();
        afterStart();
    }

    public void afterStart() {}

    @Override
    public final void onResume() {
        super.onResume();
        afterResume();
    }

    public void afterResume() {}

    @Override
    public final void onPause() {
        super.onPause();
        afterPause();
    }

    public void afterPause() {}

    @Override
    public final void onStop() {
        super.onStop();
        afterStop();
    }

    public void afterStop() {}

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unlike the other presenter bases, destroying here triggers afterDestroy itself.
        afterDestroy();
    }

    public void afterDestroy() {}

    @Override
    public final void unregisterEventBus() {
        super.unregisterEventBus();
        // afterDetach is tied to event-bus unregistration, not to onDestroy.
        afterDetach();
    }

    public void afterDetach() {}

    @Override
    public final void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        afterSaveInstanceState(outState);
    }

    public void afterSaveInstanceState(Bundle outState) {}

    @Override
    public final void onNewIntent(Bundle extra) {
        super.onNewIntent(extra);
        // The extras from the new intent are passed to afterRestoreInstanceState.
        afterRestoreInstanceState(extra);
    }

    public void afterRestoreInstanceState(Bundle extra) {}
}
