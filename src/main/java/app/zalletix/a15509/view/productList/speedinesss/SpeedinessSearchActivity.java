/*
 * Runs a product search screen with a search bar, a history and hot-word suggestion panel, and a
 * pull-to-refresh result list with three sort tabs. initView binds the views, registers with
 * EventBus, builds the history list and the result list, and creates the presenter; initData fills
 * the cart badge and fetches hot words. A typed search, a history tap and a hot-word tap all set
 * keyWord and call getData. getData hides the suggestions and asks SpeedinessPresenter for a page
 * using the shared indexPage, orderType, orderTypeIndex, category JSON and keyword. loadDataCommon
 * takes the reply, stores total for paging and hands the items to SpeedinessGoodsView, or shows
 * noStoreView when the item list is empty.
 */
package app.zalletix.a15509.view.productList.speedinesss;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.ViewStyler;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.cartcount.CartBadgeHelper;
import app.zalletix.a15509.model.javabean.BaseBean;
import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.presenter.productList.brand.SpeedinessPresenter;
import app.zalletix.a15509.view.productList.FlowLayout;
import app.zalletix.a15509.view.productList.GoodsFooterLayout;
import app.zalletix.a15509.view.productList.IBaseView;
import app.zalletix.a15509.view.productList.SearchContentAdapter;
import app.zalletix.a15509.view.productList.TagAdapter;
import app.zalletix.a15509.view.productList.TagFlowLayout;
import app.zalletix.a15509.view.shoppingcart.CartStateHolders.SelectedFlag;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshRecyclerView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 速达搜索页
 */
public class SpeedinessSearchActivity extends BaseActivity implements IBaseView<SpeedinessBean> {

    @Bind(R.id.pull_to_refresh_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @Bind(R.id.custom_no_store)
    View noStoreView;
    /*搜索相关 */
    @Bind(R.id.activity_search_ll)
    LinearLayout searchLl;
    @Bind(R.id.search_scrollView)
    ScrollView searchScrollView;
    @Bind(R.id.hot_tv)
    TextView searchHotTv;
    @Bind(R.id.search_flow_layout)
    TagFlowLayout mFlowLayout;
    @Bind(R.id.search_tag_tv)
    TextView searchTagTv;
    @Bind(R.id.activity_search_lv)
    ExactlyListView searchLv;
    @Bind(R.id.search_empty)
    View searchEmpty;

    @Bind(R.id.title_search_cet)
    ClearEditText searchCet;

    @Bind(R.id.title_search_focus_cet)
    ClearEditText focusCet;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.title_search_cancel_tv)
    TextView tvCancel;
    @Bind(R.id.line)
    View lineV;

    @Bind(R.id.head_search_price_sort_drawable_iv)
    ImageView priceSortIv;
    @Bind(R.id.head_search_ordinary_sort_btn)
    TextView defaulText;
    @Bind(R.id.head_search_saling_sort_btn)
    TextView salingText;
    @Bind(R.id.head_search_price_sort_btn)
    TextView priceText;

    @Bind(R.id.tv_cart_proCount)
    TextView tvCartProCount;
    @Bind(R.id.iv_shopping_rl)
    RelativeLayout shoppingLayout;

    /* 搜索热词 */
    private List<String> hotTitles = new ArrayList<>();

    /* 搜索列表*/
    private SearchContentAdapter searchContentAdapter;
    private View searchListFooterView;

    /**
     * Sent with every request and used with indexPage and total to decide whether another page
     * exists. For example, with total 45, pull-up loads page 2 (1*20=20<45) and page 3
     * (2*20=40<45), then stops because 3*20=60 is not below 45.
     */
    private static final int pageSize = 20;

    private SpeedinessPresenter presenter;
    private RecyclerView refreshableView;

    private SpeedinessGoodsView goodsView;

