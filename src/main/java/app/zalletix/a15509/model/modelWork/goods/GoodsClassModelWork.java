/*
 * Wraps the goods category, goods list and brand requests for the current customer. The two
 * category loaders hand the caller's callback straight to ApiClient. The list and brand loaders
 * return an Observable that sends its request only when subscribed, then passes one JSON string
 * from the response to the subscriber and completes. loadGoodsList also stores the total and title
 * from its latest successful response, which getTotalCount and getTitle return afterwards.
 */
package app.zalletix.a15509.model.modelWork.goods;

import android.content.Context;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.utils.AppPrefs;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.ResponseCallback;

import rx.Observable;
import rx.Subscriber;

/**
 * 商品类别M
 */
public class GoodsClassModelWork {
    private static final String TAG = "GoodsClassModelWork";
    /**
     * Lazily created and never reset; the latest Context passed to getInstance is kept and later
     * cast to BaseActivity, so it must be an activity.
     */
    private static GoodsClassModelWork instance;
    private Context context;

    /**
     * Set only by a successful loadGoodsList response and kept until the next one, so it holds the
     * total of the most recently loaded list of either type.
     */
    private int totalCount;
    private String title;

    private GoodsClassModelWork(Context context) {
        this.context = context;
    }


    public static GoodsClassModelWork getInstance(Context context) {
        if (instance == null) {
            instance = new GoodsClassModelWork(context);
        }
        instance.context = context;

        return instance;
    }

    public void loadGoodsClass(int brandId, final ApiCallback callback) {
        // The store id comes from the preferences of the context held at call time, so it follows
        // whichever store is current when the request is made.
        ApiClient.getInstance().getGoodsClass(AppSession.AppConfig.getCustomerId() + "",
                AppPrefs.getCurrentStoreId(context) + "", "0",
                brandId, callback);
    }

    public void loadGoodsByClass(int classId, int classLevel,final ApiCallback callback) {
        ApiClient.getInstance().getGoodsByClass(AppSession.AppConfig.getCustomerId() + "",
                classId + "", classLevel+"", callback);
    }

    /**
     * 加载商品，listType 为 0 时加载本地商品列表，否则加载搜索结果
     *
     * @param listType
     * @param pageIndex
     * @param pageSize
     * @param orderType
     * @param sort
     * @param name
     * @param brandIds
     * @param guideUserId
     * @param locationType
     * @return
     */
    public Observable<String> loadGoodsList(final int listType, final int pageIndex, final int pageSize, final int orderType, final int sort,
                                            final String name, final String brandIds, final String guideUserId, final int locationType) {

        // Observable.create runs the OnSubscribe once per subscription, so each subscribe sends a
        // fresh request and builds a new callback around that subscriber.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                doSubscribe(subscriber);
            }

            public void doSubscribe(final Subscriber<? super String> subscriber) {
                // On failure the subscriber gets onError with the error number.
                final ApiCallback callback = new ApiCallback((BaseActivity) context,false,false){
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // Both fields are written before onNext, so a subscriber that calls
                        // getTotalCount or getTitle inside onNext already sees the values for this
                        // page.
                        totalCount = response.getInt("total");
                        title = response.getResultString("title");
                        // The same listType that picked the request here also picks the response
                        // field: localItems for the local list and itemList for search results.
                        if (listType == 0) {
                            subscriber.onNext(response.getResultString("localItems"));
                        } else {
                            subscriber.onNext(response.getResultString("itemList"));
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(int errorNo) {
                        subscriber.onError(new Exception("loadGoodsList failed: " + errorNo));
                    }
                };

                // The local request reads the guider id from the session's guide bean and sends
                // brandIds and locationType with a page size of 20. The search request sends
                // guideUserId and pageSize instead and leaves brandIds and locationType out.
                if (listType == 0) {
                    ApiClient.getInstance().getLocalGoodsList(AppSession.AppConfig.getCustomerId() + "",
                            AppSession.AppConfig.getGuideBean().getGuiderId(), "", pageIndex, 20, orderType, sort, name, brandIds,
                            locationType, callback);
                } else {
                    ApiClient.getInstance().searchGoodsList(AppSession.AppConfig.getCustomerId() + "",
                            guideUserId, pageIndex, pageSize, orderType, sort, name, callback);
                }

            }
        });
    }


    public Observable<String> loadBrandList() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                doSubscribe(subscriber);
            }

            public void doSubscribe(final Subscriber<? super String> subscriber) {
                // Built with the two-argument ApiCallback constructor, unlike loadGoodsList, which
                // passes two extra false flags.
                ApiCallback callback = new ApiCallback((BaseActivity)context) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // Emits the raw brandList JSON string, which the subscriber must parse
                        // itself.
                        subscriber.onNext(response.getResultString("brandList"));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(int errorNo) {

                    }
                };

                ApiClient.getInstance().getBrandList(AppSession.AppConfig.getCustomerId() + "", "0", callback);
            }
        });
    }

    public Observable<String> loadBrandsByCategory(final String strCategoryIds,final String brandId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                doSubscribe(subscriber);
            }

            public void doSubscribe(final Subscriber<? super String> subscriber) {
                ApiCallback callback = new ApiCallback((BaseActivity)context) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        subscriber.onNext(response.getResultString("brandList"));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(int errorNo) {

                    }
                };

                // The customer id is passed as returned by the session, not turned into a string,
                // and the callback is cast to ResponseCallback for this call.
                ApiClient.getInstance().getBrandsByCategory(AppSession.AppConfig.getCustomerId(),strCategoryIds,brandId,(ResponseCallback) callback);
            }
        });
    }

    /**
     * Returns 0 until a loadGoodsList request has succeeded.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public String getTitle() {
        return title;
    }
}
