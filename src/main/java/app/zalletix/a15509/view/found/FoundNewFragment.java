/*
 * Builds the discover screen, which shows one of three sections: a personalised module list in a
 * pull-to-refresh RecyclerView, an all-store list of collected and recommended stores, or a paged
 * near-by store list. Loading starts with paged home data, which is parsed and returned through
 * requestSuccess or requestError. An empty first pull-down or a failure wires up the store
 * loaders. The all-store response then either shows that list or requests found data, and getBean
 * may switch to the near-by list. Coordinates and city, shared by every request, start from the
 * app context and are overwritten by a location callback.
 */
package app.zalletix.a15509.view.found;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import app.zalletix.a15509.model.javabean.found.FoundNewBean;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;
import app.zalletix.shop.presenter.found.FoundDataContract;
import app.zalletix.shop.presenter.found.FoundDataPresenter;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.login.AddShopActivity;
import app.zalletix.a15509.view.newrecyclerview.adapter.BaseRecyclerAdapter;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;
import app.zalletix.a15509.view.newrecyclerview.presenter.CustomDataCallback;
import app.zalletix.a15509.view.newrecyclerview.presenter.CustomDataPresenter;
import app.zalletix.a15509.view.newrecyclerview.view.CustomLoadMoreView;
import app.zalletix.a15509.view.newrecyclerview.view.PullToRefreshRecycleViewEx;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.businessframe.format.FormatUtil;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ListUtils;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.pulltorefresh.DataLoader;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import welrevio.amapcenter.LocationCenter;
import welrevio.amapcenter.LocationInfo;
import welrevio.amapcenter.OnceLocationBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both presenters are built with this fragment as their reply target, so the interface methods
 * below are where their results arrive.
 */
public class FoundNewFragment extends BaseAbsFragment<PullToRefreshListView> implements View.OnClickListener, FoundDataContract, CustomDataCallback {
    private PullToRefreshListView nearByPtrLv;
    private ListView nearByLv;
    private SubbranchAdapter nearByStoreAdapter;
    private DataLoader nearByStoreDataLoader;
    private PullToRefreshListView allStorePtrLv;
    private ListView allStoreLv;
    private RecommndStoreAdapter recommndStoreAdapter;
    private CollectStoreAdapter collectStoreAdapter;
    private View headView;

    private DataLoader allStoreDataLoader;

    private LinearLayout headerNewMainLl;
    private TextView headerBrandInfoView;
    private ExactlyListView headerStoreListView;
    private TextView headerTotalStoreView;
    private LinearLayout headerActivityLl;
    private ExactlyListView collectStoreElv;
    private LinearLayout collectStoreHeadLl;
    private TextView recommndStoreHeadTv;
    private LinearLayout nearByStoreLl;
    private LinearLayout allStoreLl;
    private NearByStoreDataSource nearByStoreDataSource;
    private boolean isDrawDown;
    /**
     * Zero in both coordinates is read as "no location" by the hasLocation checks; initView seeds
     * them from the app context and initLocation overwrites them.
     */
    private double longitude = 0;
    private double latitude = 0;
    com.nostra13.universalimageloader.core.DisplayImageOptions option = DisplayOptions.buildOptions(R.drawable.list_loading_goods2);
    com.nostra13.universalimageloader.core.DisplayImageOptions option2 = DisplayOptions.buildOptions(R.drawable.empty_image_shop);
    private View moreCollectView;
    private String currentCity;
    private FoundDataPresenter presenter;
    private CustomDataPresenter customDataManager;
    private MemberActivityAdapter memberActivityAdapter;
    private boolean hasMemberActivities;
    private View collectBorderView;
    /**
     * Set only by a successful pull-down in getCustomFoundData; null means no success yet, which
     * lifts the refresh-interval limit.
     */
    private Date lastRequestSuccessDate;
    /** 首页默认刷新时间 */
    private int homeRefreshMin = AppPrefs.getFoundRefreshMin(App.getContext());

