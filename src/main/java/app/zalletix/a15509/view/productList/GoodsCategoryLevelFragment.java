/*
 * Shows a paged grid of goods for one category path, ordered by default, sales, likes or price,
 * with an optional right-hand drawer for filtering by brand. onCreate picks the deepest given
 * category level, and initView then wires the drawer, tabs and grid. The sort tabs and the
 * drawer's confirm end in setParameters, which asks the presenter for a page using the current
 * order, the brand JSON and the category JSON. Results come back through loadThreeGoodsData and
 * loadItemBrandList. Sort state lives in orderType, orderTypeIndex and isPriceSort, so refreshes
 * and brand changes keep the last chosen order.
 */
package app.zalletix.a15509.view.productList;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a15509.presenter.productList.GoodsSecondPresenter;
import app.zalletix.a15509.view.GoodsAdapter;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.widget.HeadableGridView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GoodsCategoryLevelFragment extends BaseAbsFragment<PullToRefreshHeadableGridView> implements GoodsSecondDrawerLayoutView.AllBrandGoods, IGoodsSecondFragmentView<GoodsBean> {
    private static final String TAG = "GoodsCategoryLevelFragment";
    private static final String FLAG = "flag";
    private static final String FIRST_LEVEL_ID = "firstLevelId";
    private static final String SECOND_LEVEL_ID = "secondLevelId";
    private static final String THREE_LEVEL_ID = "threeLevelId";
    private TabLayout goodsTab;
    /**
     * Titles by tab position; index 3 is written into the custom price tab view, and index 4 is
     * only shown when flag is set.
     */
    private String[] tabTitles = {"默认", "销量", "喜欢", "价格", "品牌"};
    /**
     * Price direction: true sends ascending (order type 1, index 1) and false sends descending (1,
     * 0); it persists when leaving and re-entering the price tab and flips only on reselect.
     */
    private boolean isPriceSort;
    /**
     * Last sort sent to the presenter, reused by refresh, brand confirm and initOther.
     */
    private int orderType = 0;
    private int orderTypeIndex = 0;
    private GoodsSecondPresenter presenter;
    private static final int pageSize = 20;
    private GoodsSecondDrawerLayoutView drawerLayoutView;
    private DrawerLayout drawerLayout;
    private RelativeLayout rootRl;
    private GoodsAdapter mAdapter;
    private ImageView mScrollTopIv;
    private HeadableGridView mGridView;
    private ImageView priceSortIv;
    private String categoryLevelId;
    private String categoryType;
    private int categoryPlatformType;
    private String jsonBrandId= "";
    private String firstLevelId = "";
    private String secondLevelId = "";
    private String threeLevelId = "";
    /**
     * Handed to executeOnLoadDataSuccess with each result; set by onDataPrepare and forced true by
     * the refresh broadcast.
     */
    private boolean isDown;
    private int total;
    private boolean flag;//是否显示品牌筛选tab
    private View emptyRl;

    /**
     * Any of the ids may be empty or "0", which onCreate treats as absent.
     */
    public static final GoodsCategoryLevelFragment newInstance(boolean flag,String FirstId,String SecondId,String ThreeId) {
        GoodsCategoryLevelFragment fragment = new GoodsCategoryLevelFragment();
        Bundle bundle = new Bundle(4);
        bundle.putBoolean(FLAG, flag);
        bundle.putString(FIRST_LEVEL_ID, FirstId);
        bundle.putString(SECOND_LEVEL_ID, SecondId);
        bundle.putString(THREE_LEVEL_ID, ThreeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            flag = bundle.getBoolean(FLAG);
            firstLevelId = bundle.getString(FIRST_LEVEL_ID);
            secondLevelId = bundle.getString(SECOND_LEVEL_ID);
            threeLevelId = bundle.getString(THREE_LEVEL_ID);
            // Uses the deepest level whose id is neither empty nor "0": first "12", second "34",
            // third "0" gives categoryType "2" and categoryLevelId "34". If all three are absent,
            // both fields stay null and are passed that way to queryBrandList.
            if (!StringUtils2.isEmpty(threeLevelId) && !"0".equals(threeLevelId)) {
                categoryType = "3";
                categoryLevelId = threeLevelId;
            } else if (!StringUtils2.isEmpty(secondLevelId) && !"0".equals(secondLevelId))  {
                categoryType = "2";
                categoryLevelId = secondLevelId;
            } else if (!StringUtils2.isEmpty(firstLevelId) && !"0".equals(firstLevelId)) {
                categoryType = "1";
                categoryLevelId = firstLevelId;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is made once per fragment instance, so it survives view recreation; it
        // must exist before initView, whose initDrawerLayout calls it.
        if (null == presenter ) {
            presenter = new GoodsSecondPresenter<>(getActivity(), this);
        }
        return super.onCreateView(inflater, container, R.layout.fragment_goods_category_level, false, true);
    }

    @Override
    public void initView() {
        // Order matters: initDrawerLayout needs the category chosen in onCreate, and initTab
        // assigns priceSortIv through setTabView before any tab selection uses it.
        super.initView();
        setFilter();
        initDrawerLayout();
        initTab();
        initRecyclerView();
    }

    private void setFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Matches the action checked in onReceiveBroadCast; the base class is handed this filter
        // and delivers matching broadcasts there.
        intentFilter.addAction("ACTION_REFRESH_GOODS_THREE");
        setIntentFilter(intentFilter);
    }

    private void initDrawerLayout() {
        drawerLayout = (DrawerLayout) findViewById(R.id.fragment_goods_category_right_drawer_layout);
        rootRl = (RelativeLayout) findViewById(R.id.fragment_goods_second_right_layout);
        drawerLayoutView = new GoodsSecondDrawerLayoutView(getContext(), rootRl, this);
        // Starts locked closed so it cannot be swiped open; showDrawerLayout unlocks it while it
        // is open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The brand list is requested once per view setup and arrives in loadItemBrandList.
        presenter.queryBrandList(categoryType, categoryLevelId);
    }

    private void initOther() {
        // Drops the brand filter and queries again with the kept sort.
        jsonBrandId = "";
        setParameters(orderType, orderTypeIndex);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        if ("ACTION_REFRESH_GOODS_THREE".equals(action)) {
            // Marks the next result handed to executeOnLoadDataSuccess as a pull-down load.
            isDown = true;
            if (getUserVisibleHint()) {
                GoodsMessageEvent GoodsMessageEvent = (GoodsMessageEvent) intent.getSerializableExtra("messageEvent");
            }
        }
        super.onReceiveBroadCast(context, intent);
    }

    private void initRecyclerView() {
        // The adapter is kept across view recreation like the presenter; the store id comes from
        // the session's guide config and is parsed to a number.
        if (null == mAdapter) {
            mAdapter = new GoodsAdapter(getActivity(), true, IdParser.parse(AppSession.AppConfig.getGuideBean().getStoreId()));
        }
        mAdapter.setGoodsType(7);
        initAdapter(mAdapter);
        setFooterViewBgColor(R.color.background_color);
        mScrollTopIv = (ImageView) findViewById(R.id.scroll_top_iv);
        emptyRl = findViewById(R.id.custom_empty_view);
        mGridView = pullToRefreshAdapterViewBase.getRefreshableView();
        Navigator.bindScrollTopListener(pullToRefreshAdapterViewBase, mScrollTopIv);
        bindEvent();

        ImageView emptyImageIV = (ImageView) findViewById(R.id.empty_view_iv);
        emptyImageIV.setImageResource(R.drawable.empty_image_product_list);
        ((TextView) findViewById(R.id.empty_view_tv)).setText("暂无相关商品，先去其他地方逛逛吧~");
    }

    private void bindEvent() {
        // throttleFirst drops further taps within one second of the first; smoothScrollToPosition
        // starts the animation and setSelection then jumps straight to the top.
        RxView.clicks(mScrollTopIv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mGridView.smoothScrollToPosition(0);
                        mGridView.setSelection(0);
                        mScrollTopIv.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        goodsTab = (TabLayout) findViewById(R.id.activity_goods_three_level_tabs);
        goodsTab.addTab(goodsTab.newTab().setText(tabTitles[0]));
        goodsTab.addTab(goodsTab.newTab().setText(tabTitles[1]));
        goodsTab.addTab(goodsTab.newTab().setText(tabTitles[2]));
        // The price tab uses a custom view (text plus direction icon) built by setTabView with no
        // tab, which also assigns priceSortIv; it starts grey with the falling icon.
        goodsTab.addTab(goodsTab.newTab().setCustomView(setTabView(false, false, null, Color.parseColor("#666666"))));
        if(flag){//可以开启右侧筛选品牌
            goodsTab.addTab(goodsTab.newTab().setText(tabTitles[4]));
        }
        goodsTab.setTabMode(TabLayout.MODE_FIXED);
        goodsTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // 触发tab事件
                LogUtil.debug(TAG, "onTabSelected-->" + getActivity());
                setPageOrderType(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtil.debug(TAG, "onTabSelected onTabUnselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.debug(TAG, "onTabSelected onTabReselected");
                // Reselecting price flips the direction and queries again through setTabView;
                // reselecting brand toggles the drawer, so a second tap closes it.
                int tabPosition = tab.getPosition();
                if (tabPosition == 3) {
                    LogUtil.debug(TAG, "onTabSelected-4->" + isPriceSort);
                    isPriceSort = !isPriceSort;
                    setTabView(true, isPriceSort, tab, Color.parseColor("#f25d56"));
                } else if (tabPosition == 4) {
                    showDrawerLayout();
                }
            }
        });
    }

    /**
     * 设置排序
     *
     * @param tab
     */
    private void setPageOrderType(TabLayout.Tab tab) {
        if (null != tab) {
            LogUtil.debug(TAG, "SelectPosition-3-->" + firstLevelId + ";tab=" + tab.getPosition());
            // Positions follow initTab: 0 default, 1 sales, 2 likes, 3 price, 4 brand (present
            // only when flag is set). Default, sales and likes send order types 0, 2 and 3 with
            // index 0; the brand tab sends no query, so the last order stays in effect.
            switch (tab.getPosition()) {
                case 0:
                    priceSortIv.setVisibility(View.GONE);
                    setParameters(0, 0);
                    break;
                case 1:// 销量
                    priceSortIv.setVisibility(View.GONE);
                    setParameters(2, 0);
                    break;
                case 2:// 喜欢
                    priceSortIv.setVisibility(View.GONE);
                    setParameters(3, 0);
                    break;
                case 3:// 价格
                    // The query comes from setTabView(true, ...) below, in the direction held in
                    // isPriceSort.
                    priceSortIv.setVisibility(View.VISIBLE);
                    break;
                case 4:// 选择品牌
                    priceSortIv.setVisibility(View.GONE);
                    showDrawerLayout();
                    break;
            }
            if (tab.getPosition() == 3) {// 添加升降图标
                setTabView(true, isPriceSort, tab, Color.parseColor("#f25d56"));
            } else {
                // Leaving price restores its grey label and falling icon without querying, since
                // isImg is false; isPriceSort is kept for the next visit.
                setTabView(false, false, goodsTab.getTabAt(3), Color.parseColor("#666666"));
            }
        }
    }

    private void setParameters(int orderType, int orderTypeIndex) {
        // Stored so that onDataPrepare, rightEnter and initOther repeat the same order.
        this.orderType = orderType;
        this.orderTypeIndex = orderTypeIndex;
        // 组成类别Json
        String jsonItemCategoryId = getJsonItemCategoryId();
        // The page index comes from the base class's getIndexPage and the page size is fixed at
        // 20; the brand JSON is "" when no brand filter applies.
        presenter.queryGoodsList(0, getIndexPage(), pageSize, orderType, orderTypeIndex, jsonBrandId, jsonItemCategoryId, "",categoryPlatformType);
    }

    /**
     * 设置tab
     *
     * @param isImg    是否设置升降图标
     * @param ascend   升降
     * @param tab      tab
     * @param scolor   字体颜色
     */
    private View setTabView(boolean isImg, boolean ascend, TabLayout.Tab tab, int scolor) {
        // With a null tab it inflates a fresh view (only initTab does this); otherwise it reuses
        // the tab's custom view, so it only suits the price tab at position 3. Either way
        // priceSortIv is reassigned to this view's icon. When isImg is set and a tab is given it
        // also queries: ascending sends setParameters(1, 1), descending (1, 0).
        View tabView;
        TextView priceText;
        if (null == tab) {
            tabView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_goods_second, null);
        } else {
            tabView = tab.getCustomView();
        }
        priceText = (TextView) tabView.findViewById(R.id.head_search_price_sort_btn);
        priceSortIv = (ImageView) tabView.findViewById(R.id.head_search_price_sort_drawable_iv);
        priceText.setText(tabTitles[3]);
        priceText.setTextColor(scolor);
        if (ascend) {// 升
            if (isImg && null != tab) {
                setParameters(1, 1);
            }
            priceSortIv.setImageResource(R.drawable.btn_ascending);
        } else {// 降
            if (isImg && null != tab) {
                setParameters(1, 0);
            }
            priceSortIv.setImageResource(R.drawable.btn_falling);
        }
        return tabView;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadThreeGoodsData(List<GoodsBean> data) {
        // The refresh indicator is ended before the null check, so a null result still stops it
        // but leaves the list unchanged.
        pullToRefreshAdapterViewBase.onRefreshComplete();
        if (null != data) {
            // The total count comes from the presenter, not from data.size().
            total = presenter.getItemCount();
            executeOnLoadDataSuccess(data, total, isDown);
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void toast(String msg, int type) {

    }

    @Override
    public void loadDataCommon(Object object) {

    }

    @Override
    public void loadDataError(Throwable arg0, int type) {
        // Only the refresh indicator is stopped; the list keeps its previous contents.
        pullToRefreshAdapterViewBase.onRefreshComplete();
    }

    @Override
    public void showProgress(int requestType) {

    }

    @Override
    public void hideProgress(int requestType) {

    }

    @Override
    public void loadItemBrandList(List<GoodsAllBrandBean> data) {
        // A null list leaves the drawer's current brands in place.
        if (null != data) {
            drawerLayoutView.setData(data);
        }
    }

    /**
     * 设置空
     *
     * @param total
     */
    private void setEmptyState(int total) {
        // A total of zero or below shows the empty view.
        if (total > 0) {
            emptyRl.setVisibility(View.GONE);
        } else {
            emptyRl.setVisibility(View.VISIBLE);
        }
    }

    public void showDrawerLayout() {
        // Closing relocks the drawer closed so a swipe cannot reopen it; opening unlocks it so it
        // can be swiped shut.
        if (drawerLayout.isDrawerOpen(rootRl)) {
            drawerLayout.closeDrawer(rootRl);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.openDrawer(rootRl);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void rightEnter() {
        // The drawer's reset state means no brand filter; otherwise the checked brands become
        // JSON. The drawer is then toggled and the goods are queried again with the current sort.
        if (drawerLayoutView.isResetEnabled()) {
            jsonBrandId = "";
        } else {
            jsonBrandId = createString();
        }
        showDrawerLayout();
        setParameters(orderType, orderTypeIndex);
    }

    /**
     * 分类ids
     */
    @NonNull
    private String getJsonItemCategoryId () {
        // 组成类别Json
        String jsonItemCategoryId = "";
        // Builds one CategoryInfo entry, and only the third id is defaulted to "0" when empty.
        // Example: first "12", second "34", third "" gives
        // {"CategoryInfo":[{"FirstCategoryId":"12","SecondCategoryId":"34","ThirdCategoryId":"0"}]}.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"CategoryInfo\":[");
        stringBuffer.append( "{\"FirstCategoryId\":\"" + firstLevelId
                + "\",\"SecondCategoryId\":\"" + secondLevelId
                + "\",\"ThirdCategoryId\":\"" + (StringUtils2.isEmpty(threeLevelId) ? "0": threeLevelId) + "\"}");
        stringBuffer.append("]}");
        jsonItemCategoryId = stringBuffer.toString();
        LogUtil.debug(TAG, "GetNewSearchProductListByKeyword stringBuffer=" + stringBuffer.toString());
        return jsonItemCategoryId;
    }

    @Override
    protected void onDataPrepare(boolean isDown) {
        // The base class calls this for load requests; isDown is kept for the matching result, the
        // current order is sent again, and stopLoading runs right after the request is issued.
        this.isDown = isDown;
        setParameters(orderType, orderTypeIndex);
        stopLoading();
    }

    /**
     * 组成已选品牌的Json
     */
    private String createString() {
        String jsonBrand = "";
        // Returns "" when the drawer is in reset state or no brand is checked.
        if (!drawerLayoutView.isResetEnabled()) {
            StringBuffer stringBuffer = new StringBuffer();
            GoodsSecondDrawerLayoutView.SpinnerAdapter adapterTemp = drawerLayoutView.getAdapter();

            if (null != adapterTemp) {
                int count = adapterTemp.getCount();
                for (int i = 0; i < count; i++) {
                    GoodsAllBrandBean categoryItem = (GoodsAllBrandBean) adapterTemp.getItem(i);
                    if (drawerLayoutView.isResetEnabled()) {
                        categoryItem.setChecked(true);
                    }
                    if (categoryItem.isChecked()) {
                        // Each checked brand adds an object followed by a comma.
                        stringBuffer.append("{\"BrandId\":\"" + categoryItem.getBrandId() + "\"},");
                    }
                    if (drawerLayoutView.isResetEnabled()) {
                        categoryItem.setChecked(false);
                    }
                }
            }
            // The trailing comma is replaced by the closing "]}", and the prefix is added: brands
            // 5 and 8 checked give {"BrandInfo": [{"BrandId":"5"},{"BrandId":"8"}]}. No comma
            // means nothing was checked, so the result is "".
            int i = stringBuffer.lastIndexOf(",");
            if (-1 != i) {//判断是否有品牌id ;
                stringBuffer.replace(i, i + 1, "]}");
                jsonBrand = "{\"BrandInfo\": [" + stringBuffer.toString();
            } else {
                jsonBrand = "";
            }
            LogUtil.debug(TAG, "secondaryBuffer={\"BrandInfo\": [" + stringBuffer.toString());

        }
        return jsonBrand;
    }
}
