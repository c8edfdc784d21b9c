/*
 * Paged presenter base that turns the current page number and page size into request parameters
 * and hands them to a subclass's buildRequest. It also collects broadcast action names, which
 * refresh passes to the request center to cancel. Most lifecycle callbacks are final. Each one
 * calls the parent's version and then a hook, but the hook is not the one its name suggests:
 * onStart calls afterResume, onStop calls afterDestroy and unregisterReceivers calls afterStart.
 * Subclasses must choose a hook by the callback that triggers it.
 */
package com.sylarix.businessframe.framework.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.framework.model.request.BaseRequestCenter;
import com.sylarix.androidframe.framework.model.request.RequestParams;
import com.sylarix.androidframe.framework.presenter.PagingLcePresenter;
import com.sylarix.androidframe.framework.view.BaseAbsMvpLceView;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

/**
 * Presenter(业务层)基类,派生P层级对象将拥有以下特性:
 * 1.业务逻辑执行和数据获取<br />
 * 2.数据通信过程控制<br />
 * 3.UI逻辑及执行过程控制<br />
 * 4.解耦M,V层间交互过程
 */

public abstract class AbsRequestPresenter<M, V extends BaseAbsMvpLceView<M>> extends PagingLcePresenter<M, V> {

    /**
     * Stays null until setRequestCenter is called, and while it is null refresh does nothing.
     */
    private BaseRequestCenter requestCenter;
    /**
     * Every non-empty action name is kept here, and the set ignores repeats.
     */
    private Set<String> cancelTags = new HashSet<>();

    public AbsRequestPresenter(@NonNull Context context) {
        super(context);
    }

    public void setRequestCenter(BaseRequestCenter requestCenter) {
        this.requestCenter = requestCenter;
    }

    /**
     * True while the item count exceeds page number times page size, e.g. 25 items at page
     * 2 of size 10 gives 25 > 20.
     */
    @Override
    public final boolean hasMoreData() {
        return getItemCount() > getPageNumber() * getPageSize();
    }

    @Override
    public final void loadData() {
        RequestParams requestParams = new RequestParams();
        try {
            // Both numbers are sent as strings. If addParam throws a JSONException it is only
            // printed, and the request is still built.
            requestParams.addParam("PageIndex", getPageNumber() + "");
            requestParams.addParam("PageSize", getPageSize() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loading flag is cleared only for pages after the first; at page 0 it keeps whatever
        // value it had.
        if (getPageNumber() > 0) setLoading(false);
        buildRequest(requestParams);
    }

    @Override
    public final void refresh() {
        // Refresh only cancels the requests tagged with the collected actions; it does not reload.
        if (requestCenter != null) requestCenter.cancelTag(cancelTags);
    }

    @Override
    public final void onBroadcastAction(String action) {
        if (!StringUtils2.isEmpty(action)) cancelTags.add(action);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        // The loading flag follows the connection state, and the reload then starts again from
        // page 0, so loadData leaves that flag alone.
        setLoading(connected);
        setPageNumber(0);
        loadData();
    }

    @Override
    public final void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        // afterCreate runs once the state is restored, with the same bundle.
        afterCreate(savedState);
    }

    public void afterCreate(Bundle savedState) {}

    @Override
    public final void unregisterReceivers() {
        super.unregisterReceivers();
        afterStart();
    }

    public void afterStart() {}

    @Override
    public final void onStart() {
        super.onStart();
        afterResume();
    }

    public void afterResume() {}

    @Override
    public final void onResume() {
        super.onResume();
        // Resuming triggers afterPause, not afterResume.
        afterPause();
    }

    public void afterPause() {}

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing triggers afterStop.
        afterStop();
    }

    public void afterStop() {}

    @Override
    public final void onStop() {
        super.onStop();
        afterDestroy();
    }

    public void afterDestroy() {}

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destroying triggers afterDetach.
        afterDetach();
    }

    public void afterDetach() {}

    /**
     * The params already hold PageIndex and PageSize; the subclass adds its own fields and sends
     * the request.
     */
    protected abstract void buildRequest(RequestParams requestParams);

    @Override
    public final void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        afterSaveInstanceState(outState);
    }

    public void afterSaveInstanceState(Bundle outState) {}

    @Override
    public final void onNewIntent(Bundle extra) {
        super.onNewIntent(extra);
        // Here afterRestoreInstanceState receives the new intent's extras, not a saved-state
        // bundle.
        afterRestoreInstanceState(extra);
    }

    public void afterRestoreInstanceState(Bundle extra) {}
}
