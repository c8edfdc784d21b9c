/*
 * Loads take-away goods and the category list for a fragment and reports each to a
 * TakeAwayListView. loadTakeAwayList sends the given configuration through TakeAwayModelWork and
 * reads the goods list from the response's itemList field, together with the total count.
 * loadClassList asks the shared GoodsClassModelWork for categories with parentId 0 and parses them
 * into a GoodsClassBean. Both failure handlers are empty, so the view hears nothing when a request
 * fails.
 */
package app.zalletix.a15509.presenter.productList;

import android.support.annotation.NonNull;

import app.zalletix.a15509.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15509.model.javabean.productList.TakeAwayConfigBean;
import app.zalletix.a15509.model.javabean.productList.TakeAwayGoodsBean;
import app.zalletix.a15509.model.modelWork.goods.GoodsClassModelWork;
import app.zalletix.a15509.model.modelWork.goods.TakeAwayModelWork;
import app.zalletix.a15509.view.productList.TakeAwayListView;

import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

public class TakeAwayPresenter {

    private GoodsClassModelWork model;
    private TakeAwayListView view;
    private BaseFragment fragment;
    private TakeAwayModelWork takeAwayModel = new TakeAwayModelWork();

    /**
     * The fragment must already be attached, since its activity is used to get the model
     * singleton.
     */
    public TakeAwayPresenter(BaseFragment fragment, @NonNull TakeAwayListView view) {
        this.model = GoodsClassModelWork.getInstance(fragment.getActivity());
        this.view = view;
        this.fragment = fragment;
    }

    public void loadTakeAwayList(TakeAwayConfigBean configBean) {
        takeAwayModel.saveTakeAwayConfig(configBean, new ApiCallback(fragment, false, false) {
            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {

                JsonConverter<TakeAwayGoodsBean> mJsonConverter = new JsonConverter<TakeAwayGoodsBean>();
                // itemList holds the goods array as JSON; getTotal is passed alongside so the view
                // has the full count as well as this list.
                List<TakeAwayGoodsBean> takeAwayGoodsBeans = mJsonConverter.fromJsonList(apiResponse.getResultString("itemList"), TakeAwayGoodsBean.class);
                view.onTakeAwayListLoad(takeAwayGoodsBeans, apiResponse.getTotal());
            }

            @Override
            public void onFailed(int code) {

            }
        });
    }

    public void loadClassList() {
        // A fixed parentId of 0 is sent, and the whole result is parsed into one GoodsClassBean
        // for onClassLoad.
        model.loadGoodsClass(0, new ApiCallback(fragment) {
            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {
                JsonConverter<GoodsClassBean> json = new JsonConverter<GoodsClassBean>();
                GoodsClassBean bean = json.fromJson(apiResponse.getResult(), GoodsClassBean.class);
                view.onClassLoad(bean);
            }

            @Override
            public void onFailed(int i) {

            }
        });
    }
}
