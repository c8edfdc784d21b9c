/*
 * Implements NewFoundContract.Model by wrapping three ApiClient requests in RxJava 1 Observables.
 * Each Observable.create body starts its request only when something subscribes, and it passes an
 * ApiCallback built with the activity. On success the result is parsed with JsonConverter into a
 * bean, emitted once with onNext, and then the stream completes. A network failure or a business
 * failure ends the stream with onError, carrying a message string. Each subscription sends its own
 * request, because nothing is cached.
 */
package app.zalletix.shop.presenter.found;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.found.CustomPageBean;
import app.zalletix.a15509.model.javabean.found.NewFoundPageBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * 发现页数据模型
 */
public class FoundModel implements NewFoundContract.Model {
    @Override
    public Observable<NewFoundPageBean> getUpdateCustomerFound(BaseActivity activity, String storeId, String customerId, String keyWord,String type,int page,int limit) {
        // Nothing is requested until subscription; because FoundPresenter calls subscribeOn(io),
        // this call body runs on an io thread.
        return Observable.create(new Observable.OnSubscribe<NewFoundPageBean>() {
            @Override
            public void call(Subscriber<? super NewFoundPageBean> subscriber) {
                // The request arguments are passed on in the order they were received; the
                // activity and the two boolean flags configure ApiCallback itself.
                ApiClient.getInstance().getUpdateCustomerFound(storeId, customerId, keyWord,type,page,limit, new ApiCallback(activity, true, false) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // Logs the raw result at error level before parsing; this is the only one
                        // of the three methods that does so.
                        LogUtil.error(response.getResult().toString());
                        // If parsing throws, the exception leaves handleSuccess, which declares
                        // throws Exception, so onNext is never reached and ApiCallback decides
                        // what happens next.
                        NewFoundPageBean bean = new JsonConverter<NewFoundPageBean>().fromJson(response.getResult(), NewFoundPageBean.class);
                        // onNext followed by onCompleted means a subscriber sees exactly one bean
                        // per request.
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    // A network failure terminates the Observable with the default error message, so
                    // subscribers get the error callback; a business failure goes on to onBusinessFailure.
                    @Override
                    public void onFailed(int resultId) {
                        if (resultId == TYPE_NETWORK_ERROR) {
                            subscriber.onError(new Exception(getDefaultErrorMessage()));
                        }
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        // The response's getMessage becomes the exception text that the
                        // presenter's error action receives.
                        subscriber.onError(new Exception(response.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<CustomPageBean> getCustomFoundList(BaseActivity activity, String storeId, String customdId, String token, int limit, int page) {

        return Observable.create(new Observable.OnSubscribe<CustomPageBean>() {
            @Override
            public void call(final Subscriber<? super CustomPageBean> subscriber) {
                // Besides the caller's values, this request also sends the APP_VERSION string
                // resource, read through App.getContext().
                ApiClient.getInstance().getCustomFoundList(storeId, customdId, token, limit, page, App.getContext().getString(R.string.APP_VERSION), new ApiCallback(activity, true, false) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // Uses the same parse, emit and complete sequence as above, but produces a
                        // CustomPageBean.
                        CustomPageBean bean = new JsonConverter<CustomPageBean>().fromJson(response.getResult(), CustomPageBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(int resultId) {
                        if (resultId == TYPE_NETWORK_ERROR) {
                            subscriber.onError(new Exception(getDefaultErrorMessage()));
                        }
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        subscriber.onError(new Exception(response.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<CustomPageBean> getCustomerHome(BaseActivity activity, String storeId, String customdId, String cityId, String keyword, int limit, int page) {
        return Observable.create(new Observable.OnSubscribe<CustomPageBean>() {
            @Override
            public void call(final Subscriber<? super CustomPageBean> subscriber) {
                // Sends cityId and keyword where getCustomFoundList sends a token and the app
                // version, and returns the same CustomPageBean type.
                ApiClient.getInstance().getCustomerHome(storeId, customdId, cityId,keyword, limit, page, new ApiCallback(activity, true, false) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        CustomPageBean bean = new JsonConverter<CustomPageBean>().fromJson(response.getResult(), CustomPageBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(int resultId) {
                        if (resultId == TYPE_NETWORK_ERROR) {
                            subscriber.onError(new Exception(getDefaultErrorMessage()));
                        }
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        subscriber.onError(new Exception(response.getMessage()));
                    }
                });
            }
        });
    }
}
