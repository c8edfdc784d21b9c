/*
 * Shows a titled screen with two swipeable tabs of account history. initView binds the views
 * first, then fills the title, builds the tab and pager pair, and wires the back button, because
 * each of those steps reads bound fields. onDestroy releases the bindings.
 */
package app.zalletix.a15509.view.customer;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AccountDetailActivity extends RealBaseActivity {


    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.tv_title)
    TextView mTitleTv;

    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_account_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        initToolbar();
        initTabAndViewPager();
        bindEvent();

    }

    private void bindEvent() {
        // throttleFirst drops further back-button clicks within one second of the first, so
        // repeated taps start the closing animation once.
        RxView.clicks(this.findViewById(R.id.ibt_back))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finishAnimation();
                    }
                });
    }

    private void initToolbar() {
        mTitleTv.setText("账户明细");
    }

    /**
     * Titles and fragments are added in matching order, so index 0 pairs the first title with the
     * consumption fragment and index 1 pairs the second with the recharge fragment.
     * setupWithViewPager then builds the tabs from the adapter, and fixed mode spreads both tabs
     * across the width.
     */
    private void initTabAndViewPager() {
        mTitles.add("消费");
        mTitles.add("充值与入账");
        mFragments.add(new ConsumptionFragment());
        mFragments.add(new RechargeAndAccountFragment());
        AccountDetailFragmentAdapter adapter = new AccountDetailFragmentAdapter(getSupportFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