    /* 服务器默认参数*/
    private int[] orderTypes = new int[]{0, 1, 3}; // 0-综合 1-销量 3-价格
    /**
     * Must keep the same order as orderTypes, because onTabClick turns a tapped id into a sort
     * code by shared index; tapping the sales tab matches index 1 and sets orderType to 1.
     */
    private int[] sortBtnIds = new int[]{R.id.head_search_ordinary_sort_btn, R.id.head_search_saling_sort_btn, R.id.head_search_price_sort_btn };
    /**
     * Stays true until the price tab is tapped again after another tab was chosen. The first price
     * tap keeps the current direction, and each later tap flips orderTypeIndex.
     */
    private boolean isSortPriceFirstClick = true;
    /**
     * One-based page number. Pull-down refresh and tab taps reset it to 1, and only pull-up
     * advances it.
     */
    private int indexPage = 1;
    /**
     * Item count from the last result. It is 0 until a reply arrives, so pull-up loads nothing
     * before the first response.
     */
    private int total = 0;
    private int orderType = 0; // 0-综合 1-销量 3-价格
    /**
     * Price direction sent with every request. Repeated price-tab taps toggle it between 0 and 1:
     * 1 goes with the ascending icon and 0 with the falling one.
     */
    private int orderTypeIndex = 0;
    public static final String ADDRESSTYPE="addressType";
    /**
     * Filled once in initView and sent unchanged with every request.
     */
    private String jsonItemCategoryId="";
    /**
     * Taken from the ADDRESSTYPE extra, true when the extra is absent, and only passed on when
     * opening the shopping cart.
     */
    private boolean isDefault;
    /**
     * Kept by getData so that loadDataCommon can tell refreshGoods whether the reply came from a
     * fresh load (true) or a pull-up page (false).
     */
    private boolean isDown;
    /**
     * Search text sent with each request; it is null until a search is started.
     */
    private String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id goes to BaseActivity's onCreate. The @Bind fields are filled later, in
        // initView.
        super.onCreate(savedInstanceState, R.layout.activity_speediness_search, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come before any use of the fields below. Registering pairs with the
        // unregister in onDestroy, and because the SelectedFlag subscription is sticky, a flag
        // posted earlier can be delivered as soon as this registers.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null){
            // When the extra is missing the default is true; when there is no intent at all,
            // isDefault keeps its field default of false.
            isDefault = intent.getBooleanExtra(ADDRESSTYPE,true);
        }

        initSearchBar();
        initRcyView();
        // The presenter is created only when none exists yet, so a second initView keeps the same
        // instance.
        if(presenter==null) presenter = new SpeedinessPresenter(this, this);
        jsonItemCategoryId = getJsonItemCategoryId();
        tvCancel.setVisibility(View.GONE);
        ibtBack.setVisibility(View.VISIBLE);

