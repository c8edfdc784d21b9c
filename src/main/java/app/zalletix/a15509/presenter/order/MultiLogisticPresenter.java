/*
 * Holds the view and order id shared by package-level logistic presenters. Subclasses implement
 * requestLogisticInfo and read both protected fields directly. orderId stays null until setOrderId
 * is called.
 */
package app.zalletix.a15509.presenter.order;

import app.zalletix.a15509.view.order.MultiLogisticView;

/**
 * 多包裹物流的presenter基类：持有订单id和view，子类按物流(包裹)id请求物流信息，
 * 结果交给view.showContent(orderId, data)
 */
public abstract class MultiLogisticPresenter<M> {

    protected MultiLogisticView<M> view;
    protected String orderId;

    public MultiLogisticPresenter(MultiLogisticView<M> view) {
        this.view = view;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * 请求一个包裹的物流信息
     */
    public abstract void requestLogisticInfo(String logisticId);
}
