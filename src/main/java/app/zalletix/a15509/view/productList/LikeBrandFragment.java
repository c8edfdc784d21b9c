/*
 * Lists the logged-in user's favorite brands, with paging and pull-to-refresh in the base
 * fragment. Each row can be swiped to show one delete item. Delete drops the row locally, then
 * sends the brand id to submitBrandFavor with a flag of "0". Tapping a row opens
 * BrandPrefectureRcyActivity with the brand id and the guide's store id. Rows are drawn by
 * LikeBrandAdapter, not by onGetView.
 */
package app.zalletix.a15509.view.productList;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.productList.GoodsAllBrandBean;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshSwipeListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.request.ResponseCallback;
import com.sylarix.module.swipemenulistview.SwipeMenu;
import com.sylarix.module.swipemenulistview.SwipeMenuCreator;
import com.sylarix.module.swipemenulistview.SwipeMenuItem;
import com.sylarix.module.swipemenulistview.SwipeMenuListView;
import com.sylarix.module.util.ViewFinder;

import java.util.List;

import org.json.JSONException;

public class LikeBrandFragment extends BaseAbsFragment<PullToRefreshSwipeListView> {
    /**
     * Host activity, cached in initView because the swipe menu items need a Context.
     */
    private FragmentActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, R.layout.fragment_like_brand, false, false);
        return view;
    }

    /**
     * Sets up the swipe menu before installing the adapter, and gives the empty view a white
     * background, a message and a brand image.
     */
    @Override
    public void initView() {
        super.initView();
        activity = getActivity();
        initSwipeListViewListener();
        TextView emptyTv = (TextView) findViewById(R.id.empty_view_tv);
        ImageView emptyIv = (ImageView) findViewById(R.id.empty_view_iv);
        findViewById(R.id.custom_empty_view).setBackgroundResource(R.color.white);
        emptyTv.setText("暂无喜欢的品牌哦");
        emptyIv.setImageResource(R.drawable.empty_image_brand);
        initAdapter(new LikeBrandAdapter(this.getActivity()));
    }

    /**
     * 侧滑菜单
     */
    private void initSwipeListViewListener() {
        SwipeMenuListView lv = getPullToRefreshAdapterViewBase().getRefreshableView();
        // Builds the same single delete item for every row: 90dp wide, a fixed background color
        // and a white 15-size title.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtils.dipToPx(activity, 90.0F));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(15);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        lv.setMenuCreator(creator);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the adapter's data count are ignored.
                if (position < getCount()) {
                    // The bean comes from the row's tag, set by LikeBrandAdapter, rather than from
                    // the position.
                    RelativeLayout allRl = ViewFinder.find(view, R.id.item_like_bran_rl);
                    GoodsAllBrandBean allBrandBean = (GoodsAllBrandBean) allRl.getTag(R.id.tag_position);
                    LogUtil.debug(TAG, "parent rl=" + allRl + ";bean=" + allBrandBean);
                    Intent hotTypeIntent = new Intent(getActivity(), BrandPrefectureRcyActivity.class);
                    hotTypeIntent.putExtra("isBrand","brand");
                    hotTypeIntent.putExtra("CURRENT_BRAND_ID", IdParser.parse(allBrandBean.getBrandId()));
                    // Relies on AppSession.AppConfig and its guide bean being set; a missing one
                    // would throw here.
                    hotTypeIntent.putExtra("CURRENT_BRAND_STOREID", IdParser.parse(AppSession.AppConfig.getGuideBean().getStoreId()));
                    startActivity(hotTypeIntent, false);
                }
            }
        });
        // set MenuItemClickListener
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the one item the creator adds, the delete item.
                switch (index) {
                    case 0:
                        // The bean is read before removal so its brand id is still there for the
                        // server call. The row disappears before the server answers, and a failure
                        // does not put it back.
                        GoodsAllBrandBean allBrandBean= (GoodsAllBrandBean) getAdapter().getData().get(position);
                        getAdapter().getData().remove(position);
                        getAdapter().notifyDataSetChanged();
                        submitBrandFavor(allBrandBean.getBrandId());
                        break;
                }
                return false;
            }
        });

    }

    @Override
    protected void onDataPrepare(final boolean refresh) {
        if (AppSession.isLoggedIn()) {
            ApiCallback baseAnalysis = new ApiCallback(this) {
                @Override
                public void handleSuccess(ApiResponse callApiResponse) {
                    LogUtil.debug(TAG, "baseAnalysis=" + callApiResponse);
                    JsonConverter<GoodsAllBrandBean> converter = new JsonConverter<>();
                    try {
                        List<GoodsAllBrandBean> data = converter.fromJsonList(callApiResponse.getResultString("brandFavorList"), GoodsAllBrandBean.class);
                        executeOnLoadDataSuccess(data, callApiResponse.getTotal(), refresh);
                    } catch (JSONException e) {
                        // A parse error is only printed, so no data from that page reaches the
                        // list.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int errCode) {
                    // On failure the pull-to-refresh indicator is stopped and nothing else
                    // changes.
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }
            };
            // Customer id, page index and page size are turned into strings by joining them to an
            // empty string.
            ApiClient.getInstance().getBrandFavorList(""+AppSession.AppConfig.getCustomerId(), "" + getIndexPage(), "" + getPageSize(), (ResponseCallback) baseAnalysis);
        }
    }

    /**
     * Returns null; rows come from the LikeBrandAdapter passed to initAdapter.
     */
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 提交品牌喜好
     */
    private void submitBrandFavor(String brandId) {
        // Success is only logged and failure only stops the refresh indicator. The list is not
        // touched either way, because the row was removed before the call.
        ApiCallback baseUrl = new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse responseGroup) {
                LogUtil.debug(TAG, "baseAnalysis==" + responseGroup);
            }

            @Override
            public void onFailed(int errCode) {
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }
        };

        // The third argument "0" is the flag sent along with the brand id.
        ApiClient.getInstance().submitBrandFavor("" + AppSession.AppConfig.getCustomerId(), brandId, "0", (ResponseCallback) baseUrl);
    }
}
