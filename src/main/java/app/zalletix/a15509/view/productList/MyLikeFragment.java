/*
 * Shows one of the user's liked lists in a pull-to-refresh grid, chosen by dataType: 0 for goods,
 * 1 for dynamics. initView sets the empty-state text and image and builds the matching adapter.
 * onDataPrepare then fetches a page of liked goods when the user is logged in and dataType is 0,
 * handing the parsed items to executeOnLoadDataSuccess. Two things call onDataPrepare(true) to
 * reload the list as a refresh: a broadcast with action ACTION_REFRESH_FAVOR_NUM, whose filter is
 * set in onAttach, and each successful like toggle in DynamicLikeAdapter.
 */
package app.zalletix.a15509.view.productList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.model.javabean.guiderStation.ShopGuideDynamicBean;
import app.zalletix.a15509.view.GoodsAdapter;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewHolder;
import com.sylarix.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.ResponseCallback;

import java.util.List;

import org.json.JSONException;

public class MyLikeFragment extends BaseAbsFragment<PullToRefreshHeadableGridView> {

    /**
     * Which list this fragment shows: 0 means goods and 1 means dynamics. Any other value leaves
     * the empty-view text unchanged and passes a null adapter to initAdapter.
     */
    private int dataType;

    /**
     * This factory is the only path that sets dataType to something other than its default.
     */
    public static MyLikeFragment newInstance(int dataType) {
        return new MyLikeFragment(dataType);
    }

    /**
     * Leaves dataType at 0, so a fragment built this way shows goods.
     */
    public MyLikeFragment() {
    }

    private MyLikeFragment(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_my_like, false, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setIntentFilter(new IntentFilter("ACTION_REFRESH_FAVOR_NUM"));
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        // Every matching broadcast reloads the list as a refresh, and the intent's contents are
        // not read.
        onDataPrepare(true);
    }

