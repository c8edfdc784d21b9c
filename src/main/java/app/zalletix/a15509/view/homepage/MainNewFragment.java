/*
 * Shows the home feed in a pull-to-refresh recycler list. Cached home JSON is rendered first, then
 * a delayed automatic refresh asks the presenter which home type applies. It then requests either
 * the paged new home or the old nearby home. Results come back through the contract callbacks,
 * which fill the adapter, update the total and paging flags, and cache the new-home response of a
 * pull refresh. Load-more bumps pageIndex and repeats the new-home request; it is refused for the
 * old home, when offline, before a first success, or when no further data is expected. Pull
 * refreshes of the new home are throttled by a minute interval read from preferences.
 */
package app.zalletix.a15509.view.homepage;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.presenter.homepage.LocationPresenter;
import app.zalletix.a15509.presenter.homepage.MainDataContract;
import app.zalletix.a15509.presenter.homepage.MainDataPresenter;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.newrecyclerview.adapter.BaseRecyclerAdapter;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;
import app.zalletix.a15509.view.newrecyclerview.presenter.CustomDataCallback;
import app.zalletix.a15509.view.newrecyclerview.presenter.CustomDataPresenter;
import app.zalletix.a15509.view.newrecyclerview.view.CustomLoadMoreView;
import app.zalletix.a15509.view.newrecyclerview.view.PullToRefreshRecycleViewEx;
import app.zalletix.a15509.view.productList.ScannerCameraActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the presenter's view, through the MainDataContract callbacks, and the receiver of
 * parsed list data from CustomDataPresenter.
 */
public class MainNewFragment extends BaseFragment implements MainDataContract, CustomDataCallback {

    @Bind(R.id.main_ex)
    PullToRefreshRecycleViewEx main;
    @Bind(R.id.home_header_title_tv)
    TextView homeHeaderTitleTv;
    @Bind(R.id.floating_top_action_btn)
    ImageView floatingTopActionBtn;

    private BaseRecyclerAdapter adapter;

    /**
     * Set together with isFirstRequestSuccess in requestCallback, so the refresh throttle reads it
     * only after it has a value.
     */
    private Date lastRequestSuccessDate;//最后一次请求成功时间
    /**
     * The interval is in minutes: onRefresh multiplies it by 60 * 1000 to compare against
     * milliseconds.
     */
    private int homeRefreshMin;
    private int pageSize = 10;
    /**
     * One-based page number. A pull refresh resets it to 1, load-more increments it, and a failed
     * load-more decrements it again.
     */
    private int pageIndex = 1;
    /**
     * Overwritten from each response. For the old home it comes from localItemsTotal instead of
     * total.
     */
    private int total;
    /**
     * Sum of all vertical scroll deltas, compared with the screen height to decide whether the
     * back-to-top button shows.
     */
    private int totalDy;// 滑动的距离
    private String distance;
    private boolean firstLoadingData = true;

    private MainDataPresenter mainPresenter;
    private boolean isFirstRequestSuccess = false;// 下拉刷新第一次访问接口成功之后，才能进行加载更多的操作
    private boolean isPullRefresh = true;// 判断是否是刷新操作
    private boolean hasNext = true;// 是否有下一页
    private int isNewHome;  // 1.新首页 0.老首页

    /**
     * Coordinates start from the app context, are replaced by the cached location if one exists,
     * and are replaced again whenever the location callback fires.
     */
    private double longitude;
    private double latitude;
    private String cacheNewHome;


    private CustomDataPresenter customDataManager;// 适配层，把首页无限下滑的接口数据转化为Recycleview Adapter所需的数据


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports results back to this fragment through the contract methods, so
        // setView must be called before any request is made.
        mainPresenter = new MainDataPresenter(getActivity());
        mainPresenter.setView(this);

        longitude = App.getContext().customerLng;
        latitude = App.getContext().customerLat;

