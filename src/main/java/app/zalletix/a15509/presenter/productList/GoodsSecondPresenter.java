/*
 * Loads goods lists and brand lists for a second-level goods screen through RxJava streams and
 * passes the results to an IGoodsSecondFragmentView. The view and context are fixed in the
 * constructor; attachView does nothing, and detachView clears the view. Each query takes an
 * Observable from the shared GoodsClassModelWork and maps its single Object value, cast to a
 * String, into a bean list with JsonConverter. It then subscribes on the io scheduler, observes on
 * the Android main thread and binds to the activity lifecycle before handing the list to the view.
 * Errors are only logged, so the view gets no callback when a request or parse fails.
 */
package app.zalletix.a15509.presenter.productList;

import android.content.Context;
import android.util.Log;

import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a15509.model.modelWork.goods.GoodsClassModelWork;
import app.zalletix.a15509.view.productList.IGoodsSecondFragmentView;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class GoodsSecondPresenter<V extends MvpView> implements MvpPresenter<V> {

    private static final String TAG = "GoodsSecondPresenter";
    private GoodsClassModelWork model;
    private IGoodsSecondFragmentView view;
    private Context context;

    /**
     * context must be an RxAppCompatActivity, because every query casts it to that type to bind
     * the stream to its lifecycle; it is also used to get the model singleton.
     */
    public GoodsSecondPresenter(Context context, IGoodsSecondFragmentView view) {
        this.view = view;
        this.context = context;
        model = GoodsClassModelWork.getInstance(context);
    }

    /**
     * The V passed here is ignored; the view given to the constructor stays in place.
     */
    @Override
    public void attachView(V view) {

    }

    @Override
    public void detachView(boolean retainInstance) {
        this.view = null;
    }

    /**
     * The filter and sort arguments go to the model unchanged; currentPage and pageSize select
     * which page of goods is returned.
     */
    public void queryGoodsList(final int type, int currentPage, int pageSize, int categoryId, int brandId, String storename, String sortField, String sortOrder, int stock) {
        model.loadGoodsList(type, currentPage, pageSize, categoryId, brandId, storename, sortField, sortOrder, stock)
                .map(new Func1<Object, List<GoodsBean>>() {
                    public List<GoodsBean> parseGoodsList(String json) {
                        JsonConverter<GoodsBean> mJsonConverter = new JsonConverter<>();
                        return mJsonConverter.fromJsonList(json, GoodsBean.class);
                    }

                    @Override
                    public List<GoodsBean> call(Object o) {
                        return parseGoodsList((String) o);
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxAppCompatActivity) context).<List<GoodsBean>>bindToLifecycle())
                .subscribe(new Action1<List<GoodsBean>>() {

                    public void handleGoods(List<GoodsBean> goodsBeans) {
                        // Runs on the main thread because of the observeOn above.
                        view.loadThreeGoodsData(goodsBeans);
                    }

                    @Override
                    public void call(List<GoodsBean> goodsBeans) {
                        handleGoods(goodsBeans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "goods query failed", throwable);
                    }
                });
    }

    /**
     * Makes no request and returns whatever count the model currently holds.
     */
    public int getItemCount() {
        return model.getTotalCount();
    }

    /**
     * Likewise reads the model's title as the sort value without a request.
     */
    public String getSortValue() {
        return model.getTitle();
    }

    /**
     * Fetches all brands with the same parse-and-deliver chain as queryGoodsList, ending in
     * loadItemBrandList.
     */
    public void loadBrandList() {
        model.loadBrandList()
                .map(new Func1<Object, List<GoodsAllBrandBean>>() {
                    public List<GoodsAllBrandBean> parseBrandList(String json) {
                        JsonConverter<GoodsAllBrandBean> mJsonConverter = new JsonConverter<>();
                        return mJsonConverter.fromJsonList(json, GoodsAllBrandBean.class);
                    }

                    @Override
                    public List<GoodsAllBrandBean> call(Object o) {
                        return parseBrandList((String) o);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxAppCompatActivity) context).<List<GoodsAllBrandBean>>bindToLifecycle())
                .subscribe(new Action1<List<GoodsAllBrandBean>>() {

                    public void handleBrands(List<GoodsAllBrandBean> beans) {
                        view.loadItemBrandList(beans);
                    }

                    @Override
                    public void call(List<GoodsAllBrandBean> beans) {
                        handleBrands(beans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "brand list query failed", throwable);
                    }
                });
    }

    /**
     * Same pipeline as loadBrandList, but the model filters by customerId and keywords. Both brand
     * queries deliver to the same view method, so the view cannot tell which one answered.
     */
    public void queryBrandList(String customerId, String keywords) {
        model.loadBrandsByCategory(customerId, keywords)
                .map(new Func1<Object, List<GoodsAllBrandBean>>() {

                    public List<GoodsAllBrandBean> parseBrandList(String json) {
                        JsonConverter<GoodsAllBrandBean> mJsonConverter = new JsonConverter<>();
                        return mJsonConverter.fromJsonList(json, GoodsAllBrandBean.class);
                    }

                    @Override
                    public List<GoodsAllBrandBean> call(Object o) {
                        return parseBrandList((String) o);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxAppCompatActivity) context).<List<GoodsAllBrandBean>>bindToLifecycle())
                .subscribe(new Action1<List<GoodsAllBrandBean>>() {

                    public void handleBrands(List<GoodsAllBrandBean> beans) {
                        view.loadItemBrandList(beans);
                    }

                    @Override
                    public void call(List<GoodsAllBrandBean> beans) {
                        handleBrands(beans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "filtered brand query failed", throwable);
                    }
                });
    }
}
