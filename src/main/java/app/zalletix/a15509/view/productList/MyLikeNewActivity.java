/*
 * Hosts the user's liked lists behind three tab buttons (goods, dynamics and brands) that share
 * one fragment container. initView binds the views, wires the title and tabs, places the sliding
 * cursor and adds the goods fragment. A tab click restyles the tabs, animates the cursor and calls
 * setIndexPage, which hides every fragment created so far and then shows the chosen one, adding it
 * on first use. The brand tab is visible only when AppPrefs.isBrandOpen() is true, and that check
 * also sets the multiplier used for cursor steps.
 */
package app.zalletix.a15509.view.productList;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class MyLikeNewActivity extends RealBaseActivity implements View.OnClickListener {


    @Bind(R.id.my_like_cursor_iv)
    ImageView tabCursorView;
    @Bind(R.id.my_like_temp_iv)
    ImageView tabTempIv;

    private int offset;// 动画图片偏移量
    private int currIndex;// 当前页卡编号
    /**
     * Cursor image width in pixels, fixed at 160 in initTabCursor.
     */
    private int bmpW;

    private FragmentManager fm;
    /**
     * Reassigned for each change, because initFragment and setIndexPage each begin and commit a
     * fresh transaction.
     */
    private FragmentTransaction ft;

    /**
     * Multiplier applied to offset in each cursor step: 2 when the brand tab is shown and 5 when
     * it is hidden.
     */
    private int brand;

    private MyLikeFragment goodsFragment;
    private MyDynamicFragment dynamicFragment;
    private LikeBrandFragment brandFragment;


    /**
     * The clicked tab gets the main color and moves the cursor to its index, and every other tab
     * is reset to the dark text color.
     */
    private View.OnClickListener tabsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            for (int i = 0; i < tabsId.length; i++) {
                if (id == tabsId[i]) {
                    setTabAnimation(tabsIndex[i]);
                    ((RadioButton) v).setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    ((RadioButton) findViewById(tabsId[i])).setTextColor(getResources().getColor(R.color.dark_text_color));
                }
            }
        }
    };
    /**
     * Declared after tabsListener but read only inside a click, and by then all field initializers
     * have run.
     */
    private int[] tabsIndex = {0, 1, 2};
    private int[] tabsId = {R.id.my_like_goods, R.id.my_like_dynamic, R.id.my_like_brand};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_like_new, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come before initTabs and initTabCursor, because they use tabTempIv and
        // tabCursorView.
        ButterKnife.bind(this);
        initTitle();
        initTabs();
        initTabCursor();
        initFragment();
    }

    // 初始化头部
    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("我的喜欢");
    }

    // 初始化按钮
    private void initTabs() {

        findViewById(R.id.my_like_goods).setOnClickListener(tabsListener);
        findViewById(R.id.my_like_dynamic).setOnClickListener(tabsListener);
        findViewById(R.id.my_like_brand).setOnClickListener(tabsListener);

        if (AppPrefs.isBrandOpen()) {
            brand = 2;
            tabTempIv.setVisibility(View.VISIBLE);
            findViewById(R.id.my_like_brand).setVisibility(View.VISIBLE);
        } else {
            brand = 5;
            tabTempIv.setVisibility(View.GONE);
            findViewById(R.id.my_like_brand).setVisibility(View.GONE);
        }

    }

    private void initTabCursor() {
        // Centers the cursor in the first third of the screen. For example, with a 1080px screen,
        // offset = (360 - 160) / 2 = 100.
        bmpW = 160;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        offset = (screenW / 3 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        tabCursorView.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 页卡切换
     */
    private void setTabAnimation(int index) {
        // One tab step in pixels. With offset 100 and brand 2, one = 100 * 2 + 160 = 360, so
        // moving from tab 0 to tab 1 slides the cursor from 0 to 360.
        int one = offset * brand + bmpW;// 页卡1 -> 页卡2 偏移量
        Animation animation = new TranslateAnimation(
                one * currIndex, // 起始坐标
                one * index,//结束坐标
                0, 0);
        // currIndex is updated only after the animation is built, because the animation needs the
        // old value as its start.
        currIndex = index;
        animation.setFillAfter(true);// true:图片停在动画结束位置
        animation.setDuration(200);//ms
        tabCursorView.startAnimation(animation);
        setIndexPage(currIndex);
    }

    /**
     * 初始化投放
     */
    private void initFragment() {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // After the activity is recreated, fragments restored into the container are removed,
        // because a fresh goods fragment is added and the fields for the other two start out null,
        // so restored copies would otherwise stay alongside them.
        List<Fragment> restored = fm.getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f != null && f.getId() == R.id.my_like_fragment) {
                    ft.remove(f);
                }
            }
        }
        goodsFragment = MyLikeFragment.newInstance(0);
        ft.add(R.id.my_like_fragment, goodsFragment);
        ft.commit();
    }


    /**
     * 设置选中哪个Fragment
     */
    private void setIndexPage(int index) {
        // Every fragment created so far is hidden first, so that only the chosen one is visible
        // after commit.
        ft = fm.beginTransaction();
        /**
         * 隐藏所有Fragment
         */
        hideFragments(ft);
        //接着为每个FragmentTransaction进行对应的判断，如果不存则进行添加，存在则直接显示
        if (index == 0) {
            if (goodsFragment == null) {
                goodsFragment = MyLikeFragment.newInstance(0);
                ft.add(R.id.my_like_fragment, goodsFragment);
            } else {
                ft.show(goodsFragment);
            }
        } else if (index == 1) {
            if (dynamicFragment == null) {
                dynamicFragment = new MyDynamicFragment();
                ft.add(R.id.my_like_fragment, dynamicFragment);
            } else {
                ft.show(dynamicFragment);
            }
        } else {
            if (brandFragment == null) {
                brandFragment = new LikeBrandFragment();
                ft.add(R.id.my_like_fragment, brandFragment);
            } else {
                ft.show(brandFragment);
            }
        }
        ft.commit();

    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (goodsFragment != null) {
            transaction.hide(goodsFragment);
        }
        if (dynamicFragment != null) {
            transaction.hide(dynamicFragment);
        }
        if (brandFragment != null) {
            transaction.hide(brandFragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPageEnd(this, "我的喜欢");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending API requests tied to this activity, so their callbacks do not run after it
        // is gone.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "我的喜欢");
        MobclickAgent.onResume(this);
        // MyLikeFragment reads the customer id from AppSession.AppConfig when it sends its
        // request, so the config is loaded here whenever it is missing.
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here, because the tabs use tabsListener.
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }
}