        homeRefreshMin = AppPrefs.getHomeRefreshMin(getActivity());

    }

    @Override
    public void initData() {
        // Location lookup starts first and runs asynchronously. The cache step then renders stored
        // data and schedules the first refresh, which uses whatever coordinates are set by then.
        super.initData();
        initLocation();
        doGetCache();
        initTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers broadcast actions with the base fragment through setIntentFilter; the handling
        // itself lives outside this class.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_VOUCHERS");
        intentFilter.addAction("ACTION_REFRESH_CUSTOMER_HOME");
        intentFilter.addAction("ACTION_REFRESH_FAVOR_NUM");
        intentFilter.addAction("ACTION_IM_REINIT");
        intentFilter.addAction("ACTION_REFRESH_MAINACTIVITY");
        setIntentFilter(intentFilter);

        // Created here because onNetNotAvailable and requestCallback hand JSON parsing to it, so
        // it must exist before either runs.
        customDataManager = new CustomDataPresenter(getActivity(), MainNewFragment.this);

        return super.onCreateView(inflater, container, R.layout.fragment_main_new, false, true);
    }

    /**
     * 初始化UI
     */
    @Override
    public void initView() {
        // Views are bound before the base initView runs, so main and the other bound fields are
        // usable from here on.
        ButterKnife.bind(this, view);
        super.initView();

        main.getRefreshableView().setHasFixedSize(true);
        adapter = main.getAdapter();
        adapter.setPageType(0);
        CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        // Checks run in order. Old home ends paging. No network marks a failure that can be
        // retried. No first success ends with the true flag. No next page or a full list (data
        // size equals total) ends paging. Only otherwise is the next page fetched.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isNewHome == 0) {
                    adapter.loadMoreEnd();
                } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    adapter.loadMoreFail();
                } else if (!isFirstRequestSuccess) {// 如果第一次请求未成功，不允许加载更多
                    adapter.loadMoreEnd(true);
                } else if (!hasNext) {// 如果没有下一页提前返回
                    adapter.loadMoreEnd();
                } else if (adapter.getData().size() == total) {
                    adapter.loadMoreEnd();
                } else {
                    // Clearing isPullRefresh makes requestSuccess append the page instead of
                    // clearing the list.
                    isPullRefresh = false;
                    ++pageIndex;
                    getMainData();
                }
            }
        }, main.getRefreshableView());


        main.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 限制刷新间隔
                if (isFirstRequestSuccess && isNewHome == 1) {// 第一次请求成功以后，新首页才生成刷新时间
                    Date now = new Date();
                    long last = lastRequestSuccessDate.getTime();
                    if ((now.getTime() - last) < (60 * 1000 * homeRefreshMin)) {
                        main.onRefreshComplete();
                        return;
                    } else {
                        doRefresh();
                    }
                } else {
                    doRefresh();
                }
            }
        });

        main.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // For example, on a 1920 px tall screen, the button appears once the list has
                // scrolled more than 1920 px down from where counting began, and hides again when
                // scrolled back.
                totalDy += dy;
                if (totalDy > DensityUtils.getScreenHeight(getActivity())) {
                    floatingTopActionBtn.setVisibility(View.VISIBLE);
                } else {
                    floatingTopActionBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    private void doRefresh() {
        // The location is requested again so that later requests can pick up a fresh position, but
        // the lookup does not block the refresh.
        initLocation();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showNoNetworkToast(getActivity());
            main.onRefreshComplete();
            stopLoading();
        } else {
            isPullRefresh = true;
            // Resets paging and empties the list before asking which home type to load; isNewHome
            // then routes to the actual request.
            pageIndex = 1;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getHomeData();
        }
    }

    @Override
    public void onRefresh() {
    }


    private void initLocation() {
        // Only the fields are updated; requests already sent keep the coordinates they were given.
        LocationPresenter.create(getActivity()).startLocation(new LocationPresenter.OnLocationCallBack() {
            @Override
            public void locationData(double longitude, double latitude) {
                MainNewFragment.this.latitude = latitude;
                MainNewFragment.this.longitude = longitude;
            }
        });
    }


    private void initTitle() {
        if (AppSession.hasGuideInfo()) {//有导购信息
            if (!StringUtils2.isEmpty(AppSession.AppConfig.getGuideBean().getBusinessName())) {
                homeHeaderTitleTv.setTextColor(getResources().getColor(R.color.dark_text_color));
                homeHeaderTitleTv.setText(AppSession.AppConfig.getGuideBean().getBusinessName());
            }
        }
    }

    private void doGetCache() {

        // 获取首页缓存数据
        cacheNewHome = AppPrefs.getCacheNewHome();
        // 获取缓存位置信息
        String cacheLocation = AppPrefs.getCacheLocation();
        // The cached location string is split on commas, with latitude first and longitude second.
        if (!StringUtils2.isEmpty(cacheLocation)) {
            longitude = IdParser.parseDouble(cacheLocation.split(",")[1]);
            latitude = IdParser.parseDouble(cacheLocation.split(",")[0]);
        }
        // Offline, the spinner is closed and the cached home is shown. Online, doRefreshFirst also
        // shows the cache before refreshing.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showNoNetworkToast(getActivity());
            main.onRefreshComplete();
            stopLoading();
            onNetNotAvailable();
        } else {
            // 网络请求数据
            doRefreshFirst();
        }
    }


    /**
     * 加载首页缓存数据，并在首次加载时自动刷新
     */
    private void doRefreshFirst() {
        // Cached content is rendered immediately, so the list is not empty while the first network
        // refresh runs.
        onNetNotAvailable();
        // The flag limits the automatic refresh to one time. requestError clears it too, so a
        // failed parse does not schedule another one through this path.
        if (firstLoadingData) {
            firstLoadingData = false;
            // The 500 ms delay on the current thread's looper lets the list settle before the
            // refresh indicator is triggered programmatically.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info("开始自动刷新");
                    main.firstRefreshing();
                }
            }, 500);
        }
    }


    private void onNetNotAvailable() {
        // The cache is expected to hold an object whose Result field is a JSON string with
        // distance, total and homeDataList. A parse failure is only printed, leaving whatever was
        // set before it.
        if (!StringUtils2.isEmpty(cacheNewHome)) {
            try {
                JSONObject jsonObject = new JSONObject(cacheNewHome);
                String result = jsonObject.optString("Result");
                JSONObject homeObject = new JSONObject(result);
                distance = homeObject.optString("distance");
                App.getContext().distance = distance;
                total = homeObject.optInt("total");
                String homeDataList = homeObject.optString("homeDataList");
                customDataManager.parseModularData(homeDataList, "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 请求支持老首页和新首页的接口
    private void getHomeData() {
        // Only asks which home type applies; the answer arrives in isNewHome, which issues the
        // real request.
        mainPresenter.requestIsNewHome(AppSession.AppConfig.getCustomerId());
    }

    private void getMainData() {// 请求新首页
        String appVersion = getString(R.string.APP_VERSION);
        // pageIndex is sent as it stands, so callers set it first: doRefresh resets it to 1 and
        // load-more increments it.
        mainPresenter.requestCustomized(AppSession.AppConfig.getCustomerId(), longitude, latitude, appVersion, pageIndex, pageSize);// 请求新首页
    }

    private void getOldMainData() {
        // The old home has no paging, so the list is emptied before each request.
        adapter.getData().clear();
        mainPresenter.requestNearbyData(AppSession.AppConfig.getCustomerId(), AppSession.AppConfig.getGuideBean().getBusinessId(),
                AppSession.AppConfig.getGuideBean().getGuiderId(), longitude, latitude);
    }


    @Override
    public void isNewHome(int isNewHome) {
        this.isNewHome = isNewHome;
        if (isNewHome == 1) {
            getMainData();// 请求新首页
        } else {
            getOldMainData();// 请求老首页
        }
    }

    @Override
    public void requestCallback(ApiResponse response, int homeStatus) {

        // Only a pull refresh caches the response (and only for the new home), marks the first
        // success, and stamps the throttle time. Load-more pages do not change them.
        if (isPullRefresh) {
            if (homeStatus == 1)
                AppPrefs.setCacheNewHome(response.getJson().toString());// 缓存新首页
            isFirstRequestSuccess = true;
            lastRequestSuccessDate = new Date();
        }

        try {
            total = response.getInt("total");
            distance = response.getResultString("distance");
            App.getContext().distance = distance;

            // Status 0 replaces the list with the old-home modules. Status 1 hands the new-home
            // list to the parser, which reports back through requestSuccess. Status -1 shows the
            // home modules, then also requests store data for the current page.
            switch (homeStatus) {
                case 0:// 老首页
                    total = response.getInt("localItemsTotal");
                    List<BaseDataBean> lists = customDataManager.buildHomeContentModules(response);
                    main.setData(lists);
                    break;
                case 1:// 新首页
                    String homeDataList = response.getResultString("homeDataList");
                    adapter.setCache(false);// 设置关闭缓存，有下一页
                    customDataManager.parseModularData(homeDataList, "0");
                    break;
                case -1:
                    List<BaseDataBean> exLists = customDataManager.buildHomeModules(response);
                    main.setData(exLists);
                    mainPresenter.requestStoreData(AppSession.AppConfig.getCustomerId(), AppSession.AppConfig.getGuideBean().getBusinessId(),
                            AppSession.AppConfig.getGuideBean().getGuiderId(), pageIndex, pageSize);
                    break;
            }
            main.onRefreshComplete();
            adapter.loadMoreComplete();
            // For example, with total 8 and pageSize 10 there is no second page, so paging is
            // ended right after the first response.
            if (total <= pageSize) {
                adapter.loadMoreEnd();// 如果第一次请求数据小于pagesize，暂无其他页面，则加载更多结束
                adapter.loadMoreComplete();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(ApiResponse response) {// 网络访问正常，返回异常
        main.onRefreshComplete();
        // A failed load-more rolls pageIndex back, so the retry asks for the same page again. For
        // example, page 3 fails, the index returns to 2, and the next load-more requests 3 again.
        if (!isPullRefresh) {// 如果是上拉加载更多失败，则隐藏掉“正在拉取数据”的显示。
            --pageIndex;
            adapter.loadMoreFail();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.home_header_left_iv,
            R.id.home_header_right_iv,
            R.id.floating_top_action_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_header_left_iv:
                MobclickAgent.onEvent(getActivity(), "storeSearchEvent");
                Navigator.openProSearch(getActivity(), "");
                break;
            case R.id.home_header_right_iv:
                startActivity(new Intent(getActivity(), ScannerCameraActivity.class), false);
                break;
            case R.id.floating_top_action_btn:// 点击顶部的悬浮按钮，返回顶部
                RecyclerView.State state = new RecyclerView.State();
                // Scrolls both through the layout manager and the recycler view, then hides the
                // button until the next scroll event makes it visible again.
                main.getLayoutManager().smoothScrollToPosition(main.getRefreshableView(), state, 0);
                main.getRefreshableView().smoothScrollToPosition(0);
                floatingTopActionBtn.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void requestSuccess(List<BaseDataBean> data) {
        // On a pull refresh the old items are cleared and the list scrolls to the top. The flag is
        // cleared so later pages append instead.
        if (isPullRefresh) {
            hasNext = true;
            main.getAdapter().getData().clear();
            main.getRefreshableView().smoothScrollToPosition(0);
            isPullRefresh = false;
        }

        // An empty page sets hasNext to false, which makes the next load-more request end paging
        // instead of fetching.
        if (data.size() == 0) {
            hasNext = false;
        } else {
            hasNext = true;
        }

        main.setVisibility(View.VISIBLE);
        main.setData(data);

        main.onRefreshComplete();
        // While more items are expected than are shown, the auto-load threshold is set to twice
        // the page size, 20 with the default of 10.
        if (hasNext && adapter.getData().size() < total) {
            adapter.setAutoLoadMoreSize(pageSize * 2);
        }
        adapter.loadMoreComplete();

    }

    @Override
    public void requestError() {
        LogUtil.error("解析数据为空");
        // Stops the first-load path from scheduling its own refresh again, since a retry is
        // scheduled just below.
        firstLoadingData = false;
        main.onRefreshComplete();
        // After 100 ms the refresh indicator is set again, so another refresh attempt follows the
        // empty parse result.
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                main.setRefreshing(true);
            }
        }, 100);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
