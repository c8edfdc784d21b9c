/*
 * Brand area screen for one brand and store, both read from the launching Intent: a header with
 * the brand's banner, logo, name, intro, like toggle and sort buttons sits above a two-column
 * pull-to-refresh grid of goods. initView builds the adapters, the category drawer and the header
 * that initData and every fetch callback later write into, so it has to run first. Every fetch
 * goes through onDataPrepare, which reads the shared paging and sort state (indexPage, orderType,
 * orderTypeIndex, jsonItemCategoryId). On success it refreshes the header on a refresh, clears or
 * appends goods, and then lets initEmptyView choose between the empty view and the end-of-list
 * footer. Sort buttons, a drawer category pick and pull-down all reset to page 1 and refetch,
 * while pull-up moves to the next page only while more items remain.
 */
package app.zalletix.a15509.view.productList;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.ViewStyler;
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
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshRecyclerView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.request.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.functions.Action1;

public class BrandPrefectureRcyActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private GridLayoutManager gridLayoutManager;

    /**
     * Parallel to sortBtnIds: the button at index i sends orderTypes[i]. onDataPrepare treats
     * orderTypes[3], the price button's value, as price sorting.
     */
    private int[] orderTypes = {0, 1, 2, 3, 4};
    private int[] sortBtnIds = {R.id.head_search_ordinary_sort_btn, R.id.head_search_saling_sort_btn, R.id.head_search_like_sort_btn, R.id.head_search_price_sort_btn, R.id.head_search_category_sort_btn};
    /**
     * Order type sent with every request. It starts at 0, the first button, and is set by
     * sortBtnClickListener.
     */
    private int orderType = 0;
    /**
     * Price direction, flipped between 0 and 1 by repeated price taps. It is sent only while
     * orderType is the price type; otherwise 0 is sent.
     */
    private int orderTypeIndex = 0;
    private int brandId = 0;
    /**
     * Total item count from the last successful response. Pull-up stops once indexPage * pageSize
     * reaches it, and the end footer shows once the adapter holds at least this many items.
     */
    private int total;

    /**
     * One-based page number. Each path that refetches from scratch resets it to 1.
     */
    private int indexPage = 1;
    private int pageSize = 20;

    /**
     * True until the price button is tapped again after a tap on another button. That first tap
     * only switches to price order and keeps the current direction.
     */
    private boolean isSortPriceFirstClick = true;
    private View headView;
    private ImageView ivBrandBg;
    private ImageView ivBrandAd;
    private ImageView rivBrandPic;
    private TextView tvBrandName;
    private TextView tvBrandIntro;
    private TextView tvLikeBran;
    private TextView tvGoodsTotal;
    private TextView tvTitle;
    private ImageView priceSortIv;
    private ImageView ivArrowDown;
    private LinearLayout llytArrowDown;
    private View rootLayout;
    /**
     * True while the brand intro is collapsed to two lines; the arrow click in onClick flips it.
     */
    private boolean isDown = true;

    /**
     * Holds the server's value as a string. "0" is shown as not liked and any other value as
     * liked; the like tap sends the opposite.
     */
    private String isFavorBrand; //是否喜欢
    private String introduce;
    /**
     * Brand id taken from the response on each refresh and used for like requests, separate from
     * brandId read from the Intent.
     */
    private int brandIds;

    private LayoutInflater inflaters;
    private int storeId;
    /**
     * Pixel size of 13sp text, used as an estimated width per character.
     */
    private int sp;
    /**
     * Estimated number of characters in two lines of the intro; see initOther.
     */
    private int width;

    /**
     * Header height captured on a successful fetch and reset to 0 at the start of each fetch.
     * initEmptyView uses it to size the empty view.
     */
    private int height;
    @Bind(R.id.scroll_top_iv)
    ImageView mScrollTopIv;

    private DrawerLayout drawerLayout;
    private RelativeLayout relativeLayout;
    private CategoryPresenter mCategoryPresenter;
    private CategoryView mCategoryView;
    private GoodsRcyAdapter mAdapter;
    private View emptyV;
    private View footerV;

    /**
     * Wraps mAdapter to add headView as header and rootLayout as footer, so data changes must also
     * be notified on this wrapper.
     */
    private WrapAdapter mWrapAdapter;
    /**
     * Category filter from the drawer, sent with each request. It is null until a pick is made and
     * becomes an empty string when the drawer returns an empty value.
     */
    private String jsonItemCategoryId;
    /**
     * Makes sure the footer layout is added to the wrapper only once.
     */
    private boolean isRootFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the content layout and the title layout to the base class's onCreate overload.
        super.onCreate(savedInstanceState, R.layout.activity_brand_prefecture_rcy, R.layout.title_last_point);
    }

    @Override
    public void initView() {
        super.initView();
        // initOther must come first: it binds mScrollTopIv and reads storeId, and initRecyclerView
        // needs both. addHeaderView comes last because it adds the header to mWrapAdapter, which
        // initRecyclerView creates.
        initOther();
        initTitle();
        initRecyclerView();
        initDrawerLayout();
        addHeaderView();
    }

    private void initRecyclerView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recycler_view);
        RecyclerView mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();

        mPullToRefreshRecyclerView.setFooterLayout(new GoodsFooterLayout(this));
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Blocks list scrolling while a refresh is showing.
        mPullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(false);

        GoodsRcyDevideDecoration itemDecoration = new GoodsRcyDevideDecoration(this, R.drawable.recycle_devide_line, true);
        mRecyclerView.addItemDecoration(itemDecoration);
        // storeId is already set here because initOther ran earlier in initView.
        mAdapter = new GoodsRcyAdapter(BrandPrefectureRcyActivity.this, storeId);
        mAdapter.setIsBrandPrefecture(true);

        // The inner adapter gets a reference back to its wrapper before the wrapper is attached to
        // the list.
        mWrapAdapter = new WrapAdapter(mAdapter);
        mWrapAdapter.adjustSpanSize(mRecyclerView);
        mAdapter.addWrapAdapter(mWrapAdapter);
        mRecyclerView.setAdapter(mWrapAdapter);

        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                LogUtil.debug(TAG, "GetBrandItemList onPullUpToRefresh 下拉刷新");
                // Pull-down always starts again from page 1 and replaces the list.
                indexPage = 1;
                onDataPrepare(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example with pageSize 20 and total 45: page 1 gives 20 < 45 and moves to page 2,
                // then 40 < 45 moves to page 3, then 60 is not below 45 and nothing more loads.
                // The pull indicator is ended right away either way.
                if (indexPage * pageSize < total) {
                    indexPage++;
                    onDataPrepare(false);
                }
                mPullToRefreshRecyclerView.onRefreshComplete();
                LogUtil.debug(TAG, "GetBrandItemList onPullUpToRefresh 上拉加载indexPage=" + indexPage + ";total=" + total);
            }
        });

        // Depends on mScrollTopIv having been bound by ButterKnife in initOther.
        Navigator.bindScrollTopButton(mRecyclerView, mScrollTopIv, gridLayoutManager);
        bindEvent();
    }

    private void bindEvent() {
        // 返回顶部
        RxView.clicks(mScrollTopIv)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        gridLayoutManager.scrollToPosition(0);
                        mScrollTopIv.setVisibility(View.GONE);
                    }
                });
    }

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    private void initOther() {
        // Binding has to happen before mScrollTopIv is used in initRecyclerView.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Both ids fall back to 0 when the Intent does not carry them.
        brandId = intent.getIntExtra("CURRENT_BRAND_ID", 0);
        storeId = intent.getIntExtra("CURRENT_BRAND_STOREID", 0);
        int screenWidth = DensityUtils.getScreenWidth(this);
        sp = DensityUtils.spToPx(this, 13.0F);
        // Integer arithmetic, for example a 1080 px screen with sp = 39 gives (1080 - 30) / 39 =
        // 26, then times 2 gives 52 characters for two lines.
        width = (screenWidth - 30) / sp * 2;
    }

    /**
     * 侧滑
     */
    private void initDrawerLayout() {
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_brand_prefecture_drawer_layout);
        relativeLayout = (RelativeLayout) findViewById(R.id.activity_brand_prefecture_right_layout);
        // Locked closed, so the drawer cannot be swiped open. Only the category sort button
        // unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mCategoryPresenter = new CategoryPresenterImpl();
        mCategoryView = new CategoryViewImpl();
        // View and presenter are linked both ways before the select listener is registered.
        mCategoryView.setCategoryPresenter(mCategoryPresenter);
        mCategoryView.onCreateView(this, relativeLayout);
        mCategoryPresenter.setCategoryView(mCategoryView);

        mCategoryPresenter.setOnCategorySelectListener(new CategoryPresenter.OnCategorySelectListener() {
            @Override
            public void onSelect(String jsonValue) {
                // A category pick toggles the drawer and may start a new fetch; tab changes are
                // ignored.
                getSelectValue(jsonValue);
            }

            @Override
            public void onTabChange(String tabName) {
            }
        });
    }

    private void addHeaderView() {
        inflaters = LayoutInflater.from(this);
        // Inflated without a parent; the wrapper adapter hosts it as the list header.
        headView = inflaters.inflate(R.layout.head_brand_prefecture, null);

        ivBrandBg = (ImageView) headView.findViewById(R.id.iv_brand_bg);
        ivBrandAd = (ImageView) headView.findViewById(R.id.iv_brand_ad);
        rivBrandPic = (ImageView) headView.findViewById(R.id.iv_brand_pic);
        tvBrandName = (TextView) headView.findViewById(R.id.tv_brand_name);
        tvBrandIntro = (TextView) headView.findViewById(R.id.tv_brand_intro);
        tvLikeBran = (TextView) headView.findViewById(R.id.tv_bran_like);
        // Like taps are handled in onClick.
        tvLikeBran.setOnClickListener(this);

        LinearLayout bottomLayout = (LinearLayout) headView.findViewById(R.id.rlyt_brand_details_top);
        tvGoodsTotal = (TextView) headView.findViewById(R.id.tv_goods_total);
        llytArrowDown = (LinearLayout) headView.findViewById(R.id.llyt_arrow_down);
        ivArrowDown = (ImageView) headView.findViewById(R.id.iv_arrow_down);

        TextView tvOrdinarySort = (TextView) headView.findViewById(R.id.head_search_ordinary_sort_btn);
        TextView tvLikeSort = (TextView) headView.findViewById(R.id.head_search_like_sort_btn);
        TextView tvSalingSort = (TextView) headView.findViewById(R.id.head_search_saling_sort_btn);
        TextView tvPriceSort = (TextView) headView.findViewById(R.id.head_search_price_sort_btn);
        TextView tvCategorySort = (TextView) headView.findViewById(R.id.head_search_category_sort_btn);
        priceSortIv = (ImageView) headView.findViewById(R.id.head_search_price_sort_drawable_iv);

        tvOrdinarySort.setOnClickListener(sortBtnClickListener);
        tvLikeSort.setOnClickListener(sortBtnClickListener);
        tvSalingSort.setOnClickListener(sortBtnClickListener);
        tvPriceSort.setOnClickListener(sortBtnClickListener);
        tvCategorySort.setOnClickListener(sortBtnClickListener);

        // The header belongs to the wrapper, so it stays above the goods across clearData and
        // addData.
        mWrapAdapter.addHeaderView(headView);
    }

    /**
     * Toggles the drawer, which closes it since it is open while the user picks a category. A
     * non-empty value becomes the filter and reloads page 1. An empty value clears the filter
     * without fetching, so the list keeps the previous filter's results until the next fetch.
     */
    private void getSelectValue(String jsonValue) {
        showDrawerLayout();
        LogUtil.debug(TAG, "GetBrandItemList JsonItemCategoryId value=" + jsonValue);
        if (!StringUtils.isEmpty(jsonValue)) {
            this.jsonItemCategoryId = jsonValue;
            // 传递jsonValue参数
            indexPage = 1;
            onDataPrepare(true);
        } else {
            this.jsonItemCategoryId = "";
        }
    }

    /**
     * Toggles the right-hand drawer: closes it if it is open, otherwise opens it.
     */
    private void showDrawerLayout() {
        if (drawerLayout.isDrawerOpen(relativeLayout)) {
            drawerLayout.closeDrawer(relativeLayout);
        } else {
            drawerLayout.openDrawer(relativeLayout);
        }
    }

    /**
     * Shared by all five sort buttons. It highlights the tapped button, resets the others to the
     * normal color, and sets orderType from the matching orderTypes entry.
     */
    private View.OnClickListener sortBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setFirstLoading(true);

            int vId = v.getId();
            ((TextView) v).setTextColor(Color.parseColor("#f94d4d"));
            for (int i = 0; i < sortBtnIds.length; i++) {
                if (vId == sortBtnIds[i]) {
                    orderType = orderTypes[i];
                } else {
                    ((TextView) findViewById(sortBtnIds[i])).setTextColor(getResources().getColor(R.color.normal_text_color));
                }
            }
            // Moving to any other sort means the next price tap counts as a first tap again.
            if (vId != R.id.head_search_price_sort_btn) {
                isSortPriceFirstClick = true;
            }

            // Price tap sequence from another sort: the first tap keeps orderTypeIndex and the
            // icon as they are; the second tap changes 0 to 1 with the ascending icon; the third
            // changes it back to 0 with the falling icon. orderTypeIndex is not reset on leaving
            // price, so the last direction is kept.
            if (vId == R.id.head_search_price_sort_btn) {

                if (isSortPriceFirstClick) {
                    isSortPriceFirstClick = false;
                } else if (orderTypeIndex == 0) {
                    orderTypeIndex = 1;
                    priceSortIv.setImageResource(R.drawable.btn_ascending);
                } else {
                    orderTypeIndex = 0;
                    priceSortIv.setImageResource(R.drawable.btn_falling);
                }
            }
            // The category button only opens the drawer and does not fetch; its pick triggers the
            // fetch later. Any other button locks the drawer again and reloads page 1.
            if (vId == R.id.head_search_category_sort_btn) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                showDrawerLayout();
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                indexPage = 1;
                onDataPrepare(true);
            }
        }
    };


    @Override
    public void initData() {
        super.initData();
        // Loads the drawer's category list for this store, then the first page of goods.
        mCategoryPresenter.requestCategoryList(this, storeId);
        onDataPrepare(true);
    }

    protected void onDataPrepare(final boolean isRefresh) {
        // Cleared so that a failed fetch sizes the empty view as if there were no header.
        height = 0;
        // Nothing is requested when no user is logged in, so no callback runs in that case.
        if (AppSession.isLoggedIn()) {
            // Sends the price direction only for price sorting; every other order gets 0.
            final int finalOrderTypeIndex = (orderType == orderTypes[3]) ? orderTypeIndex : 0;
            ApiCallback callback = new ApiCallback(this, false, false) {

                @Override
                public void handleSuccess(ApiResponse result) {
                    // total is updated only when a response object is present.
                    if (result != null)
                        total = result.getTotal();
                    JsonConverter<GoodsBean> converter = new JsonConverter<>();
                    try {
                        // Header fields are refreshed only on a refresh, not when a page is
                        // appended.
                        if (isRefresh) {
                            String brandBannerUrl = result.getResultString("brandBannerUrl");
                            String brandUrl = result.getResultString("brandLogo");
                            isFavorBrand = result.getResultString("isFavorBrand");
                            String totalItemNum = result.getResultString("totalItemNum");
                            introduce = result.getResultString("brandIntroduce");
                            brandIds = result.getInt("brandId");
                            final String brandName = result.getResultString("brandName");
                            tvTitle.setText(brandName + "专区");
                            LogUtil.debug(TAG, "isFavorBrand url=" + isFavorBrand);
                            // Same label and icon choice as after a like request in
                            // setLikeSetting.
                            if ("0".equals(isFavorBrand)) {
                                setLikeTvDrawable(tvLikeBran, "喜欢", R.drawable.ic_brand_like02);
                            } else {
                                setLikeTvDrawable(tvLikeBran, "已喜欢", R.drawable.ic_brand_like01);
                            }
                            if (!StringUtils.isEmpty(totalItemNum)) {
                                String totalStr = "共" + totalItemNum + "件商品";
                                int mainColor = getResources().getColor(R.color.main_color);
                                // Colors the number between the leading character and the suffix.
                                // For example, "共128件商品" has the suffix at index 4, so indices 1
                                // to 3, the "128", are colored.
                                tvGoodsTotal.setText(SpanUtils.setColorSpan(totalStr, mainColor, 1, totalStr.indexOf("件商品")));
                            }
                            // Shows the banner when a URL is present; otherwise hides it and shows
                            // the default brand background.
                            if (!StringUtils.isEmpty(brandBannerUrl)) {
                                ivBrandAd.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(brandBannerUrl, R.drawable.ic_img_default, ivBrandAd);
                            } else {
                                ivBrandAd.setVisibility(View.GONE);
                                ivBrandBg.setImageResource(R.drawable.ic_brand_bg);
                            }
                            ImageLoader.getInstance().displayImage(brandUrl, R.drawable.ic_no_picture, rivBrandPic);
                            tvBrandName.setText(brandName);
                            if (!StringUtils.isEmpty(introduce)) {
                                tvBrandIntro.setVisibility(View.VISIBLE);
                                //大于屏幕宽度，文字设置默认，小于直接设置text
                                if (introduce.length() > width) {
                                    // The arrow becomes clickable only in this long-intro case.
                                    setOnClickListener();
                                    tvBrandIntro.setText(introduce);
                                    tvBrandIntro.getViewTreeObserver().addOnGlobalLayoutListener(
                                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {
                                                    tvBrandIntro.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                    if (tvBrandIntro.getLineCount() > 2) {
                                                        ivArrowDown.setVisibility(View.VISIBLE);
                                                        // getLineEnd(1) is the end offset of the second
                                                        // line, so the text keeps exactly two lines.
                                                        int lineEndIndex = tvBrandIntro.getLayout().getLineEnd(1);
                                                        String text = tvBrandIntro.getText().subSequence(0, lineEndIndex) + "...";
                                                        tvBrandIntro.setText(text);
                                                    }
                                                }
                                            });
                                } else {
                                    ivArrowDown.setVisibility(View.GONE);
                                    tvBrandIntro.setText(introduce);
                                }
                            } else {
                                tvBrandIntro.setVisibility(View.GONE);
                            }
                        }


                        String goodsListJson = result.getResultString("itemList");
                        List<GoodsBean> goodsList = converter.fromJsonList(goodsListJson, GoodsBean.class);

                        //测量头部高度
                        height = headView.getHeight();

                        // A refresh replaces the items; otherwise the page is appended to those
                        // already loaded.
                        if (isRefresh)
                            mAdapter.clearData();
                        mAdapter.addData(goodsList);
                        mWrapAdapter.notifyDataSetChanged();

                        // Runs after the data change so the item count it checks is current.
                        initEmptyView(height);

                        mPullToRefreshRecyclerView.onRefreshComplete();
                    } catch (JSONException e) {
                        mPullToRefreshRecyclerView.onRefreshComplete();
                        initEmptyView(height);
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailed(int statusCode) {
                    initEmptyView(height);

                    mPullToRefreshRecyclerView.onRefreshComplete();
                }


            };
            LogUtil.debug(TAG, "GetBrandItemList JsonItemCategoryId=" + jsonItemCategoryId +
                    ";brandId=" + brandId + ";storeId=" + storeId + ";orderType=" + orderType +
                    ";finalOrderTypeIndex=" + finalOrderTypeIndex);
            // Sends the brand and customer ids as strings, together with the page, page size,
            // order type, direction and category filter.
            ApiClient.getInstance().getBrandItemList(brandId + "", storeId, AppSession.AppConfig.getCustomerId() + "",
                    indexPage, pageSize, orderType, finalOrderTypeIndex, jsonItemCategoryId, callback);
        }

    }

    public void setOnClickListener() {
        llytArrowDown.setOnClickListener(this);
    }

    /**
     * Inflates the footer layout once and reuses the same empty and footer views on every call.
     * The empty view is sized to the screen height minus the header height, for example 1920 - 600
     * = 1320 px.
     */
    private void initEmptyView(int headheight) {
        if (rootLayout == null)
            rootLayout = inflaters.inflate(R.layout.brand_all_layout, null);
        if (emptyV == null)
            emptyV = rootLayout.findViewById(R.id.bran_empty_in);
        if (footerV == null)
            footerV = rootLayout.findViewById(R.id.brand_footer_in);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(this) - headheight);
        emptyV.setLayoutParams(params);
        emptyV.setBackgroundColor(Color.WHITE);
        ImageView iv = (ImageView) emptyV.findViewById(R.id.empty_view_iv);
        iv.setImageResource(R.drawable.empty_image_product_list);
        TextView tv = (TextView) emptyV.findViewById(R.id.empty_view_tv);
        tv.setText("暂无相关商品,先去别的地方逛逛吧~");
        tv.setTextSize(12);
        tv.setTextColor(getResources().getColor(R.color.light_text_color));

        TextView tvFooter = (TextView) footerV.findViewById(R.id.none_data_tv);
        tvFooter.setText("已全部加载完毕");
        // The footer layout is added to the wrapper only on the first call, so repeated fetches do
        // not stack footers.
        if (isRootFirst) {
            isRootFirst = false;
            mWrapAdapter.addFooterView(rootLayout);
        }
        // Three states: no items shows the empty view; items with count at least total shows the
        // end footer; otherwise both are hidden while more pages remain.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            footerV.setVisibility(View.GONE);
            emptyV.setVisibility(View.VISIBLE);
        } else {
            footerV.setVisibility(View.GONE);
            emptyV.setVisibility(View.GONE);
            if (mAdapter != null && (mAdapter.getItemCount() >= total)) {
                footerV.setVisibility(View.VISIBLE);
                emptyV.setVisibility(View.GONE);
            }
        }
        mAdapter.notifyDataSetChanged();
        mWrapAdapter.notifyDataSetChanged();
    }


    /**
     * setCompoundDrawables needs explicit bounds, so they are set to the drawable's minimum size
     * before it is placed left of the text.
     */
    private void setLikeTvDrawable(TextView textView, String text, int id) {
        Drawable drawable = getApplicationContext().getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(5);
        // Only the exact not-liked label gets the main color and favor style; any other text gets
        // the normal style.
        if ("喜欢".equals(text)) {
            textView.setTextColor(getResources().getColor(R.color.main_color));
            textView.setPadding(10, 3, 10, 3);
            ViewStyler.getInstance().setFavorStyle(textView);
        } else {
            textView.setTextColor(getResources().getColor(R.color.light_text_color));
            textView.setPadding(10, 3, 10, 3);
            ViewStyler.getInstance().setNormalStyle(textView);
        }
        textView.setText(text);
    }

    /**
     * Sends the new state. On success it updates the label and stores the state in isFavorBrand so
     * the next tap toggles from it. On failure nothing changes.
     */
    private void setLikeSetting(String brandid, final String state) {
        ApiCallback callback = new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse result) {
                LogUtil.debug(TAG, "baseAnalysis==" + result);
                if ("0".equals(state)) {
                    setLikeTvDrawable(tvLikeBran, "喜欢", R.drawable.ic_brand_like02);
                } else {
                    setLikeTvDrawable(tvLikeBran, "已喜欢", R.drawable.ic_brand_like01);
                }
                isFavorBrand = state;
            }

            @Override
            public void onFailed(int statusCode) {
            }
        };
        ApiClient.getInstance().setBrandFavor(AppSession.AppConfig.getCustomerId() + "", brandid, state, (ResponseCallback) callback);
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
            case R.id.tv_bran_like:
                String state;
                LogUtil.debug(TAG, "isFavorBrand=" + isFavorBrand);
                // Taps toggle from the current server state: "0" sends "1", and anything else,
                // including null before the first load, sends "0".
                if ("0".equals(isFavorBrand)) {
                    state = "1";
                } else {
                    state = "0";
                }
                LogUtil.debug(TAG, "isFavorBrand state=" + state);
                setLikeSetting("" + brandIds, state);
                break;
            case R.id.llyt_arrow_down:
                // Expanding allows up to 100 lines of the full intro and shows the up arrow.
                // Collapsing goes back to two lines with end ellipsis and the down arrow.
                if (isDown) {
                    int rootHeight = 0;
                    if (width != 0)
                        rootHeight = (introduce.length() / (width / 2)) * sp;
                    LogUtil.debug(TAG, "rootHeight=" + rootHeight);
                    isDown = false;
                    ivArrowDown.setImageResource(R.drawable.ic_arrow_up);
                    tvBrandIntro.setMaxLines(100);
                    tvBrandIntro.setEllipsize(TextUtils.TruncateAt.END);
                    tvBrandIntro.setText(introduce);
                } else {
                    isDown = true;
                    ivArrowDown.setImageResource(R.drawable.ic_arrow_down);
                    ivArrowDown.setVisibility(View.VISIBLE);
                    tvBrandIntro.setMaxLines(2);
                    tvBrandIntro.setEllipsize(TextUtils.TruncateAt.END);
                    tvBrandIntro.setText(introduce);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume started.
        MobclickAgent.onPause(this);
        StatService.onPageEnd(this, "品牌专区");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under this activity before the views they would update are
        // gone.
        ApiClient.getInstance().cancelRequests(this);
        // Clears mScrollTopIv through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "品牌专区");
        MobclickAgent.onResume(this);
        // Reloads the app config when it has not been loaded, because requests read the customer
        // id from it.
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
    }

    /**
     * 返回事件拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press, ignoring repeats. It closes the drawer if it is open,
        // otherwise finishes with the exit animation. It always returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (drawerLayout.isDrawerOpen(relativeLayout)) {//关闭侧滑
                drawerLayout.closeDrawer(relativeLayout);
            } else {
                finishAnimation();
            }
        }
        return false;
    }
}
