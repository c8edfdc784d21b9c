/*
 * Shows a paged grid of the goods that one electronic coupon, given by recordId from the launching
 * Intent, applies to, with tabs that change the sort order. initView binds the views, builds the
 * tabs, reads the Intent extras, fills the subtitle and attaches a GoodsAdapter. Each sort change
 * goes through setParameters, which stores orderType and orderTypeIndex, resets indexPage to 1 and
 * reloads. onDataPrepare sends those values with the page to getCouponGoodsList and passes the
 * parsed list to executeOnLoadDataSuccess. The price tab keeps a direction flag that flips on each
 * reselect and is shown by an arrow icon.
 */
package app.zalletix.a15509.view.productList;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.model.javabean.coupon.CouponDetailBean;
import app.zalletix.a15509.view.GoodsAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

import java.util.List;

/**
 * 电子券 商品列表
 */

public class TicketToGoodsListActivity extends BaseAbsActivity<PullToRefreshHeadableGridView> {

    @Bind(R.id.ibt_back)
    ImageButton backIb;
    @Bind(R.id.tv_title)
    TextView titleTv;
	/** 小标题 */
    @Bind(R.id.head_goods_secondary_title_tv)
    TextView secondTv;
    @Bind(R.id.custom_empty_view)
    View emptyView;
    @Bind(R.id.activity_goods_three_level_tabs)
    TabLayout goodsTab;
    @Bind(R.id.pull_to_refresh_adapter_view)
    PullToRefreshHeadableGridView pullToRefreshHeadableGridView;
    private GoodsAdapter mAdapter;
    /**
     * Only the first four titles become tabs; index 3 labels the custom price tab.
     */
    private String[] tabTitles = {"默认", "销量", "喜欢", "价格", "品牌"};
    /**
     * Set by every setTabView call. Only the price tab has a custom view, so this is always that
     * tab's arrow.
     */
    private ImageView priceSortIv;

