/*
 * Builds the store home screen inside a pull-to-refresh grid and switches it between two layouts:
 * a template-driven home, whose views come back through the CustomViewDataInterface and
 * CustomViewListFace callbacks, and a legacy home made of fixed header views above a two-column
 * goods grid. The first load shows cached data and then starts a refresh. Each pull-down asks
 * getHomeConfig which layout to use. The template home pages through getMainData and
 * requestBackData, while the legacy home fires two requests whose in-flight flags decide when the
 * refresh ends and when both responses are cached. Location fixes, IM unread events and broadcasts
 * update the guider box or trigger initData.
 */
package app.zalletix.a15509.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.homepage.ArticleInfoBean;
import app.zalletix.a15509.model.javabean.homepage.HomeContentBean;
import app.zalletix.a15509.model.javabean.homepage.HomeHeadBean;
import app.zalletix.a15509.model.javabean.homepage.NewArrivalBean;
import app.zalletix.a15509.model.javabean.login.GuideBean;
import app.zalletix.a15509.presenter.customizedView.CustomViewDataInterface;
import app.zalletix.a15509.presenter.customizedView.CustomViewFactory;
import app.zalletix.a15509.presenter.customizedView.CustomViewListFace;
import app.zalletix.a15509.presenter.customizedView.CustomViewListManager;
import app.zalletix.a15509.presenter.customizedView.CustomViewPresenter;
import app.zalletix.a15509.sdk.IM.CustomerServiceConfig;
import app.zalletix.a15509.sdk.IM.IMManager;
import app.zalletix.a15509.sdk.IM.IMRefreshEvent;
import app.zalletix.a15509.sdk.IM.ImActionEvent;
import app.zalletix.a15509.sdk.IM.ImUnreadBadgeCallback;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.BannerAdapter;
import app.zalletix.a15509.view.GoodsAdapter;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.coupon.NewCouponActivity;
import app.zalletix.a15509.view.customView.VerticalSwitchTextView;
import app.zalletix.a15509.view.guiderStation.WayStationActivity;
import app.zalletix.a15509.view.integral.IntegralParadiseActivity;
import app.zalletix.a15509.view.integral.SignInActivity;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;
import app.zalletix.a15509.view.productList.ScannerCameraActivity;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.permission.PermissionCallBack;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.BannerViewPager;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.businessframe.format.FormatUtil;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.widget.HeadableGridView;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import welrevio.amapcenter.AmapLocation;
import welrevio.amapcenter.LocationHelper;
import welrevio.amapcenter.LocationPermissions;
import welrevio.amapcenter.OnceLocationBusiness;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页内容
 */

public class MainFragment extends BaseAbsFragment<PullToRefreshHeadableGridView> implements View.OnClickListener, CustomViewDataInterface, CustomViewListFace {

    protected static final String TAG = "HomeFragment";
    private ImageView mScrollTopIv;
    private HeadableGridView mSgv;

    private LinearLayout headerLayout;
    private View guiderView;

    private double longitude;                  //经度
    private double latitude;                   //纬度

    /**
     * Comma-separated template ids; initPageView adds one header view per id in this order and
     * matches by prefix with contains, so the spaces in " D001" still match, giving banner,
     * guider, hot news, new arrival, special sale, hot sale.
     */
    private String moduleList = "A001,B001,C001,E001, D001, F001"; //首页模板ID
    /**
     * Both caches are written together by checkAndStopRefresh once neither legacy request is in
     * flight, and are replayed by getCache when offline.
     */
    private JSONObject customerCache = null;        //缓存首页头部数据
    private JSONObject customerInfoCache = null;        //缓存首页底部信息墙数据

    private HomeHeadBean homeHeadBean;

    /**
     * True while the legacy head or list request is in flight; checkAndStopRefresh and
     * checkAndToastError act only when both are false, so the refresh ends and the error toast
     * shows once, after the later of the two replies.
     */
    private boolean isGettingCustomerHome = false;
    private boolean isGettingCustomerInfoHome = false;
    private TextView unReadTv;
    /**
     * True for a pull-down, false for load-more; reset on every onDataPrepare, forced to false
     * when getMainData throttles a refresh, and passed on to executeOnLoadDataSuccess.
     */
    private boolean isDrawDown = true;
    /**
     * Both counts come from the head bean; when above zero the opened activity gets
     * EXTRA_HAS_TO_CALL_REFREASH set to true.
     */
    private int shopActiveNum = 0;                    //店铺活动的条数
    private int dynamicNum = 0;

    /**
     * Assigned only in showGuiderTabs, bound to the template's unread TextView; onEvent checks it
     * for null before use.
     */
    private ImUnreadBadgeCallback getUnReadHelper;

    //专场销售
    private NewArrivalBean specialModel;
    //专场销售页面
    private View specialSaleView;

    private VerticalSwitchTextView hotNewsMsgTv;
    //topbanner
    private View bannerView;
    private View hotNewsView;
    private View goodsTitleView;
    private View newArrivalView;

    /**
     * This fragment is passed to both objects, and their results return through
     * getTemplateViewList, showGuiderTabs, requestBackData and requestError below.
     */
    private CustomViewPresenter customViewDataPresenter;
    private CustomViewListManager customViewManager;
    private HomeModelViewAdapter modelViewAdapter;
    /** 执行customerInfoHome接口的回调 */
    private ApiCallback customerInfoHomeCallBack = new ApiCallback(this) {
        @Override
        public void handleSuccess(ApiResponse response) throws Exception {
            // The flag is cleared before rendering because loadCustomerInfoData ends in
            // checkAndStopRefresh, which does nothing while either flag is set.
            isGettingCustomerInfoHome = false;
            //填充布局
            loadCustomerInfoData(response.getJson());
        }

        @Override
        public void onFailed(int errorCode) {
            // Clear the flag first; the finish and the toast then happen only if the head request
            // has also completed.
            isGettingCustomerInfoHome = false;
            checkAndStopRefresh();
            checkAndToastError();
        }
    };
    /**
     * Read by onReceiveBroadCast: on the legacy home, a favourites change reloads the page while
     * the home tab is shown only if the fragment is paused.
     */
    private boolean isPause = false;
    public FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * Minutes during which a repeated pull-down on the template home is skipped; read once in
     * onCreate.
     */
    private int homeRefreshMin;
    /**
     * True until the first legacy load completes in checkAndStopRefresh; while true,
     * loadCustomerData scrolls to the top and setGuider skips the guider-change IM check.
     */
    private boolean firstLoadingData = true;
    private View hotSaleView;
    /**
     * Template views delivered by getTemplateViewList; this same list instance is what the
     * template home hands to executeOnLoadDataSuccess.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * The location permission is requested only while this is true; it becomes false after a
     * denial, after which initLocation goes straight to doGetLocation.
     */
    private boolean isFirstShow = true;
    /**
     * Fallback distance from the template response or cache, shown by initGuiderAndTabs when no
     * location fix is known.
     */
    private String distance;
    /**
     * Set on each successful template pull-down; getMainData compares the current time with
     * lastRequestSuccessDate to throttle refreshes.
     */
    private boolean isFirstRequestSuccess = false;
    private Date lastRequestSuccessDate;
    private ImageView guiderOfflineView;
    /**
     * While true, the first onDataPrepare goes through doRefreshFirst (cache first, then a delayed
     * refresh) instead of the network branches.
     */
    private boolean isFirstLoad = true;
    /**
     * 1 selects the template home and 0 the legacy home; updated from the home-config reply in
     * getIsNewHome.
     */
    private int isNewHome = 1;
    /**
     * total is the item count of the last template reply (0 means none known yet); page is the
     * next template page to request and starts from the base class's index page.
     */
    private int total, page = getIndexPage();
    /**
     * Read once when the fragment is constructed and never reassigned, so later setCacheNewHome
     * calls do not change which offline path onNetNotAvailable takes.
     */
    String cacheNewHome = AppPrefs.getCacheNewHome();
    /**
     * Bound to the looper of the constructing thread; initParseCache posts to it so cache parsing
     * runs after initView has returned.
     */
    Handler mHandler = new Handler(Looper.myLooper());


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeRefreshMin = AppPrefs.getHomeRefreshMin(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class registers this filter; each action is dispatched in onReceiveBroadCast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_VOUCHERS");
        filter.addAction("ACTION_REFRESH_CUSTOMER_HOME");
        filter.addAction("ACTION_REFRESH_FAVOR_NUM");
        filter.addAction("ACTION_IM_REINIT");
        filter.addAction("ACTION_REFRESH_MAINACTIVITY");
        setIntentFilter(filter);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        lists = new ArrayList<>();

        return super.onCreateView(inflater, container, R.layout.fragment_main, false, true);
    }

