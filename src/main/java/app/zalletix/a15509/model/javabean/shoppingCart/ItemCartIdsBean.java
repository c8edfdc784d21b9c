package app.zalletix.a15509.model.javabean.shoppingCart;

import java.io.Serializable;

/**
 * 去购物车时选中的商品
 */
public class ItemCartIdsBean implements Serializable {
}
