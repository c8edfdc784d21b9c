/*
 * Wraps each shopping-cart request of ApiClient in an RxJava 1 Observable built with
 * Observable.create, so nothing is sent until subscription and each subscription sends a new
 * request. Every ApiCallback is built with the calling fragment, and its outcome is mapped onto
 * the subscriber: a success emits one value and then completes, a business failure becomes
 * onError, and a failed status becomes onError only when it equals TYPE_NETWORK_ERROR. The emitted
 * value is the raw result string, except for the cart list and the delivery types, which are
 * parsed into beans with JsonConverter first. Most failures carry the response message, but the
 * calculation submit carries the result body instead.
 */
package app.zalletix.a15509.presenter.shoppingCart;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15509.model.javabean.shoppingCart.NewShoppingCartBean;

import com.sylarix.androidframe.common.convert.StringConverter;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import rx.Observable;
import rx.Subscriber;

public class ShoppingCartModelImpl implements ShoppingCartContract.Model {

    @Override
    public Observable<NewShoppingCartBean> getUpdateCartItemList(BaseFragment fragment, String customerId, String storeId, String cartIds, String deliveryTypeId, String addressId) {
        return Observable.create(new Observable.OnSubscribe<NewShoppingCartBean>() {
            @Override
            public void call(Subscriber<? super NewShoppingCartBean> subscriber) {

                // onFailed forwards a network failure to onError here and in the other methods,
                // so the Observable terminates; a business failure goes on to onBusinessFailure.
                ApiClient.getInstance().getUpdateCartItemList(customerId, storeId, cartIds, deliveryTypeId, addressId, new ApiCallback(fragment, true, false) {
                    @Override
                    public void onFailed(int statusCode) {
                        // Only a status equal to TYPE_NETWORK_ERROR reaches the subscriber,
                        // carrying ApiCallback's default error text as the message; the same check
                        // is repeated in every method below.
                        if (statusCode == TYPE_NETWORK_ERROR) {
                            subscriber.onError(new Exception(getDefaultErrorMessage()));
                        }
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        subscriber.onError(new Exception(response.getMessage()));
                    }

                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // The result string is parsed into NewShoppingCartBean before anything is
                        // emitted, so onNext and onCompleted run only after a successful parse.
                        NewShoppingCartBean shoppingCartBeans = new JsonConverter<NewShoppingCartBean>().fromJson(response.getResult(), NewShoppingCartBean.class);
                        subscriber.onNext(shoppingCartBeans);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Observable<String> getCartItemCountInfo(BaseFragment fragment, String shopId, String storeId, String goodsId, String cartIds, String pageIndex) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The customer id comes from AppSession instead of a parameter, and concatenating
                // it with "" turns it into a String whatever its type. The interface's modifyInfo
                // and spec_info arrive here as cartIds and pageIndex, and cartIds is passed
                // through StringConverter.convert before sending.
                ApiClient.getInstance().getCartItemCount("" + AppSession.AppConfig.getCustomerId(),storeId, goodsId, StringConverter.convert(cartIds),pageIndex,new ApiCallback(fragment, true, false) {

                    @Override
                    public void onFailed(int statusCode) {
                        if (statusCode == TYPE_NETWORK_ERROR) {
                            subscriber.onError(new Exception(getDefaultErrorMessage()));
                        }
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        subscriber.onError(new Exception(response.getMessage()));
                    }

                    @Override
                    public void handleSuccess(ApiResponse response) {
                        // The raw result string is emitted unchanged; the presenter only uses the
                        // fact that a value arrived.
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Observable<String> deleteCartItem(BaseFragment fragment, String customerId, String shoppingId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // A business failure is forwarded to the subscriber's error path.
                ApiClient.getInstance().deleteCartItem(customerId, shoppingId, new ApiCallback(fragment, true, false) {

                    @Override
                    public void onFailed(int statusCode) {
                        if (statusCode == TYPE_NETWORK_ERROR) {
                            subscriber.onError(new Exception(getDefaultErrorMessage()));
                        }
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        subscriber.onError(new Exception(response.getMessage()));
                    }

                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // Deletion emits the raw result string, then completes.
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Observable<String> submitNewShoppingCartCalc(BaseFragment fragment, String customerId, String storeId, String cartIds, String deliveryTypeId, String coupon_code, String remark) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ApiClient.getInstance().submitNewShoppingCartCalc(customerId, storeId, cartIds, deliveryTypeId, coupon_code, remark, new ApiCallback(fragment, true, false) {

                    @Override
                    public void onFailed(int statusCode) {
                        if (statusCode == TYPE_NETWORK_ERROR) {
                            subscriber.onError(new Exception(getDefaultErrorMessage()));
                        }
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        // Unlike the other methods, the result body rather than the message
                        // becomes the exception text, so the presenter can try to parse it as
                        // DisableGoodsBean JSON.
                        subscriber.onError(new Exception(response.getResult()));
                    }

                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Observable<DeliveryTypeBean> getDeliveryBusinessList(BaseFragment fragment, String customerId, String storeId, String shopId, String areaCode) {

        return Observable.create(new Observable.OnSubscribe<DeliveryTypeBean>() {
            @Override
            public void call(Subscriber<? super DeliveryTypeBean> subscriber) {
                ApiClient.getInstance().getDeliveryTypeList(customerId, storeId, shopId, areaCode, new ApiCallback(fragment, true, false) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // Delivery types are parsed from the result string into DeliveryTypeBean,
                        // then emitted once before completion.
                        DeliveryTypeBean deliveryTypeBean = new JsonConverter<DeliveryTypeBean>().fromJson(response.getResult(), DeliveryTypeBean.class);
                        subscriber.onNext(deliveryTypeBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(int statusCode) {
                        if (statusCode == TYPE_NETWORK_ERROR) {
                            subscriber.onError(new Exception(getDefaultErrorMessage()));
                        }
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        // ApiCallback's own business-failure handling runs first, and only then is
                        // the error forwarded with the response message; the other methods skip
                        // the super call.
                        super.onBusinessFailure(response);
                        subscriber.onError(new Exception(response.getMessage()));
                    }
                });
            }
        });
    }
}
