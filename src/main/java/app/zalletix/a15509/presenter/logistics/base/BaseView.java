/*
 * View contract for logistics screens. T names the matching presenter type, and no method declared
 * here uses it.
 */
package app.zalletix.a15509.presenter.logistics.base;

/**
 * 物流模块view基类，T为对应的presenter
 */
public interface BaseView<T> {

    /**
     * 显示加载框
     */
    void startLoading();

    /**
     * 隐藏加载框
     */
    void stopLoading();

    void showToast(String msg);
}