    @Bind(R.id.fragment_found_update_customer_ll)
    LinearLayout fragmentFoundUpdateCustomerLl;
    @Bind(R.id.main_ex)
    PullToRefreshRecycleViewEx main;
    private BaseRecyclerAdapter recyclerAdapter;
    /**
     * Page size of the home-data request, also the one-page threshold in handleSuccess and the
     * auto-load-more size.
     */
    private int pageSize = 10;
    /**
     * One-based page number: reset to 1 on pull-down, incremented by load-more, and decremented
     * again when a load-more page fails.
     */
    private int pageIndex = 1;
    /**
     * Until one home-data request succeeds, load-more ends at once instead of asking for page 2.
     */
    private boolean isFirstRequestSuccess = false;
    /**
     * Cleared when requestSuccess receives an empty page, which stops further load-more.
     */
    private boolean hasNext = true;
    /**
     * Item total from the last home-data response, compared with the adapter's size to stop
     * load-more.
     */
    private int total;
    /** 所有店铺列表 */
    private List<SubbranchInfoBean> mAllStoreList;

    private RecyclerView updateCustomerLv;

    /**
     * Replays the cached near-by response, read with key false to match the saveJson call in
     * requestNearByStores, and switches to the near-by list. With no cache it changes nothing. It
     * also serves as the fallback of the all-store cache.
     */
    private DataLoader.DataCache nearByStoreDataCache = new DataLoader.DataCache() {
        @Override
        public void cacheData() {
            JSONObject json = (JSONObject) AppDataCache.getInstance(getActivity()).getCache().get(false);
            if (json != null) {
                nearByStoreLl.setVisibility(View.VISIBLE);
                allStoreLl.setVisibility(View.GONE);
                try {
                    loadNearByStoreData(new ApiResponse(json), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Requests the first page of five found entries, whose reply arrives in getBean. Only
     * handlerAllStoreData calls it, for a live all-store refresh with neither collected nor
     * recommended stores.
     */
    private DataLoader.DataSource updateCustomerFoundSource = new DataLoader.DataSource() {
        @Override
        public void onDataPrepare(boolean isRefresh) {
            presenter.loadFoundData(AppSession.AppConfig.getCustomerId(), longitude, latitude, currentCity, 1, 5);
        }
    };

    /**
     * Paging source of the all-store loader: it records whether this is a refresh so
     * getNewCustomerFoundData can clear or append, and takes page index and size from the loader
     * itself.
     */
    private DataLoader.DataSource allStoreDataSource = new DataLoader.DataSource() {
        @Override
        public void onDataPrepare(boolean isRefresh) {
            isDrawDown = isRefresh;
            presenter.loadNewCustomerFoundData(AppSession.AppConfig.getCustomerId() + "", AppSession.AppConfig
                    .getGuideBean().getBusinessId(), longitude, latitude, currentCity, allStoreDataLoader.getPageIndex(), allStoreDataLoader.getPageSize());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_found_new, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come first, since main and fragmentFoundUpdateCustomerLl are used
        // throughout the rest of initView.
        ButterKnife.bind(this, view);
        longitude = App.getContext().customerLng;
        latitude = App.getContext().customerLat;
        mAllStoreList = new ArrayList<>();
        presenter = new FoundDataPresenter(getActivity(), this);
        customDataManager = new CustomDataPresenter(getActivity(), this);
        // The adapter belongs to main, so load-more, page type and the header added in
        // initUpdateCustomerList all act on the list main displays.
        recyclerAdapter = main.getAdapter();
        CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
        recyclerAdapter.setLoadMoreView(loadMoreView);
        recyclerAdapter.setPageType(1);
        initAdapter();
        initTitle();
        initBroadReciver();
        initLocation();
        // initAllStoreList must run before any all-store data arrives, because it creates headView
        // and the collect views that handlerAllStoreData and initNearByStoreLeftSlide use.
        initAllStoreList();
        initNearByStoreList();
        initUpdateCustomerList();
        // Checks run in order. With no network the page is marked failed so it can be retried.
        // Before any successful load, load-more ends at once. With hasNext false, or once the
        // adapter already holds total items (e.g. 25 after three pages of 10), it also ends.
        // Otherwise the next page is requested.
        recyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    recyclerAdapter.loadMoreFail();
                    return;
                }
                if(!isFirstRequestSuccess) {
                    recyclerAdapter.loadMoreEnd(true);
                    return;
                }
                if (!hasNext) {
                    recyclerAdapter.loadMoreEnd();
                    return;
                }
                if (recyclerAdapter.getData().size() == total) {
                    recyclerAdapter.loadMoreEnd();
                    return;
                }
                // Clearing isDrawDown makes handleSuccess append the new page instead of clearing
                // the list.
                isDrawDown = false;
                pageIndex++;
                getCustomFoundData();
            }
        }, main.getRefreshableView());
        main.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Date currentDate = new Date();
                // 尚无成功请求时不做刷新间隔限制
                long lastASuccessTime = lastRequestSuccessDate == null ? 0 : lastRequestSuccessDate.getTime();
                // With homeRefreshMin 5 the limit is 300000 ms, so a pull 120000 ms after the last
                // success only closes the indicator. Before any success the last time counts as 0,
                // so every pull reloads.
                if (currentDate.getTime() - lastASuccessTime < (1000 * 60 * homeRefreshMin)) {
                    main.onRefreshComplete();
                } else {
                    // A reload restarts at page 1 and is marked as a pull-down so the old items
                    // are cleared on success.
                    pageIndex = 1;
                    isDrawDown = true;
                    getCustomFoundData();
                }
            }
        });
    }

    /**
     * Fetches page pageIndex of the home data for the current customer and coordinates, which are
     * sent as strings, so a missing location goes out as "0.0". The module JSON is handed to
     * customDataManager, built with this fragment as its CustomDataCallback, whose requestSuccess
     * and requestError take the outcome.
     */
    private void getCustomFoundData() {
        ApiClient.getInstance().getCustomerHomeData(AppSession.AppConfig.getCustomerId() + "", "" + longitude, "" + latitude, pageIndex, pageSize, getString(R.string.APP_VERSION), new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {
                //请求回调
                String content = apiResponse.getResultString("homeDataList");
                // total is stored before parsing so the next load-more check compares against the
                // new count.
                total = apiResponse.getInt("total");
                // Only a pull-down restarts the refresh interval and drops the old items;
                // load-more pages keep them.
                if(isDrawDown) {
                    lastRequestSuccessDate = new Date();
                    recyclerAdapter.getData().clear();
                }
                isFirstRequestSuccess = true;
                // When everything fits on one page, e.g. total 8 with pageSize 10, load-more is
                // ended right away.
                if(total <= pageSize) {
                    recyclerAdapter.loadMoreEnd(false);
                    recyclerAdapter.loadMoreComplete();
                }
                customDataManager.parseModularData(content, "1");
            }

            @Override
            public void onFailed(int statusCode) {
                main.onRefreshComplete();
                // Only a failed load-more page is rolled back: from pageIndex 3 it returns to 2,
                // so the next load-more asks for page 3 again. A failed pull-down leaves pageIndex
                // at 1.
                if (!isDrawDown && pageIndex > 1) {
                    pageIndex--;
                    recyclerAdapter.loadMoreFail();
                }
            }
        });
    }

    //个性化定制列表
    private void initUpdateCustomerList() {
        // The personalised list is the RecyclerView inside main; the header built here sits above
        // its modules.
        updateCustomerLv = main.getRefreshableView();
        memberActivityAdapter = new MemberActivityAdapter(getActivity());

        // 列表的头部
        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.header_new_found, null);
        headerNewMainLl = (LinearLayout) headerView.findViewById(R.id.header_new_main_ll);
        // Stays hidden until getBean finds entries in the item list.
        headerNewMainLl.setVisibility(View.GONE);
        headerBrandInfoView = (TextView) headerView.findViewById(R.id.found_brand_store);
        headerStoreListView = (ExactlyListView) headerView.findViewById(R.id.header_store_list_view);
        headerTotalStoreView = (TextView) headerView.findViewById(R.id.total_store_tv);
        headerActivityLl = (LinearLayout) headerView.findViewById(R.id.header_activity_ll);

        main.getAdapter().addHeaderView(headerView);

        headerView.findViewById(R.id.header_total_store_rl).setOnClickListener(this);
        headerStoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the presenter's current bean store list, the same list getBean
                // passes to the header adapter.
                SubbranchInfoBean bean = (SubbranchInfoBean) presenter.getBean().getStoreList().get(position);
                MobclickAgent.onEvent(getActivity(), "discoverBranchDetailEvent");
                Intent intent = new Intent();
                intent.setClass(getContext(), SubbranchInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("subbranchInfo", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDataPrepare(boolean isRefresh) {
        // Base-class load hook: records whether this load is a pull-down and fetches the home data
        // for the current pageIndex.
        isDrawDown = isRefresh;
        getCustomFoundData();
    }

    //附近门店列表
    private void initNearByStoreList() {
        nearByStoreLl = (LinearLayout) findViewById(R.id.fragment_found_nearby_store_ll);
        nearByPtrLv = (PullToRefreshListView) findViewById(R.id.fragment_found_nearby_store_ptr);
        nearByLv = nearByPtrLv.getRefreshableView();
        nearByStoreDataLoader = new DataLoader(this, nearByPtrLv);
        nearByStoreDataLoader.setEmptyView(R.layout.empty_view_found_all_empty);
        addNearbyStoreHeadView();
        nearByStoreAdapter = new SubbranchAdapter(getActivity());
        nearByStoreDataLoader.setAdapter(nearByStoreAdapter);
        // Ten stores per page, and the loader's own pull-to-refresh is turned off.
        nearByStoreDataLoader.setPageSize(10);
        nearByStoreDataLoader.setRefreshable(false);
    }

    private void addNearbyStoreHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_nearby_store, null);
        nearByLv.setHeaderDividersEnabled(false);
        // The header is added before the loader receives the adapter, which ListView requires on
        // older Android versions.
        nearByLv.addHeaderView(headView);
        if (AppSession.isBrandMode()) {
            TextView titleTv = (TextView) headView.findViewById(R.id.head_nearby_store_title_tv);
            String brandName = AppSession.AppConfig.getGuideBean().getBusinessName();
            // Index 3 is the opening quote and brandName.length() + 5 is just past the closing
            // quote; for brand "AB" the title is 附近的"AB"分店 and the colour covers positions 3 to 7.
            SpannableStringBuilder span = SpanUtils.buildColorSpan("附近的\"" + brandName + "\"分店", getResources().getColor(R.color.main_color), 3, brandName.length() + 5);
            titleTv.setText(span);
        }
    }

    /**
     * Creates the near-by paging source and attaches the near-by cache. It is called only together
     * with setAllStoreDataSource, which is the only way the all-store chain can reach getBean, so
     * getBean finds nearByStoreDataSource set.
     */
    private void setNearByStoreDataSource() {
        nearByStoreDataSource = new NearByStoreDataSource();
        nearByStoreDataLoader.setDataCache(nearByStoreDataCache);
        nearByStoreDataLoader.setDataSource(nearByStoreDataSource);
    }

    @Override
    public void getBean(FoundNewBean bean) {
        // Reply to the found-data request: it always ends main's refresh and fills the brand title
        // and store count.
        main.onRefreshComplete();
        headerTotalStoreView.setText("共" + bean.getTotalStoreCount() + "家");
        String brandName = AppSession.AppConfig.getGuideBean().getBusinessName();
        SpannableStringBuilder span = SpanUtils.buildColorSpan("附近的\"" + brandName + "\"分店", getResources().getColor(R.color.main_color), 3, brandName.length() + 5);
        headerBrandInfoView.setText(span);
        // A non-empty item list shows the header with its store list. An empty or missing one
        // hides every other section and reloads the first page of the near-by list.
        if (bean.getItemWikipediaList() != null && bean.getItemWikipediaList().size() != 0) {
            headerNewMainLl.setVisibility(View.VISIBLE);
            hasMemberActivities = true;
            headerActivityLl.setVisibility(View.VISIBLE);
            HeaderListAdapter headerListAdapter = new HeaderListAdapter(bean.getStoreList());
            headerStoreListView.setAdapter(headerListAdapter);
        } else {
            headerNewMainLl.setVisibility(View.GONE);
            hasMemberActivities = false;
            headerActivityLl.setVisibility(View.GONE);
            fragmentFoundUpdateCustomerLl.setVisibility(View.GONE);
            allStoreLl.setVisibility(View.GONE);
            nearByStoreLl.setVisibility(View.VISIBLE);
            nearByStoreDataSource.requestNearByStores(true);
        }
    }

    @Override
    public void error(int errorCode) {
        // Ends the refresh indicator on all three lists, whichever request failed.
        nearByPtrLv.onRefreshComplete();
        allStorePtrLv.onRefreshComplete();
        main.onRefreshComplete();
    }

    @Override
    public void getNewCustomerFoundData(ApiResponse response) {
        stopLoading();
        // Only exactly 0 in both coordinates counts as no fix: latitude 0 with longitude 121.5
        // still counts as located.
        boolean hasLocation = latitude == 0 && longitude == 0 ? false : true;
        collectStoreAdapter.setHasLocation(hasLocation);
        recommndStoreAdapter.setHasLocation(hasLocation);
        // Saved under key true, which the all-store cache in setAllStoreDataSource reads back.
        AppDataCache.getInstance(getActivity()).saveJson(response.getJson(), true);
        try {
            // isDrawDown was set by allStoreDataSource for this request; isLoaded false lets
            // handlerAllStoreData start the found-data request.
            handlerAllStoreData(response, hasLocation, isDrawDown, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        View view = (View) getModels().get(position);
        if (view == null) {
            view = new TextView(getActivity());
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void requestSuccess(List<BaseDataBean> datas) {
        // On a pull-down, old modules are dropped and the list scrolls to the top. An empty first
        // page means no personalised content, so the store loaders get their sources and the
        // method returns without revealing this section.
        if(isDrawDown) {
            recyclerAdapter.getData().clear();
            main.getRefreshableView().smoothScrollToPosition(0);
            if(datas.size() == 0) {
                setAllStoreDataSource();
                setNearByStoreDataSource();
                main.onRefreshComplete();
                recyclerAdapter.loadMoreComplete();
                return;
            }
            hasNext = true;
        }
        fragmentFoundUpdateCustomerLl.setVisibility(View.VISIBLE);
        // Showing the personalised section hides the add-store button set up in initTitle.
        findViewById(R.id.tv_rightBtn).setVisibility(View.INVISIBLE);
        main.setVisibility(View.VISIBLE);
        // A non-empty page goes to main.setData and keeps load-more on; an empty page sets hasNext
        // false so the next load-more ends.
        if (datas.size() != 0) {
            main.setData(datas);
            hasNext = true;
            recyclerAdapter.setAutoLoadMoreSize(pageSize);
        } else {
            hasNext = false;
        }
        main.onRefreshComplete();
        recyclerAdapter.loadMoreComplete();
    }

    @Override
    public void requestError() {
        // A failure falls back to the store lists the same way an empty first page does.
        main.onRefreshComplete();
        setAllStoreDataSource();
        setNearByStoreDataSource();
    }

    /**
     * Row count comes from presenter.getLimit(), while rows read storeBeanList by position.
     * getItem and getItemId return placeholders, so clicks are resolved by the listener set in
     * initUpdateCustomerList.
     */
    class HeaderListAdapter extends BaseAdapter {
        private List<SubbranchInfoBean> storeBeanList;

        public HeaderListAdapter(List<SubbranchInfoBean> storeBeanList) {
            this.storeBeanList = storeBeanList;
        }

        @Override
        public int getCount() {
            return presenter.getLimit();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_near_store, null);
            }
            // Rows reuse convertView, but the child views are looked up again on every bind.
            RelativeLayout itemHeaderRl = (RelativeLayout) ViewFinder.findView(convertView, R.id.item_header_store_rl);
            ImageView storeLogoIv = (ImageView) ViewFinder.findView(convertView, R.id.store_logo_iv);
            TextView storeNameTv = (TextView) ViewFinder.findView(convertView, R.id.store_name_tv);
            TextView storeAddressTv = (TextView) ViewFinder.findView(convertView, R.id.store_address_tv);
            TextView storeDistanceTv = (TextView) ViewFinder.findView(convertView, R.id.store_distance_tv);

            SubbranchInfoBean bean = storeBeanList.get(position);
            ImageLoader.getInstance().displayImage(bean.getBannerUrl(), R.drawable.list_loading_goods2, storeLogoIv);
            storeNameTv.setText(bean.getStoreName());
            storeAddressTv.setText(bean.getAddress());
            storeDistanceTv.setText(FormatUtil.formatDistance(bean.getDistance()));
            return convertView;
        }
    }

    /**
     * Paging source for the near-by list; attached by setNearByStoreDataSource.
     */
    private class NearByStoreDataSource implements DataLoader.DataSource {
        @Override
        public void onDataPrepare(boolean isRefresh) {
            // A refresh is redirected to the all-store loader. That may return to the near-by list
            // through handlerAllStoreData and getBean. Later pages are fetched here after updating
            // the location flag.
            if (isRefresh) {
                allStoreDataLoader.refresh(true);
            } else {
                final boolean hasLocation = latitude == 0 && longitude == 0 ? false : true;
                nearByStoreAdapter.setHasLocation(hasLocation);
                requestNearByStores(isRefresh);
            }
        }

        /**
         * Requests the near-by loader's current page. On success the raw response is cached under
         * key false for nearByStoreDataCache before the list is fed; a failure only ends the
         * refresh indicator.
         */
        public void requestNearByStores(final boolean isRefresh) {
            ApiClient.getInstance().getNearbyStores(AppSession.AppConfig.getCustomerId()
                    , AppSession.AppConfig.getGuideBean().getBusinessId(), longitude + ""
                    , latitude + "", currentCity
                    , nearByStoreDataLoader.getPageIndex()
                    , nearByStoreDataLoader.getPageSize()
                    , new ApiCallback(FoundNewFragment.this) {
                        @Override
                        public void handleSuccess(ApiResponse apiResponse) throws Exception {
                            AppDataCache.getInstance(getActivity()).saveJson(apiResponse.getJson(), false);
                            loadNearByStoreData(apiResponse, isRefresh);
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            nearByPtrLv.onRefreshComplete();
                        }
                    });
        }
    }

    /**
     * Converts the result's "list" into beans and passes them, the response total and isRefresh to
     * the near-by loader.
     */
    private void loadNearByStoreData(ApiResponse apiResponse, boolean isRefresh) throws JSONException {
        List<SubbranchInfoBean> nearByStoreList = new JsonConverter<SubbranchInfoBean>()
                .fromJsonList(apiResponse.getResultString("list"), SubbranchInfoBean.class);
        nearByStoreDataLoader.onLoadSuccess(nearByStoreList, apiResponse.getTotal(), isRefresh);
    }

    private void initAllStoreList() {
        allStoreLl = (LinearLayout) findViewById(R.id.fragment_found_all_store_ll);
        allStorePtrLv = (PullToRefreshListView) findViewById(R.id.fragment_found_all_store_ptr);

        allStoreLv = allStorePtrLv.getRefreshableView();

        allStoreDataLoader = new DataLoader(this, allStorePtrLv);
        addAllStoreListHeadView();
        recommndStoreAdapter = new RecommndStoreAdapter((BaseActivity) getActivity());
        allStoreDataLoader.setAdapter(recommndStoreAdapter);
        // Five recommended stores per page.
        allStoreDataLoader.setPageSize(5);
        allStoreDataLoader.setViewHandler(new DataLoader.ViewHandler() {
            @Override
            public void handledView() {
                // The footer shows once the loaded pages cover the total: with pageSize 5 and
                // total 12, page 3 gives 15 ≥ 12 and shows it, while page 2 gives 10 and hides it.
                // A total of 0 always hides it.
                if (allStoreDataLoader.getPageIndex() * allStoreDataLoader.getPageSize() >= allStoreDataLoader.getTotal() && allStoreDataLoader.getTotal() != 0) {
                    allStoreDataLoader.setFooterVisibility(View.VISIBLE);
                } else {
                    allStoreDataLoader.setFooterVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Gives the all-store loader its cache and network source; until this runs, no all-store data
     * is loaded.
     */
    private void setAllStoreDataSource() {
        allStoreDataLoader.setDataCache(new DataLoader.DataCache() {
            @Override
            public void cacheData() {
                // Key true holds the last all-store response saved in getNewCustomerFoundData. It
                // is replayed as a refresh with isLoaded true, so cached data never starts a
                // network request; without it the near-by cache is tried.
                JSONObject json = (JSONObject) AppDataCache.getInstance(getActivity()).getCache().get(true);
                if (json != null) {
                    allStoreLl.setVisibility(View.VISIBLE);
                    nearByStoreLl.setVisibility(View.GONE);
                    try {
                        handlerAllStoreData(new ApiResponse(json), false, true, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    nearByStoreDataCache.cacheData();
                }
            }
        });
        allStoreDataLoader.setDataSource(allStoreDataSource);
    }

    /**
     * Parses an all-store response and picks the section to show. A refresh with neither collected
     * nor recommended stores shows the personalised section and requests found data unless
     * isLoaded. Otherwise the all-store list shows, with the collect block present only when there
     * are collected stores and the recommended stores paged by the loader.
     */
    private void handlerAllStoreData(ApiResponse apiResponse, boolean hasLocation, boolean isRefresh, boolean isLoaded) throws Exception {
        FoundBean response = new JsonConverter<FoundBean>().fromJson(apiResponse.getResult(), FoundBean.class);
        // A refresh empties mAllStoreList so the horizontal strip starts over from the new first
        // page.
        if (isRefresh) {
            mAllStoreList.clear();
        }
        if (response.getStoreList() != null) {
            // A refresh starts mAllStoreList again; later pages are appended to it.
            mAllStoreList.addAll(Arrays.asList(response.getStoreList()));
        }
        // The strip is rebuilt from the accumulated list after every page, cached or live.
        initNearByStoreLeftSlide();
        LogUtil.error(TAG, "mAllStoreList:" + mAllStoreList.size());
        boolean hasCollectStore = false;
        boolean hasRecommondStore = false;

        if (response.getMyAddStoreList() != null && response.getMyAddStoreList().length > 0)
            hasCollectStore = true;
        if (response.getMyFavorStoreList() != null && response.getMyFavorStoreList().length > 0)
            hasRecommondStore = true;
        LogUtil.debug(TAG, "hasCollectStore:" + hasCollectStore + " -- hasRecommondStore:" + hasRecommondStore);

        if (isRefresh && !hasCollectStore && !hasRecommondStore) {
            if (!isLoaded) {
                updateCustomerFoundSource.onDataPrepare(true);
            }
            allStoreLl.setVisibility(View.GONE);
            nearByStoreLl.setVisibility(View.GONE);
            fragmentFoundUpdateCustomerLl.setVisibility(View.VISIBLE);
            main.onRefreshComplete();
        } else {
            allStoreLl.setVisibility(View.VISIBLE);
            nearByStoreLl.setVisibility(View.GONE);
            ListUtils.toList(response.getStoreList());
            List myAddStoreList = ListUtils.toList(response.getMyAddStoreList());

            if (!hasCollectStore) {
                collectStoreHeadLl.setVisibility(View.GONE);
                collectStoreElv.setVisibility(View.GONE);
                collectBorderView.setVisibility(View.GONE);
            } else {
                collectStoreHeadLl.setVisibility(View.VISIBLE);
                collectStoreElv.setVisibility(View.VISIBLE);
                collectBorderView.setVisibility(View.VISIBLE);
                int totalMyStoreCount = response.getMyStoreTotal();
                // Four or more collected stores make the header open the collect list and show its
                // more link; three or fewer turn both off.
                if (totalMyStoreCount > 3) {
                    collectStoreHeadLl.setClickable(true);
                    moreCollectView.setVisibility(View.VISIBLE);
                } else {
                    collectStoreHeadLl.setClickable(false);
                    moreCollectView.setVisibility(View.GONE);
                }
            }
            if (!hasRecommondStore) {
                recommndStoreHeadTv.setVisibility(View.GONE);
            } else {
                recommndStoreHeadTv.setVisibility(View.VISIBLE);
            }
            collectStoreAdapter.setModels(myAddStoreList);
            List recommonStoreList = ListUtils.toList(response.getMyFavorStoreList());
            // Only the recommended stores go through the paging loader; the collected list is
            // replaced whole on every response.
            allStoreDataLoader.onLoadSuccess(recommonStoreList, apiResponse.getTotal(), isRefresh);
        }
        // The near-by indicator is closed too, since a near-by refresh is routed into this
        // all-store load.
        nearByPtrLv.onRefreshComplete();
    }

    /** 初始化附近门店左右滑动列表 */
    private void initNearByStoreLeftSlide() {
        findViewById(R.id.head_all_store_nearly_rl).setOnClickListener(this);
        LinearLayout leftSlideLl = (LinearLayout) headView.findViewById(R.id.left_slide_content);
        // Clearing first keeps repeated calls from stacking duplicate cards.
        leftSlideLl.removeAllViews();
        for (int index = 0; index < mAllStoreList.size(); index++) {
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_found_all_store, null);
            final SubbranchInfoBean store = mAllStoreList.get(index);
            store.transferToOldModel();
            TextView tvStoreName = (TextView) itemView.findViewById(R.id.store_name_tv);
            TextView tvStoreDistance = (TextView) itemView.findViewById(R.id.store_distance_tv);
            ImageView ivStoreIcon = (ImageView) itemView.findViewById(R.id.store_image_tv);
            ivStoreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SubbranchInfoActivity.class);
                    intent.putExtra("subbranchInfo", store);
                    startActivity(intent);
                }
            });
            if (!StringUtils2.isEmpty(store.getStoreName()))
                tvStoreName.setText(store.getStoreName());
            if (!StringUtils2.isEmpty(store.getDistance() + ""))
                tvStoreDistance.setText(FormatUtil.formatDistance(store.getDistance()));
            if (!StringUtils2.isEmpty(store.getBannerUrl()))
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(getActivity(), store.getBannerUrl(), 500), R.drawable.list_loading_goods2, ivStoreIcon);
            // Each card is 250dp wide; setMargins takes pixels, so the margins are 10 px
            // horizontal and 20 px vertical regardless of density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 250), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 20, 10, 20);
            itemView.setLayoutParams(params);
            leftSlideLl.addView(itemView);
        }
    }

    private void addAllStoreListHeadView() {
        // Stored in the field, unlike the local header in addNearbyStoreHeadView, because
        // initNearByStoreLeftSlide looks up the strip container in it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_all_store, null);
        allStoreLv.addHeaderView(headView);
        collectBorderView = headView.findViewById(R.id.collect_more_border_view);
        collectStoreHeadLl = (LinearLayout) headView.findViewById(R.id.ll_collect_store_head);
        collectStoreHeadLl.setOnClickListener(this);
        moreCollectView = headView.findViewById(R.id.head_all_store_collect_more_tv);
        collectStoreElv = (ExactlyListView) headView.findViewById(R.id.elv_collect_store);
        collectStoreAdapter = new CollectStoreAdapter(getActivity());
        collectStoreElv.setAdapter(collectStoreAdapter);
        recommndStoreHeadTv = (TextView) headView.findViewById(R.id.tv_recommond_store_head);
    }

    private void initTitle() {
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("发现");
        titleTv.setTextSize(20);
        ((ImageButton) findViewById(R.id.ibt_back)).setVisibility(View.INVISIBLE);
        TextView rightBtnTv = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtnTv.setText("添加门店");
        rightBtnTv.setTextSize(16);
        // The add-store button shows only when no store is bound.
        rightBtnTv.setVisibility(AppSession.isBindStore() ? View.INVISIBLE : View.VISIBLE);
        rightBtnTv.setOnClickListener(this);
    }

    /**
     * Registers through the base class's filter for the two actions handled in onReceiveBroadCast.
     */
    private void initBroadReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_FOUND");
        filter.addAction("ACTION_REFRESH_MAINACTIVITY");
        setIntentFilter(filter);
    }

    /**
     * Coordinates and city change only when the callback fires; requests sent earlier use the
     * app-context coordinates and a null city.
     */
    private void initLocation() {
        LocationCenter.getInstance().startLocation(getActivity(), new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationInfo location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                currentCity = location.getCity();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Deprecated
    public void onRefresh() {
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        boolean isMainActivityRefresh = action.equals("ACTION_REFRESH_MAINACTIVITY");
        // Either action refreshes the all-store loader, not the personalised list.
        if ("ACTION_REFRESH_FOUND".equals(action) || isMainActivityRefresh) {
            allStoreDataLoader.refresh(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rightBtn:
                MobclickAgent.onEvent(getActivity(), "discoverAddStoreEvent");
                startActivity(new Intent(getActivity(), AddShopActivity.class), false);
                break;
            case R.id.ll_collect_store_head:
                startActivity(new Intent(getActivity(), CollectStoreActivity.class), false);
                break;
            // The all-store strip header and the total-store row share one branch that opens the
            // branch-store list.
            case R.id.head_all_store_nearly_rl:
            case R.id.header_total_store_rl:
                MobclickAgent.onEvent(getActivity(), "discoverBranchStoreEvent");
                startActivity(new Intent(getActivity(), MoreSubbranchActivity.class), false);
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name so the statistics service can pair
        // them.
        StatService.onPageStart(getActivity(), "发现页");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "发现页");
    }
}
