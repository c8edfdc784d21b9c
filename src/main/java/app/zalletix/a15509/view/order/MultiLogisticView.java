/*
 * Callbacks through which a presenter drives the loading, content and error display.
 */
package app.zalletix.a15509.view.order;

public interface MultiLogisticView<M> {
    void showLoadingView();

    void stopLoadingView();

    void showContent(String orderId, M data);

    void showErrorView(String errMsg);
}
