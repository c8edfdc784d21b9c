/*
 * Builds the "发现" (discover) tab, which has two alternative store panels, each a pull-to-refresh
 * list driven by its own DataLoader: an all-store panel (nearest branch, saved stores, recommended
 * stores) and a nearby-branch panel. Every load starts at the all-store request. Its response
 * decides whether the all-store panel stays or the fragment switches to the nearby panel and
 * requests it. Both requests send the coordinates and city in the shared fields, which start from
 * app-wide values and are replaced by a one-shot location fix. Each successful response is saved
 * to AppDataCache, keyed true for all stores and false for nearby, so the last result can be shown
 * from cache.
 */
package app.zalletix.a15509.view.found;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.found.FoundBean;
import app.zalletix.a15509.model.javabean.found.RecommendStoreBean;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15509.view.login.AddShopActivity;

import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.util.ListUtils;
import com.sylarix.module.pulltorefresh.DataLoader;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import welrevio.amapcenter.LocationHelper;
import welrevio.amapcenter.LocationInfo;
import welrevio.amapcenter.OnceLocationBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现主现
 *
 */
public class FoundFragment extends BaseFragment implements View.OnClickListener {

    //定位经纬度
    private double longitude = 0.0, latitude = 0;
    /**
     * Like the coordinates above, the city starts from the App-wide customer values and is
     * overwritten by the one-shot location callback; each request reads the value current when it
     * is sent. Coordinates of exactly (0, 0) count as "no location".
     */
    private String currentCity;

    //周边门店
    private PullToRefreshListView nearByPtrLv;
    private ListView nearByLv;
    private DataLoader nearByStoreDataLoader;
    /**
     * Assigned only in setNearByStoreDataSource. handlerAllStoreData calls it directly when it
     * falls back to the nearby panel, so it must be set before an all-store response reaches that
     * branch.
     */
    private NearByStoreDataSource nearByStoreDataSource;
    private LinearLayout nearByStoreLl;
    private SubbranchAdapter nearByStoreAdapter;

    //全部门店
    private PullToRefreshListView allStorePtrLv;
    private ListView allStoreLv;
    private DataLoader allStoreDataLoader;
    /**
     * allStoreLl and nearByStoreLl are the two panels; every branch that makes one visible hides
     * the other.
     */
    private LinearLayout allStoreLl;

    //收藏
    private LinearLayout collectStoreHeadLl;
    private View collectBorderView;
    private ExactlyListView collectStoreElv;
    private CollectStoreAdapter collectStoreAdapter;
    /**
     * Shown only when the saved-store total exceeds three, together with making the saved-store
     * header clickable.
     */
    private View moreCollectView;

    //推荐
    private TextView recommndStoreHeadTv;
    private RecommndStoreAdapter recommndStoreAdapter;

