/*
 * Hosts the cart fragment in a container; passing 0 to the base means no title layout is used.
 */
package app.zalletix.a15509.view.shoppingcart;

import android.os.Bundle;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.RealBaseActivity;

/**
 * 购物车页面，内容由NewShoppingCartFragment显示，
 * 它从本页的intent读取businessId、storeId、isDefaultAddress、isFromFastSendPage、sortType
 */
public class ShoppingCartActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shopping_cart, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // The fragment is added only when the container has none, so after recreation the fragment
        // restored by the fragment manager is reused instead of a second copy being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.shopping_cart_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.shopping_cart_container, new NewShoppingCartFragment())
                    .commit();
        }
    }
}
