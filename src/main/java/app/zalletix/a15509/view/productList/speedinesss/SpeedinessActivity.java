/*
 * Shows a store's quick-delivery product list. A SpeedinessPresenter loads pages of items, and
 * loadDataCommon fills the header, picks the delivery area that the default or located address
 * falls in, and hands the items to a SpeedinessGoodsView. Sort tabs, first-level category tabs and
 * a category drawer run by CategoryPresenter/CategoryView each change the shared sort and category
 * fields, then call getData. getData always sends the current page, page size, sort and category
 * JSON. Pull-down reloads page 1 and pull-up advances one page while more items remain. When no
 * delivery area matches, an address screen opens with request code 11, and coming back from it
 * without data calls finishAnimation.
 */
package app.zalletix.a15509.view.productList.speedinesss;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.SharePlatformHelper;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.cartcount.CartBadgeHelper;
import app.zalletix.a15509.model.javabean.found.MapInfoBean;
import app.zalletix.a15509.model.javabean.productList.FirstCategoryBean;
import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15509.presenter.productList.brand.CategoryPresenter;
import app.zalletix.a15509.presenter.productList.brand.CategoryPresenterImpl;
import app.zalletix.a15509.presenter.productList.brand.SpeedinessPresenter;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.utils.DeliveryAreaUtils;
import app.zalletix.a15509.view.customer.SpeedAddressManagerActivity;
import app.zalletix.a15509.view.found.GetMapAddressesActivity;
import app.zalletix.a15509.view.productList.GoodsFooterLayout;
import app.zalletix.a15509.view.productList.IBaseView;
import app.zalletix.a15509.view.productList.brand.CategoryView;
import app.zalletix.a15509.view.productList.brand.CategoryViewImpl;
import app.zalletix.a15509.view.shoppingcart.CartStateHolders;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.sylarix.androidframe.common.number.NumberUtil;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshRecyclerView;
import com.sylarix.module.request.LogUtil;