    /**
     * A refresh request hides the unread badge; otherwise the new count is pushed into the badge
     * callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMRefreshEvent refreshEvent) {
        if (refreshEvent.isNeedRefresh()) {
            if (unReadTv != null) {
                unReadTv.setVisibility(View.GONE);
            }
        } else if (getUnReadHelper != null) {
            getUnReadHelper.setUnreadCount(refreshEvent.getUnreadCount());
        }

    }

    /**
     * Action 1 opens the seller chat with notice, action 2 opens the general service chat; any
     * other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImActionEvent actionEvent) {
        LogUtil.debug("IMonEvent main:" + actionEvent.getAction());
        if (actionEvent.getAction() == 1) {
            IMManager.getInstance().openSellerChatWithNotice(getActivity(), getUnReadHelper, true);
        } else if (actionEvent.getAction() == 2) {
            IMManager.getInstance().openEService(getActivity());
        }
    }

    /**
     * Order matters: the header layout must exist before it is added to the grid, and the cached
     * location is loaded before initParseCache and initLocation so requests started from them can
     * use it.
     */
    @Override
    public void initView() {
        super.initView();
        initTitle();
        customViewManager = new CustomViewListManager(getActivity(), this);
        customViewDataPresenter = new CustomViewPresenter(getActivity(), this, customViewManager);

        goodsTitleView = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_choice, null);
        headerLayout = new LinearLayout(getActivity());
        headerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        // After a login change the IM connection is rebuilt; otherwise the current badge callback
        // is registered for pushes.
        if (AppPrefs.popLoginChanged()) {
            reInitIM();
        } else {
            IMManager.getInstance().addPushListener(getUnReadHelper);

        }
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headerLayout);

        // Both layouts request pages of 10 through getPageSize.
        setPageSize(10);
        mScrollTopIv = (ImageView) findViewById(R.id.scroll_top_iv);
        mScrollTopIv.setOnClickListener(this);

        mSgv = pullToRefreshAdapterViewBase.getRefreshableView();
        mSgv.setSmoothScrollbarEnabled(true);
        //设置返回顶部按钮点击监听
        Navigator.bindScrollTopListener(pullToRefreshAdapterViewBase, mScrollTopIv);
        setFooterViewBgColor(R.color.background_color);

        // Stored as "latitude,longitude" by doGetLocation, so index 0 is latitude and index 1
        // longitude, e.g. "30.25,120.16" gives latitude 30.25 and longitude 120.16.
        String location = AppPrefs.getCacheLocation();

        if (!StringUtils2.isEmpty(location)) {
            longitude = IdParser.parseDouble(location.split(",")[1]);
            latitude = IdParser.parseDouble(location.split(",")[0]);
        }

        // Only a stored template response is parsed here; without one, the first onDataPrepare
        // starts the loading instead.
        if (!StringUtils2.isEmpty(cacheNewHome)) {
            initParseCache();
        }


        // Requests a fresh fix; the callback overwrites the cached coordinates and redraws the
        // guider box.
        initLocation();

    }

    /**
     * Decision table: first call goes to doRefreshFirst; a pull-down re-reads the home config;
     * load-more continues paging on whichever home is active; without network the cached home is
     * shown.
     */
    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            //网络可用，继续
            if (isFirstLoad) {
                isFirstLoad = false;
                doRefreshFirst();
            } else {
                // Every pull-down asks the server again which home to show, so the layout can
                // switch between refreshes.
                if (isDrawDown) {
                    getIsNewHome();
                } else {
                    // Load-more is handled here for both homes; the legacy home pages through
                    // getGuiderInfoHome.
                    if (isNewHome == 1) {
                        // Load-more on the template home goes through getMainData, which stops
                        // once total items are loaded.
                        getMainData();
                    } else {
                        // Legacy load-more uses the base class's indexPage, not the page field
                        // used by the template home.
                        GuideBean guiderBean = AppSession.AppConfig.getGuideBean();
                        isGettingCustomerInfoHome = true;
                        ApiClient.getInstance().getGuiderInfoHome(AppSession.AppConfig.getCustomerId(), guiderBean.getBusinessId(), guiderBean.getGuiderId(), indexPage, getPageSize(), customerInfoHomeCallBack);
                    }
                }
            }

        } else {
            //网络不可用
            onNetNotAvailable();
            isFirstLoad = false;
        }
    }

    /**
     * Runs only for a logged-in session; the reply decides the layout and starts its loading.
     */
    private void getIsNewHome() {
        if (AppSession.isLoggedIn()) {
            ApiCallback homeConfigCallback = new ApiCallback(this) {
                @Override
                public void handleSuccess(ApiResponse apiResponse) throws Exception {
                    isFirstLoad = false;
                    // An empty result leaves the current layout and data untouched.
                    if (!StringUtils2.isEmpty(apiResponse.getResult())) {
                        // The flag is persisted and then read back, so the stored value drives
                        // both this switch and later launches.
                        AppPrefs.setIsNewHome(apiResponse.getInt("isNewHome"));
                        if (AppPrefs.getIsNewHome() == 1) {
                            isNewHome = 1;
                            initNewPullAdapter();
                            getMainData();
                            getShopCartCount();
                        } else {
                            // Switching to legacy drops template views and the template cache,
                            // installs a two-column GoodsAdapter, rebuilds the fixed header views,
                            // and fires the head and list requests in parallel.
                            isNewHome = 0;
                            viewList.clear();
                            AppPrefs.setCacheNewHome(null);
                            initAdapter(new GoodsAdapter(getActivity()));
                            pullToRefreshAdapterViewBase.getRefreshableView().setNumColumns(2);
                            pullToRefreshAdapterViewBase.getRefreshableView().setHorizontalSpacing(15);
                            headerLayout.removeAllViews();
                            // 初始化首页导购box和商品分类tab
                            initPageView();
                            // The guider bean supplies the business and guider ids for both legacy
                            // requests.
                            GuideBean guiderBean = AppSession.AppConfig.getGuideBean();
                            ApiClient.getInstance().getGuiderHome(AppSession.AppConfig.getCustomerId(), guiderBean.getBusinessId(), guiderBean.getGuiderId(), longitude, latitude, newCustomerCallBack);
                            isGettingCustomerHome = true;
                            //请求商品列表
                            ApiClient.getInstance().getGuiderInfoHome(AppSession.AppConfig.getCustomerId(), guiderBean.getBusinessId(), guiderBean.getGuiderId(), indexPage, getPageSize(), customerInfoHomeCallBack);
                            isGettingCustomerInfoHome = true;
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                    isFirstLoad = false;
                }

                @Override
                public void onBusinessFailure(ApiResponse apiResponse) {
                    super.onBusinessFailure(apiResponse);
                    isFirstLoad=false;
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }
            };
            ApiClient.getInstance().getHomeConfig(AppSession.AppConfig.getCustomerId(), homeConfigCallback);
        }
    }

    /**
     * Creates the single-column template adapter only once; later calls keep the existing adapter
     * and grid settings.
     */
    private void initNewPullAdapter() {
        if (modelViewAdapter == null) {
            modelViewAdapter = new HomeModelViewAdapter(getActivity());
            initAdapter(modelViewAdapter);
            pullToRefreshAdapterViewBase.getRefreshableView().setNumColumns(1);
            pullToRefreshAdapterViewBase.getRefreshableView().setHorizontalSpacing(0);
            pullToRefreshAdapterViewBase.getRefreshableView().setColumnWidth(0);
        }
    }

    /**
     * For a pull-down after an earlier success, a refresh within homeRefreshMin minutes is
     * skipped, otherwise paging restarts at page 1; a request is then sent only while items remain
     * to load.
     */
    private void getMainData() {
        String versionName = getString(R.string.APP_VERSION);
        // Zero latitude means no fix yet; a fix is requested, but this request still sends the
        // current coordinates.
        if (latitude == 0) {
            initLocation();
        }
        if (isDrawDown) {
            if (isFirstRequestSuccess) {
                Date date = new Date();
                long dateLong = lastRequestSuccessDate.getTime();
                // Example: homeRefreshMin 5 gives 5*60*1000 = 300000 ms; a pull-down 120000 ms
                // after the last success is stopped here.
                if (date.getTime() - dateLong < homeRefreshMin * 60 * 1000) {
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                    isDrawDown = false;
                    // The refresh is turned into a no-op: the spinner stops, the base pager is put
                    // back on the current page, and loading is marked finished.
                    setIndexPage(page);
                    executeOnLoadFinish();
                    return;
                }
                total = 0;
                page = 1;
            }
        }

        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            // Example: total 25 with 20 loaded sends a request; with 25 loaded nothing is sent.
            // total 0 always sends.
            if (total == 0 || getModels().size() < total) {
                customViewDataPresenter.loadHomeData(AppSession.AppConfig.getCustomerId(), longitude, latitude, versionName, page, getPageSize());
            }
        }
    }

    /**
     * Hands the template JSON to the list manager, whose result arrives through
     * getTemplateViewList.
     */
    private void parseNewHomeData(String cacheNewHome) {
        customViewManager.buildViewList(cacheNewHome, "0");
    }

    /**
     * Inflates fresh header views each time, so any data bound to the previous ones is lost; both
     * callers clear headerLayout before calling it.
     */
    private void initPageView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        bannerView = inflater.inflate(R.layout.item_main_banner, null);
        hotNewsView = inflater.inflate(R.layout.layout_hotnews_home, null);
        specialSaleView = inflater.inflate(R.layout.item_main_ad, null);
        newArrivalView = inflater.inflate(R.layout.layout_news_arrival, null);
        goodsTitleView = inflater.inflate(R.layout.header_home_choice, null);

        hotSaleView = inflater.inflate(R.layout.item_hot_sale, null);

        // The guider box reuses the factory's quick view with only the default guider section
        // visible.
        guiderView = CustomViewFactory.createQuickView(getActivity(), null, this);
        guiderOfflineView = (ImageView) guiderView.findViewById(R.id.guider_offline_iv);
        guiderView.findViewById(R.id.default_guider_ll).setVisibility(View.VISIBLE);
        guiderView.findViewById(R.id.quick_grid_view).setVisibility(View.GONE);
        guiderView.findViewById(R.id.dymatic_item_view).setVisibility(View.GONE);

        String[] split = moduleList.split(",");
        if (split != null && split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if (s.contains("A00")) {
                    headerLayout.addView(bannerView);
                } else if (s.contains("B00")) {
                    headerLayout.addView(guiderView);
                } else if (s.contains("C00")) {
                    headerLayout.addView(hotNewsView);
                } else if (s.contains("E00")) {
                    headerLayout.addView(newArrivalView);
                } else if (s.contains("D00")) {
                    headerLayout.addView(specialSaleView);
                } else if (s.contains("F00")) {
                    headerLayout.addView(hotSaleView);
                }
            }
        }
        // The goods title always comes last, directly above the grid items.
        headerLayout.addView(goodsTitleView);
    }


    /**
     * 初始化专场销售
     */
    private void initSpecialSale(List<NewArrivalBean> list) {
        // Only the first banner in the list is shown; the section is hidden when the list is
        // empty.
        LinearLayout llytAd = (LinearLayout) specialSaleView.findViewById(R.id.llyt_ad);
        llytAd.setVisibility(View.GONE);
        ImageView mIvBanner = (ImageView) specialSaleView.findViewById(R.id.head_home_fragment_special_sales_banner_iv);
        //设置高度
        ViewGroup.LayoutParams ivParams = mIvBanner.getLayoutParams();
        // The banner is a third of the screen width, e.g. 1080 px wide gives 360 px high.
        ivParams.height = DensityUtils.getScreenWidth(getActivity()) / 3;
        // The click handler reads specialModel, which keeps the last non-empty banner.
        mIvBanner.setOnClickListener(this);

        if (list.size() > 0) {
            specialModel = list.get(0);
            llytAd.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(specialModel.getBannerUrl(), R.drawable.list_loading_special_banner, mIvBanner);
        } else {
            llytAd.setVisibility(View.GONE);
        }
    }

    /**
     * The two legacy callbacks have their own error tips turned off because checkAndToastError
     * shows one combined toast after both requests.
     */
    @Override
    public void initData() {
        customerInfoHomeCallBack.setShowErrorTip(false);
        newCustomerCallBack.setShowErrorTip(false);
        super.initData();

        // The title shows the guider's business name only for a logged-in session with a non-empty
        // name.
        if (AppSession.isLoggedIn()) {
            if (!StringUtils2.isEmpty(AppSession.AppConfig.getGuideBean().getBusinessName())) {
                TextView tvStoreName = (TextView) findViewById(R.id.tv_title);
                if (tvStoreName != null) {
                    tvStoreName.setTextColor(getResources().getColor(R.color.dark_text_color));
                    tvStoreName.setText(AppSession.AppConfig.getGuideBean().getBusinessName());
                }
            }
        }

    }

    /**
     * Handles the legacy head request (banners, hot news, guider box).
     */
    private ApiCallback newCustomerCallBack = new ApiCallback(this) {
        @Override
        public void handleSuccess(ApiResponse response) throws Exception {
            isGettingCustomerHome = false;
            // Saved before rendering because setGuider, reached through loadCustomerData, reads
            // CustomerServiceConfig to choose the guider box label.
            CustomerServiceConfig.saveConfig(response);
            loadCustomerData(response.getJson());
        }

        @Override
        public void onFailed(int errorCode) {
            isGettingCustomerHome = false;
            checkAndStopRefresh();
            checkAndToastError();
        }
    };


    /**
     * isFirstShow stays true after a grant, so every call while it is true goes through the
     * permission request again.
     */
    private void initLocation() {
        if (isFirstShow) {
            PermissionManager.getInstance().requestPermission(getActivity(), new PermissionCallBack() {
                @Override
                public void onSuccess(String requestPermission) {
                    doGetLocation();
                }

                @Override
                public void onfail(String requestPermission) {
                    isFirstShow = false;
                }
            }, LocationPermissions.LOCATION);
        } else {
            doGetLocation();
        }
    }

    /**
     * Each fix is written to the app context, these fields and prefs; if head data is already
     * loaded, the guider box is redrawn so the distance uses the new fix.
     */
    private void doGetLocation() {
        LocationHelper.getInstance().requestOnceLocation(getActivity(), new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(AmapLocation amapLocation) {
                App.getContext().customerLat = amapLocation.getLatitude();
                App.getContext().customerLng = amapLocation.getLongitude();
                App.getContext().customerCity = amapLocation.getCity();
                longitude = amapLocation.getLongitude();
                latitude = amapLocation.getLatitude();
                // Latitude first, matching the split in initView.
                AppPrefs.setCacheLocation(latitude, longitude);
                if (homeHeadBean != null) {
                    initGuiderAndTabs(homeHeadBean);
                }

            }
        });

    }

    /**
     * The goods title image is hidden when the list has no items; otherwise the end-of-list text
     * is set before the base class updates the footer.
     */
    @Override
    protected void viewHandler() {
        if (getTotalCount() <= 0) {
            goodsTitleView.findViewById(R.id.fine_goods_title_iv).setVisibility(View.GONE);
        } else {
            goodsTitleView.findViewById(R.id.fine_goods_title_iv).setVisibility(View.VISIBLE);
            setEndStr("到底了,更多商品查看商品列表~");
        }
        super.viewHandler();
    }

    /**
     * 标题栏搜索和扫一扫按钮
     */
    private void initTitle() {
        // The title reuses two image views: iv_share shows the search icon and opens search,
        // iv_shop_car shows the scan icon and opens the scanner.
        RelativeLayout home_title_ll = (RelativeLayout) findViewById(R.id.title_home_overlay_rl);
        home_title_ll.setBackgroundResource(R.color.white);
        ImageView ivShare = (ImageView) findViewById(R.id.iv_share);
        ImageView shopCart = (ImageView) findViewById(R.id.iv_shop_car);
        shopCart.setOnClickListener(this);
        shopCart.setImageResource(R.drawable.scan_ic_scan);
        ivShare.setImageResource(R.drawable.ic_search_b);
        ivShare.setOnClickListener(this);
    }

    /**
     * Guider online status is re-queried on every resume; the page-start analytics call is paired
     * with page-end in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(TAG, "resume");
        isPause = false;
        getGuiderOnLineOrOffline();

        StatService.onPageStart(getActivity(), "首页");

    }

    /**
     * Posted rather than run directly so the scroll happens after the work already queued on the
     * main thread, such as adding header views.
     */
    public void scrollToTop() {
        pullToRefreshAdapterViewBase.getRefreshableView().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshAdapterViewBase.getRefreshableView().scrollTo(0, 0);
            }
        }, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //设置导购信息
    private void setGuider(HomeHeadBean guiderInfoBean) {
        // Copies the head data into a GuideBean, persists it, reloads the session config, then
        // fills the guider box from the customer-service mode.
        guiderView.findViewById(R.id.item_home_shop_guide_message_rl).setOnClickListener(this);
        ImageView ivGuide = (ImageView) guiderView.findViewById(R.id.item_home_shop_guide_iv);
        ivGuide.setOnClickListener(this);
        guiderView.findViewById(R.id.item_home_shop_guide_rl).setOnClickListener(this);
        TextView tvGuideAlias = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_shop_guideralias_tv);

        //保存默认导购信息
        GuideBean guiderBean = new GuideBean();
        guiderBean.setGuiderLogo(guiderInfoBean.getGuiderLogo());
        guiderBean.setGuiderNick(guiderInfoBean.getGuiderNick());
        guiderBean.setGuiderBack(guiderInfoBean.getGuiderBack());
        guiderBean.setBusinessId(guiderInfoBean.getBusinessId());
        guiderBean.setBusinessName(guiderInfoBean.getBusinessName());
        guiderBean.setBusinessLogo(guiderInfoBean.getBusinessLogo());
        guiderBean.setGuiderId(guiderInfoBean.getGuiderId() + "");
        guiderBean.setStoreId(guiderInfoBean.getStoreId() + "");
        guiderBean.setStoreName(guiderInfoBean.getStoreName());

        StringUtils2.setText((TextView) guiderView.findViewById(R.id.item_home_shop_guide_shop_name_tv), guiderBean.getStoreName());
        AppDataCache.getInstance(getActivity()).saveGuideBean(guiderBean);
        // This check runs before AppSession.loadConfig below, so the session still holds the
        // previous guider; it is skipped during the first load.
        if (!firstLoadingData) {
            if (AppSession.isLoggedIn()) {
                // Guider ids are ints, so != compares values; only a different guider triggers reInitIM.
                if (guiderBean.getGuiderId() != AppSession.AppConfig.getGuideBean().getGuiderId()) {
                    reInitIM();
                }
            }
        }
        // The guider logo and nick below are read from the session after this reload.
        AppSession.loadConfig(getActivity());
        TextView tvDhName = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_name_tv);

        // In either service-only mode the box shows a generic online-service label and icon
        // instead of the guider's own.
        if (CustomerServiceConfig.isUnionServiceOnly() || CustomerServiceConfig.isSellerContactDefault()) {
            tvDhName.setText("在线客服");
            tvGuideAlias.setVisibility(View.GONE);
            ivGuide.setImageResource(R.drawable.img_default_server);

        } else {
            tvGuideAlias.setVisibility(View.VISIBLE);
            StringUtils2.setText(tvGuideAlias, "专属" + AppPrefs.getGuiderAlias(getActivity()));
            if (AppSession.isLoggedIn()) {
                String headUrl = AppSession.AppConfig.getGuideBean().getGuiderLogo();
                ImageLoader.getInstance().displayCircleImage(headUrl, R.drawable.img_default_guider, ivGuide);
                if (!StringUtils2.isEmpty(AppSession.AppConfig.getGuideBean().getGuiderNick())) {
                    tvDhName.setText(AppSession.AppConfig.getGuideBean().getGuiderNick());
                } else {
                    tvDhName.setText("");
                }
            }
        }
    }

    /**
     * Does nothing when the IM kit is absent; the broadcast also reaches this fragment, where
     * onReceiveBroadCast reloads only when another tab is current.
     */
    private void reInitIM() {
        if (IMManager.getInstance().getImKit() != null) {
            IMManager.getInstance().reconnect(getUnReadHelper);
            getActivity().sendBroadcast(new Intent("ACTION_REFRESH_MAINACTIVITY"));
        }
    }


    /**
     * Parses the list response, keeps the raw JSON for the offline cache, fills the three
     * list-driven header sections, then passes the goods and their total to the base adapter.
     */
    private void loadCustomerInfoData(JSONObject jsonObject) {
        ApiResponse response = new ApiResponse(jsonObject);
        HomeContentBean homeContentBean = new JsonConverter<HomeContentBean>().fromJson(response.getResult(), HomeContentBean.class);
        customerInfoCache = jsonObject;

        //添加新品上架
        initNewsArrival(homeContentBean);
        //设置专场销售
        initSpecialSale(homeContentBean.getBannerUrlList());
        //设置热销商品
        initHotSale(homeContentBean);
        executeOnLoadDataSuccess(homeContentBean.getLocalItems(), homeContentBean.getLocalItemsTotal(), isDrawDown);

        checkAndStopRefresh();
    }

    /**
     * Clears the scroll row first so a refresh does not append duplicates.
     */
    private void initHotSale(HomeContentBean homeContentBean) {
        LinearLayout hotSaleLl = (LinearLayout) hotSaleView.findViewById(R.id.hot_sale_ll);
        LinearLayout hotSaleScrollLl = (LinearLayout) hotSaleView.findViewById(R.id.hot_sale_scroll_ll);
        TextView hotMoreTv = (TextView) hotSaleView.findViewById(R.id.hot_sale_more_tv);
        hotMoreTv.setOnClickListener(this);

        hotSaleScrollLl.removeAllViews();

        // Example: a total of 5 shows the section and the "more" link; 2 shows the section with
        // the link INVISIBLE, keeping its space; 0 hides the section.
        int totalhotSaleProduct = homeContentBean.getTotalhotSaleProduct();
        if (totalhotSaleProduct > 0) {
            hotSaleLl.setVisibility(View.VISIBLE);
        } else {
            hotSaleLl.setVisibility(View.GONE);
        }

        if (totalhotSaleProduct > 3) {
            hotMoreTv.setVisibility(View.VISIBLE);
        } else {
            hotMoreTv.setVisibility(View.INVISIBLE);
        }

        // Null entries in the list are skipped.
        List<NewArrivalBean> hotSaleProductList = homeContentBean.getHotSaleProductList();
        if (hotSaleProductList != null) {
            for (int i = 0; i < hotSaleProductList.size(); i++) {
                if (hotSaleProductList.get(i) != null) {
                    View goodItemView = getHotSaleGoodsView(hotSaleProductList.get(i));
                    hotSaleScrollLl.addView(goodItemView);
                }
            }
        }
    }

    /**
     * Builds one hot-sale card and tags its container with the bean so onClick can open that
     * product.
     */
    private View getHotSaleGoodsView(NewArrivalBean bean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_hot_sale_goods, null);
        ImageView goodsIv = (ImageView) view.findViewById(R.id.hot_sale_goods_iv);
        TextView titleTv = (TextView) view.findViewById(R.id.hot_sale_goods_title_tv);
        TextView priceTv = (TextView) view.findViewById(R.id.hot_sale_goods_price_tv);

        ImageLoader.getInstance().displayImage(bean.getPicUrl(), R.drawable.list_loading_goods2, goodsIv);
        StringUtils2.setText(titleTv, bean.getTitle());

        // A member price of 0 counts as none, e.g. member price 0 and price 99 shows "¥99".
        if (bean.getMemberPrice() != 0) {
            priceTv.setText("¥" + bean.getMemberPrice());
        } else {
            priceTv.setText("¥" + bean.getPrice());
        }
        view.findViewById(R.id.item_hot_sale_goods_ll).setTag(bean);
        view.findViewById(R.id.item_hot_sale_goods_ll).setOnClickListener(this);
        return view;
    }

    /**
     * Shows the new-arrival pager; its click and "more" link are enabled only when isNewProduct is
     * 1.
     */
    private void initNewsArrival(HomeContentBean homeContentBean) {
        LinearLayout newsArrivalLl = (LinearLayout) newArrivalView.findViewById(R.id.layout_news_arrival_ll);
        TextView newMoreTv = (TextView) newArrivalView.findViewById(R.id.tv_news_arrival_more);

        if (homeContentBean.getIsNewProduct() == 1) {
            newsArrivalLl.setOnClickListener(this);
            newMoreTv.setVisibility(View.VISIBLE);
        } else {
            newMoreTv.setVisibility(View.GONE);
        }

        LinePageIndicator newsArrivalIndicator = (LinePageIndicator) newArrivalView.findViewById(R.id.layout_news_arrival_indicator);
        NewsArrivalPagerAdapter newsArrivalPagerAdapter = new NewsArrivalPagerAdapter((BaseActivity) getActivity());
        ViewPager mViewPager = (ViewPager) newArrivalView.findViewById(R.id.layout_news_arrival_viewpager);
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // Pager width is screen width minus 30dp and height keeps a 35:69 ratio, e.g. 1080 px with
        // 30dp = 90 px gives 990*35/69 = 502 px.
        int screenWidth = DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dipToPx(getActivity(), 30.0F);
        layoutParams.height = screenWidth * 35 / 69;
        mViewPager.setAdapter(newsArrivalPagerAdapter);
        if (homeContentBean.getNewLocalItems().size() > 0) {
            newsArrivalLl.setVisibility(View.VISIBLE);
            newsArrivalPagerAdapter.setNewArrivalBeen(homeContentBean.getNewLocalItems());
            mViewPager.setAdapter(newsArrivalPagerAdapter);
            mViewPager.setCurrentItem(0);
            newsArrivalIndicator.setViewPager(mViewPager);
        } else {
            newsArrivalLl.setVisibility(View.GONE);
        }

        // The indicator shows only with more than one item and stays INVISIBLE otherwise so the
        // layout keeps its height.
        if (homeContentBean.getNewLocalItems().size() > 1) {
            newsArrivalIndicator.setVisibility(View.VISIBLE);
        } else {
            newsArrivalIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a single error toast only once neither legacy request is still pending.
     */
    private void checkAndToastError() {
        if (!(isGettingCustomerHome || isGettingCustomerInfoHome)) {
            ToastUtil.showRequestError(getActivity());
        }
    }

    /**
     * Runs after each legacy response or failure but acts only after the last one; it then
     * finishes loading, saves both cached JSON objects and ends the first-load phase.
     */
    private void checkAndStopRefresh() {
        if (!(isGettingCustomerHome || isGettingCustomerInfoHome)) {
            executeOnLoadFinish();
            AppDataCache.getInstance(getActivity()).saveHomeCache(customerCache, customerInfoCache);
            firstLoadingData = false;
        }
    }

    /**
     * Parses the head response, builds banner models from storeBannerListModel, then fills hot
     * news, store id and guider box.
     */
    private void loadCustomerData(JSONObject jsonObject) {
        ApiResponse response = new ApiResponse(jsonObject);

        homeHeadBean = new JsonConverter<HomeHeadBean>().fromJson(response.getResult(), HomeHeadBean.class);
        customerCache = jsonObject;
        //设置轮播图banner
        JSONArray mBannerjsonArray = null;
        // A JSONException here skips only the banner; the rest of the head data is still rendered.
        try {
            mBannerjsonArray = new JSONObject(response.getResult()).getJSONArray("storeBannerListModel");
            ArrayList<BaseModel> bannerModels = new ArrayList<>();
            for (int i = 0; i < mBannerjsonArray.length(); i++) {
                JSONObject jsonObject1 = (JSONObject) mBannerjsonArray.opt(i);
                if (jsonObject1 != null) {
                    BaseModel homeModel = new BaseModel();
                    homeModel.setType(jsonObject1.optInt("advertisementType"));
                    homeModel.setId(jsonObject1.optInt("itemType"));
                    homeModel.setPicUrl(jsonObject1.optString("bannerUrl"));
                    // linkId is kept both as a URL string (when non-empty) and as an integer
                    // string; optInt gives 0 for a non-numeric value, so a text link becomes "0"
                    // there.
                    if (!StringUtils2.isEmpty(jsonObject1.optString("linkId"))) {
                        homeModel.setUrl(jsonObject1.optString("linkId"));
                    }
                    homeModel.setLinkId(jsonObject1.optInt("linkId") + "");
                    homeModel.setTitle(jsonObject1.optString("title"));
                    homeModel.setLinkValue(jsonObject1.optString("linkValue"));
                    bannerModels.add(homeModel);
                }
            }
            initBanner(bannerModels);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        initHotNews(homeHeadBean.getHotStoreActiveList());
        // Records the current store id for other screens.
        AppPrefs.setCurrentStoreId(getActivity(), homeHeadBean.getStoreId());
        initGuiderAndTabs(homeHeadBean);

        // Only the first load scrolls to the top, so later refreshes keep the position.
        if (firstLoadingData) {
            scrollToTop();
        }
        checkAndStopRefresh();
    }

    /**
     * Fills the guider box: sign-in state (a signPointNum of -1 shows the signed icon), coupon and
     * notice badges, guider data, then distance.
     */
    private void initGuiderAndTabs(HomeHeadBean guiderInfoBean) {
        shopActiveNum = guiderInfoBean.getShopActiveNum();
        //设置签到状态
        toggleSignStatus(guiderInfoBean.getSignPointNum() == -1);

        //设置优惠券个数
        setCouponNum(guiderInfoBean.getCouponNum());

        guiderView.findViewById(R.id.item_home_shop_guide_activity_tv).setOnClickListener(this);
        dynamicNum = guiderInfoBean.getDynmaicNum();
        //设置动态的个数
        setNoticeNum(dynamicNum);

        setGuider(guiderInfoBean);

        TextView distanceTv = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_distance_tv);
        View borderView = guiderView.findViewById(R.id.item_home_shop_guide_border_view);
        // Coordinates of exactly 0,0 are treated as no fix.
        boolean isLocationOk = !(latitude == 0 && longitude == 0);
        // This local shadows the field, which is why the fallback below uses this.distance.
        String distance = guiderInfoBean.getDistance();// 距离
        if (isLocationOk && !StringUtils2.isEmpty(distance)) {
            String formatDistance = FormatUtil.formatDistance(IdParser.parseDouble(distance));
            // The formatted value is also stored under "distance" in prefs.
            PrefsHelper.putString(getActivity(), "distance", formatDistance);
            distanceTv.setText(formatDistance);
            borderView.setVisibility(View.VISIBLE);
        } else {
            // Without a fix or server distance, the template's distance field is shown and the
            // divider is hidden.
            distanceTv.setText(FormatUtil.formatDistance(IdParser.parseDouble(this.distance)));
            borderView.setVisibility(View.GONE);
        }
    }

    /**
     * Banner height is three fifths of the screen width, e.g. 1080 px gives 648 px; the indicator
     * shows only with more than one page.
     */
    private void initBanner(final ArrayList<BaseModel> bannerModels) {
        int bannerHeight = DensityUtils.getScreenWidth(getActivity()) * 3 / 5;
        final BannerAdapter bannerAdapter = new BannerAdapter(getActivity(), bannerHeight);
        BannerViewPager mBannerVp = (BannerViewPager) bannerView.findViewById(R.id.head_home_fragment_banner_bvp);
        ViewGroup.LayoutParams params = mBannerVp.getLayoutParams();
        params.height = bannerHeight;
        mBannerVp.setLayoutParams(params);

        bannerAdapter.setBanners(bannerModels);
        mBannerVp.setAdapter(bannerAdapter);
        LinePageIndicator linePageIndicator = (LinePageIndicator) guiderView.findViewById(R.id.head_home_fragment_indicator);
        linePageIndicator.setViewPager(mBannerVp);
        int count = bannerAdapter.getCount();
        if (count > 1) {
            linePageIndicator.setVisibility(View.VISIBLE);
        } else {
            linePageIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * 设置说的通知个数
     */
    private void setNoticeNum(int dynmaicNum) {
        // Badge rule: 0 or less hides it, up to Constants.MAX_BADGE_COUNT shows the number,
        // anything above shows Constants.BADGE_OVERFLOW_LABEL.
        TextView dymaticRl = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_dymatic_tv);
        dymaticRl.setOnClickListener(this);
        StringUtils2.setText(dymaticRl, AppPrefs.getGuiderAlias(getActivity()) + "说");
        TextView dymaticNumberTv = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_dymatic_message_tv);
        if (dynmaicNum > 0) {
            dymaticNumberTv.setVisibility(View.VISIBLE);
            if (dynmaicNum <= Constants.MAX_BADGE_COUNT) {
                dymaticNumberTv.setText(dynmaicNum + "");
            } else {
                dymaticNumberTv.setText(Constants.BADGE_OVERFLOW_LABEL);
            }
        } else {
            dymaticNumberTv.setVisibility(View.GONE);
        }
    }

    /**
     * Same badge rule with Constants.BADGE_NINE and BADGE_NINE_PLUS_LABEL; onClick calls this with
     * 0 to clear the badge locally.
     */
    private void setCouponNum(int couponNum) {
        guiderView.findViewById(R.id.item_home_shop_guide_cash_coupon_tv).setOnClickListener(this);
        TextView couponNumberTv = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_cash_coupon_message_tv);
        if (couponNum > 0) {
            couponNumberTv.setVisibility(View.VISIBLE);
            if (couponNum <= Constants.BADGE_NINE) {
                couponNumberTv.setText(couponNum + "");
            } else {
                couponNumberTv.setText(Constants.BADGE_NINE_PLUS_LABEL);
            }
        } else {
            couponNumberTv.setVisibility(View.GONE);
        }
    }

    private void initHotNews(final ArrayList<ArticleInfoBean> articleInfoBeanList) {

        LinearLayout hotNewsLl = (LinearLayout) hotNewsView.findViewById(R.id.hot_news_ll);
        hotNewsMsgTv = (VerticalSwitchTextView) hotNewsView.findViewById(R.id.hot_news_message_tv);

        // A null or empty list hides the whole hot-news strip.
        if (articleInfoBeanList == null || articleInfoBeanList.size() == 0) {
            hotNewsLl.setVisibility(View.GONE);
            return;
        }

        hotNewsLl.setVisibility(View.VISIBLE);

        hotNewsMsgTv.setCbInterface(new VerticalSwitchTextView.VerticalSwitchTextViewCbInterface() {
            @Override
            public void showNext(int index) {
            }

            // The index refers to the same list passed to setTextContent, so both must come from
            // this call.
            @Override
            public void onItemClick(int index) {
                // 点击事件处理
                Navigator.openH5Url(getActivity(), articleInfoBeanList.get(index).getItemWikipediaId());
            }
        });
        hotNewsMsgTv.setTextContent(articleInfoBeanList);

        // The icon opens the full activity list.
        hotNewsView.findViewById(R.id.hot_news_iv).setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Routes clicks from the title bar, guider box, header sections and hot-sale cards; several
     * ids are bound in the methods that fill those views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scroll_top_iv:
                // Starts a smooth scroll then jumps with setSelection, and hides the button.
                mSgv.smoothScrollToPosition(0);
                mSgv.setSelection(0);
                mScrollTopIv.setVisibility(View.GONE);
                break;
            case R.id.iv_share: { // 首页标题搜索
                MobclickAgent.onEvent(getActivity(), "storeSearchEvent");
                Navigator.openProSearch(getActivity(), "");
                break;
            }
            case R.id.item_home_shop_guide_check_in_tv: { // 签到
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Only sign-in is guarded against repeated fast taps.
                    if (!fastClickAvoider.isFastClick()) {
                        Intent checkIn = new Intent(getActivity(), SignInActivity.class);
                        startActivity(checkIn, false);
                        MobclickAgent.onEvent(getActivity(), "storeRegistrationEvent");
                    }
                } else {
                    ToastUtil.showNoNetwork(getActivity());
                }
                break;
            }
            case R.id.item_home_shop_guide_cash_coupon_tv: { // 优惠券
                // The badge is cleared before the coupon screen opens.
                setCouponNum(0);
                MobclickAgent.onEvent(getActivity(), "storeCouponEvent");
                Intent coupon = new Intent(getActivity(), NewCouponActivity.class);
                startActivity(coupon, false);
                break;
            }
            case R.id.item_home_shop_guide_activity_tv: { // 精彩活动
                MobclickAgent.onEvent(getActivity(), "storePointEvent");
                startActivity(new Intent(getActivity(), IntegralParadiseActivity.class), false);
                break;
            }
            case R.id.item_home_shop_guide_dymatic_tv: { //  导购说
                MobclickAgent.onEvent(getActivity(), "storeGuiderSmallEvent");
                startShopGuideActivity();
                break;
            }
            case R.id.head_home_fragment_special_sales_banner_iv: { // 专场销售
                if (specialModel != null) {
                    // Type 4 opens the special-sales list; other types become a BaseModel for
                    // Navigator.handleModelLink.
                    if (specialModel.getAdvertisementType() == 4) {
                        Intent sales = new Intent(getActivity(), SpecialSalesActivity.class);
                        startActivity(sales, false);
                    } else {
                        BaseModel bannerModel = new BaseModel();
                        bannerModel.setTitle(specialModel.getTitle());
                        bannerModel.setPicUrl(specialModel.getBannerUrl());
                        bannerModel.setId(specialModel.getItemType());
                        bannerModel.setType(specialModel.getAdvertisementType());
                        // Type 3 uses linkId as a URL; types 1, 2 and 5 expect a numeric linkId,
                        // which parseInt normalises, e.g. "007" becomes "7".
                        if (specialModel.getAdvertisementType() == 3) {
                            bannerModel.setUrl(specialModel.getLinkId());
                        } else if (specialModel.getAdvertisementType() == 1 || specialModel.getAdvertisementType() == 2 || specialModel.getAdvertisementType() == 5) {
                            bannerModel.setLinkId(Integer.parseInt(specialModel.getLinkId()) + "");
                        }
                        Navigator.handleModelLink((BaseActivity) getActivity(), bannerModel);
                    }

                }

                break;
            }
            case R.id.hot_sale_more_tv: { // 更多热销
                Intent proHotSale = new Intent(getActivity(), ProHotSaleActivity.class);
                startActivity(proHotSale, false);
                break;
            }
            case R.id.item_hot_sale_goods_ll: { // 热门好货

                NewArrivalBean newArrivalBeen = (NewArrivalBean) v.getTag();
                Navigator.openProDetailWithCurrentStore((BaseActivity) getActivity(), newArrivalBeen.getLocalItemId());
                break;
            }
            // All four contact entries use the same rule as the guider box label: service-only
            // modes open the general service chat, otherwise the seller chat.
            case R.id.item_home_shop_guide_rl:       //导购模式进入IM
            case R.id.item_home_shop_guide_iv:       //导购模式
            case R.id.item_home_shop_guide_message_rl://消息框
            case R.id.guider_contact_iv: {
                MobclickAgent.onEvent(getActivity(), "storeGuiderEvent");
                MobclickAgent.onEvent(getActivity(), "storeWangwangEvent");
                if (CustomerServiceConfig.isUnionServiceOnly() || CustomerServiceConfig.isSellerContactDefault()) {
                    IMManager.getInstance().openEService(getActivity());
                } else {
                    IMManager.getInstance().openSellerChatWithNotice(getActivity(), getUnReadHelper, true);
                }

                break;
            }
            case R.id.hot_news_iv: { // 热门活动
                Intent activity = new Intent(getActivity(), ActivityNewsActivity.class);
                // The activity list is told to refresh when the head data reported active shop
                // activities.
                activity.putExtra("EXTRA_HAS_TO_CALL_REFREASH", shopActiveNum > 0);
                startActivity(activity, false);
                break;
            }
            case R.id.layout_news_arrival_ll: //新品上架更多
                startActivity(new Intent(getActivity(), ProNewArrivalActivity.class), false);
                break;
            case R.id.iv_shop_car:  //扫一扫
                Intent scanItent = new Intent(getActivity(), ScannerCameraActivity.class);
                startActivity(scanItent, false);
                break;
        }
    }

    private void startShopGuideActivity() {
        Intent shopGuideIntent = new Intent(getActivity(), WayStationActivity.class);
        // The guider page is told to refresh when the head data reported unseen dynamics.
        shopGuideIntent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", dynamicNum > 0);
        startActivity(shopGuideIntent, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug(TAG, "onPause");
        isPause = true;
        StatService.onPageEnd(getActivity(), "首页");
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }
    ArrayList<BaseDataBean> lists;

    @Override
    public void onNetNotAvailable() {
        // The choice uses the field read at construction: no stored template response means the
        // legacy cache is replayed.
        if (StringUtils2.isEmpty(cacheNewHome)) {
            if (headerLayout != null) {
                headerLayout.removeAllViews();
            }
            getCache();
        } else {
            getNewHomeCache();
        }
    }

    /**
     * Rebuilds the legacy header and adapter when a cache exists, then replays entry 0 as head
     * data and entry 1 as list data through the normal render methods.
     */
    private void getCache() {
        SparseArray<JSONObject> cache = AppDataCache.getInstance(App.getContext()).getHomeCache();
        if (cache != null && !StringUtils2.isEmpty(cache.toString())) {
            if (cache.size() != 0) {
                initPageView();
            }
            initAdapter(new GoodsAdapter(getActivity()));
        }
        // Replaying runs checkAndStopRefresh, which saves the replayed JSON back to the cache.
        JSONObject customerIncache = cache.get(0);
        JSONObject customerInfoncache = cache.get(1);
        if (customerIncache != null) {
            LogUtil.debug("HomeFragment", "getCache:" + customerIncache.toString());
            loadCustomerData(customerIncache);
        }
        if (customerInfoncache != null) {
            LogUtil.debug("HomeFragment", "getCache:" + customerInfoncache.toString());
            loadCustomerInfoData(customerInfoncache);
        }
    }

    /**
     * Shows whatever template views are currently held, including an empty list if none have been
     * parsed.
     */
    private void getNewHomeCache() {
        initNewPullAdapter();
        executeOnLoadDataSuccess(viewList, viewList.size(), isDrawDown);
    }

    /**
     * Parses the stored template response on the handler, then starts the first refresh.
     */
    public void initParseCache() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtils2.isEmpty(cacheNewHome)) {
                    doRefreshFirst();
                } else {
                    // Safe to index because the empty case is handled above; '[' means a bare
                    // template array, anything else a full response object.
                    char charOne = cacheNewHome.substring(0, 1).toCharArray()[0];
                    if (charOne == '[') {
                        parseNewHomeData(cacheNewHome);
                        doRefreshFirst();
                    } else {
                        // A full response keeps templates under Result.homeDataList and also
                        // supplies the fallback distance.
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(cacheNewHome);
                        com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("Result"));

                        distance = jsonObject1.getString("distance");

                        //多模板
                        String homeData = jsonObject1.getString("homeDataList");
                        parseNewHomeData(homeData);
                        doRefreshFirst();
                    }
                }
            }
        });
    }

    /**
     * Shows cached content immediately, then after 1500 ms puts the list into its refreshing state
     * for a network load.
     */
    private void doRefreshFirst() {
        onNetNotAvailable();
        isFirstLoad = false;
        // 刷新
        pullToRefreshAdapterViewBase.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((PullToRefreshHeadableGridView) pullToRefreshAdapterViewBase).setRefreshing(true);
            }
        }, 1500);
    }

    private void getShopCartCount() {
        if (!AppSession.isLoggedIn()) {
        }
    }


    /**
     * On success only the sign-in icon flips to signed; failures are silently ignored.
     */
    public void signIn() {
        ApiClient.getInstance().signIn(AppSession.AppConfig.getCustomerId(), new ApiCallback(this, true) {
            @Override
            public void handleSuccess(ApiResponse response) {
                toggleSignStatus(true);
            }

            @Override
            public void onFailed(int errorCode) {

            }
        });
    }

    /**
     * 设置签到状态
     */
    private void toggleSignStatus(boolean isSigned) {
        // Bounds are set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws nothing without them.
        int resid = isSigned ? R.drawable.ic_signed_in : R.drawable.ic_sign;

        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextView checkInTextView = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_check_in_tv);
        checkInTextView.setOnClickListener(this);
        checkInTextView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Reloads through initData for voucher, customer-home and filtered favourites or main-activity
     * broadcasts, and reconnects IM on ACTION_IM_REINIT.
     */
    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isFavorNumChange;
        if (isNewHome == 1) {
            isFavorNumChange = "ACTION_REFRESH_FAVOR_NUM".equals(action);
        } else {
            int nowTabNum = ((MainActivity) getActivity()).getCurrentTab();
            // Legacy rule: a favourites change reloads only when another tab is current or the
            // home tab is paused, e.g. tab 0 visible and resumed ignores it.
            isFavorNumChange = "ACTION_REFRESH_FAVOR_NUM".equals(action) && (nowTabNum != 0 || (nowTabNum == 0 && isPause));
        }
        boolean isVouchersChange = "ACTION_REFRESH_VOUCHERS".equals(action);
        boolean isCustomerChange = "ACTION_REFRESH_CUSTOMER_HOME".equals(action);
        boolean isMainActivityChange = action.equals("ACTION_REFRESH_MAINACTIVITY");
        boolean isReinitIM = action.equals("ACTION_IM_REINIT");
        // The main-activity refresh is acted on only when the home tab is not current.
        if (isFavorNumChange || isVouchersChange || isCustomerChange || (isMainActivityChange && ((MainActivity) getActivity()).getCurrentTab() != MainActivity.TAB_HOME)) {
            initData();
        }
        if (isReinitIM) {
            reInitIM();
        }
    }

    /**
     * Called on every resume; a failure leaves the offline marker as it was.
     */
    private void getGuiderOnLineOrOffline() {
        ApiClient.getInstance().getGuiderOnlineStatus(AppSession.AppConfig.getCustomerId(), new ApiCallback(this, false, false) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                int isAutoReplyDuration = response.getInt("isAutoReplyDuration");
                response.getResultString("autoReplyMessage");
                getActivity();
                // isAutoReplyDuration of 1 shows the guider-offline marker; any other value hides
                // it.
                if (isAutoReplyDuration == 1) {
                    guiderOfflineView.setVisibility(View.VISIBLE);
                } else {
                    guiderOfflineView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int errorCode) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Copies into the existing list rather than replacing it, so the list instance already given
     * to the adapter stays the same.
     */
    @Override
    public void getTemplateViewList(List<View> viewList) {
        this.viewList.clear();
        this.viewList.addAll(viewList);
    }

    /**
     * The template supplies its own guider head view; adopting it as guiderView makes every guider
     * method below draw into the template's view.
     */
    @Override
    public void showGuiderTabs(HomeHeadBean homeHeadBean, View headViewInTemplate) {
        guiderView = headViewInTemplate;
        initGuiderAndTabs(homeHeadBean);
        guiderOfflineView = (ImageView) guiderView.findViewById(R.id.guider_offline_iv);
        unReadTv = (TextView) guiderView.findViewById(R.id.guider_contact_unread_tv);
        // A new badge callback is bound to the template's unread TextView each time a head view
        // arrives.
        getUnReadHelper = new ImUnreadBadgeCallback(unReadTv);
        getUnReadHelper.setEnabled(true);
    }

    /**
     * Template success: the header from the legacy layout is cleared, paging state is advanced and
     * the template views are handed to the adapter.
     */
    @Override
    public void requestBackData(ApiResponse apiResponse) throws Exception {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
        }
        // Only pull-downs record the success time for throttling and store the raw response for
        // offline use and the next cold start.
        if (isDrawDown) {
            isFirstRequestSuccess = true;
            lastRequestSuccessDate = new Date();
            AppPrefs.setCacheNewHome(apiResponse.getJson().toString());
        }
        distance = apiResponse.getResultString("distance");
        total = apiResponse.getTotal();
        // The next load-more asks for the following page, e.g. after page 1 succeeds page is 2.
        ++page;
        executeOnLoadDataSuccess(viewList, apiResponse.getTotal(), isDrawDown);
    }

    /**
     * On template failure, location is retried if missing, cached content is shown and the spinner
     * stops.
     */
    @Override
    public void requestError(ApiResponse apiResponse) {
        if (latitude == 0) {
            initLocation();
        }
        onNetNotAvailable();
        pullToRefreshAdapterViewBase.onRefreshComplete();
    }
}
