/*
 * Connects a NewFoundContract.View to a FoundModel that it creates itself. Each of the three
 * methods takes the view's activity, gets an Observable from the model, applies the activity's
 * bindToLifecycle transformer, subscribes on the io scheduler and observes on the Android main
 * thread. It then sends the bean to the view or shows the error message as a toast.
 * getUpdateCustomerFound fills the default page, while the other two both call setCustomPageData.
 */
package app.zalletix.shop.presenter.found;

import app.zalletix.a15509.model.javabean.found.CustomPageBean;
import app.zalletix.a15509.model.javabean.found.NewFoundPageBean;

import com.sylarix.module.request.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 发现页数据的展示
 */
public class FoundPresenter implements NewFoundContract.Presenter {

    private NewFoundContract.View view;
    private NewFoundContract.Model model;

    /**
     * The model is not injected, so every presenter builds its own FoundModel.
     */
    public FoundPresenter(NewFoundContract.View foundView) {
        this.view = foundView;
        model = new FoundModel();
    }

    @Override
    public void getUpdateCustomerFound(String storeId, String customerId, String keyWord,String type,int page,int limit) {
        // The model's Observable is cold, so the request starts only at the subscribe call at the
        // end of this chain.
        model.getUpdateCustomerFound(view.getAppContext(), storeId, customerId, keyWord,type,page,limit)
                .compose(view.getAppContext().<NewFoundPageBean>bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewFoundPageBean>() {
                    @Override
                    public void call(NewFoundPageBean bean) {
                        // This runs on the main thread because of observeOn, so the view can be
                        // updated here directly.
                        view.setDefaultPageData(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // This shows the server message of a business failure, or the default
                        // error message of a network failure, both created in FoundModel.
                        view.toast(e.getMessage());
                    }
                });
    }

    @Override
    public void getCustomFoundList(final String storeId, final String customdId, final String token, final int totalSize, final int warehouseId) {
        // Arguments are matched by position, so totalSize and warehouseId reach the model's limit
        // and page parameters, and token reaches its token parameter.
        model.getCustomFoundList(view.getAppContext(), storeId, customdId, token, totalSize, warehouseId)
                .compose(view.getAppContext().<CustomPageBean>bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CustomPageBean>() {
                    // No completion action is given, so the onCompleted that follows the single
                    // bean is ignored.
                    @Override
                    public void call(CustomPageBean bean) {
                        view.setCustomPageData(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.toast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getCustomerHome(String storeId, String customdId, String cityId, String keyword, int totalSize, int warehouseId) {
        model.getCustomerHome(view.getAppContext(), storeId, customdId, cityId,keyword, totalSize, warehouseId)
                .compose(view.getAppContext().<CustomPageBean>bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CustomPageBean>() {
                    @Override
                    public void call(CustomPageBean bean) {
                        // Logs the bean's toString at error level before handing it to the view;
                        // the other two methods do not log here.
                        LogUtil.error("---------"+bean.toString());
                        view.setCustomPageData(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.toast(throwable.getMessage());
                    }
                });
    }
}