        searchCet.setOnEditorActionListener(onEditorActionListener);
        // Whenever the box gains focus, the suggestion panel reopens and history is reloaded.
        searchCet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.debug(TAG, "onFocusChange=" + v + ";=" + hasFocus);
                if (hasFocus) {
                    showSearchContent();
                }
            }
        });
        // Returns false so the EditText still handles the touch itself (cursor placement and
        // focus). Only ACTION_DOWN reopens the suggestions.
        searchCet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.debug(TAG, "onFocusChange event if=" + event.getAction());
                    showSearchContent();
                }
                searchCet.setFocusableInTouchMode(true);
                LogUtil.debug(TAG, "onFocusChange event if---------------->=" + event.getAction());
                searchCet.setFocusable(true);
                return false;
            }
        });
        // This runs after the focus listener is set, so if focus moves to the box here,
        // onFocusChange shows the suggestions as the screen opens.
        searchCet.requestFocus();
    }

    private void initSearchBar() {
        // Inflated with no parent. Its clear row wipes the adapter and the stored history, then
        // refreshes the panel, which hides the footer again.
        searchListFooterView = getLayoutInflater().inflate(R.layout.item_searchclear, null);
        searchListFooterView.findViewById(R.id.ll_searchclear).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //清除历史记录
                searchContentAdapter.clear();
                // History is stored per customer, so with no AppConfig only the on-screen list is
                // cleared.
                if (AppSession.AppConfig != null) {
                    AppDataCache.getInstance(SpeedinessSearchActivity.this).clearSearchHistory(AppSession.AppConfig.getCustomerId());
                }
                showSearchContent();
            }
        });
        // The footer is added before setAdapter, because older ListView versions accept footers
        // only before an adapter is set.
        searchLv.addFooterView(searchListFooterView);
        searchContentAdapter = new SearchContentAdapter(this);
        searchContentAdapter.setOnClickListener(onClickListener);
        searchLv.setAdapter(searchContentAdapter);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the clicked row view to carry its position under the tag_position tag.
            int index = (int) v.getTag(R.id.tag_position);
            BaseBean bean = (BaseBean) searchContentAdapter.getItem(index);

            if (bean != null) {
                String content = bean.getContent();
                if (AppSession.AppConfig != null) {
                    AppDataCache.getInstance(SpeedinessSearchActivity.this).saveSearchHistory(content, AppSession.AppConfig.getCustomerId());
                }
                setSearch(content);
            }
            // Runs even when the row has no bean, so the suggestion panel closes either way.
            allHide();
        }
    };

    /**
     * Shared by history taps and hot-word taps. It shows the term in the box and moves focus to
     * focusCet so searchCet loses it, then loads with isDown true.
     */
    private void setSearch(String conent) {
        keyWord = conent;
        searchCet.setText(keyWord);
        focusCet.requestFocus();
        setFirstLoading(true);
        getData(true);
    }

    /**
     * 开始搜索
     */
    private void startSearch(String keyWord) {
        // Unlike setSearch, this saves the term to history itself and leaves the box text as the
        // user typed it.
        if (AppSession.AppConfig != null) {
            AppDataCache.getInstance(SpeedinessSearchActivity.this).saveSearchHistory(keyWord, AppSession.AppConfig.getCustomerId());
        }
        this.keyWord = keyWord;
        setFirstLoading(true);
        getData(true);
    }

    @Override
    public void initData() {
        super.initData();
        setShopCarNum();
        getHotWord();
    }


    /**
     * CartBadgeHelper fills tvCartProCount for the guide bean's business and store ids, which
     * IdParser converts from strings to ints.
     */
    private void setShopCarNum(){
        //获取购物车数值
        new CartBadgeHelper().showCartBadge(this, tvCartProCount,
                IdParser.toInt(AppSession.AppConfig.getGuideBean().getBusinessId()),
                IdParser.toInt(AppSession.AppConfig.getGuideBean().getStoreId()), 16, 3);
    }


    /**
     * Delivered on the main thread. The badge is refreshed only when the posted flag has selected
     * set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SelectedFlag selectedFlag){
        if(selectedFlag.selected) setShopCarNum();
    }

    private void getHotWord() {
        ApiClient.getInstance().getHotSearchWords(AppSession.AppConfig.getCustomerId(), new ApiCallback(SpeedinessSearchActivity.this) {
            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {
                LogUtil.debug(TAG, "Hot baseAnalysis=" + apiResponse);

                // getJSONArray and getString throw if a key is missing, which ends the handler
                // before the flow layout is filled. Words are appended to hotTitles, which the tag
                // adapter and the tag click handler both read.
                JSONArray jsonArray = apiResponse.getResultObject().getJSONArray("hotSearchWordList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    String str = object.getString("hotSearchWord");
                    //解决除去长度超过Flowlayout的问题 --后面切割
                    hotTitles.add(str);
                }

                // Rebuilds the hot tags, then reopens the panel so history and tags show together.
                setFlowLayoutData();
                showSearchContent();
            }

            @Override
            public void onFailed(int code) {
            }
        });
    }

    private void initRcyView() {
        //初始化RecyclerView
        refreshableView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setFooterLayout(new GoodsFooterLayout(this));

        //加载商品view
        goodsView = new SpeedinessGoodsView(this, null, refreshableView);

        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                LogUtil.debug(TAG, "GetQuickDeliveryItemList 下拉刷新");
                // Pull-down always restarts from page 1, and isDown true tells refreshGoods this
                // is a fresh load.
                indexPage = 1;
                getData(true);
                // Ends the pull animation as soon as the request is sent; loadDataCommon ends it
                // again when data arrives.
                mPullToRefreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Asks for a further page only while the pages already requested cover less than
                // total, so with total 0 pull-up just ends the animation.
                if (indexPage * pageSize < total) {
                    indexPage++;
                    getData(false);
                }
                mPullToRefreshRecyclerView.onRefreshComplete();
                LogUtil.debug(TAG, "GetQuickDeliveryItemList 上拉加载indexPage="+indexPage+";total="+total);
            }
        });
    }

    /**
     * 默认分类参数（各级分类均为0）
     */
    private String getJsonItemCategoryId() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"CategoryInfo\":[{\"FirstCategoryId\":\"0\",\"SecondCategoryId\":\"0\",\"ThirdCategoryId\":\"0\"}]}");
        LogUtil.debug(TAG, "GetNewSearchProductListByKeyword stringBuffer=" + stringBuffer.toString());
        return stringBuffer.toString();
    }

    private void getData(boolean isDown) {
        //隐藏搜索内容
        hideSearchContent();
        this.isDown = isDown;
        //传参 0-综合 1-销量 3-价格
        LogUtil.debug(TAG, "GetQuickDeliveryItemList indexPage ==>" + indexPage + ";orderType=" + orderType + ";orderTypeIndex=" + orderTypeIndex + ";jsonItemCategoryId=" + jsonItemCategoryId);
        // All paging and sort values are passed to the presenter as strings.
        presenter.loadSpeediness(indexPage + "", pageSize + "", orderType + "", orderTypeIndex + "", jsonItemCategoryId, keyWord);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound fields and the EventBus subscription that initView set up.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * These IBaseView callbacks have empty bodies, so presenter messages, progress and errors
     * cause no visible change here.
     */
    @Override
    public void toast(String message, int index) {

    }

    @Override
    public void showProgress(int index) {

    }

    @Override
    public void hideProgress(int index) {

    }

    @Override
    public void loadDataError(Throwable throwable, int index) {
    }

    @Override
    public void loadDataCommon(SpeedinessBean resultObject) {
        // Resets to the list state first. An empty item list switches back to noStoreView, while a
        // null result or null list leaves the list showing.
        noStoreView.setVisibility(View.GONE);
        mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
        LogUtil.debug(TAG, "GetQuickDeliveryItemList JsonItemCategoryId value=" + resultObject);
        if (resultObject != null){
            //设置个数
            total = resultObject.getTotal();


            //设置商品流
            List goodsInfos = resultObject.getItemList();
            LogUtil.debug(TAG, "GetQuickDeliveryItemList GetTakeAwayFormItemList= >" + (goodsInfos != null ? goodsInfos.size() : 0));
            if (goodsInfos != null){
                if (goodsInfos.size()>0){
                    mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                    // Passes isDown from the matching getData call so that refreshGoods knows
                    // whether this reply is a fresh load or a further page.
                    goodsView.refreshGoods(goodsInfos, isDown, total);
                }else{
                    noStoreView.setVisibility(View.VISIBLE);
                    mPullToRefreshRecyclerView.setVisibility(View.GONE);
                }
            }
            mPullToRefreshRecyclerView.onRefreshComplete();
        }
    }


    @OnClick(R.id.ibt_back)
    void onClick(View view) {
        // Only the back button routes here; other ids are ignored.
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * 设置焦点和软键盘
     *
     * @param editText
     */
    private void keyBoradHandler(View editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);//调出键盘
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager)
                searchCet.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method reports itself active.
        if (imm.isActive()) {
            //隐藏输入法
            imm.hideSoftInputFromWindow(searchCet.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 显示搜索内容（历史+热词）
     */
    private void showSearchContent() {
        // Switches from results to suggestions by hiding searchLl and showing the history and
        // hot-word panel.
        searchScrollView.setVisibility(View.VISIBLE);
        searchLv.setVisibility(View.VISIBLE);
        searchLl.setVisibility(View.GONE);
        // History is reloaded from AppDataCache on every call, so saves and clears show up at
        // once; with no AppConfig the adapter keeps its previous data.
        if (AppSession.AppConfig != null) {
            ArrayList<BaseBean> beans = AppDataCache.getInstance(this).getSearchHistory(AppSession.AppConfig.getCustomerId());
            searchContentAdapter.setData(beans);
        }
        // The history label and clear footer show only when history has entries. searchEmpty is
        // hidden only in that branch and otherwise keeps its state.
        if (searchContentAdapter.getData() != null && searchContentAdapter.getData().size() > 0) {
            searchListFooterView.setVisibility(View.VISIBLE);
            searchEmpty.setVisibility(View.GONE);
            searchTagTv.setVisibility(View.VISIBLE);
        }

        else{
            searchTagTv.setVisibility(View.GONE);
            searchListFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏缓存搜索内容
     */
    private void hideSearchContent() {
        // Leaves searchScrollView as it is; callers that also need the hot words hidden call
        // allHide.
        searchLv.setVisibility(View.GONE);
        searchLl.setVisibility(View.VISIBLE);
        hideSoftInputFromWindow();
    }

    /**
     * 显示空
     */
    private void showEmpty() {
        searchLl.setVisibility(View.VISIBLE);
        searchEmpty.setVisibility(View.VISIBLE);
        searchScrollView.setVisibility(View.GONE);
    }

    /**
     * 隐藏空
     */
    private void hideEmpty() {
        searchEmpty.setVisibility(View.GONE);
        searchScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the empty view and the whole suggestion scroll area without touching searchLl.
     */
    private void allHide() {
        searchEmpty.setVisibility(View.GONE);
        searchScrollView.setVisibility(View.GONE);
    }

    /**
     * 设置热门搜索
     */
    private void setFlowLayoutData() {

        // With no hot words, the title, divider and flow layout are hidden together.
        if (hotTitles.size() > 0) {
            showFlowLayout();
            mFlowLayout.setAdapter(new TagAdapter<String>(hotTitles) {

                @Override
                public View getView(TagFlowLayout parent, int position, Object o) {

                    String str = (String) o;
                    LogUtil.debug(TAG, "width=" + android.R.attr.width);
                    String newStr = "";
                    if (str.length() >= android.R.attr.width) {
                        newStr = str.substring(0, android.R.attr.ems) + "...";
                    } else {
                        newStr = str;
                    }
                    // Inflated with attachToRoot false so that the flow layout adds the tag
                    // itself.
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_flow_layout, mFlowLayout, false);
                    ViewStyler.getInstance().applyTagStyle(tv);
                    tv.setText(newStr);
                    return tv;
                }
            });

            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The position indexes the same hotTitles list the adapter was built from.
                    String str = hotTitles.get(position);
                    if (AppSession.AppConfig != null) {
                        AppDataCache.getInstance(SpeedinessSearchActivity.this).saveSearchHistory(str, AppSession.AppConfig.getCustomerId());
                    }
                    setSearch(str);
                    allHide();
                    // Returning true marks the tap as handled.
                    return true;
                }
            });
        } else {
            hideFlowLayout();
        }
    }

    private void hideFlowLayout() {
        searchHotTv.setVisibility(View.GONE);
        lineV.setVisibility(View.GONE);
        mFlowLayout.setVisibility(View.GONE);
    }

    private void showFlowLayout() {
        searchHotTv.setVisibility(View.VISIBLE);
        lineV.setVisibility(View.VISIBLE);
        mFlowLayout.setVisibility(View.VISIBLE);
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            LogUtil.debug(TAG, "onFocusChange onEditorAction1:" + actionId + ";tv=" + v.getId() + ";tag" + v.getTag());
            // Searches only on the IME send action or an Enter key event, and only when the box
            // text is not empty according to StringUtils2.isEmpty.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchCet.setFocusable(true);
                searchCet.requestFocus();
                String keyWord = searchCet.getText().toString();

                if (!StringUtils2.isEmpty(keyWord)) {
                    startSearch(searchCet.getText().toString().trim());
                }
            }
            // Runs for every editor action, so the panel closes even when no search starts.
            // Returning false lets the default IME handling go on.
            allHide();
            return false;
        }
    };

    @OnClick({R.id.head_search_ordinary_sort_btn,R.id.head_search_saling_sort_btn,R.id.head_search_price_sort_btn })
    public void onTabClick(View view){
        // Any tab tap restarts from a first-load state and from the first page.
        setFirstLoading(true);
        indexPage = 1;
        int curId = view.getId();
        ((TextView)view).setTextColor(Color.parseColor("#f94d4d"));

        // Matches the tapped id against sortBtnIds; the matching index picks the orderType.
        for (int i = 0; i < sortBtnIds.length; i++) {
            int id = sortBtnIds[i];
            if(curId==id){  orderType = orderTypes[i]; } //0-综合 1-销量 3-价格
            else { ((TextView)findViewById(id)).setTextColor(getResources().getColor(R.color.normal_text_color));}
        }
        // Leaving the price tab hides its arrow and re-arms the first-tap flag, so a later return
        // to price keeps the last direction.
        if(curId!=R.id.head_search_price_sort_btn){
            isSortPriceFirstClick = true;
            priceSortIv.setVisibility(View.GONE);
        }
        // For example, coming from another tab with orderTypeIndex 0, the first price tap shows
        // the arrow and keeps 0; the second sets 1 with the ascending icon; the third sets 0 with
        // the falling icon.
        if(curId==R.id.head_search_price_sort_btn){
            priceSortIv.setVisibility(View.VISIBLE);
            if (isSortPriceFirstClick){
                isSortPriceFirstClick = false;
            }else{
                if(orderTypeIndex==0){
                    orderTypeIndex = 1;
                    priceSortIv.setImageResource(R.drawable.btn_ascending);
                }else{
                    orderTypeIndex = 0;
                    priceSortIv.setImageResource(R.drawable.btn_falling);
                }
            }
        }

        // Reloads page 1 with the new sort using the current keyword.
        getData(true);
    }

    @OnClick(R.id.iv_shopping_rl)
    void onCarClick(View v){
        // Opens the cart with the address-type flag read from the launching intent.
        Navigator.openShoppingCartWithOptions(this,isDefault,true,1);
    }
}