import java.util.ArrayList;
import java.util.List;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.view.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedinessActivity extends BaseActivity implements IBaseView<SpeedinessBean> {
    @Bind(R.id.activity_speediness)
    RelativeLayout speedinessLayout;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.llyt_title)
    LinearLayout titleLayout;
    @Bind(R.id.llyt_speediness_search_title)
    LinearLayout searchTitleLayout;
    @Bind(R.id.tv_cart_proCount)
    TextView tvCartProCount;
    @Bind(R.id.iv_shopping_rl)
    RelativeLayout shoppingLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pull_to_refresh_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @Bind(R.id.speediness_brand_prefecture_drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.speediness_brand_prefecture_right_layout)
    RelativeLayout rootRl;
    @Bind(R.id.custom_no_store)
    View noStoreView;
    @Bind(R.id.ibt_back)
    ImageButton backIB;
    @Bind(R.id.custom_empty_view)
    View noProducts;
    @Bind(R.id.speediness_main_layout)
    RelativeLayout mainContent;
    @Bind(R.id.map)
    MapView map;
    @Bind(R.id.speediness_tabs)
    TabLayout goodsTab;
    @Bind(R.id.speediness_first_level_layout)
    LinearLayout firstClassificationLayout;
    @Bind(R.id.speediness_first_level_tabs)
    TabLayout classificationTab;
    @Bind(R.id.select_classification_tv)
    TextView classificationSelectedTv;
    @Bind(R.id.header_speediness_iv)
    ImageView topIv;
    @Bind(R.id.llyt_speediness_has_address)
    LinearLayout hasAddressLayout;
    @Bind(R.id.address_title_tv)
    TextView addressTv;
    @Bind(R.id.address_sub_title_tv)
    TextView subAddressTv;
    @Bind(R.id.llyt_speediness_search)
    LinearLayout searchLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBarLayout;

    /**
     * The inner RecyclerView of the pull-to-refresh wrapper; the goods view renders items into it.
     */
    private RecyclerView refreshableView;
    private SpeedinessGoodsView goodsView;
    /**
     * Items per request; the pull-up check compares indexPage * pageSize against total.
     */
    private static final int pageSize = 20;
    /**
     * Reset to 1 by every reload path (resume, pull-down, tab change, drawer choice) and raised
     * only by pull-up.
     */
    private int indexPage = 1;           //start with 1
    /**
     * Total item count from the latest response; 0 until the first answer, so pull-up loads
     * nothing before then.
     */
    private int total = 0;
    private int orderType = 0;            //the sequence type,排序类型，0默认，1销量，3价格
    /**
     * The price tab sets 0 or 1 here; 1 goes with the ascending arrow and 0 with the falling
     * arrow.
     */
    private int orderTypeIndex = 0;    //the sequence way,升降序
    /**
     * Reassigned by every setTabView call to the arrow inside the price tab's view.
     * setPageOrderType reads it, so initTab must have built the price tab first.
     */
    private ImageView priceSortIv;
    private CategoryPresenter mCategoryPresenter;
    private CategoryView mCategoryView;
    /**
     * Category filter sent with each load: either JSON from getJsonItemCategoryId, or the raw
     * value chosen in the drawer.
     */
    private String jsonItemCategoryId = "";
    private String quickDeliveryTitle;
    private String bannerUrl;
    private String businessLogo;
    private String businessName;
    private String customName;

    /**
     * Parallel to classificationTab: the tab at position i filters by the id at index i.
     */
    private List<String> firstCategoryIds = new ArrayList<>();
    /**
     * Gates matching of the default address. It starts true and is replaced by the extra returned
     * from the address screen opened with request 12, or false when that extra is absent.
     */
    private boolean isCompleteAddress = true;

    private String shareFriendsTips = "";
    /**
     * Indices 0 to 2 label the three sort tabs; index 3 labels the catalog view built by
     * setCatalogTabView.
     */
    private String[] tabTitles = {"默认", "销量", "价格", "分类"};
    /**
     * Price sort direction, flipped on each reselect of the price tab; false maps to index 0 and
     * true to index 1.
     */
    private boolean isPriceSort;
    /**
     * Makes initTab's setup run only on the first header fill, so tabs and listeners are not added
     * twice.
     */
    private boolean isFirstIn = true;

    /**
     * True when the header's delivery area came from the default address rather than the located
     * one; it is passed on to the cart, address and search screens.
     */
    private boolean isDefault = false;
    private boolean isShowFirstClassificationLayout = false;
    private SpeedinessPresenter presenter;
    /**
     * Last first-page response that matched a delivery area. It is null until then and is handed
     * to the address screen.
     */
    private SpeedinessBean city;
    /**
     * True for a reload and false for a next page. loadDataCommon reads it to decide whether to
     * rebuild the header.
     */
    private boolean isDown;

    /**
     * map is used right after super.onCreate, so the view binding in initView must already have
     * run by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_speediness_layout, 0);
        // MapView must get the activity lifecycle calls. findDeliveryAreaIndex passes this map to the
        // polygon check.
        map.onCreate(savedInstanceState);
    }

    /**
     * Every resume reloads page 1 with the current sort and filter. Android delivers
     * onActivityResult before onResume, so a changed isCompleteAddress already applies to this
     * reload.
     */
    @Override
    protected void onResume() {
        map.onResume();
        super.onResume();
        indexPage = 1;
        getData(true);
    }

    @Override
    protected void onPause() {
        map.onPause();
        super.onPause();
    }

    /**
     * map.onDestroy must run before ButterKnife.unbind, because unbind sets map to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.onDestroy();
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request 12 comes from the header's address row and only updates isCompleteAddress for the
     * reload in onResume. Request 11 is used only when no delivery area matched, so returning from
     * it with no data leaves this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 12:
                    isCompleteAddress = data.getBooleanExtra("isCompleteAddress", false);
                    break;
            }
        } else {
            if (requestCode == 11) {
                finishAnimation();
            }
        }
    }

    /**
     * Because the subscription is sticky, the last posted SelectedFlag is also delivered at
     * registration in initView. It runs on the main thread because it updates the badge view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CartStateHolders.SelectedFlag selectedFlag) {
        if (selectedFlag.selected) {
            setShopCarNum();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come before the init calls below, since each of them uses bound views.
        ButterKnife.bind(this);
        customName = getIntent().getStringExtra("CustomName");
        initTitle();
        initRcyView();
        initDrawerLayout();
        setShopCarNum();
        // The presenter is created only once, so getData always has a presenter after initView.
        if (presenter == null) {
            presenter = new SpeedinessPresenter(this, this);
        }

        // Starts with every category level set to "0", the same first-level id that the "全部" tab
        // maps to.
        jsonItemCategoryId = getJsonItemCategoryId("0", "0", "0");
        // Registered last, because a sticky event may call setShopCarNum at once, and that needs
        // the bound badge view.
        EventBus.getDefault().register(this);
    }

    /**
     * Needs mCategoryPresenter, which initDrawerLayout creates inside initView, so initView must
     * run first.
     */
    @Override
    public void initData() {
        super.initData();
        mCategoryPresenter.requestCategoryList(this, NumberUtil.parseId(AppSession.AppConfig.getGuideBean().getStoreId()));
    }

    /**
     * A null list changes nothing. An empty list shows the sort tabs instead of the category tabs.
     * A non-empty list adds one tab per category after "全部", keeping firstCategoryIds aligned with
     * tab positions.
     */
    public void setClassificationTab(List<FirstCategoryBean> categoryList) {
        if (categoryList != null) {
            if (categoryList.size() > 0) {
                isShowFirstClassificationLayout = true;
                // Inserted before the "全部" tab, whose adding may select it and read index 0.
                // For categories A and B the ids become ["0", A, B].
                firstCategoryIds.add(0, "0");
                classificationTab.addTab(classificationTab.newTab().setText("全部"));
                for (FirstCategoryBean firstCategoryBean : categoryList) {
                    String firstLevelName = firstCategoryBean.getFirstLevelName();
                    classificationTab.addTab(classificationTab.newTab().setText(firstLevelName));
                    firstCategoryIds.add(firstCategoryBean.getFirstLevelId());
                }
            } else {
                isShowFirstClassificationLayout = false;
            }

            showTab(isShowFirstClassificationLayout);
        }
    }

    /**
     * Exactly one of the two tab rows is visible after each call.
     */
    private void showTab(boolean show) {
        if (show) {
            firstClassificationLayout.setVisibility(View.VISIBLE);
            goodsTab.setVisibility(View.GONE);
        } else {
            goodsTab.setVisibility(View.VISIBLE);
            firstClassificationLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Parameters go out as strings; for example, a first load with default sort sends "1", "20",
     * "0", "0", the category JSON and an empty last argument.
     */
    private void getData(boolean isDown) {
        this.isDown = isDown;
        LogUtil.debug(TAG, "GetQuickDeliveryItemList indexPage ==>" + indexPage + ";orderType=" + orderType + ";orderTypeIndex=" + orderTypeIndex + ";jsonItemCategoryId=" + jsonItemCategoryId);
        presenter.loadSpeediness("" + indexPage, "" + pageSize, "" + orderType, "" + orderTypeIndex, jsonItemCategoryId, "");
    }

    private void initTitle() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        // The menu's share item is handled in the listener below; every other item is ignored.
        toolbar.inflateMenu(R.menu.speediness);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.iv_share) {
                    String imgUrl = AppSession.getDefaultShareImageUrl();
                    // Share image priority is banner, then business logo, then the session
                    // default; either stored URL is resized to 150 before use.
                    if (!StringUtils2.isEmpty(bannerUrl)) {
                        imgUrl = ImageUrlUtils.getResizedUrl(SpeedinessActivity.this, bannerUrl, 150);
                    } else if (!StringUtils2.isEmpty(businessLogo)) {
                        imgUrl = ImageUrlUtils.getResizedUrl(SpeedinessActivity.this, businessLogo, 150);
                    }
                    // The guide bean read just below must not be null, so the config is reloaded
                    // first when it is missing.
                    if (AppSession.AppConfig == null || AppSession.AppConfig.getGuideBean() == null) {
                        AppSession.loadConfig(SpeedinessActivity.this);
                    }

                    String title = quickDeliveryTitle;
                    // The shared link carries the business id, store id and customer id, and is
                    // passed through ShareUrlBuilder before being set on the entity.
                    String path = AppSession.getBaseUrl() + "/fastDeliveryUiCustom?tmallShopId=" + AppSession.AppConfig.getGuideBean().getBusinessId()
                            + "&storeId=" + AppSession.AppConfig.getGuideBean().getStoreId()
                            + "&shareAgentId=" + AppSession.AppConfig.getCustomerId();

                    String content = businessName;
                    String url = path;

                    ShareContent entity = new ShareContent();
                    entity.setTitle(title);
                    entity.setContent(content);
                    entity.setImageUrl(imgUrl);
                    entity.setUrl(ShareUrlBuilder.build(url));
                    Platform[] platforms = SharePlatformHelper.getPlatforms(entity);

                    ShareDialog dialog = new ShareDialog(SpeedinessActivity.this);
                    // Tips are parsed as HTML and shown only when the text is non-empty.
                    if (!StringUtils2.isEmpty(shareFriendsTips)) {
                        Spanned tips = Html.fromHtml(shareFriendsTips);
                        dialog.setTips(tips);
                    }
                    //input the shared entity and shared platform and show the share dialog
                    ShareManager.getInstance().share(SpeedinessActivity.this, entity, platforms, dialog, null);
                }
                // Returns true for every menu item, so any click counts as handled.
                return true;
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                LogUtil.debug("STATE", state.name());
                // Pull-down refresh is enabled only when the header is fully expanded. The
                // intermediate state allows pull-up only, so dragging a partly collapsed header
                // cannot trigger a reload. The collapsed state keeps whatever mode was set before.
                if (state == State.EXPANDED) {
                    //展开状态
                    mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                    titleTv.setVisibility(View.VISIBLE);
                    searchTitleLayout.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    titleTv.setVisibility(View.GONE);
                    searchTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    //中间状态
                    titleTv.setVisibility(View.GONE);
                    searchTitleLayout.setVisibility(View.VISIBLE);
                    mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
            }
        });
    }

    private void initRcyView() {
        refreshableView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setFooterLayout(new GoodsFooterLayout(this));
        // The goods view renders into the inner RecyclerView; the wrapper here only handles the
        // refresh gestures and footer.
        goodsView = new SpeedinessGoodsView(this, null, refreshableView);
        //pull down reloads the first page, pull up loads the next page
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> myPullToRefreshRecyclerView) {
                LogUtil.debug(TAG, "GetQuickDeliveryItemList 下拉刷新");
                indexPage = 1;
                getData(true);
                // Completion is signalled right after the request starts, so the refresh indicator
                // does not wait for the response.
                mPullToRefreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> myPullToRefreshRecyclerView) {

                // With total 45: on page 1, 20 < 45 loads page 2; on page 2, 40 < 45 loads page 3;
                // on page 3, 60 is not below 45, so nothing more loads.
                if (indexPage * pageSize < total) {
                    indexPage++;
                    getData(false);
                }
                mPullToRefreshRecyclerView.onRefreshComplete();
                LogUtil.debug(TAG, "GetQuickDeliveryItemList 上拉加载indexPage=" + indexPage + ";total=" + total);
            }

        });
    }

    private void initDrawerLayout() {
        // Locked closed means a swipe cannot open the drawer, but the openDrawer call in
        // showDrawerLayout still can.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Each side gets a reference to the other, and the view inflates its content into the
        // drawer's rootRl before the presenter is given that view.
        mCategoryPresenter = new CategoryPresenterImpl(true);
        mCategoryView = new CategoryViewImpl();
        mCategoryView.setCategoryPresenter(mCategoryPresenter);
        mCategoryView.onCreateView(this, rootRl);
        mCategoryPresenter.setCategoryView(mCategoryView);

        mCategoryPresenter.setOnCategorySelectListener(new CategoryPresenter.OnCategorySelectListener() {
            @Override
            public void onSelect(String categoryId) {
                // A drawer choice resets sorting to the default before the list is reloaded.
                orderType = 0;
                orderTypeIndex = 0;
                getSelectValue(categoryId);
            }

            @Override
            public void onTabChange(String topCategoryId) {
                // Looks up the tab whose id equals topCategoryId. setScrollPosition moves only the
                // indicator and does not select the tab, so no reload happens. An unknown id
                // leaves the indicator where it was.
                for (int i = 0; i < firstCategoryIds.size(); i++) {
                    if (firstCategoryIds.get(i).equals(topCategoryId)) {
                        classificationTab.setScrollPosition(i, 0, true);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Toggles the drawer, which normally closes it after a choice. A non-empty value is stored as
     * the filter exactly as given and triggers a reload of page 1. An empty value clears the
     * filter without reloading.
     */
    private void getSelectValue(String value) {
        showDrawerLayout();
        LogUtil.debug(TAG, "GetQuickDeliveryItemList JsonItemCategoryId value=" + value);
        if (!StringUtils2.isEmpty(value)) {
            jsonItemCategoryId = value;
            indexPage = 1;
            getData(true);
        } else {
            jsonItemCategoryId = "";
        }
    }

    /**
     * Opens the drawer when it is closed and closes it when it is open.
     */
    private void showDrawerLayout() {
        if (drawerLayout.isDrawerOpen(rootRl)) {
            drawerLayout.closeDrawer(rootRl);
        } else {
            drawerLayout.openDrawer(rootRl);
        }
    }

    /**
     * the shoppingCar num update
     */
    private void setShopCarNum() {
        // Reads business and store ids from the session's guide bean, so the config must be loaded
        // before this runs; both ids go through NumberUtil.parseId.
        new CartBadgeHelper().showCartBadge(this, tvCartProCount, NumberUtil.parseId(AppSession.AppConfig.getGuideBean().getBusinessId()), NumberUtil.parseId(AppSession.AppConfig.getGuideBean().getStoreId()), 16, 3);
    }

    /**
     * For ("12", "0", "0") this returns
     * {"CategoryInfo":[{"FirstCategoryId":"12","SecondCategoryId":"0","ThirdCategoryId":"0"}]};
     * the ids are inserted as given.
     */
    private String getJsonItemCategoryId(String FirstCategoryId, String SecondCategoryId, String ThirdCategoryId) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"CategoryInfo\":[{\"FirstCategoryId\":\"" + FirstCategoryId + "\",\"SecondCategoryId\":\"" + SecondCategoryId + "\",\"ThirdCategoryId\":\"" + ThirdCategoryId + "\"}]}");
        LogUtil.debug(TAG, "GetNewSearchProductListByKeyword stringBuffer=" + stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * Reached through setHeaderData on each first-page response, but the body runs only once,
     * guarded by isFirstIn.
     */
    private void initTab(SpeedinessBean city) {
        if (isFirstIn) {
            isFirstIn = !isFirstIn;
            classificationSelectedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDrawerLayout();
                }
            });
            classificationTab.setTabMode(TabLayout.MODE_SCROLLABLE);
            classificationTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    LogUtil.info("-------------onTabSelected--------------id:=" + tab.getPosition());
                    int position = tab.getPosition();
                    // The tab position maps through firstCategoryIds, so "全部" at position 0
                    // filters by "0".
                    String categoryId = firstCategoryIds.get(position);
                    jsonItemCategoryId = getJsonItemCategoryId(categoryId, "0", "0");
                    // Resets sorting and reloads page 1 with the new category, then points the
                    // drawer's list at the same first-level id.
                    setParameters(0, 0);
                    mCategoryView.refreshList(categoryId);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Three sort tabs are added. The listener is attached afterwards, so the automatic
            // selection of the first tab added does not trigger a load.
            goodsTab.removeAllTabs();
            goodsTab.addTab(goodsTab.newTab().setText(tabTitles[0]));
            goodsTab.addTab(goodsTab.newTab().setText(tabTitles[1]));
            // This call also sets priceSortIv to the arrow inside this tab's view; with
            // isFirstClick false, nothing is reloaded.
            goodsTab.addTab(goodsTab.newTab().setCustomView(setTabView(false, false, null, Color.parseColor("#666666"))));
            goodsTab.setTabMode(TabLayout.MODE_FIXED);

            goodsTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    LogUtil.debug(TAG, "onTabSelected-->" + tab);
                    setPageOrderType(tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    LogUtil.debug(TAG, "onTabSelected onTabUnselected");
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    LogUtil.debug(TAG, "onTabSelected onTabReselected");
                    int position = tab.getPosition();
                    switch (position) {
                        case 2:
                            // 升降序
                            LogUtil.debug(TAG, "onTabSelected-4->" + isPriceSort);
                            // Flips the direction and reloads through setTabView: if the direction
                            // was false, one reselect gives order type 3 with index 1 and the
                            // ascending arrow.
                            isPriceSort = !isPriceSort;
                            setTabView(true, isPriceSort, tab, Color.parseColor("#f25d56"));
                            break;
                        case 3:
                            setDrawerLayout();
                            break;

                    }
                }
            });

            // The category row replaces the sort tabs only when the store enables the filter and
            // categories have already been added; otherwise the sort tabs are forced visible.
            if (city.getIsShowCategoryFilter() == 1) {
                if (isShowFirstClassificationLayout) {
                    firstClassificationLayout.setVisibility(View.VISIBLE);
                    goodsTab.setVisibility(View.GONE);
                }
            } else {
                goodsTab.setVisibility(View.VISIBLE);
                firstClassificationLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Given no tab, this inflates a detached view; otherwise it restyles the tab's own custom view
     * with the "分类" label, the icon and the given color.
     */
    private View setCatalogTabView(TabLayout.Tab tab, int color) {
        View tabView;
        if (tab == null) {
            tabView = LayoutInflater.from(this).inflate(R.layout.tab_goods_second, null);
        } else {
            tabView = tab.getCustomView();
        }
        TextView tvPrice = (TextView) tabView.findViewById(R.id.head_search_price_sort_btn);
        ImageView sortIv = (ImageView) tabView.findViewById(R.id.head_search_price_sort_drawable_iv);

        tvPrice.setText(tabTitles[3]);
        tvPrice.setTextColor(color);
        sortIv.setImageResource(R.drawable.ic_classification);
        sortIv.setVisibility(View.VISIBLE);
        return tabView;
    }

    /**
     * Only with isFirstClick and a real tab does it change the sort: priceSort true gives
     * setParameters(3, 1), and false gives setParameters(3, 0). Otherwise it only restyles the
     * tab.
     */
    private View setTabView(boolean isFirstClick, boolean priceSort, TabLayout.Tab tab, int color) {
        View tabView;
        if (tab == null) {
            tabView = LayoutInflater.from(this).inflate(R.layout.tab_goods_second, null);
        } else {
            tabView = tab.getCustomView();
        }
        TextView tvPrice = (TextView) tabView.findViewById(R.id.head_search_price_sort_btn);
        priceSortIv = (ImageView) tabView.findViewById(R.id.head_search_price_sort_drawable_iv);
        tvPrice.setText(tabTitles[2]);
        tvPrice.setTextColor(color);

        if (priceSort) {
            if (isFirstClick && tab != null) {
                setParameters(3, 1);
            }
            priceSortIv.setImageResource(R.drawable.btn_ascending);
        } else {
            if (isFirstClick && tab != null) {
                setParameters(3, 0);
            }
            priceSortIv.setImageResource(R.drawable.btn_falling);
        }
        return tabView;
    }

    /**
     * the select tab blow the headSearchView to filter the data
     *
     * @param tab the choosed tab
     */
    private void setPageOrderType(TabLayout.Tab tab) {
        // Maps tab 0 to order type 0, tab 1 to order type 1 and tab 2 to order type 3, keeping the
        // current direction.
        if (tab != null) {
            LogUtil.debug(TAG, "SelectPosition-3-->;tab=" + tab.getPosition());
            switch (tab.getPosition()) {
                case 0:
                    priceSortIv.setVisibility(View.GONE);
                    setParameters(0, orderTypeIndex);
                    break;
                case 1:
                    priceSortIv.setVisibility(View.GONE);
                    setParameters(1, orderTypeIndex);
                    break;
                case 2:
                    priceSortIv.setVisibility(View.VISIBLE);
                    setParameters(3, orderTypeIndex);
                    break;
                case 3:
                    priceSortIv.setVisibility(View.GONE);
                    setDrawerLayout();
                    break;
            }
            // The selected price tab is shown in the highlight color and applies its arrow's
            // direction; any other selection sets it back to the plain color without reloading.
            if (tab.getPosition() == 2) {
                setTabView(true, isPriceSort, tab, Color.parseColor("#f25d56"));
            } else {
                setTabView(false, false, goodsTab.getTabAt(2), Color.parseColor("#666666"));
            }
            if (tab.getPosition() == 3) {
                setCatalogTabView(tab, Color.parseColor("#f25d56"));
            } else {
                setCatalogTabView(goodsTab.getTabAt(3), Color.parseColor("#666666"));
            }
        }
    }

    /**
     * Every sort change goes through tabEvent, which also resets the page and reloads.
     */
    private void setParameters(int orderType, int orderTypeIndex) {
        tabEvent(orderType, orderTypeIndex);
    }

    @Override
    public void toast(String msg, int code) {

    }

    @Override
    public void showProgress(int code) {

    }

    @Override
    public void hideProgress(int code) {

    }

    /**
     * Codes 1 and 2 both swap the main content for the no-store view; any other code only makes
     * the root layout visible.
     */
    @Override
    public void loadDataError(Throwable throwable, int code) {
        speedinessLayout.setVisibility(View.VISIBLE);
        switch (code) {
            case 1:
                noStoreView.setVisibility(View.VISIBLE);
                mainContent.setVisibility(View.GONE);
                break;
            case 2:
                noStoreView.setVisibility(View.VISIBLE);
                mainContent.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void loadDataCommon(SpeedinessBean city) {
        speedinessLayout.setVisibility(View.VISIBLE);
        noStoreView.setVisibility(View.GONE);
        mainContent.setVisibility(View.VISIBLE);
        LogUtil.debug(TAG, "GetQuickDeliveryItemList JsonItemCategoryId value=" + city);
        // For a null response only the visibilities above change, and the refresh indicator is not
        // completed here.
        if (city != null) {
            isDefault = false;
            // total is updated on every page, so the pull-up check always uses the latest count.
            total = city.getTotal();
            if (isDown) {
                this.quickDeliveryTitle = city.getQuickDeliveryTitle();
                StringUtils2.setText(titleTv, city.getQuickDeliveryTitle());
                bannerUrl = city.getQuickDeliveryBannerUrl();
                businessLogo = city.getBusinessLogo();
                businessName = city.getBusinessName();
                List<SpeedinessBean.CityDelivery> cityDeliveryList = city.getCityDeliveryList();
                int defaultAreaIndex = -1;
                int customerAreaIndex = -1;
                int type = AppPrefs.getSpeedinessAddressType();
                // The default address is tried only when the response says one is set and
                // isCompleteAddress is true.
                if (city.getIsSetDefaultAddress() == 1 && isCompleteAddress) {
                    defaultAreaIndex = findDeliveryAreaIndex(cityDeliveryList, city.getLatitude(), city.getLongitude());
                    if (defaultAreaIndex >= 0) {
                        isDefault = true;
                    }
                }
                // Preference type 1 makes the located address take part even when the default
                // already matched.
                if (!isDefault || type == 1) {
                    if (city.getIsSetLocationAddress() == 1) {
                        customerAreaIndex = findDeliveryAreaIndex(cityDeliveryList, city.getCustomerLatitude(), city.getCustomerLongitude());
                        if (customerAreaIndex >= 0) {
                            isDefault = false;
                        }
                    }
                }
                // With type 1 the located address wins, even when it matched nothing (-1). For
                // example, if the default matches area 2 but the location matches none, the index
                // becomes -1 and an address screen opens.
                if (type == 1) {
                    defaultAreaIndex = customerAreaIndex;
                }

                if (defaultAreaIndex == -1) {
                    //no delivery area matched: let the user choose an address
                    if (city.getIsSetDefaultAddress() != 1 && city.getIsSetLocationAddress() != 1) {
                        MapInfoBean mapInfoEntity = new MapInfoBean();
                        mapInfoEntity.setCurrentCity(App.getContext().customerCity);
                        mapInfoEntity.setSelectedCity(App.getContext().customerCity);
                        mapInfoEntity.setCurrentCity(true);
                        String location = AppPrefs.getCacheLocation();
                        if (!StringUtils2.isEmpty(location)) {
                            double longitude = NumberUtil.parseDouble(location.split(",")[1]);
                            mapInfoEntity.setEditingLatitude(NumberUtil.parseDouble(location.split(",")[0]));
                            mapInfoEntity.setEditingLongitude(longitude);
                        }
                        mapInfoEntity.setLatLngs(city);
                        Intent newIntent = new Intent(this, GetMapAddressesActivity.class);
                        newIntent.putExtra("mapInfo", mapInfoEntity);
                        // Both address screens use request 11, and the method returns before
                        // touching the list, so nothing is shown until an area matches.
                        startActivityForResult(newIntent, 11);
                        return;
                    }

                    Intent intent = new Intent(this, SpeedAddressManagerActivity.class);
                    intent.putExtra("fromCar", false);
                    intent.putExtra("region", city);
                    startActivityForResult(intent, 11);
                    return;
                }
                // city is stored only after an area matched, so the address row always opens with
                // a response that has a delivery area.
                this.city = city;
                setHeaderData(city, isDefault, defaultAreaIndex);
            }
            List itemList = city.getItemList();
            LogUtil.debug(TAG, "GetQuickDeliveryItemList GetTakeAwayFormItemList= >" + (itemList == null ? 0 : itemList.size()));

            // A null item list leaves the list as it was. An empty list shows the empty view on
            // any page. Otherwise the goods view gets isDown and total so it can tell a reload
            // from an extra page.
            if (itemList != null) {
                if (itemList.size() > 0) {
                    noProducts.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                    goodsView.refreshGoods(itemList, isDown, total);
                } else {
                    noProducts.setVisibility(View.VISIBLE);
                    mPullToRefreshRecyclerView.setVisibility(View.GONE);
                }
            }

            mPullToRefreshRecyclerView.onRefreshComplete();
        }
    }

    /**
     * Hides the banner when its URL is empty. It shows the default address text when isDefault is
     * true and the located address otherwise, and takes fee tips from the matched area when the
     * index is in range.
     */
    public void setHeaderData(SpeedinessBean city, boolean isDefault, int inDivision) {
        if (StringUtils2.isEmpty(city.getQuickDeliveryBannerUrl())) {
            topIv.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(city.getQuickDeliveryBannerUrl(), topIv);
        }

        hasAddressLayout.setVisibility(View.VISIBLE);
        if (isDefault) {
            StringUtils2.setText(addressTv, city.getLocationAdress());
        } else {
            StringUtils2.setText(addressTv, city.getCustomerLocationAdress());
        }
        if (inDivision != -1 && city.getCityDeliveryList().size() > inDivision) {
            subAddressTv.setText(city.getCityDeliveryList().get(inDivision).getDeliveryFeeTips());
        }
        // initTab runs its setup only on the first call, so later header fills just update the
        // texts and banner.
        initTab(city);
    }

    /**
     * locaton in the service area?
     *
     * @param list      the delivery areas
     * @param latitude  latitude of the location
     * @param longitude longitude of the location
     * @return index of the area with the lowest delivery fee that contains the location, or -1
     */
    public int findDeliveryAreaIndex(List<SpeedinessBean.CityDelivery> list, String latitude, String longitude) {
        boolean isInLocation = false;
        int position = -1;
        if (list != null && list.size() > 0) {
            // The search runs when at least one coordinate is non-empty. Each coordinate is parsed
            // with NumberUtil.parseDouble and checked against each area's polygon on this
            // activity's map.
            if (!StringUtils2.isEmpty(latitude) || !StringUtils2.isEmpty(longitude)) {
                float minDeliveryFee = Float.MAX_VALUE;
                for (int i = 0; i < list.size(); i++) {
                    isInLocation = DeliveryAreaUtils.isInDeliveryPolygon(map, list.get(i), new LatLng(NumberUtil.parseDouble(latitude), NumberUtil.parseDouble(longitude)));
                    if (isInLocation) {
                        // A fee that Float.parseFloat cannot read throws NumberFormatException out
                        // of this method.
                        float deliveryFee = Float.parseFloat(list.get(i).getDeliveryFee());
                        // Strict comparison keeps the earlier area on ties: for fees "8", "5", "5"
                        // with the point inside all three, the result is 1.
                        if (minDeliveryFee > deliveryFee) {
                            minDeliveryFee = deliveryFee;
                            position = i;
                        }
                    }
                }
            }
        }
        return position;
    }

    /**
     * set the sort order and reload the list
     *
     * @param type  sort type
     * @param index ascending/descending
     */
    public void tabEvent(int type, int index) {
        // Sets the shared sort fields before getData reads them, and restarts from page 1 so the
        // list is replaced, not appended.
        orderType = type;
        orderTypeIndex = index;
        indexPage = 1;
        getData(true);
    }

    /**
     * shopping cart
     */
    @OnClick(R.id.iv_shopping_rl)
    void onCarClick(View view) {
        // Passes isDefault so the cart knows which address the header is using.
        Navigator.openShoppingCartWithOptions(this, isDefault, true, 1);
    }

    @OnClick({R.id.ibt_back, R.id.llyt_speediness_has_address, R.id.llyt_speediness_search, R.id.llyt_speediness_search_title})
    void onHeadViewClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back: //back
                finishAnimation();
                break;
            case R.id.llyt_speediness_has_address:
                // Opens with request 12, so onActivityResult then reads isCompleteAddress before
                // onResume reloads.
                Intent aIntent = new Intent(this, SpeedAddressManagerActivity.class);
                aIntent.putExtra("fromCar", false);
                aIntent.putExtra("region", city);
                aIntent.putExtra("isDefault", isDefault);
                startActivityForResult(aIntent, 12);
                break;
            case R.id.llyt_speediness_search://搜索
            case R.id.llyt_speediness_search_title:
                // Both search bars, the expanded one and the collapsed one, open the same search
                // screen, passing isDefault as "addressType".
                Intent sIntent = new Intent(this, SpeedinessSearchActivity.class);
                sIntent.putExtra("addressType", isDefault);
                startActivity(sIntent, false);
                break;

        }
    }

    /**
     * Used by the catalog tabs and the "select classification" text to toggle the drawer.
     */
    public void setDrawerLayout() {
        showDrawerLayout();
    }

    /**
     * Turns raw AppBarLayout offsets into three states and calls onStateChanged only when the
     * state changes.
     */
    public static abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        /**
         * Starts as IDLE, so a first offset in the intermediate range does not report anything.
         */
        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // Offset 0 means fully expanded.
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }
}
