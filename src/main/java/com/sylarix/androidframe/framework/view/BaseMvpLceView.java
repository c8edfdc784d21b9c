package com.sylarix.androidframe.framework.view;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.sylarix.androidframe.framework.model.request.ErrorInfo;

/**
 * 带 加载/内容/错误 三种状态的View
 */
public interface BaseMvpLceView<M> extends MvpLceView<M>, BaseMvpView {

    /**
     * 显示错误页
     */
    void showErrorPage(ErrorInfo errorInfo);

    /**
     * 以提示方式显示错误
     */
    void showToastError(ErrorInfo errorInfo);
}
