/*
 * Shows points income and points expenditure as two fragment pages in a ViewPager, with two radio
 * buttons and an underline image above them. Clicking a radio button only sets the pager's page.
 * Page selection, whether from a click or a swipe, slides the underline and sets the radio checks.
 * The adapter takes its page count and titles from tabTitle but its pages from fragments, so both
 * must keep the same length and order. initView computes offset and bmpW before it creates the
 * page-change listener, because that listener reads them when it is constructed.
 */
package app.zalletix.a15509.view.integral;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.RealBaseActivity;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;

/**
 * 积分明细
 */
public class IntegralDetailActivity  extends RealBaseActivity implements OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private ViewPager viewPager;
    private IntegralIncomeFragment incomeFragment;                    //积分收入
    private IntegralExpenditureFragment expenditureFragment; //积分支出

    private MyPagerAdapter adapter;
    /**
     * Index 0 is income and index 1 is expenditure, which matches tabTitle and the indexes given
     * to MyOnClickListener.
     */
    private ArrayList<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();
    protected RadioButton integralIncomeBtn, integralExpendBtn;
    protected RadioGroup group;
    protected ImageView tab;//动画图片
    /**
     * Left margin that centres the underline inside its half-screen tab.
     */
    private int offset = 0;//图片移动的偏移量
    private int bmpW;//图片宽度
    private int currIndex = 0;//当前页卡编号

    private String[] tabTitle=new String[]{"积分收入","积分支出"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_integral_details,R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        backButton = (ImageButton)findViewById(R.id.ibt_back);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(R.string.integral_detail_title);
        titleView.setTextSize(20f);
        viewPager=(ViewPager)findViewById(R.id.integral_detail_pager);
        incomeFragment=new IntegralIncomeFragment();
        expenditureFragment=new IntegralExpenditureFragment();
        fragments.add(incomeFragment);
        fragments.add(expenditureFragment);
        adapter=new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        group=(RadioGroup)findViewById(R.id.integral_rg);

        integralIncomeBtn=(RadioButton)findViewById(R.id.integral_income_button);
        integralExpendBtn=(RadioButton)findViewById(R.id.integral_expenditure_button);
        integralIncomeBtn.setOnClickListener(new MyOnClickListener(0));
        integralExpendBtn.setOnClickListener(new MyOnClickListener(1));

        tab=(ImageView)findViewById(R.id.tab_select);
        // The underline width is fixed at 160 pixels rather than measured from the image.
        bmpW =160;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab takes half the screen width. On a 1080-pixel screen, screenW is 540 and offset
        // is (540 - 160) / 2 = 190.
        int screenW = dm.widthPixels/2;
        offset = (screenW - bmpW)/2;
        //imgageview设置平移，使下划线平移到初始位置（平移一个offset）
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        tab.setImageMatrix(matrix);
        viewPager.setCurrentItem(0);
        // This must come after offset and bmpW are set, since the listener's field one is computed
        // when it is constructed.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        StatService.onPageStart(this, "积分明细");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "积分明细");
    }

    private class MyPagerAdapter extends FragmentPagerAdapter{

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position){
            // position is 0 or 1 here, and the title at each index must match the fragment at the
            // same index.
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView rather than creating new ones.
            return fragments.get(position);
        }
    }

    /**
     * 切换到对应页卡
     */
    class MyOnClickListener implements OnClickListener {
        /**
         * Page index this button selects.
         */
        public MyOnClickListener(int i){
            index=i;
        }
        int index = 0;

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * tab
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        /**
         * The distance between matching points of adjacent tabs equals half the screen width. With
         * the 1080-pixel example, that is 190 * 2 + 160 = 540.
         */
        int one=offset*2+bmpW;//页卡1->页卡2 偏移量
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageSelected(int position) {
            // The animation runs from the old tab to the new one, and currIndex is updated right
            // after so the next move starts from here. setFillAfter keeps the underline at its end
            // position.
            Animation animation=new TranslateAnimation(one*currIndex, one*position, 0, 0);
            currIndex =position;
            animation.setFillAfter(true);
            animation.setDuration(200);
            tab.startAnimation(animation);
            // Keeps the radio buttons in step when the page changes by swiping.
            if(position==0){
                integralIncomeBtn.setChecked(true);
                integralExpendBtn.setChecked(false);
            }else{
                integralIncomeBtn.setChecked(false);
                integralExpendBtn.setChecked(true);
            }
        }
    }
}