    //附近门店
    private RelativeLayout nearlyRl;
    private TextView nearlyShopDistanceTv;
    private TextView nearlyShopNameTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_found, false, true);
    }

    /**
     * Order matters: initLocation fills the coordinate fields before any list exists, and
     * initAllStoreList inflates the header that creates collectStoreAdapter and the nearest-store
     * views used by handlerAllStoreData.
     */
    @Override
    public void initView() {
        super.initView();
        initTitle();
        initBroadReciver();
        initLocation();
        initAllStoreList();//全部门店
        initNearByStoreList();//附近门店
    }

    /**
     * The all-store source is installed first because its cache callback falls back to
     * nearByStoreDataCache when nothing is cached for all stores.
     */
    @Override
    public void initData() {
        super.initData();
        setAllStoreDataSource();
        setNearByStoreDataSource();
    }

    //------------------------------------------附近门店--------------------------------------------
    private void initNearByStoreList() {
        nearByStoreLl = (LinearLayout) findViewById(R.id.fragment_found_nearby_store_ll);
        nearByPtrLv = (PullToRefreshListView) findViewById(R.id.fragment_found_nearby_store_ptr);
        nearByLv = nearByPtrLv.getRefreshableView();
        nearByStoreDataLoader = new DataLoader(this, nearByPtrLv);
        // Shown by the loader when the nearby list has no rows.
        nearByStoreDataLoader.setEmptyView(R.layout.empty_view_found_all_empty);

        addNearbyStoreHeadView();

        nearByStoreAdapter = new SubbranchAdapter(getActivity());
        nearByStoreDataLoader.setAdapter(nearByStoreAdapter);
        // Nearby pages hold 10 rows; all-store pages hold 5.
        nearByStoreDataLoader.setPageSize(10);
        nearByStoreDataLoader.setAutoLoad(false);
    }

    private void addNearbyStoreHeadView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_nearby_store, null);
        // Without header dividers, no divider line appears between the title header and the first
        // branch row.
        nearByLv.setHeaderDividersEnabled(false);
        nearByLv.addHeaderView(view);

        if (AppSession.hasGuideInfo()) {
            TextView headTitleTv = (TextView) view.findViewById(R.id.head_nearby_store_title_tv);
            String businessName = AppSession.AppConfig.getGuideBean().getBusinessName();
            // The coloured span starts at index 3, the opening quote. For a two-character business
            // name the end is 2 + 5 = 7, the index just past the closing quote at 6, so both
            // quotes and the name are coloured.
            headTitleTv.setText(
                    SpanUtils.colorText("附近的\"" + businessName + "\"分店", "#ffa031", 3, businessName.length() + 5));
        }

    }

    private DataLoader.DataCache nearByStoreDataCache = new DataLoader.DataCache() {
        @Override
        public void cacheData() {
            // Reads the nearby slot (false) of the cache. When it is present, the nearby panel is
            // shown and the cached page is loaded as a refresh.
            JSONObject nearByStoresCacheBean = (JSONObject) AppDataCache.getInstance(
                    getActivity()).getCache().get(false);
            if (nearByStoresCacheBean != null) {
                nearByStoreLl.setVisibility(View.VISIBLE);
                allStoreLl.setVisibility(View.GONE);
                try {
                    loadNearByStoreData(new ApiResponse(nearByStoresCacheBean), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void setNearByStoreDataSource() {
        nearByStoreDataSource = new NearByStoreDataSource();
        nearByStoreDataLoader.setDataCache(nearByStoreDataCache);
        nearByStoreDataLoader.setDataSource(nearByStoreDataSource);
    }

    private class NearByStoreDataSource implements DataLoader.DataSource {
        @Override
        public void onDataPrepare(boolean refresh) {
            // A pull on the nearby list does not fetch nearby data itself. It reloads the
            // all-store loader, and that response decides which panel to show and stops this
            // list's spinner.
            if (refresh) {//刷新时由全部门店重新加载
                allStoreDataLoader.refresh(true);
            } else {
                // Loading more nearby rows: the adapter is told whether a real fix exists before
                // the next page is requested.
                boolean hasLocation = !(latitude == 0 && longitude == 0);
                nearByStoreAdapter.setHasLocation(hasLocation);
                requestNearByStores(refresh);
            }
        }

        public void requestNearByStores(final boolean refresh) {
            ApiClient.getInstance().getNearbyStores(AppSession.AppConfig.getCustomerId(),
                    AppSession.AppConfig.getGuideBean().getBusinessId(), "" + longitude, "" + latitude,
                    currentCity,
                    nearByStoreDataLoader.getPageIndex(), nearByStoreDataLoader.getPageSize(),
                    new ApiCallback(FoundFragment.this) {
                        @Override
                        public void handleSuccess(ApiResponse response) throws Exception {
                            // The raw JSON is cached before parsing, so the cache holds the latest
                            // response even if conversion then throws.
                            AppDataCache.getInstance(getActivity()).saveJson(response.getJson(), false);
                            loadNearByStoreData(response, refresh);
                        }

                        @Override
                        public void onFailed(int rspCode) {
                            nearByPtrLv.onRefreshComplete();
                        }
                    });
        }
    }

    /**
     * Parses the "list" array into branch beans and gives them to the loader with the server
     * total; refresh decides whether the rows start a new list or extend the current one.
     */
    private void loadNearByStoreData(ApiResponse response, boolean refresh) throws JSONException {
        JsonConverter<SubbranchInfoBean> converter = new JsonConverter<SubbranchInfoBean>();
        List<SubbranchInfoBean> list = converter.fromJsonList(
                response.getResultString("list"), SubbranchInfoBean.class);
        nearByStoreDataLoader.onLoadSuccess(list, response.getTotal(), refresh);
    }

    //------------------------------------------全部门店--------------------------------------------
    private void initAllStoreList() {
        allStoreLl = (LinearLayout) findViewById(R.id.fragment_found_all_store_ll);
        allStorePtrLv = (PullToRefreshListView) findViewById(R.id.fragment_found_all_store_ptr);
        allStoreLv = allStorePtrLv.getRefreshableView();
        allStoreDataLoader = new DataLoader(this, allStorePtrLv);

        addAllStoreListHeadView();

        recommndStoreAdapter = new RecommndStoreAdapter((BaseActivity) getActivity());
        allStoreDataLoader.setAdapter(recommndStoreAdapter);
        allStoreDataLoader.setPageSize(5);
        allStoreDataLoader.setViewHandler(new DataLoader.ViewHandler() {
            @Override
            public void handledView() {
                // The footer appears once the loaded pages cover the total. With page size 5 and
                // total 12, page index 3 gives 15 ≥ 12 (visible) and page index 2 gives 10 < 12
                // (hidden). A total of 0 always hides it.
                if (allStoreDataLoader.getPageIndex() * allStoreDataLoader.getPageSize() >= allStoreDataLoader.getTotal()
                        && allStoreDataLoader.getTotal() != 0) {
                    allStoreDataLoader.setFooterVisibility(View.VISIBLE);
                } else {
                    allStoreDataLoader.setFooterVisibility(View.GONE);
                }
            }
        });
    }

    private void setAllStoreDataSource() {
        allStoreDataLoader.setDataCache(new DataLoader.DataCache() {
            @Override
            public void cacheData() {
                // Reads the all-store slot (true) of the cache.
                JSONObject allStoresCacheBean = (JSONObject) AppDataCache.getInstance(
                        getActivity()).getCache().get(true);
                if (allStoresCacheBean != null) {
                    allStoreLl.setVisibility(View.VISIBLE);
                    nearByStoreLl.setVisibility(View.GONE);
                    try {
                        // Cached data is treated as having no location, so the nearest store shows
                        // its city rather than a distance; allowLoadNearByStore is true, so an
                        // empty cached result can still switch to the nearby panel.
                        handlerAllStoreData(new ApiResponse(allStoresCacheBean), false, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no all-store cache, the nearby cache is tried instead.
                    nearByStoreDataCache.cacheData();
                }
            }
        });
        allStoreDataLoader.setDataSource(allStoreDataSource);
    }

    private DataLoader.DataSource allStoreDataSource = new DataLoader.DataSource() {
        @Override
        public void onDataPrepare(final boolean allowLoadNearByStore) {
            // hasLocation is captured here and passed on to handlerAllStoreData, so a location fix
            // that arrives while the request is in flight does not change how this response is
            // rendered.
            final boolean hasLocation = !(latitude == 0 && longitude == 0);
            collectStoreAdapter.setHasLocation(hasLocation);
            recommndStoreAdapter.setHasLocation(hasLocation);
            ApiClient.getInstance().getFoundStores(AppSession.AppConfig.getCustomerId() + "",
                    AppSession.AppConfig.getGuideBean().getBusinessId(), longitude + "", latitude + "",
                    currentCity,
                    allStoreDataLoader.getPageIndex(), allStoreDataLoader.getPageSize(), new ApiCallback(FoundFragment.this) {
                @Override
                public void handleSuccess(ApiResponse response) throws Exception {
                    AppDataCache.getInstance(getActivity()).saveJson(response.getJson(), true);
                    handlerAllStoreData(response, hasLocation, allowLoadNearByStore);
                }

                @Override
                public void onFailed(int rspCode) {
                    // Both spinners are stopped because a nearby pull-to-refresh is also served by
                    // this request.
                    nearByPtrLv.onRefreshComplete();
                    allStorePtrLv.onRefreshComplete();
                }
            });
        }
    };

    /**
     * Fills the all-store panel from one response, or, when refreshing and both personal lists are
     * empty, switches to the nearby panel and requests its first page.
     */
    private void handlerAllStoreData(ApiResponse response, boolean hasLocation,
                                     boolean allowLoadNearByStore) throws Exception {
        JsonConverter<FoundBean> converter = new JsonConverter<FoundBean>();
        FoundBean foundBean = converter.fromJson(response.getResult(), FoundBean.class);

        // hasCollectStore is read from the "my add" list and hasRecommondStore from the "my favor"
        // list. These are the lists later shown in the saved-store section and the recommended
        // section.
        boolean hasCollectStore = foundBean.getMyAddStoreList() != null
                && foundBean.getMyAddStoreList().length > 0;
        boolean hasRecommondStore = foundBean.getMyFavorStoreList() != null
                && foundBean.getMyFavorStoreList().length > 0;

        LogUtil.debug(TAG, "hasCollectStore:" + hasCollectStore + " -- hasRecommondStore:"
                + hasRecommondStore);

        // Example: a refresh (allow true) with no added and no favoured stores takes the else
        // branch to the nearby panel. A paging call (allow false) always stays on the all-store
        // panel, even when both lists are empty.
        if (!allowLoadNearByStore || hasCollectStore || hasRecommondStore) {
            allStoreLl.setVisibility(View.VISIBLE);
            nearByStoreLl.setVisibility(View.GONE);

            List<SubbranchInfoBean> storeList = ListUtils.toList(foundBean.getStoreList());
            List<SubbranchInfoBean> myAddStoreList = ListUtils.toList(foundBean.getMyAddStoreList());

            //附近门店区域未初始化时跳过
            if (storeList.size() > 0 && nearlyRl != null) {
                nearlyRl.setVisibility(View.VISIBLE);
                // The first entry of the store list is the one shown as the nearest branch.
                SubbranchInfoBean infoBean = storeList.get(0);
                // A distance is shown only with a real location fix; otherwise the branch's city
                // is shown.
                if (hasLocation) {
                    String distance = StringUtils2.formatDistance("最近的门店距您", infoBean.getDistance());
                    nearlyShopDistanceTv.setText(distance);
                } else {
                    StringUtils2.setCityText(nearlyShopDistanceTv, infoBean.getCity());
                }
                // The bold title needs guide info and a non-blank business name; otherwise the
                // text is cleared so no stale name remains.
                if (AppSession.hasGuideInfo() && !StringUtils2.isBlank(AppSession.AppConfig.getGuideBean().getBusinessName())) {
                    String nearbyShop = "附近的“" + AppSession.AppConfig.getGuideBean().getBusinessName() + "”门店";
                    SpannableStringBuilder style = new SpannableStringBuilder(nearbyShop);
                    nearlyShopNameTv.setText(SpanUtils.setBold(style, 0, nearbyShop.length()));
                } else {
                    nearlyShopNameTv.setText("");
                }
            } else if (nearlyRl != null) {
                nearlyRl.setVisibility(View.GONE);
            }

            if (!hasCollectStore) {//处理"我的收藏"
                collectStoreHeadLl.setVisibility(View.GONE);
                collectStoreElv.setVisibility(View.GONE);
                collectBorderView.setVisibility(View.GONE);
            } else {
                collectStoreHeadLl.setVisibility(View.VISIBLE);
                collectStoreElv.setVisibility(View.VISIBLE);
                collectBorderView.setVisibility(View.VISIBLE);
                // Only more than three saved stores enables the header click that opens
                // CollectStoreActivity; with three or fewer the header does nothing.
                if (foundBean.getMyStoreTotal() > 3) {
                    collectStoreHeadLl.setClickable(true);//可以点击查看更多数据
                    moreCollectView.setVisibility(View.VISIBLE);
                } else {
                    collectStoreHeadLl.setClickable(false);
                    moreCollectView.setVisibility(View.GONE);
                }
            }
            if (!hasRecommondStore) {//处理"推荐商城"
                recommndStoreHeadTv.setVisibility(View.GONE);
            } else {
                recommndStoreHeadTv.setVisibility(View.VISIBLE);
            }

            //显示"我的收藏"数据
            collectStoreAdapter.setModels(myAddStoreList);

            //显示"推荐商城"数据
            List<RecommendStoreBean> favorStoreList = ListUtils.toList(foundBean.getMyFavorStoreList());
            // allowLoadNearByStore is passed as the loader's refresh flag, so a refresh replaces
            // the recommended rows and a paging call adds to them.
            allStoreDataLoader.onLoadSuccess(favorStoreList, response.getTotal(), allowLoadNearByStore);
        } else {
            allStoreLl.setVisibility(View.GONE);
            nearByStoreLl.setVisibility(View.VISIBLE);
            // Requests the first nearby page as a refresh. This branch does not call the all-store
            // loader's onLoadSuccess, so its spinner is stopped by hand below.
            nearByStoreDataSource.requestNearByStores(true);

            allStorePtrLv.onRefreshComplete();
        }

        // Runs on both branches. It ends the nearby spinner started by a pull that onDataPrepare
        // redirected to the all-store loader.
        nearByPtrLv.onRefreshComplete();//此处停止刷新
    }

    private void addAllStoreListHeadView() {
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.head_all_store, null);
        // The header is added before allStoreDataLoader.setAdapter is called in initAllStoreList,
        // so it sits above the recommended rows.
        allStoreLv.addHeaderView(head);

        collectBorderView = head.findViewById(R.id.collect_more_border_view);
        collectStoreHeadLl = (LinearLayout) head.findViewById(R.id.ll_collect_store_head);
        collectStoreHeadLl.setOnClickListener(this);
        nearlyRl = (RelativeLayout) head.findViewById(R.id.head_all_store_nearly_rl);
        nearlyRl.setOnClickListener(this);
        nearlyShopNameTv = (TextView) head.findViewById(R.id.head_all_store_nearly_name_tv);
        nearlyShopDistanceTv = (TextView) head.findViewById(R.id.head_all_store_nearly_distance_tv);
        moreCollectView = head.findViewById(R.id.head_all_store_collect_more_tv);
        collectStoreElv = (ExactlyListView) head.findViewById(R.id.elv_collect_store);
        collectStoreAdapter = new CollectStoreAdapter(getActivity());
        collectStoreElv.setAdapter(collectStoreAdapter);
        // The recommended section's header; it is hidden when the favour list is empty.
        recommndStoreHeadTv = (TextView) head.findViewById(R.id.tv_recommond_store_head);
    }
    //------------------------------------------全部门店结束----------------------------------------

    private void initTitle() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("发现");
        tvTitle.setTextSize(20);

        ImageButton ivLeft = (ImageButton) findViewById(R.id.ibt_back);
        ivLeft.setVisibility(View.INVISIBLE);

        // The "添加门店" (add store) button is shown and wired only for user type "0"; for other users
        // the right title button keeps its layout state.
        if (AppSession.getUserType().equals("0")) {
            TextView tvRight = (TextView) findViewById(R.id.tv_rightBtn);
            tvRight.setText("添加门店");
            tvRight.setTextSize(16);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(this);
        }
    }

    //注册刷新广播
    private void initBroadReciver() {
        IntentFilter msgFilter = new IntentFilter();
        // Both actions are handled alike in onReceiveBroadCast.
        msgFilter.addAction("ACTION_REFRESH_FOUND");
        msgFilter.addAction("ACTION_REFRESH_MAINACTIVITY");
        setIntentFilter(msgFilter);
    }

    private void initLocation() {
        // Starting values used until the location callback below replaces them; requests sent
        // earlier use these.
        latitude = App.getContext().customerLat;
        longitude = App.getContext().customerLng;
        currentCity = App.getContext().customerCity;

        LocationHelper.getInstance().requestOnceLocation(getActivity(),
                new OnceLocationBusiness.LocationInfoListener() {
                    @Override
                    public void getLocation(LocationInfo info) {
                        // The fix overwrites the shared fields but starts no reload; it applies to
                        // the next request either loader sends.
                        latitude = info.getLatitude();
                        longitude = info.getLongitude();
                        currentCity = info.getCity();
                    }
                });
    }

    /**
     * Does nothing; reloads here go through the two DataLoaders and the refresh broadcasts.
     */
    @Deprecated
    @Override
    public void onRefresh() {

    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        boolean isRefreshMain = action.equals("ACTION_REFRESH_MAINACTIVITY");
        // Either broadcast triggers the same full refresh of the all-store loader, which may again
        // switch to the nearby panel.
        if ("ACTION_REFRESH_FOUND".equals(action) || isRefreshMain) {
            allStoreDataLoader.refresh(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rightBtn://添加门店
                // Logs an analytics event before opening the add-store screen; the nearest-branch
                // click below does the same with its own event name.
                MobclickAgent.onEvent(getActivity(), "discoverAddStoreEvent");
                startActivity(new Intent(getActivity(), AddShopActivity.class), false);
                break;
            case R.id.head_all_store_nearly_rl://最近门店
                MobclickAgent.onEvent(getActivity(), "discoverBranchStoreEvent");
                startActivity(new Intent(getActivity(), MoreSubbranchActivity.class), false);
                break;
            case R.id.ll_collect_store_head://我的收藏
                // Reached only while the saved-store header is clickable, which
                // handlerAllStoreData allows only when there are more than three saved stores.
                startActivity(new Intent(getActivity(), CollectStoreActivity.class), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
