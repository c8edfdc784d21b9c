/*
 * Shows one supplier's goods in a two-column pull-to-refresh grid. A header above the grid carries
 * supplier details, sort buttons and a collapsible description, and a right-hand drawer lists
 * categories. initView builds everything in a fixed order: initOther reads the intent extras and
 * binds views before initRecyclerView creates the adapters with storeId, and the wrap adapter must
 * exist before addHeaderView adds the header. Every load goes through onDataPrepare, which reads
 * the shared paging, sort and category fields. On success a pull-down load replaces the list and
 * an append load adds to it, and initEmptyView then switches between the empty view and the
 * end-of-list footer. The sort buttons, a category selection and pull-down each reset indexPage to
 * 1 before loading.
 */
package app.zalletix.a15509.view.productList;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.presenter.productList.brand.CategoryPresenter;
import app.zalletix.a15509.presenter.productList.brand.CategoryPresenterImpl;
import app.zalletix.a15509.view.productList.brand.CategoryView;
import app.zalletix.a15509.view.productList.brand.CategoryViewImpl;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshRecyclerView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.functions.Action1;

public class SupplierZoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Wrapper around mAdapter that holds the header and footer views; every notification after a
     * data change is also sent to it.
     */
    private WrapAdapter mWrapAdapter;
    /**
     * Values sent as orderType, kept in parallel with sortBtnIds, so the button at index i selects
     * orderTypes[i]; only index 3 (price) also sends a direction.
     */
    private int[] orderTypes = {0, 1, 2, 3, 4};
    private int[] sortBtnIds = {R.id.head_search_ordinary_sort_btn, R.id.head_search_saling_sort_btn, R.id.head_search_like_sort_btn, R.id.head_search_price_sort_btn, R.id.head_search_category_sort_btn};
    private int orderType = 0;
    /**
     * Price sort direction, 0 or 1; it changes only on repeated taps of the price button and is
     * sent only while orderType equals orderTypes[3].
     */
    private int orderTypeIndex = 0;//排序升降标识

    private GoodsRcyAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private int supplierId = 0;
    private int indexPage = 1;//初始下标默认为1
    /**
     * Used only by the more-pages test in onPullUpToRefresh; the request in onDataPrepare asks for
     * 20 items per page, the same value.
     */
    private int pageSize = 20;
    /**
     * Set from every successful response; pull-up stops requesting once indexPage * pageSize
     * reaches it, and the end footer shows once the adapter holds this many items.
     */
    private int total;//商品总数
    private int storeId;
    private String jsonItemCategoryId;
    /**
     * True until price is tapped after another button; the first tap only selects price sorting,
     * and later taps flip orderTypeIndex.
     */
    private boolean isSortPriceFirstClick = true;// 标识点击价格排序标识--默认第一次点击
    private boolean isDown = true;
    /**
     * Makes sure rootLayout is added to the wrap adapter as a footer only once.
     */
    private boolean isRootFirst = true;//查看没有数据加载

    private LayoutInflater inflaters;
    private View headView;
    private ImageView ivBrandBg, rivBrandPic, ivArrowDown;
    private RelativeLayout relativeLayout;
    private DrawerLayout drawerLayout;
    private CategoryPresenter mCategoryPresenter;
    private CategoryView mCategoryView;
    private TextView tvBrandName, tvBrandIntro, tvGoodsTotal, tvSupplierAdress;
    private LinearLayout llytArrowDown;
    private String introduce;
    private DrawableCenterTextView sortPriceBtn;
    /**
     * Number of description lines shown while collapsed.
     */
    private int maxDescripLine = 1;
    private TextView tvTitle;
    /**
     * Header height captured on a successful load and used to size the empty view; it is reset to
     * 0 at the start of each request.
     */
    private int height;
    private View rootLayout;
    private View emptyV, footerV;
    /**
     * Character-count threshold from initOther; a description longer than this shows the expand
     * arrow.
     */
    private int width;
    private int sp;
    private String isFavorBrand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_brand_prefecture_rcy, R.layout.title_last_point);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run first: it binds mScrollTopIv and reads storeId, and initRecyclerView uses both.
        initOther();
        initTitle();
        initRecyclerView();
        initDrawerLayout();
        // Needs mWrapAdapter, so it must come after initRecyclerView.
        addHeaderView();
    }

    private void initRecyclerView() {

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recycler_view);

        RecyclerView recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setFooterLayout(new GoodsFooterLayout(this));

        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Blocks scrolling while a refresh is in progress.
        mPullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(false);
        recyclerView.addItemDecoration(new GoodsRcyDevideDecoration(this, R.drawable.recycle_devide_line, true));

        mAdapter = new GoodsRcyAdapter(this, storeId);
        mAdapter.setSupplierZone(true);
        mWrapAdapter = new WrapAdapter<>(mAdapter);
        mWrapAdapter.adjustSpanSize(recyclerView);
        mAdapter.addWrapAdapter(mWrapAdapter);
        recyclerView.setAdapter(mWrapAdapter);

        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                LogUtil.debug(TAG, "GetBrandItemList onPullUpToRefresh 下拉刷新");
                // Pull-down restarts from the first page; onDataPrepare(true) clears the list on
                // success and refreshes the header.
                indexPage = 1;
                onDataPrepare(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                // Example: pageSize 20 and total 45; at indexPage 2, 40 < 45 so page 3 is
                // requested; at indexPage 3, 60 >= 45 so nothing more is requested.
                if (indexPage * pageSize < total) {
                    indexPage++;
                    onDataPrepare(false);
                }
                // Called at once whether or not a page was requested, so the footer indicator
                // closes even when nothing is loaded; a successful load calls it again.
                mPullToRefreshRecyclerView.onRefreshComplete();
                LogUtil.debug(TAG, "GetBrandItemList onPullUpToRefresh 上拉加载indexPage=" + indexPage + ";total=" + total);
            }
        });

        Navigator.bindScrollTopButton(recyclerView, mScrollTopIv, gridLayoutManager);
        bindEvent();
    }

    private void bindEvent() {
        // throttleFirst drops repeated taps within one second; a tap jumps the grid to position 0
        // and hides the button.
        RxView.clicks(mScrollTopIv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        gridLayoutManager.scrollToPosition(0);
                        mScrollTopIv.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Filled by ButterKnife.bind in initOther through the generated binder, and cleared by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.scroll_top_iv)
    ImageView mScrollTopIv;

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    private void initOther() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both ids default to 0 when the extra is absent.
        supplierId = intent.getIntExtra("SUPPLIER_ID", 0);
        storeId = intent.getIntExtra("CURRENT_STORE_ID", 0);
        int screenWidth = DensityUtils.getScreenWidth(this);
        sp = DensityUtils.toPx(this, 13);
        // Integer arithmetic; example: screenWidth 1080 and sp 39 give (1050 / 39) * 2 = 26 * 2 =
        // 52 characters.
        width = ((screenWidth - 30) / sp) * 2;
    }

    private void initDrawerLayout() {
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_brand_prefecture_drawer_layout);
        relativeLayout = (RelativeLayout) findViewById(R.id.activity_brand_prefecture_right_layout);
        // Locked closed so a swipe cannot open the drawer; only the category sort button unlocks
        // it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mCategoryPresenter = new CategoryPresenterImpl();
        mCategoryView = new CategoryViewImpl();
        // The view and the presenter hold references to each other, and onCreateView receives
        // relativeLayout as its container.
        mCategoryView.setCategoryPresenter(mCategoryPresenter);
        mCategoryView.onCreateView(this, relativeLayout);
        mCategoryPresenter.setCategoryView(mCategoryView);
        mCategoryPresenter.setOnCategorySelectListener(new CategoryPresenter.OnCategorySelectListener() {
            @Override
            public void onSelect(String categoryFinalId) {
                // A selection goes to getSelectValue, which toggles the drawer and may reload.
                getSelectValue(categoryFinalId);
            }

            @Override
            public void onTabChange(String language) {

            }
        });
    }

    private void addHeaderView() {
        inflaters = LayoutInflater.from(SupplierZoneActivity.this);
        headView = inflaters.inflate(R.layout.header_supplier_zone, null);
        ImageView mShadeBg = (ImageView) headView.findViewById(R.id.iv_shade_bg);
        ivBrandBg = (ImageView) headView.findViewById(R.id.iv_brand_bg);
        ivBrandBg.setOnClickListener(this);
        rivBrandPic = (ImageView) headView.findViewById(R.id.iv_brand_pic);
        tvBrandName = (TextView) headView.findViewById(R.id.tv_supplier_name);
        tvSupplierAdress = (TextView) headView.findViewById(R.id.supplier_address_tv);
        tvBrandIntro = (TextView) headView.findViewById(R.id.supplier_desc_info_tv);
        llytArrowDown = (LinearLayout) headView.findViewById(R.id.description_layout);
        tvGoodsTotal = (TextView) headView.findViewById(R.id.tv_goods_total);
        ivArrowDown = (ImageView) headView.findViewById(R.id.expand_view);//展开 箭头
        TextView tvDefault = (TextView) headView.findViewById(R.id.head_search_ordinary_sort_btn);
        TextView tvFavor = (TextView) headView.findViewById(R.id.head_search_like_sort_btn);
        TextView tvSale = (TextView) headView.findViewById(R.id.head_search_saling_sort_btn);
        sortPriceBtn = (DrawableCenterTextView) headView.findViewById(R.id.head_search_price_sort_btn);
        TextView tvCategory = (TextView) headView.findViewById(R.id.head_search_category_sort_btn);
        tvDefault.setOnClickListener(sortBtnClickListener);
        tvFavor.setOnClickListener(sortBtnClickListener);
        tvSale.setOnClickListener(sortBtnClickListener);
        sortPriceBtn.setOnClickListener(sortBtnClickListener);
        tvCategory.setOnClickListener(sortBtnClickListener);
        // Needs tvBrandIntro and ivArrowDown, which were found just above.
        initExpandTextView();
        mWrapAdapter.addHeaderView(headView);
    }

    /**
     * 初始化View，优先设置高度
     */
    private void initExpandTextView() {
        // Collapses the description to maxDescripLine lines before any text is set.
        tvBrandIntro.setHeight(tvBrandIntro.getLineHeight() * maxDescripLine);
        // 布局完成后根据行数决定是否显示展开箭头
        tvBrandIntro.post(new Runnable() {
            @Override
            public void run() {
                ivArrowDown.setVisibility(tvBrandIntro.getLineCount() > maxDescripLine ? View.VISIBLE : View.GONE);
            }
        });
        ivArrowDown.setOnClickListener(new View.OnClickListener() {

            // Per-listener expand state; it starts false and flips on every tap.
            boolean expanded;

            /**
             * 点击事件处理逻辑：点击查看全部时，改变TextView的高度。
             */
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                tvBrandIntro.clearAnimation();
                // Clearing the previous animation and starting from the current height lets a tap
                // in mid-animation continue from where the text view is.
                final int currentHeight = tvBrandIntro.getHeight();
                int finalHeight;
                if (expanded) {
                    // finalHeight is a change in height, not a target. Example: line height 40 and
                    // 5 lines while collapsed at 40 gives +160; collapsing from 200 gives 40 - 200
                    // = -160.
                    finalHeight = tvBrandIntro.getLineHeight()
                            * tvBrandIntro.getLineCount() - currentHeight;
                    RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(350);
                    // setFillAfter keeps the arrow rotated after the animation ends.
                    rotate.setFillAfter(true);
                    ivArrowDown.startAnimation(rotate);
                } else {
                    finalHeight = tvBrandIntro.getLineHeight()
                            * maxDescripLine - currentHeight;
                    RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(350);
                    rotate.setFillAfter(true);
                    ivArrowDown.startAnimation(rotate);
                }
                final int h = finalHeight;
                // Sets the real height on every frame as currentHeight + h * t, so at t = 1 the
                // view sits at the target height and stays there.
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime,
                                                       Transformation t) {
                        tvBrandIntro.setHeight((int) (currentHeight + h
                                * interpolatedTime));

                    }
                };
                animation.setDuration(350);
                tvBrandIntro.startAnimation(animation);

            }
        });

    }

    /**
     * 分类回调：获取被选中当前品牌下二级分类下子分类的集合的值
     *
     * @param key 被选中值
     */
    private void getSelectValue(String key) {
        // Selections come while the drawer is open, so this toggle closes it.
        showDrawerLayout();
        LogUtil.debug(TAG, "GetBrandItemList JsonItemCategoryId value=" + key);
        // An empty key clears the category filter but does not reload.
        if (!StringUtils2.isEmpty(key)) {
            jsonItemCategoryId = key;
            indexPage = 1;
            onDataPrepare(true);
        } else {

            jsonItemCategoryId = "";
        }
    }

    private void showDrawerLayout() {
        if (drawerLayout.isDrawerOpen(relativeLayout)) {
            drawerLayout.closeDrawer(relativeLayout);
        } else {
            drawerLayout.openDrawer(relativeLayout);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Categories and the first page of goods are requested together.
        mCategoryPresenter.requestCategoryList(this, storeId);
        onDataPrepare(true);
    }

    /**
     * 获取专区里的商品信息数据
     * 用于页面初始化设置页面的值，上拉刷新和加载(如果上拉刷新，则不更新品牌信息)
     */
    protected void onDataPrepare(final boolean isPullDown) {
        height = 0;
        // When AppSession refuses, no request is made and no callback runs.
        if (!AppSession.canRequest())
            return;
        // Example: orderType 3 (price) with orderTypeIndex 1 sends 1; any other orderType sends 0
        // whatever orderTypeIndex holds.
        final int finalOrderTypeIndex = orderType == orderTypes[3] ? orderTypeIndex : 0;//只有在价格排序 有升降

        ApiCallback apiCallback = new ApiCallback(SupplierZoneActivity.this, false, false) {
            @Override
            public void handleSuccess(ApiResponse response) {

                if (response != null) {
                    total = response.getTotal();
                }
                JsonConverter<GoodsBean> itemConvert = new JsonConverter<GoodsBean>();
                try {
                    // Header fields are refreshed only on first-page loads; appended pages leave
                    // the header unchanged.
                    if (isPullDown) {
                        String brandPic = response.getResultString("supplierBannerUrl");
                        String brandLog = response.getResultString("supplierLogo");

                        String totalStr = "" + response.getTotal();
                        introduce = response.getResultString("supplierIntroduce");
                        String brandName = response.getResultString("supplierName");
                        tvTitle.setText(brandName+"专区");
                        String supplierAdress = response.getResultString("supplierAddress");
                        tvSupplierAdress.setText(supplierAdress);
                        //设置全部品牌商品数目
                        if (!StringUtils2.isEmpty(totalStr)) {
                            totalStr = "共" + totalStr + "件商品";
                            // The range passed starts after the leading character and ends where
                            // "件商品" begins, which covers the count digits, e.g. "45" in "共45件商品".
                            tvGoodsTotal.setText(SpanUtils.colorSpan(totalStr, getResources()
                                    .getColor(R.color.main_color), 1, totalStr.indexOf("件商品")));
                        }
                        // An empty banner URL falls straight back to the default drawable.
                        if (!StringUtils2.isEmpty(brandPic)) {
                            ImageLoader.getInstance().displayImage(brandPic, R.drawable.img_supplier_bg, ivBrandBg);
                        } else {
                            ivBrandBg.setImageResource(R.drawable.img_supplier_bg);
                        }
                        ImageLoader.getInstance().displayImage(brandLog, R.drawable.ic_no_picture, rivBrandPic);
                        tvBrandName.setText(brandName);
                        if (!StringUtils2.isEmpty(introduce)) {
                            tvBrandIntro.setVisibility(View.VISIBLE);
                            // A description longer than the width threshold shows the arrow and
                            // also makes the description layout clickable, which forwards to the
                            // arrow.
                            if (introduce.length() > width) {
                                setOnClickListener();
                                ivArrowDown.setVisibility(View.VISIBLE);
                                tvBrandIntro.setText(introduce);
                            } else {
                                // INVISIBLE rather than GONE, so the arrow keeps its space.
                                ivArrowDown.setVisibility(View.INVISIBLE);
                                tvBrandIntro.setText(introduce);
                            }
                        } else {
                            tvBrandIntro.setVisibility(View.GONE);
                        }
                    }

                    // Parsing errors here throw JSONException, which is handled below.
                    List<GoodsBean> goodsModelArrayList = itemConvert.fromJsonList(response.getResultString("itemList"), GoodsBean.class);
                    // Measured after the header fields are filled, then passed on to
                    // initEmptyView.
                    height = headView.getHeight();
                    if (isPullDown) {
                        // Clearing before adding makes the new first page replace the list.
                        mAdapter.clearData();
                    }
                    mAdapter.addData(goodsModelArrayList);
                    mWrapAdapter.notifyDataSetChanged();
                    initEmptyView(height);
                    mPullToRefreshRecyclerView.onRefreshComplete();
                } catch (JSONException e) {
                    mPullToRefreshRecyclerView.onRefreshComplete();
                    initEmptyView(height);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorType) {
                // height is still 0 here, since it is reset when the request starts, so the empty
                // view takes the full screen height.
                initEmptyView(height);
                mPullToRefreshRecyclerView.onRefreshComplete();
            }
        };
        LogUtil.debug(TAG, "GetBrandItemList JsonItemCategoryId=" + jsonItemCategoryId + ";brandId=" + supplierId + ";storeId=" + storeId + ";orderType=" + orderType + ";finalOrderTypeIndex=" + finalOrderTypeIndex);
        // jsonItemCategoryId stays null until a category is selected; the page size is fixed at
        // 20.
        ApiClient.getInstance().getSupplierItemList("" + AppSession.AppConfig.getCustomerId(), "" + storeId, supplierId + "", indexPage, 20, orderType, finalOrderTypeIndex, jsonItemCategoryId, apiCallback);
    }

    public void setOnClickListener() {
        // This activity's onClick handles description_layout by clicking the arrow, so both share
        // one toggle state.
        llytArrowDown.setOnClickListener(this);
    }

    private View.OnClickListener sortBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setFirstLoading(true);
            int viewId = v.getId();

            ((TextView) v).setTextColor(Color.parseColor("#f94d4d"));
            // The tapped button is highlighted and the loop resets the others, setting orderType
            // from the matching index; the category button sets orderType to 4 here too.
            for (int i = 0; i < sortBtnIds.length; i++) {
                if (viewId == sortBtnIds[i]) {
                    orderType = orderTypes[i];
                } else {
                    ((TextView) findViewById(sortBtnIds[i])).setTextColor(getResources().getColor(R.color.normal_text_color));
                }
            }
            // Any other button resets the flag, so the next price tap only selects price sorting
            // without flipping it.
            if (viewId != R.id.head_search_price_sort_btn) {//如果不是价格排序按钮，这个按钮的状态为活动状态
                isSortPriceFirstClick = true;
            }

            if (viewId == R.id.head_search_price_sort_btn) {//点击价钱排序

                // Sequence: tapping price after another button keeps the current direction; the
                // next tap sets 1 with the ascending icon; the one after sets 0 with the falling
                // icon.
                if (isSortPriceFirstClick) {
                    //更新标识为非第一次点击
                    isSortPriceFirstClick = false;
                } else {
                    //设置对应的图案
                    if (orderTypeIndex == 0) {
                        orderTypeIndex = 1;
                        sortPriceBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_ascending, 0);
                    } else {
                        orderTypeIndex = 0;
                        sortPriceBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_falling, 0);
                    }
                }
            }
            // The category button only unlocks and opens the drawer; nothing reloads until a
            // category is selected.
            if (viewId == R.id.head_search_category_sort_btn) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                showDrawerLayout();
            } else {
                // Any other button locks the drawer again and reloads from page 1.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                indexPage = 1;
                onDataPrepare(true);
            }
        }
    };

    /**
     * The footer views are inflated once, on the first call, and then reused.
     */
    private void initEmptyView(int height) {
        //空状态视图
        if (rootLayout == null) {
            rootLayout = inflaters.inflate(R.layout.brand_all_layout, null);
        }
        if (emptyV == null) {
            emptyV = (View) rootLayout.findViewById(R.id.bran_empty_in);
        }
        if (footerV == null) {
            footerV = (View) rootLayout.findViewById(R.id.brand_footer_in);
        }
        // Example: screen height 1920 with a 600 px header gives an empty view 1320 px tall.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, DensityUtils.getScreenHeight(SupplierZoneActivity.this) - height);
        emptyV.setLayoutParams(layout);
        emptyV.setBackgroundColor(Color.WHITE);
        ImageView imageView = (ImageView) emptyV.findViewById(R.id.empty_view_iv);
        imageView.setImageResource(R.drawable.empty_image_product_list);
        TextView mEmptyView = (TextView) emptyV.findViewById(R.id.empty_view_tv);
        mEmptyView.setText("暂无相关商品,先去别的地方逛逛吧~");
        mEmptyView.setTextSize(12);
        mEmptyView.setTextColor(getResources().getColor(R.color.light_text_color));
        TextView footTv = (TextView) footerV.findViewById(R.id.none_data_tv);
        footTv.setText("已全部加载完毕");
        if (isRootFirst) {
            isRootFirst = false;
            // Adds the footer container only once.
            mWrapAdapter.addFooterView(rootLayout);
        }
        // Three states: no items shows the empty view; items at or above total shows the end
        // footer; otherwise neither shows.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            footerV.setVisibility(View.GONE);
            emptyV.setVisibility(View.VISIBLE);
        } else {
            footerV.setVisibility(View.GONE);
            emptyV.setVisibility(View.GONE);
            if (mAdapter != null && mAdapter.getItemCount() >= total) {
                footerV.setVisibility(View.VISIBLE);
                emptyV.setVisibility(View.GONE);
            }
        }
        mAdapter.notifyDataSetChanged();
        mWrapAdapter.notifyDataSetChanged();
    }

    //百度统计
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Paired with StatService.onPageStart in onResume.
        StatService.onPageEnd(SupplierZoneActivity.this, "商家专区");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests registered under this activity.
        ApiClient.getInstance().cancelRequests(this);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(SupplierZoneActivity.this, "商家专区");
        MobclickAgent.onResume(this);
        // Reloads the config when it is null, since onDataPrepare reads
        // AppSession.AppConfig.getCustomerId().
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the drawer open only closes the drawer; otherwise finishAnimation runs.
        // Repeated key events are ignored here, and the method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (drawerLayout.isDrawerOpen(relativeLayout)) {
                drawerLayout.closeDrawer(relativeLayout);
            } else {
                finishAnimation();
                return false;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;

            case R.id.head_search_category_sort_btn:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                showDrawerLayout();
                break;
            case R.id.description_layout:
                // Forwards to the arrow's listener so that both controls toggle the same expanded
                // state.
                ivArrowDown.performClick();
                break;
            default:
                break;
        }
    }
}
