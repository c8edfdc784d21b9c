/*
 * Hosts one LogisticsDetailFragment per logistic id from the launching intent in a ViewPager, with
 * a numbered package tab strip when there are two or more ids. initView first runs
 * collectIntentData, which builds the id-to-fragment map and computes the tab width. The adapter
 * then reads its page count from the map and its page order from the id array, and MTabView forces
 * each tab to the computed width.
 */
package app.zalletix.a15509.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MultiLogisticsDetailActivity extends BaseActivity {

    /**
     * Intent key for the String array of logistic ids; each distinct id becomes one page.
     */
    public final static String KEY_LOGISTIC_IDS = "key_logistic_ids";
    /**
     * Intent key for the order id; LogisticsDetailFragment reads this same extra from the activity
     * intent.
     */
    public final static String KEY_ORDER_ID = "key_order_id";
    private final static String TAG = "MultiLogisticsDetailActivity";
    private String[] mLogisticIds;
    private int mTabItemWidth;
    /**
     * Keyed by id, so duplicate ids share one fragment and lower the page count.
     */
    private Map<String, LogisticsDetailFragment> mFragmentByLogisticsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_multi_logistic, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before the adapter is set, because getCount and getItem read the map and array
        // that it fills.
        collectIntentData();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("物流详情");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewPager vp = (ViewPager) findViewById(R.id.vp_logistic);
        // Keeps up to two pages on each side of the current one alive, so nearby package fragments
        // keep their loaded views.
        vp.setOffscreenPageLimit(2);
        vp.setAdapter(new LogisticsAdapter(getSupportFragmentManager()));
        PagerSlidingTabStrip psTab = (PagerSlidingTabStrip) findViewById(R.id.ps_tab);
        // tabs are shown only when there is more than one package
        if (mLogisticIds == null || mLogisticIds.length < 2) {
            psTab.setVisibility(View.GONE);
        } else {
            psTab.setVisibility(View.VISIBLE);
            // More than four tabs do not stretch to fill the strip; with the quarter-screen width
            // they scroll instead.
            if (mLogisticIds.length > 4) {
                psTab.setShouldExpand(false);
            }
            psTab.setViewPager(vp);
            vp.setCurrentItem(0);

        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * When the order id or logistic ids are missing, it returns before the map is built.
     * mFragmentByLogisticsId stays null, and the adapter then shows no pages.
     */
    private void collectIntentData() {
        Intent intent = getIntent();
        mLogisticIds = intent.getStringArrayExtra(KEY_LOGISTIC_IDS);
        String orderId = intent.getStringExtra(KEY_ORDER_ID);
        if (TextUtils.isEmpty(orderId)) {
            LogUtil.warn(TAG, "订单id不能为空");
            return;
        }
        if (mLogisticIds == null) {
            LogUtil.warn(TAG, "请传入正确的物流id");
            return;
        }
        // android.util.ArrayMap exists only from API 19, so older devices use a HashMap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mFragmentByLogisticsId = new ArrayMap<>(mLogisticIds.length);
        } else {
            mFragmentByLogisticsId = new HashMap<>(mLogisticIds.length);
        }
        for (String logisticId : mLogisticIds) {
            LogisticsDetailFragment fragment = new LogisticsDetailFragment();
            fragment.setLogisticId(logisticId);
            mFragmentByLogisticsId.put(logisticId, fragment);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int tabCount = mLogisticIds.length;
        // up to four tabs share the screen width, more tabs scroll
        if (tabCount <= 0) {
            // An empty id array gives a width of zero, and the adapter reports no pages.
            mTabItemWidth = 0;
        } else if (tabCount < 5) {
            // On a screen 1080 pixels wide, three ids give 360 pixels each, and six ids reach the
            // else branch and give 270 each.
            mTabItemWidth = screenWidth / tabCount;
        } else {
            mTabItemWidth = screenWidth / 4;
        }


    }

    private class LogisticsAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {

        public LogisticsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentByLogisticsId.get(mLogisticIds[position]);
        }

        @Override
        public int getCount() {
            // Zero pages when collectIntentData returned early.
            return mFragmentByLogisticsId == null ? 0 : mFragmentByLogisticsId.size();
        }

        /**
         * Builds a new MTabView for each tab, labelled with position + 1 so the first page reads
         * as package 1.
         */
        @Override
        public View getPageTab(int position) {
            TextView tab = new MTabView(MultiLogisticsDetailActivity.this);
            tab.setText(new StringBuffer("包裹").append(position + 1));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            return tab;
        }

    }

    // tab view whose width is fixed to the computed tab item width
    private class MTabView extends TextView {
        public MTabView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The super call measures the height from the text; only the width is replaced, by
            // mTabItemWidth, regardless of what the strip offered.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(mTabItemWidth, getMeasuredHeight());
        }
    }

}
