/*
 * Loads one page of promotion items and shows it in the view. Each call builds a new Observable
 * from PromotionModel and subscribes on the IO scheduler, so the request starts off the main
 * thread. It observes on the Android main thread, so setListData and toast run on the UI thread.
 * Errors reach the view as a toast of the exception's message, which is the server message or the
 * default error message.
 */
package app.zalletix.a15509.presenter.homepage;

import app.zalletix.a15509.model.javabean.homepage.PromotionpListGoodsBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PromotionPresenter implements PromotionContract.Presenter {

    private PromotionContract.Model model;
    private PromotionContract.View view;


    public PromotionPresenter(PromotionContract.View view) {
        this.view = view;
        this.model = new PromotionModel();
    }

    @Override
    public void getPromotionItemList(String promotionId,
                              int pageIndex,
                              int pageSize, String sortField, String sortOrder) {

        // The subscription is not kept, so a running request cannot be cancelled from here, and a
        // second call starts a second request.
        model.getPromotionItemList(view.getAppContext(),promotionId, pageIndex, pageSize, sortField, sortOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PromotionpListGoodsBean>() {
                    @Override
                    public void call(PromotionpListGoodsBean data) {

                        handleResult(data);

                    }

                    private void handleResult(PromotionpListGoodsBean data) {
                        view.setListData(data);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        view.toast(throwable.getMessage());

                    }
                });

    }


}
