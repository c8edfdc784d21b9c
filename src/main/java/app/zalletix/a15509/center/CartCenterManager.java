/*
 * Lazily created singleton that spreads cart changes to other screens. A count refresh runs
 * CartModel.update and posts a sticky SelectedFlag on EventBus. A list refresh sends a broadcast
 * to the cart page. refresh and clear are combinations of these two steps, so callers choose how
 * much to reload.
 */
package app.zalletix.a15509.center;

import android.content.Intent;

import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.modelWork.CartModel;
import app.zalletix.a15509.view.shoppingcart.CartStateHolders;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车的全局状态：加购、下单后通知各页面刷新购物车数量角标和购物车列表
 */
public class CartCenterManager {

    private static CartCenterManager instance;

    /**
     * One CartModel is reused by every count refresh for the life of the singleton.
     */
    private final CartModel cartModel = new CartModel();

    public static synchronized CartCenterManager getInstance() {
        if (instance == null) {
            instance = new CartCenterManager();
        }
        return instance;
    }

    /**
     * 重新查询购物车数量，结果以广播 Constants.ACTION_REFRESH_SHOP_CAR_NUM 发出(extra "cartNum")；
     * 商品详情、极速达页收到 SelectedFlag 后自己重新查询角标
     */
    public void refreshCartCount() {
        cartModel.update(App.getContext());
        // Posted sticky, so a subscriber that registers after this call still receives the latest
        // flag. SelectedFlag is an inner class, which is why a CartStateHolders instance is
        // created first.
        EventBus.getDefault().postSticky(new CartStateHolders().new SelectedFlag(true));
    }

    /**
     * 购物车里的商品变了：广播 Constants.REFRESH_SHOPPING_CART，购物车页收到后重新加载
     */
    public void refreshCartList() {
        // Uses the application context, so no activity has to be passed in.
        App.getContext().sendBroadcast(new Intent(Constants.REFRESH_SHOPPING_CART));
    }

    /**
     * 购物车页自己正在重新加载列表，只需同步数量
     */
    public void refresh() {
        refreshCartCount();
    }

    /**
     * 支付完成或离开直播等页面后，本地记下的购物车状态已过期：数量和列表都重新获取
     */
    public void clear() {
        // Count first, then list; neither step waits for the other to finish.
        refreshCartCount();
        refreshCartList();
    }
}
