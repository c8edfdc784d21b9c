package app.zalletix.a15509.presenter.logistics.base;

/**
 * 物流模块presenter基类
 */
public interface BasePresenter {

    /**
     * 页面就绪后开始工作
     */
    void start();
}
