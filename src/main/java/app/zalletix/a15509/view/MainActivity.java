package app.zalletix.a15509.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.CartCenterManager;
import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.modelWork.CartModel;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.customer.MeFragment;
import app.zalletix.a15509.view.found.FoundFragment;
import app.zalletix.a15509.view.found.FoundNewFragment;
import app.zalletix.a15509.view.found.NewFoundFragment;
import app.zalletix.a15509.view.homepage.MainFragment;
import app.zalletix.a15509.view.homepage.MainNewFragment;
import app.zalletix.a15509.view.productList.GoodsClassFragment;
import app.zalletix.a15509.view.shoppingcart.CartStateHolders;
import app.zalletix.a15509.view.shoppingcart.NewShoppingCartFragment;

import com.sylarix.androidframe.common.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：底部tab——首页、分类、发现、购物车、我的
 * 打开时按 Constants.EXTRA_TAB_STATE 选tab(默认首页)；购物车tab上显示购物车数量角标
 */
public class MainActivity extends RealBaseActivity implements View.OnClickListener {

    public static final int TAB_HOME = Constants.TAB_ZERO;
    public static final int TAB_FOUND = Constants.TAB_ONE;
    public static final int TAB_CART = Constants.TAB_TWO;
    public static final int TAB_ME = Constants.TAB_THREE;
    // 商品分类页(ACTION_TO_GOODS_FRAGMENT跳转的商品页面)
    public static final int TAB_GOODS = 4;

    private static final String[] FRAGMENT_TAGS = {"tab_home", "tab_found", "tab_cart", "tab_me", "tab_goods"};
    // 两次返回键的间隔小于这个时间才退出
    private static final long EXIT_INTERVAL = 2000;

    private TextView[] tabViews;
    private TextView cartNumTv;
    private int currentTab = -1;
    private long lastBackPressedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_main, 0);
    }

    @Override
    public void initView() {
        super.initView();
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.main_tab_home_tv),
                (TextView) findViewById(R.id.main_tab_found_tv),
                (TextView) findViewById(R.id.main_tab_cart_tv),
                (TextView) findViewById(R.id.main_tab_me_tv),
                (TextView) findViewById(R.id.main_tab_goods_tv)};
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
        cartNumTv = (TextView) findViewById(R.id.main_tab_cart_num_tv);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_TO_HOME_FRAGMENT);
        filter.addAction(Constants.ACTION_TO_GOODS_FRAGMENT);
        filter.addAction(Constants.ACTION_REFRESH_MAIN_ACTIVITY);
        filter.addAction(Constants.ACTION_REFRESH_SHOP_CAR_NUM);
        filter.addAction(Constants.SHOP_EXIT_NOTIFICATION_ACTION);
        setIntentFilter(filter);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        switchTab(getIntent().getIntExtra(Constants.EXTRA_TAB_STATE, TAB_HOME));
        CartCenterManager.getInstance().refreshCartCount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(Constants.EXTRA_TAB_STATE)) {
            switchTab(intent.getIntExtra(Constants.EXTRA_TAB_STATE, TAB_HOME));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 当前显示的tab：0首页 1发现 2购物车 3我的 4分类
     */
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (v == tabViews[i]) {
                switchTab(i);
                return;
            }
        }
    }

    /**
     * 切换到某个tab：该tab的页面第一次显示时创建，之后只是显示/隐藏
     */
    public void switchTab(int tab) {
        if (tab < TAB_HOME || tab > TAB_GOODS) {
            tab = TAB_HOME;
        }
        if (tab == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < FRAGMENT_TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAGS[i]);
            if (i == tab) {
                if (fragment == null) {
                    transaction.add(R.id.main_fragment_container, createFragment(i), FRAGMENT_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == tab);
            tabViews[i].setTextColor(getResources().getColor(i == tab ? R.color.main_color : R.color.normal_text_color));
        }
    }

    private Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_FOUND:
                // 发现页的样式由商家配置(登录时保存)
                switch (AppPrefs.getFoundPageType()) {
                    case Constants.FOUND_PAGE_TYPE_ONE:
                        return new FoundNewFragment();
                    case Constants.FOUND_PAGE_TYPE_TWO:
                        return new NewFoundFragment();
                    default:
                        return new FoundFragment();
                }
            case TAB_CART:
                return new NewShoppingCartFragment();
            case TAB_ME:
                return new MeFragment();
            case TAB_GOODS:
                return new GoodsClassFragment();
            default:
                // 1.新首页 0.老首页
                return AppPrefs.getIsNewHome() == 1 ? new MainNewFragment() : new MainFragment();
        }
    }

    /**
     * 购物车tab上的数量角标，超过99显示99+
     */
    public void showCartNum(int num) {
        if (num > 0) {
            cartNumTv.setText(num > Constants.MAX_BADGE_COUNT ? Constants.BADGE_OVERFLOW_LABEL : String.valueOf(num));
            cartNumTv.setVisibility(View.VISIBLE);
        } else {
            cartNumTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        if (Constants.ACTION_TO_HOME_FRAGMENT.equals(action)) {
            switchTab(TAB_HOME);
        } else if (Constants.ACTION_TO_GOODS_FRAGMENT.equals(action)) {
            switchTab(TAB_GOODS);
        } else if (Constants.ACTION_REFRESH_SHOP_CAR_NUM.equals(action)) {
            showCartNum(intent.getIntExtra(CartModel.EXTRA_CART_NUM, 0));
        } else if (Constants.ACTION_REFRESH_MAIN_ACTIVITY.equals(action)) {
            // 导购等会话信息变了：重新读取会话，刷新购物车数量(各tab自己也收这个广播)
            AppSession.loadConfig(this);
            CartCenterManager.getInstance().refreshCartCount();
        } else if (Constants.SHOP_EXIT_NOTIFICATION_ACTION.equals(action)) {
            // 退出登录
            finish();
        }
    }

    /**
     * 购物车页"去逛逛"：回到首页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartStateHolders.HomeFlag homeFlag) {
        if (homeFlag.home) {
            switchTab(TAB_HOME);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (currentTab != TAB_HOME) {
                switchTab(TAB_HOME);
                return true;
            }
            long now = System.currentTimeMillis();
            if (now - lastBackPressedTime > EXIT_INTERVAL) {
                lastBackPressedTime = now;
                ToastUtil.show(this, "再按一次退出程序");
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
