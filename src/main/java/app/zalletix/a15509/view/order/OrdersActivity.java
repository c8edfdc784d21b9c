/*
 * Order screen with two modes chosen from the title tabs. Online orders appear in a ViewPager of
 * four OrderFragments under a tab strip. Store-consumption orders appear in a paged
 * pull-to-refresh list. initView wires the title bar, the offline data loader, the pager and the
 * empty view, then picks the starting mode from the "order_type" extra and registers for
 * ACTION_CHANGE_ORDER_TAB broadcasts, which move the pager. The offline request and its callback
 * share the isDrawDown flag.
 */
package app.zalletix.a15509.view.order;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.OrderOffLineBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import com.sylarix.module.pulltorefresh.DataLoader;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class OrdersActivity extends RealBaseActivity {

    private TextView leftTabTv, rightTabTv, noticeTv;

    private PullToRefreshListView offLineListView;
    private PagerSlidingTabStrip onLineStrip;

    private ViewPager onLineViewPager;

    private LinearLayout offLineLl;

    private View headView;

    /**
     * Parallel to titles: page i builds its fragment with dataTypes[i]. For example, page 2 "待发货"
     * uses type 3.
     */
    private String[] titles = new String[]{"全部", "待付款", "待发货", "已发货"};
    private int[] dataTypes = new int[]{0, 1, 3, 5};

    private DataLoader offLineDataLoader;
    /**
     * Set by each onDataPrepare and read by the callback, so it holds the flag of the most recent
     * request.
     */
    private boolean isDrawDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the content layout and the double-tab title layout to the base activity.
        super.onCreate(savedInstanceState, R.layout.activity_orders, R.layout.title_double_tab_grey);

    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);

        // Only moves the online pager, and only for an index in 0 to 3. An index of -1 (missing
        // extra) or 4 and above is ignored. It does not switch the screen into online mode.
        if ("ACTION_CHANGE_ORDER_TAB".equals(intent.getAction())) {
            int tabIdx = intent.getIntExtra("EXTRA_ORDER_TAB_ID", -1);
            if (tabIdx >= 0 && tabIdx < titles.length) {
                onLineViewPager.setCurrentItem(tabIdx);
            }
        }

    }

    @Override
    public void initView() {
        super.initView();

        initTitleBar();

        initDataLoader();

        initViewPage();

        initNoneDataView();

        // order_type 1 opens the store-consumption mode; any other value, including a missing
        // extra, opens online mode.
        int idx = getIntent().getIntExtra("order_type", 0);
        toggleTab(idx);

        // Registered last, because the broadcast handler uses onLineViewPager, which initViewPage
        // has set by now.
        setIntentFilter(new IntentFilter("ACTION_CHANGE_ORDER_TAB"));
    }

    private void initDataLoader() {
        offLineLl = (LinearLayout) findViewById(R.id.activity_orders_offline_ll);
        offLineListView = (PullToRefreshListView) findViewById(R.id.activity_orders_ptr_lv);
        // The notice header is added to the list's inner view and is made visible by the callback
        // on a refresh from the top.
        headView = LayoutInflater.from(OrdersActivity.this).inflate(R.layout.head_off_line_order, null);
        offLineListView.getRefreshableView().addHeaderView(headView);

        offLineDataLoader = new DataLoader(this, offLineListView);
        offLineDataLoader.setEmptyView(R.layout.empty_view_custom_default);
        offLineDataLoader.setAdapter(new OrderOffLineAdapter(this));
        offLineDataLoader.setDataSource(new DataLoader.DataSource() {

            @Override
            public void onDataPrepare(boolean drawDown) {
                isDrawDown = drawDown;
                int customerId = AppSession.AppConfig.getCustomerId();
                ApiClient.getInstance().getStoreOrderList(customerId, offLineDataLoader.getPageIndex(), offLineDataLoader.getPageSize(), offLineCallBack);
            }

        });

        // The notice text lives inside the header view, so it is found there rather than on the
        // activity.
        noticeTv = (TextView) headView.findViewById(R.id.activity_orders_notice_tv);
    }

    private void initNoneDataView() {
        ImageView emptyImg = (ImageView) findViewById(R.id.empty_view_iv);
        emptyImg.setImageResource(R.drawable.empty_image_order);
        TextView emptyTxt = (TextView) findViewById(R.id.empty_view_tv);
        emptyTxt.setText("您还没有门店消费记录");
    }

    private void initViewPage() {
        onLineViewPager = (ViewPager) findViewById(R.id.activity_orders_viewpager);
        // A limit equal to the page count keeps all four fragments alive while switching tabs.
        onLineViewPager.setOffscreenPageLimit(titles.length);
        OrderFragmentPagerAdapter orderFragmentPagerAdapter = new OrderFragmentPagerAdapter(getSupportFragmentManager());
        onLineViewPager.setAdapter(orderFragmentPagerAdapter);

        onLineStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_orders_tabstrip);
        onLineStrip.setViewPager(onLineViewPager);

        // The starting page comes from EXTRA_ORDER_TAB_ID, defaulting to the first tab.
        int tabId = getIntent().getIntExtra("EXTRA_ORDER_TAB_ID", 0);
        onLineViewPager.setCurrentItem(tabId);
    }

    private void initTitleBar() {
        leftTabTv = (TextView) findViewById(R.id.left_tab_tv);
        leftTabTv.setText("线上订单");
        leftTabTv.setOnClickListener(clickListener);

        rightTabTv = (TextView) findViewById(R.id.right_tab_tv);
        rightTabTv.setText("门店消费");
        rightTabTv.setOnClickListener(clickListener);

        findViewById(R.id.back_ibtn).setOnClickListener(clickListener);
    }

    /**
     * Parses a page of offline orders, updates the header notice on refreshes, and hands the list
     * to the data loader.
     */
    private ApiCallback offLineCallBack = new ApiCallback(this) {
        @Override
        public void handleSuccess(ApiResponse response) {
            // Starts as an empty list, so an empty result or a parse error still hands the loader
            // an empty page.
            List<OrderOffLineBean> list = new ArrayList<>();
            try {

                JsonConverter<OrderOffLineBean> offLineBeanJsonConverter = new JsonConverter<>();

                // The order array is read from the "storeOrderList" field of the result, and only
                // when the result is non-empty.
                if (!StringUtils2.isEmpty(response.getResult())) {
                    list = offLineBeanJsonConverter.fromJsonList(response.getResultString("storeOrderList"), OrderOffLineBean.class);
                }

                // The notice is built only on a pull-down refresh that returned orders, using the
                // shop name of the first order.
                if (isDrawDown && !CollectionUtils.isEmpty(list)) {
                    String tmallShopName = list.get(0).getTmallShopName();

                    // The prefix "您在  “" puts the opening quote at index 4. The name sits at 5 up
                    // to 4+length, and the closing quote at 5+length. The span 4 to 6+length
                    // therefore covers both quotes: a 3-character name gives span 4 to 9.
                    SpannableStringBuilder noticeSb = SpanUtils.applyColorSpan("您在  “" + tmallShopName + "”  线下门店消费", getResources().getColor(R.color.main_color), 4, (6 + tmallShopName.length()));

                    // Applies a style span over the same quoted range as the color span.
                    noticeSb = SpanUtils.applyStyleSpan(noticeSb, 4, 6 + tmallShopName.length());

                    noticeTv.setText(noticeSb);
                    headView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Passes the total from the response and the refresh flag, so the loader can append or
            // replace rows.
            offLineDataLoader.onLoadSuccess(list, response.getTotal(), isDrawDown);
        }

        @Override
        public void onFailed(int errorCode) {
            // A failed load only stops the refresh animation; the list keeps its current rows.
            offLineListView.onRefreshComplete();
        }
    };

    /**
     * Mode 1 shows the offline list and selects the right title tab. Any other value shows the tab
     * strip and pager and selects the left tab.
     */
    private void toggleTab(int type) {
        if (type == 1) {
            onLineStrip.setVisibility(View.GONE);
            onLineViewPager.setVisibility(View.GONE);
            offLineLl.setVisibility(View.VISIBLE);

            leftTabTv.setBackgroundResource(R.drawable.brand_mytrace_title_left);
            leftTabTv.setTextColor(getResources().getColor(R.color.dark_text_color));

            rightTabTv.setBackgroundResource(R.drawable.brand_mytrace_title_right_select);
            rightTabTv.setTextColor(getResources().getColor(R.color.white));

        } else {
            onLineStrip.setVisibility(View.VISIBLE);
            onLineViewPager.setVisibility(View.VISIBLE);
            offLineLl.setVisibility(View.GONE);

            leftTabTv.setBackgroundResource(R.drawable.brand_mytrace_title_left_select);
            leftTabTv.setTextColor(getResources().getColor(R.color.white));

            rightTabTv.setBackgroundResource(R.drawable.brand_mytrace_title_right);
            rightTabTv.setTextColor(getResources().getColor(R.color.dark_text_color));
        }

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Back closes the screen with its animation. The left tab switches to online mode and
            // the right tab to offline mode.
            switch (v.getId()) {
                case R.id.back_ibtn:
                    finishAnimation();
                    break;
                case R.id.left_tab_tv:
                    toggleTab(0);
                    break;
                case R.id.right_tab_tv:
                    toggleTab(1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd so the statistics pair the start
        // and end.
        StatService.onPageStart(this, "线上订单/门店消费");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "线上订单/门店消费");
    }

    // ViewPager的适配器
    private class OrderFragmentPagerAdapter extends FragmentPagerAdapter {

        public OrderFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            // The fragment's type comes from the parallel dataTypes array.
            return OrderFragment.newInstance(dataTypes[position]);
        }

        @Override
        public int getCount() {
            // The page count follows titles, which must stay the same length as dataTypes.
            return titles == null ? 0 : titles.length;
        }
    }
}
