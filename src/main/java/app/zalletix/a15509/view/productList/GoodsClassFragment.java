/*
 * Runs the goods category screen: a left list of first-level categories and a right area that, by
 * top tab, shows the selected category's second-level list, a paged brand list, or a supplier
 * grid. onCreateView binds the views, registers on EventBus, and asks the presenter for the
 * category tree, which comes back through loadCategoryData; that stores goodsBean, fills the left
 * list and selects entry 0. goodsBean and leftPosition are then read by tab switches, left clicks,
 * the empty button and EventBus events, so all of these need a category response first. Brand
 * paging state (indexPage, isDown, total) is shared between the pull listener, the brand tab and
 * loadBrandData.
 */
package app.zalletix.a15509.view.productList;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.ViewStyler;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15509.model.javabean.productList.GoodsClassBrandBean;
import app.zalletix.a15509.presenter.productList.GoodsClassPresenter;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.productList.supplier.GoodsClassSupplierView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshRecyclerView;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品分类
 */
public class GoodsClassFragment extends BaseFragment implements GoodsCategoryIndicator.TopIndicatorListener, GoodsLeftIndicator.LeftItemListener, IGoodsView<GoodsClassBean, GoodsClassBrandBean> {
    private static final String TAG = "GoodsClassFragment";
    @Bind(R.id.pull_to_refresh_recycler_view)
    PullToRefreshRecyclerView mPullToGoodsShowRcy;
    //操作区总区
    @Bind(R.id.fragment_goods_operate_ll)
    View operateLl;
    //类型选择区
    @Bind(R.id.fragment_goods_new_type_rl)
    View categoryIndicatorRl;
    @Bind(R.id.fragment_goods_new_type_Tv)
    TextView typeTv;
    @Bind(R.id.fragment_goods_new_type_indicator_v)
    View typeIndicator;
    //品牌选择区
    @Bind(R.id.fragment_goods_new_brand_rl)
    View brandIndicatorRl;
    @Bind(R.id.fragment_goods_new_brand_Tv)
    TextView brandTv;
    @Bind(R.id.fragment_goods_new_brand_indicator_v)
    View brandIndicator;
    //供应商分类
    @Bind(R.id.fragment_goods_supplier_rl)
    View supplierIndicatorRl;
    @Bind(R.id.fragment_goods_supplier_Tv)
    TextView supplierTv;
    @Bind(R.id.fragment_goods_supplier_indicator_v)
    View supplierIndicator;
    //商品类目view
    @Bind(R.id.fragment_goods_new_rl)
    View firstRl;
    //tabLV绑定
    @Bind(R.id.fragment_goods_new_lv)
    ListView leftLv;
    /**
     * Built once per fragment instance; later view rebuilds only re-attach this fragment as its
     * listener.
     */
    private GoodsCategoryIndicator topIndicator;
    private GoodsLeftIndicator leftIndicator;
    /**
     * Null until loadCategoryData receives non-null data; every goodsBean.getLeftBeen() read below
     * depends on that.
     */
    private GoodsClassBean goodsBean;
    private GoodsClassPresenter presenter;
    private GoodsClassShowView classShowView;
    private GoodsClassSupplierView supplierView;
    private GoodsBrandView brandView;
    /**
     * Banner data for the selected first-level category; replaced on each selection, and left with
     * no fields set when the category has no banner URL.
     */
    private BaseModel model;
    //搜索
    @Bind(R.id.title_search_btn)
    Button searchBtn;

    @Bind(R.id.title_search_rl)
    View searchRl;
    //进度条
    @Bind(R.id.pb_loading)
    ProgressBar pB;
    //左边类目点击位置
    private int leftPosition;
    //区分上拉下拉刷新：true为上拉加载更多
    private boolean isDown;
    //当前页pageIndex
    private static final int pageSize = 6;
    /**
     * One-based page number for the brand list; with pageSize 6 the page covers items (indexPage -
     * 1) * 6 + 1 through indexPage * 6.
     */
    private int indexPage = 1;
    /**
     * Total brand count reported by the last brand response; the pull-up handler compares it with
     * indexPage * pageSize to decide if another page exists.
     */
    private int total;
    //空页面
    @Bind(R.id.goods_category_empty_rl)
    View emptyRl;
    @Bind(R.id.goods_category_empty_bt)
    Button emptyBtn;
    //供应商列表
    @Bind(R.id.activity_shop_guide_goods_egv)
    GridView supplierGv;

