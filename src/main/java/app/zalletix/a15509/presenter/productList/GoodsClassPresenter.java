/*
 * Fetches product categories and brand-filtered categories for a goods-class fragment and hands
 * the parsed result back to it. A view is bound through attachView or setView, which also gets the
 * shared model from the fragment's activity, and both load methods need that binding first. Each
 * load shows the fragment's progress for the given pageType and sends the request through the
 * model with an ApiCallback. On success the callback converts the result JSON into a bean for the
 * fragment; on failure it passes null. pageType travels unchanged into the callback, so the
 * fragment can tell which page an answer belongs to.
 */
package app.zalletix.a15509.presenter.productList;

import app.zalletix.a15509.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15509.model.javabean.productList.GoodsClassBrandBean;
import app.zalletix.a15509.model.modelWork.goods.GoodsClassModelWork;
import app.zalletix.a15509.view.productList.GoodsClassFragment;
import app.zalletix.a15509.view.productList.IGoodsView;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

public class GoodsClassPresenter<V extends IGoodsView> implements MvpPresenter {

    private static final String TAG = "GoodsPresenter";

    private GoodsClassModelWork model;
    private GoodsClassFragment fragment;

    /**
     * The view must be a GoodsClassFragment, because this cast fails for any other IGoodsView. The
     * model is taken from its activity, so the fragment should already be attached to one.
     */
    public void setView(V view) {
        this.fragment = (GoodsClassFragment) view;
        model = GoodsClassModelWork.getInstance(fragment.getActivity());
    }

    @Override
    public void attachView(MvpView view) {
        setView((V) view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Only the fragment reference is cleared; the model stays, and a later attachView rebinds
        // both.
        fragment = null;
    }

    public void loadItemCategoryList(final int pageType, int parentId) {
        LogUtil.debug(TAG, "----------------getItemCategoryList------------->");
        // The progress indicator is shown before the request; a failure hands the fragment no
        // data, which hides it again.
        fragment.showProgress(pageType);
        ApiCallback handler = new ApiCallback(fragment.getActivity()) {
            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {
                JsonConverter<GoodsClassBean> json = new JsonConverter<GoodsClassBean>();
                GoodsClassBean bean = json.fromJson(apiResponse.getResult(), GoodsClassBean.class);
                GoodsClassPresenter.this.fragment.loadCategoryData(bean, pageType);
            }

            @Override
            public void onFailed(int arg0) {
                GoodsClassPresenter.this.fragment.loadCategoryData(null, pageType);
            }
        };
        // parentId selects which part of the category tree the model fetches.
        model.loadGoodsClass(parentId, handler);
    }

    public void loadBrandClassList(int parentId, int brandId, final int pageType) {

        LogUtil.debug(TAG, "----------------getBrandClassList------------->");
        // Same progress-then-callback pattern as loadItemCategoryList, but the result is parsed as
        // a GoodsClassBrandBean and delivered to loadBrandData.
        fragment.showProgress(pageType);
        ApiCallback handler = new ApiCallback(fragment.getActivity()) {
            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {
                JsonConverter<GoodsClassBrandBean> json = new JsonConverter<GoodsClassBrandBean>();
                GoodsClassBrandBean bean = json.fromJson(apiResponse.getResult(), GoodsClassBrandBean.class);
                GoodsClassPresenter.this.fragment.loadBrandData(bean, pageType);
            }

            @Override
            public void onFailed(int arg0) {
                GoodsClassPresenter.this.fragment.loadBrandData(null, pageType);
            }
        };

        model.loadGoodsByClass(parentId, brandId, handler);
    }
}
