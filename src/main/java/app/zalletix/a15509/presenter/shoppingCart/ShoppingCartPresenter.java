/*
 * Drives the shopping-cart screen. Each method builds a Model Observable, composes the fragment's
 * bindToLifecycle, runs the request on the io scheduler and delivers results on the Android main
 * thread, where it calls back into View. Refreshing the cart may chain two requests, fetching
 * delivery types first when none is chosen. Count changes and deletions ask View to refresh the
 * list, submitting the calculation opens the order check page or shows the rejected goods, and the
 * delivery-type lookup hands its bean to View. The View passed in and a ShoppingCartModelImpl
 * created in the constructor are held for the presenter's whole life.
 */
package app.zalletix.a15509.presenter.shoppingCart;

import app.zalletix.a15509.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15509.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15509.model.javabean.shoppingCart.NewShoppingCartBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.util.CollectionUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShoppingCartPresenter implements ShoppingCartContract.Presenter {
    private ShoppingCartContract.View view;
    private ShoppingCartContract.Model model;

    /**
     * The Model is always a new ShoppingCartModelImpl, so the View is the only collaborator
     * supplied from outside.
     */
    public ShoppingCartPresenter(ShoppingCartContract.View view) {
        this.view = view;
        this.model = new ShoppingCartModelImpl();
    }

    @Override
    public void getUpdateCartItemList(String customerId, String storeId, String cartIds, String deliveryTypeId, String addressId, String shopId, String areaCode, String cityCode) {
        // The loading state shown here is hidden in both the success and the error handler below,
        // so either terminal path clears it.
        view.showLoading();
        Observable<NewShoppingCartBean> observable;
        // A non-empty deliveryTypeId goes straight to the cart request; an empty one takes the
        // branch that first loads delivery types.
        if (!StringUtils.isEmpty(deliveryTypeId)) {
            observable = model.getUpdateCartItemList(view.getAppContext(), customerId, storeId, cartIds, deliveryTypeId, addressId);
        } else {
            // no delivery type chosen yet: load the list and use its first entry
            observable = model.getDeliveryBusinessList(view.getAppContext(), customerId, shopId, areaCode, cityCode).flatMap(new Func1<DeliveryTypeBean, Observable<NewShoppingCartBean>>() {
                @Override
                public Observable<NewShoppingCartBean> call(DeliveryTypeBean deliveryTypeBean) {
                    // With a returned list of [A, B], A's id is used; with an empty list the id
                    // stays "" and the cart request is still sent with it. Because of flatMap, the
                    // cart request starts only after the delivery types arrive, and a failure
                    // there skips the cart request and goes straight to the error handler.
                    String defaultDeliveryTypeId = "";
                    if (!CollectionUtils.isEmpty(deliveryTypeBean.getDeliveryTypeList())) {
                        defaultDeliveryTypeId = deliveryTypeBean.getDeliveryTypeList().get(0).getDeliveryTypeId();
                    }
                    return model.getUpdateCartItemList(view.getAppContext(), customerId, storeId, cartIds, defaultDeliveryTypeId, addressId);
                }
            });
        }
        // subscribeOn makes the OnSubscribe that starts the ApiClient request run on the io
        // scheduler, while observeOn moves both handlers onto the main thread, where View may be
        // touched.
        observable.compose(view.getAppContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NewShoppingCartBean>() {
            @Override
            public void call(NewShoppingCartBean newShoppingCartBean) {
                showList(newShoppingCartBean);
            }

            private void showList(NewShoppingCartBean data) {
                view.hideLoading();
                view.showShoppingCartList(data);
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }

            private void onError(Throwable e) {
                view.hideLoading();
                // A failed refresh is only logged: loading is hidden, but the View receives no
                // list and no toast.
                LogUtil.error(e.getMessage());
            }
        });
    }

    @Override
    public void getCartItemCountInfo(String shopId, String storeId, String goodsId, String modifyInfo, String spec_info) {
        // modifyInfo and spec_info are passed positionally into the Model's last two parameters.
        model.getCartItemCountInfo(view.getAppContext(), shopId, storeId, goodsId, modifyInfo,spec_info)
                .compose(view.getAppContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onNext(s);
                    }

                    public void onNext(String s) {
                        // The emitted string is ignored; success only triggers a list refresh.
                        view.refreshList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable e) {
                        view.toast(e.getMessage());
                        // The list is refreshed after a failure too, once the error text has been
                        // toasted.
                        view.refreshList();
                    }
                });
    }

    @Override
    public void deleteCartItem(String customerId, String shoppingId) {

        model.deleteCartItem(view.getAppContext(), customerId, shoppingId)
                .compose(view.getAppContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onNext(s);

                    }

                    public void onNext(String s) {

                        view.refreshList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed deletion only shows the error text; unlike a failed count
                        // change, no refresh follows.
                        view.toast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void submitNewShoppingCartCalc(String customerId, String storeId, String cartIds, String deliveryTypeId, String coupon_code, String remark) {
        model.submitNewShoppingCartCalc(view.getAppContext(), customerId, storeId, cartIds, deliveryTypeId, coupon_code, remark)
        .compose(view.getAppContext().bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                onNext(s);
            }

            public void onNext(String s) {
                // The result string is unused; any success moves on to the order check page.
                view.toOrderCheckPage();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError( throwable);
            }


            public void onError(Throwable e) {
                // the error message may carry the JSON of the goods that failed the check
                DisableGoodsBean dataMessage = null;
                try {
                    // For a network failure the message is ApiCallback's default error text, which
                    // is not DisableGoodsBean JSON, so parsing throws, the exception is logged and
                    // the text is toasted below.
                    dataMessage = new JsonConverter<DisableGoodsBean>().fromJson(e.getMessage(), DisableGoodsBean.class);
                } catch (Exception ex) {
                    LogUtil.error(ex.getMessage());
                }
                // dataMessage is still null here both when parsing threw and when the converter
                // produced no bean; either way the raw message is shown instead of the dialog.
                if (dataMessage == null) {
                    view.toast(e.getMessage());
                    return;
                }
                view.showCheckGoodsStatusDialog(dataMessage);
            }
        });

    }

    @Override
    public void getDeliveryBusinessList(String customerId, String storeId, String shopId, String areaCode) {
        model.getDeliveryBusinessList(view.getAppContext(), customerId, storeId, shopId, areaCode).compose(view.getAppContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeliveryTypeBean>() {
                    @Override
                    public void call(DeliveryTypeBean deliveryTypeBean) {
                        showList(deliveryTypeBean);
                    }

                    // The delivery-type bean is handed to View unchanged, with no default
                    // selection made here.
                    private void showList(DeliveryTypeBean bean) {
                        view.showDeliveryBusinessList(bean);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }


                    public void onError(Throwable e) {

                    }
                });

    }

}
