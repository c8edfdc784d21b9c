/*
 * Adds no behaviour of its own; it narrows BasePresenter2 so the attached view must be a
 * BaseMvpLceView of M, and passes the context up.
 */
package com.sylarix.androidframe.framework.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.framework.view.BaseMvpLceView;

/**
 * 带 加载/内容/错误 三种状态的 Presenter 基类
 */
public abstract class BaseLcePresenter<M, V extends BaseMvpLceView<M>> extends BasePresenter2<V> {

    public BaseLcePresenter(@NonNull Context context) {
        super(context);
    }
}