    /**
     * Order matters: ButterKnife.bind fills the view fields that every init method reads, and the
     * presenter needs its view before it can deliver results.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_class, null);
        ButterKnife.bind(this, view);
        // The isRegistered check keeps a rebuilt view hierarchy from registering this fragment a
        // second time, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter survives view rebuilds; only its view reference is refreshed.
        if (presenter == null) {
            presenter = new GoodsClassPresenter<>();
        }
        presenter.setView(this);
        // The category request is sent before the left list and right views are built; its result
        // reaches loadCategoryData, which uses leftIndicator and classShowView.
        presenter.loadItemCategoryList(0, 1);
        //顶部类型标签与左侧类目列表view
        initTopIndicator();
        initLeftIndicator();

        initTitle();

        //右侧商品列表
        initShowGoodsView();
        return view;
    }

    /**
     * Sets up the right-hand recycler: footer, paging listener, and the two view helpers that
     * share the same RecyclerView for category and brand content.
     */
    private void initShowGoodsView() {
        final RecyclerView recyclerView = mPullToGoodsShowRcy.getRefreshableView();
        //设置底部加载布局
        GoodsFooterLayout goodsFooterLayout = new GoodsFooterLayout(getActivity());
        mPullToGoodsShowRcy.setFooterLayout(goodsFooterLayout);

        //分页控制-用于上下拉刷新判断
        mPullToGoodsShowRcy.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1 with isDown false, so the response replaces the
                // brand list instead of extending it.
                LogUtil.debug(TAG, "GetBrandItemList onPullUpToRefresh 下拉刷新");
                indexPage = 1;
                isDown = false;
                presenter.loadBrandClassList(indexPage, pageSize, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A next page is requested only while the pages loaded so far fall short of total:
                // with total 14, pages 2 (6 < 14) and 3 (12 < 14) load, then 3 * 6 = 18 stops
                // further loads.
                if (indexPage * pageSize < total) {
                    indexPage++;
                    isDown = true;
                    presenter.loadBrandClassList(indexPage, pageSize, 0);
                } else {
                    // With nothing left to load the spinner is closed here, since no response will
                    // arrive to close it in loadBrandData.
                    isDown = false;
                    mPullToGoodsShowRcy.onRefreshComplete();
                }
                LogUtil.debug(TAG, "GetBrandItemList onPullUpToRefresh 上拉加载indexPage="+indexPage+";total="+total);
            }
        });

        // The views are created again each time the view hierarchy is built, so they use the
        // current widgets. The adapter is reset on every call.
        classShowView = new GoodsClassShowView(getActivity(), recyclerView);
        classShowView.initAdapter();
        brandView = new GoodsBrandView(getActivity(), recyclerView);
        // The supplier helper is made once per fragment instance; both version branches build it
        // the same way.
        if (supplierView == null) {
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                supplierGv.getColumnWidth();
                supplierView = new GoodsClassSupplierView(this, supplierGv);
            } else
                supplierView = new GoodsClassSupplierView(this, supplierGv);
        }

    }

    /**
     * Swaps the plain search button for the tappable search row and gives that row a light grey
     * background through ViewStyler.
     */
    private void initTitle() {
        searchBtn.setVisibility(View.GONE);
        searchRl.setVisibility(View.VISIBLE);

        ViewStyler.getInstance().applyBackground(searchRl, Color.parseColor("#ececec"), 100);
    }

    /**
     * The stored show type picks which top tabs appear: 2 hides the whole tab row, 3 shows
     * category and brand, 5 shows category and supplier, 6 shows all three; any other value keeps
     * the layout's defaults. The supplier grid always starts hidden.
     */
    private void initTopIndicator() {
        supplierGv.setVisibility(View.GONE);
        int showType = AppPrefs.getItemListShowType();
        switch (showType) {
            case 2:
                operateLl.setVisibility(View.GONE);
                break;
            case 3:
                //品牌
                operateLl.setVisibility(View.VISIBLE);
                categoryIndicatorRl.setVisibility(View.VISIBLE);
                brandIndicatorRl.setVisibility(View.VISIBLE);
                supplierIndicatorRl.setVisibility(View.GONE);
                break;
            case 5:
                //供应商
                operateLl.setVisibility(View.VISIBLE);
                categoryIndicatorRl.setVisibility(View.VISIBLE);
                brandIndicatorRl.setVisibility(View.GONE);
                supplierIndicatorRl.setVisibility(View.VISIBLE);
                break;
            case 6:
                //全部
                operateLl.setVisibility(View.VISIBLE);
                categoryIndicatorRl.setVisibility(View.VISIBLE);
                brandIndicatorRl.setVisibility(View.VISIBLE);
                supplierIndicatorRl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        if (topIndicator == null) {
            topIndicator = new GoodsCategoryIndicator(getActivity(), typeTv, typeIndicator, brandTv,
                    brandIndicator, categoryIndicatorRl, brandIndicatorRl, supplierIndicatorRl, supplierTv, supplierIndicator);
        }
        topIndicator.setTopIndicatorListener(this);
    }

    /**
     * 左侧商品分类列表
     */
    private void initLeftIndicator() {
        // Rebuilt on every call because leftLv is a fresh ListView after each view rebuild.
        leftIndicator = new GoodsLeftIndicator(getActivity(), leftLv);
        leftIndicator.setLeftItemListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so page time is measured between resume and pause.
        StatService.onPageStart(getActivity(), "商品分类");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "商品分类");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView, so no more events reach this fragment after
        // destruction.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    //类型标签点击之后
    @Override
    public void typeTopListener(String title) {
        //展示左右item
        if ("分类".equals(title)) {
            // Category tab: shows the left list and the recycler, turns pulling off because this
            // content is not paged, and redraws the second-level list of the entry at
            // leftPosition.
            supplierGv.setVisibility(View.GONE);
            mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.VISIBLE);
            firstRl.setVisibility(View.VISIBLE);
        mPullToGoodsShowRcy.setMode(PullToRefreshBase.Mode.DISABLED);
        classShowView.initAdapter();
        LogUtil.debug(TAG, "setData00000="+leftPosition+";secondList="+goodsBean.getLeftBeen().get(leftPosition).getSecondLevelList());
        String advertisementPic  = goodsBean.getLeftBeen().get(leftPosition).getBannerUrl();
            // A banner is added only when the entry has a picture URL; otherwise an empty model is
            // passed to updateData.
            model = new BaseModel();
        if (!StringUtils2.isEmpty(advertisementPic)) {
            model.setLinkId(goodsBean.getLeftBeen().get(leftPosition).getLinkId());
            model.setPicUrl(advertisementPic);
            model.setType(goodsBean.getLeftBeen().get(leftPosition).getAdvertisementType());
        }
        classShowView.updateData(goodsBean.getLeftBeen().get(leftPosition).getSecondLevelList(), goodsBean
                .getLeftBeen().get(leftPosition).getIsThirdLevel(),model);

            //检测是否有二级分类列表
            if (goodsBean.getLeftBeen().get(leftPosition).getSecondLevelList()
                    .size() > 0) {
                // An entry with no second-level items shows the empty page instead of the
                // recycler.
                emptyRl.setVisibility(View.GONE);
                mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.VISIBLE);
            } else {
                emptyRl.setVisibility(View.VISIBLE);
                mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.GONE);
            }

        } else if ("品牌".equals(title)) {
            // Brand tab: hides the left list and supplier grid and enables pulling in both
            // directions for paging.
            emptyRl.setVisibility(View.GONE);
            supplierGv.setVisibility(View.GONE);
            mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.VISIBLE);
            firstRl.setVisibility(View.GONE);
            mPullToGoodsShowRcy.setMode(PullToRefreshBase.Mode.BOTH);
            brandView.setupRecyclerView();
            // Paging restarts from page 1, requested as a replacement, not an append.
            indexPage = 1;
            isDown = false;
            presenter.loadBrandClassList(indexPage, pageSize, 0);
        } else {
            // Any other title is treated as the supplier tab, which shows the grid and hides the
            // recycler, left list and empty page.
            supplierGv.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
            mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.GONE);
            firstRl.setVisibility(View.GONE);
            supplierView.release();
        }
    }

    @Override
    public void onLeftItemClick(int position) {
        LogUtil.debug(TAG, "setData0--id--=" + position+goodsBean.getLeftBeen().get
                (position).getFirstLevelId());
        // Stored so the category tab, the empty button and level-2 events later open the same
        // first-level entry.
        leftPosition = position;
        List<GoodsClassBean.SecondLevelList> list = goodsBean.getLeftBeen().get(position).getSecondLevelList();

        // The banner model is rebuilt for the newly chosen entry, so a category without a banner
        // clears the previous one.
        String advertisementPic  = goodsBean.getLeftBeen().get(leftPosition).getBannerUrl();
                model = new BaseModel();
        if (!StringUtils2.isEmpty(advertisementPic)) {
            model.setLinkId(goodsBean.getLeftBeen().get(leftPosition).getLinkId());
            model.setPicUrl(advertisementPic);
            model.setType(goodsBean.getLeftBeen().get(leftPosition).getAdvertisementType());
        }
        classShowView.updateData(list, goodsBean.getLeftBeen().get(position).
                getIsThirdLevel(),model);
        //检测是否有二级分类列表
        if (list.size() > 0) {
            emptyRl.setVisibility(View.GONE);
            mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.VISIBLE);
        } else {
            emptyRl.setVisibility(View.VISIBLE);
            mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.GONE);
        }

    }

    @Override
    public void toast(String text, int requestCode) {

    }

    @Override
    public void showProgress(int requestCode) {
        pB.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress(int requestCode) {
        pB.setVisibility(View.GONE);
    }

    @Override
    public void loadDataError(Throwable error, int requestCode) {

    }

    /**
     * 绑定分类数据
     */
    @Override
    public void loadCategoryData(GoodsClassBean data, int requestCode) {
        // Called by the presenter with the category tree; null data leaves the current goodsBean
        // and list unchanged.
        hideProgress(0);
        LogUtil.debug(TAG, "----------------getItemCategoryList-------1------>" + data);
        if (data != null) {
            goodsBean = data;
            //填充左边分类
            leftIndicator.setData(data.getLeftBeen());
            // Selecting index 0 shows the first category's children, so the response needs at
            // least one first-level entry.
            this.onLeftItemClick(0);
        }
    }

    @Override
    public void loadBrandData(GoodsClassBrandBean data, int requestCode) {
        // Called for every brand page, both from the brand tab and from pull-down or pull-up
        // paging.
        LogUtil.debug(TAG, "loadBrandData onPullUpToRefresh 上拉加载indexPage="+indexPage+";total="+total);
        if (data != null) {
            // total is refreshed on each response so the next pull-up uses the server's current
            // count.
            total = data.getTotal();
            List<GoodsClassBrandBean.GoodsBrandBean> list = data.getBrandClassList();
            String isShowBrandName = data.getIsShowBrandName();
            if (list != null) {
                brandView.setShowTitleOnly(isShowBrandName);
                // isDown tells brandView whether this page extends the list (pull-up) or starts it
                // fresh (tab switch or pull-down).
                brandView.setBrands(list,isDown,total);
                if(list.size()==0){
                    // Both a null list and an empty list fall back to the empty view.
                    setEmptyView();
                }
            } else {
                setEmptyView();
            }
        }
        hideProgress(0);
        // The pull spinner is closed even when data is null, so a failed page never leaves the
        // list stuck refreshing.
        mPullToGoodsShowRcy.onRefreshComplete();
    }

    private void setEmptyView() {
        mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.GONE);
        emptyRl.setVisibility(View.VISIBLE);
        // The empty-page button opens a category, which has no meaning for brands, so it is hidden
        // here and the message is set to "暂无品牌".
        findViewById(R.id.goods_category_empty_bt).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.goods_category_empty_tv)).setText("暂无品牌");
    }

    @Override
    public void loadDataCommon(Object data) {

    }

    /**
     * Delivered on the main thread, since each branch starts an activity. State 0 opens the
     * all-brands screen, 1 handles a brand tile, 2 opens the category level screen; other states
     * do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(GoodsMessageEvent messageEvent) {
        LogUtil.debug(TAG, "二级分类按钮 messageEvent" + "-->" + messageEvent.getState());
        if (messageEvent != null) {
            if (messageEvent.getState() == 0) {
                //跳转到品牌页
                {
                    Intent intent = new Intent(getActivity(), GoodsBrandAllActivity.class);
                    startActivity(intent, false);
                }
            } else if (1 == messageEvent.getState()) {
                //品牌点击跳转
                GoodsClassBrandBean.GoodsBrandBean.BrandList item = messageEvent.getBrandList();
                brandItemClick(item);
            }else if (2 == messageEvent.getState()) {
                //二级，三级列表点击
                Intent intent = new Intent(getActivity(), GoodsCategoryLevelActivity.class);
                // The first-level entry comes from leftPosition, so the event refers to the
                // category currently selected on the left.
                GoodsClassBean.FirstLevelList item = goodsBean.getLeftBeen().get(leftPosition);
                intent.putExtra("firstLevelId", item.getFirstLevelId());
                intent.putExtra("firstLevelName", item.getFirstLevelName());
                if(messageEvent.isThreeLevel()){
                    GoodsClassBean.ThirdLevelList item3 = messageEvent.getThreeLevelList();
                    intent.putExtra("threeLevelId", item3.getThirdLevelId());
                    // The third-level item is tagged with its first-level id before it is sent as
                    // the ThreeLevel extra.
                    item3.setFirstLevelIds(item.getFirstLevelId());
                    intent.putExtra("ThreeLevel", item3);
                }else{
                    // The event position indexes the selected entry's second-level list; the
                    // shared first-level entry itself is updated with that position and showThree
                    // before it is sent as SecondLevel.
                    GoodsClassBean.SecondLevelList item2 = item.getSecondLevelList()
                            .get(messageEvent.getPosition());
                    intent.putExtra("secondLevelId", item2.getSecondLevelId());
                    intent.putExtra("secondLevelName", item2.getSecondLevelName());
                    item.setPosition(messageEvent.getPosition());
                    item.setShowThree(messageEvent.isShowThree());
                    intent.putExtra("SecondLevel", item);
                }
                intent.putExtra("isShowTwoTab",messageEvent.isShowTwoTab());
                intent.putExtra("comeFrom", 13);
                startActivity(intent, false);
            }
        }
    }

    /**
     * A null item is ignored. A tile at position 15 whose showMore is "1" opens the all-brands
     * list for its class, with class id "0" when its other tag is "其他"; every other tile opens
     * that brand's page for the current store.
     */
    private void brandItemClick(GoodsClassBrandBean.GoodsBrandBean.BrandList item) {
        if (item != null ) {
            String otherTag = item.getOtherTag();
            if(15 == item.getPosition()&&"1".equals(item.getShowMore())) {
                String firstClassId = item.getFirstClassId();
                if (!StringUtils2.isEmpty(otherTag) && "其他".equals(otherTag)) {
                    firstClassId = "0";
                }
                Intent intent = new Intent(getActivity(), GoodsBrandAllActivity.class);
                intent.putExtra("BrandClassId", firstClassId);
                intent.putExtra("BrandName", otherTag);
                startActivity(intent, false);
            } else {
                    Intent intent = new Intent(getActivity(), BrandPrefectureRcyActivity.class);
                    intent.putExtra("isBrand", "brand");
                    // Both brand and store ids pass through IdParser before being put in the
                    // intent.
                    intent.putExtra("CURRENT_BRAND_ID", IdParser.parse(item.getBrandId()));
                    intent.putExtra("CURRENT_BRAND_STOREID", IdParser.parse(AppSession.AppConfig.getGuideBean().getStoreId()));
                    startActivity(intent, false);
            }
        }
    }

    /**
     * Search row: logs a MobclickAgent event and opens product search. Empty-page button: opens
     * the level screen for the selected first-level entry with second and third level ids set to
     * "0".
     */
    @OnClick({R.id.goods_category_empty_bt, R.id.title_search_rl})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_search_rl:
                MobclickAgent.onEvent(getActivity(), "goodsSearchEvent");
                startActivity(new Intent(getActivity(), ProSearchActivity.class), false);
                break;
            case R.id.goods_category_empty_bt:
                GoodsClassBean.FirstLevelList item = goodsBean.getLeftBeen().get(leftPosition);
                if ( item != null) {
                    Intent intent = new Intent(getActivity(), GoodsCategoryLevelActivity.class);
                    intent.putExtra("firstLevelId", item.getFirstLevelId());
                    intent.putExtra("secondLevelId", "0");
                    intent.putExtra("threeLevelId", "0");
                    intent.putExtra("firstLevelName", item.getFirstLevelName());
                    intent.putExtra("comeFrom", 13);
                    startActivity(intent, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the view hierarchy goes away; onCreateView binds them
        // again on the next build.
        ButterKnife.unbind(this);
    }


}