    @Override
    public void initView() {
        super.initView();

        TextView label = (TextView) findViewById(R.id.empty_view_tv);
        ImageView emptyImage = (ImageView) findViewById(R.id.empty_view_iv);
        findViewById(R.id.custom_empty_view).setBackgroundResource(R.color.white);
        if (dataType == 0) {
            label.setText("暂无喜欢的商品哦");
            emptyImage.setImageResource(R.drawable.empty_image_product_list);
        } else if (dataType == 1) {
            label.setText("暂无喜欢的动态哦");
            emptyImage.setImageResource(R.drawable.empty_image_article);
        }
        // A 2dp-high empty header adds a small gap above the first grid row.
        View mockHeaderView = new View(getActivity());
        mockHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 2.0F)));
        getPullToRefreshAdapterViewBase().getRefreshableView().addHeaderView(mockHeaderView);
        U1CityAdapter adapter = null;
        // Goods use the shared GoodsAdapter in favorites mode with goods type 4; dynamics use the
        // inner adapter below.
        if (dataType == 0) {
            adapter = new GoodsAdapter(getActivity());
            ((GoodsAdapter) adapter).setIsFavorList(true);
            ((GoodsAdapter) adapter).setGoodsType(4);
        } else if (dataType == 1) {
            adapter = new DynamicLikeAdapter(getActivity());
        }
        initAdapter(adapter);
        setFooterViewBgColor(R.color.background_color);
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Only the goods list is fetched here, and only for a logged-in user; in every other case
        // no request is sent.
        if (AppSession.isLoggedIn() && dataType == 0) {
            ApiCallback callBack = new ApiCallback(this) {
                @Override
                public void handleSuccess(ApiResponse response) {
                    List<GoodsBean> array = null;
                    JsonConverter<GoodsBean> mJsonReader = new JsonConverter<>();
                    try {
                        // Items come from the easyAgentLikeItemModels field of the result and are
                        // passed on together with the response total and the refresh flag.
                        array = mJsonReader.fromJsonList(response.getResultString("easyAgentLikeItemModels"), GoodsBean.class);
                        executeOnLoadDataSuccess(array, response.getTotal(), isRefresh);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(int errorCode) {
                    // Ends the pull-to-refresh state so that a failed request does not leave the
                    // indicator running.
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }
            };
            // Paging values and the customer id are sent as strings; this needs
            // AppSession.AppConfig to be loaded.
            ApiClient.getInstance().getEasyAgentLikeItems(AppSession.AppConfig.getCustomerId() + "", getIndexPage() + "", getPageSize() + "", (ResponseCallback) callBack);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Renders liked dynamics in the goods item layout with a picture, a title and a like count.
     * Tapping the count toggles the like, and tapping the picture opens the dynamic's detail page.
     */
    class DynamicLikeAdapter extends U1CityAdapter<ShopGuideDynamicBean> {

        public DynamicLikeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopGuideDynamicBean data = (ShopGuideDynamicBean) getItem(position);

            // Inflates only when there is no recycled row view to reuse.
            if (convertView == null)
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods, null);

            ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.item_goods_iv);
            TextView textView = (TextView) ViewHolder.get(convertView, R.id.item_goods_title_tv);
            TextView likeTv = (TextView) ViewHolder.get(convertView, R.id.item_goods_like_tv);
            // Each view stores its row's bean as a tag, so the click handlers act on the item
            // currently bound to that view, even after it is recycled for another position.
            likeTv.setTag(data);
            String url = data.getPicUrl();
            // The picture URL is resized to 400 before loading, and a placeholder is shown while
            // the image loads.
            url = ImageUrlUtils.getResizedUrl(App.getContext(), url, 400);
            ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_goods2, imageView);
            StringUtils2.setText(textView, data.getDynamicTitle());
            StringUtils2.setText(likeTv, data.getLikeNum() + "");
            likeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSubmitDynamicFavor(v);
                }
            });
            imageView.setTag(data);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopGuideDynamicBean bean = (ShopGuideDynamicBean) v.getTag();
                    Navigator.openDynamicDetail((BaseActivity) getActivity(), bean.getDynamicId(), -1);
                }
            });

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Makes the picture square at half of the screen width minus 30dp. For example, on a
            // 1080px-wide screen where 30dp is 90px, each side is (1080 - 90) / 2 = 495px.
            layoutParams.width = layoutParams.height = (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(), 30.0F)) / 2;
            imageView.setLayoutParams(layoutParams);
            // Every dynamic shown here is marked as liked, so the check below picks the selected
            // icon.
            data.setHasLike(1);
            if (data.getHasLike() == 1) {
                likeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_selected, 0, 0, 0);

            } else {
                likeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_unchecked, 0, 0, 0);
            }
            return convertView;
        }

        /**
         * 点赞动态
         */
        private void setSubmitDynamicFavor(View view) {
            // like is 1 when the count is 0 or less and 0 otherwise; for example, a count of 3
            // sends 0.
            final ShopGuideDynamicBean item = (ShopGuideDynamicBean) view.getTag();
            int like = 1;
            if (item.getLikeNum() > 0) {
                like = 0;
            }
            ApiClient.getInstance().setDynamicFavor(AppSession.AppConfig.getCustomerId() + "", item.getDynamicId(), like, new ApiCallback(getActivity()) {
                @Override
                public void handleSuccess(ApiResponse response) throws Exception {
                    // On success the local item is updated first so the grid changes at once, and
                    // then the list is reloaded. For a liked item with count 3, the count becomes
                    // "2" and the item is removed from the list.
                    if (response.isSuccess()) {
                        if (item.getHasLike() == 1) {
                            item.setHasLike(0);
                            item.setLikeNum((item.getLikeNum() - 1) + "");
                            datas.remove(item);
                        } else {
                            item.setHasLike(1);
                            item.setLikeNum((item.getLikeNum() + 1) + "");
                        }
                        notifyDataSetChanged();
                        onDataPrepare(true);
                    }
                }

                // A failure leaves the item and the list unchanged.
                @Override
                public void onFailed(int errorCode) {
                }
            });
        }
    }
}
