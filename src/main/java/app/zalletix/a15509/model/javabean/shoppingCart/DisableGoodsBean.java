/*
 * Wraps the cart items that cannot be ordered, using AvailableGoodsBean from the homepage package
 * as the element type.
 */
package app.zalletix.a15509.model.javabean.shoppingCart;

import app.zalletix.a15509.model.javabean.homepage.AvailableGoodsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 不能下单的商品
 */
public class DisableGoodsBean implements Serializable {
    private List<AvailableGoodsBean> cartItemList;

    public List<AvailableGoodsBean> getCartItemList() {
        return cartItemList;
    }
}