    /**
     * True means ascending: index 1 and the ascending arrow. False sends index 0 with the falling
     * arrow.
     */
    private boolean isPriceSort;
	private List<CouponDetailBean.ApplicableCategory> applicableCategoryList;
    /**
     * -1 when the extra is absent. Only 0 selects the offline-store subtitle.
     */
    private int useCouponTerminal;
    private String secondTitle;
    private String recordId; // 电子券id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_goods_list_for_ticket, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Views must be bound before initTab and setSecondTv touch them.
        ButterKnife.bind(this);
        titleTv.setText("商品列表");
        initTab();
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast; the result is null if the extra was not passed.
            applicableCategoryList = (List<CouponDetailBean.ApplicableCategory>) intent.getSerializableExtra("applicableCategoryList");
            useCouponTerminal = intent.getIntExtra("useCouponTerminal", -1);
            secondTitle = intent.getStringExtra("secondTitle");
            recordId = intent.getStringExtra("recordId");
            setSecondTv(secondTv);
            // The adapter is created once and kept if initView runs again.
            if (mAdapter == null) {
                mAdapter = new GoodsAdapter(this, true,
                        IdParser.parse(AppSession.AppConfig.getGuideBean().getStoreId()));
            }
            mAdapter.setGoodsType(7);
            initAdapter(mAdapter);
        }
    }

    private void setSecondTv(TextView secondTv) {
        if (StringUtils2.isEmpty(secondTitle)) {
            secondTv.setVisibility(View.GONE);
        } else {
            if (useCouponTerminal == 0) {
                StringUtils2.setText(secondTv, "该" + secondTitle + "可在指定门店线下消费使用");
            } else {
                StringUtils2.setText(secondTv, "以下商品适用于" + secondTitle);
            }
            secondTv.setVisibility(View.VISIBLE);
        }
    }

    private void initTab() {
        goodsTab = (TabLayout) findViewById(R.id.activity_goods_three_level_tabs);
        goodsTab.addTab(goodsTab.newTab().setText(tabTitles[0]));
        goodsTab.addTab(goodsTab.newTab().setText(tabTitles[1]));
        goodsTab.addTab(goodsTab.newTab().setText(tabTitles[2]));
        // Built with isSet false and no tab, so adding it only inflates the view and sends no
        // request.
        goodsTab.addTab(goodsTab.newTab().setCustomView(setTabView(false, false, null, Color.parseColor
                ("#666666"))));
        goodsTab.setTabMode(TabLayout.MODE_FIXED);
        goodsTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //切换tab时
                setPageOrderType(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtil.debug(BaseActivity.TAG, "onTabSelected onTabUnselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //点击当前Tab时
                LogUtil.debug(BaseActivity.TAG, "onTabSelected onTabReselected");
                // Only the price tab reacts to a reselect. For example, isPriceSort false becomes
                // true, and setTabView then calls setParameters(1, 1) and shows the ascending
                // arrow.
                if (tab.getPosition() == 3) {
                    isPriceSort = !isPriceSort;
                    setTabView(true, isPriceSort, tab, Color.parseColor("#f25d56"));
                }
            }
        });
    }

    /**
     * A null tab inflates a fresh view; otherwise the tab's existing custom view is updated in
     * place. A reload is sent only when isSet is true and a tab is given.
     */
    private View setTabView(boolean isSet, boolean isPriceSort, TabLayout.Tab tab, int tabTextColor) {
        View tabView;
        if (tab == null) {
            tabView = LayoutInflater.from(this).inflate(R.layout.tab_goods_second, null);
        } else {
            tabView = tab.getCustomView();
        }
        TextView tabTitleTv = (TextView) tabView.findViewById(R.id.head_search_price_sort_btn);
        priceSortIv = (ImageView) tabView.findViewById(R.id.head_search_price_sort_drawable_iv);
        tabTitleTv.setText(tabTitles[3]);
        tabTitleTv.setTextColor(tabTextColor);
        if (isPriceSort) {
            if (isSet && tab != null) {
                setParameters(1, 1);
            }
            priceSortIv.setImageResource(R.drawable.btn_ascending);
        } else {
            if (isSet && tab != null) {
                setParameters(1, 0);
            }
            priceSortIv.setImageResource(R.drawable.btn_falling);
        }
        return tabView;
    }

    private void setPageOrderType(TabLayout.Tab tab) {
        if (tab != null) {
            // Tab positions 0 to 3 map to orderType 0, 2, 3 and 1. Only the price tab sends a
            // non-zero index.
            switch (tab.getPosition()) {
                case 0:
                    priceSortIv.setVisibility(View.GONE);
                    setParameters(0, 0);
                    break;
                case 1:
                    priceSortIv.setVisibility(View.GONE);
                    setParameters(2, 0);
                    break;
                case 2:
                    priceSortIv.setVisibility(View.GONE);
                    setParameters(3, 0);
                    break;
                case 3:
                    priceSortIv.setVisibility(View.VISIBLE);
                    setParameters(1, isPriceSort ? 1 : 0);
                    break;
                default:
                    break;
            }
            // Selecting the price tab highlights it with the remembered direction, already
            // requested above; any other tab greys the price tab without a request.
            if (tab.getPosition() == 3) {
                setTabView(false, isPriceSort, tab, Color.parseColor("#f25d56"));
            } else {
                setTabView(false, false, goodsTab.getTabAt(3), Color.parseColor("#666666"));
            }
        }
    }

    /**
     * The starting values 0 and 0 match the default tab, so the first load needs no tab event.
     */
    private int orderType = 0;
    private int orderTypeIndex = 0;

    private void setParameters(int type, int index) {
        this.orderType = type;
        this.orderTypeIndex = index;
        // Any sort change restarts from page 1, so a new order never continues an old page count.
        indexPage = 1;
        onDataPrepare(true);
    }

    @Override
    protected void onDataPrepare(final boolean isFirstPage) {
        // The pull-to-refresh indicator is finished on both success and failure.
        ApiCallback callback = new ApiCallback(this) {
            @Override
            public void onFailed(int failCode) {
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }

            @Override
            public void handleSuccess(ApiResponse resp) throws Exception {
                // Goods are read from the itemList entry of the result and parsed into GoodsBean
                // objects.
                String itemJs = resp.getResultString("itemList");
                List<GoodsBean> goodsBeanList = new JsonConverter<GoodsBean>().fromJsonList(itemJs, GoodsBean.class);
                executeOnLoadDataSuccess(goodsBeanList, resp.getTotal(), isFirstPage);
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }
        };
        // Requests 20 goods per page with the current page, sort type and direction.
        ApiClient.getInstance().getCouponGoodsList(""+ AppSession.AppConfig.getCustomerId(),recordId,indexPage,20,orderType,orderTypeIndex,"",callback);
    }

    @Override
    public View onGetView(int position, View contentView, ViewGroup parent) {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the fields that the view binder set.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.ibt_back)
    public void back(View v) {
        // The back button, wired by the view binder, closes the screen with its exit animation.
        finishAnimation();
    }
}
