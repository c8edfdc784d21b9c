/*
 * Wraps the promotion item list request in an Observable. Observable.create defers the work, so
 * the request is sent only when someone subscribes, and again for each subscription. A success
 * parses the result into PromotionpListGoodsBean and emits it, followed by completion. A business
 * failure ends the stream with an error carrying the server's message.
 */
package app.zalletix.a15509.presenter.homepage;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.model.javabean.homepage.PromotionpListGoodsBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import rx.Observable;
import rx.Subscriber;

public class PromotionModel implements PromotionContract.Model {

    public PromotionModel() {
    }

    @Override
    public Observable<PromotionpListGoodsBean> getPromotionItemList(final BaseActivity activity, final String promotionId, final int pageIndex, final int pageSize, final String sortField, final String sortOrder) {

        return Observable.create(new Observable.OnSubscribe<PromotionpListGoodsBean>() {
            @Override
            public void call(final Subscriber<? super PromotionpListGoodsBean> subscriber) {

                ApiClient.getInstance().getPromotionItemList(promotionId, pageIndex, pageSize, sortField, sortOrder, new ApiCallback(activity,true,false){

                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        PromotionpListGoodsBean data = new JsonConverter<PromotionpListGoodsBean>().fromJson(response.getResult(), PromotionpListGoodsBean.class);
                        // The single item is emitted before the stream completes, so the
                        // subscriber's data action runs first.
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    // A network failure terminates the subscriber with the default error message, so
                    // the error Action1 is called; a business failure goes on to onBusinessFailure.
                    @Override
                    public void onFailed(int failCode) {
                        // Fail codes other than TYPE_NETWORK_ERROR emit nothing, so the subscriber
                        // then gets neither data, completion nor an error.
                        if (failCode == TYPE_NETWORK_ERROR) {
                            subscriber.onError(new Exception(getDefaultErrorMessage()));
                        }
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse apiResponse) {

                        subscriber.onError(new Exception(apiResponse.getMessage()));
                    }
                });
            }
        });

    }
}
