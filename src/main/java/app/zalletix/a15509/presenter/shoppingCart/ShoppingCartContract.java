/*
 * Declares the three roles of the shopping-cart screen: a View that the presenter drives with
 * loading, toast, list, dialog and navigation callbacks; a Presenter whose methods take plain
 * string ids from the screen; and a Model whose methods each return an RxJava 1 Observable for one
 * request. The presenter turns each call into a Model Observable and reports the outcome back
 * through View. Every Model method takes the fragment from View.getAppContext as its first
 * argument.
 */
package app.zalletix.a15509.presenter.shoppingCart;

import app.zalletix.a15509.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15509.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15509.model.javabean.shoppingCart.NewShoppingCartBean;

import com.sylarix.module.base.BaseFragment;

import rx.Observable;

public interface ShoppingCartContract {

    interface View {
        void toast(String msg);

        void refreshList();

        void showLoading();

        void hideLoading();

        /**
         * The returned fragment is both handed to the Model for each request and used by the
         * presenter for bindToLifecycle, so it must be available whenever a presenter method runs.
         */
        BaseFragment getAppContext();

        void showDeliveryBusinessList(DeliveryTypeBean data);

        void showShoppingCartList(NewShoppingCartBean data);

        /**
         * Called when submitting the calculation fails with an error text that parses as
         * DisableGoodsBean JSON; other failures go to toast instead.
         */
        void showCheckGoodsStatusDialog(DisableGoodsBean dataMessage);

        void toOrderCheckPage();

        void showMsgDialog(String msg);
    }

    interface Presenter {
        /**
         * shopId, areaCode and cityCode are only used when deliveryTypeId is empty, to look up
         * delivery types and take the first one before loading the cart.
         */
        void getUpdateCartItemList(String customerId, String storeId, String cartIds, String deliveryTypeId, String addressId, String shopId, String areaCode, String cityCode);

        void getCartItemCountInfo(String shopId, String storeId, String goodsId,
                                  String modifyInfo, String spec_info);

        void deleteCartItem(String customerId, String shoppingId);

        void submitNewShoppingCartCalc(String customerId, String storeId, String cartIds, String deliveryTypeId, String coupon_code, String remark);

        void getDeliveryBusinessList(String customerId, String storeId, String shopId, String areaCode);
    }

    interface Model {
        Observable<NewShoppingCartBean> getUpdateCartItemList(BaseFragment activity, String customerId, String storeId, String cartIds, String deliveryTypeId, String addressId);
        Observable<String> getCartItemCountInfo(BaseFragment activity, String shopId, String storeId, String goodsId,
                                                String modifyInfo, String spec_info);
        Observable<String> deleteCartItem(BaseFragment activity, String customerId, String shoppingId);
        Observable<String> submitNewShoppingCartCalc(BaseFragment fragment, String customerId, String storeId, String cartIds, String deliveryTypeId, String coupon_code, String remark);
        Observable<DeliveryTypeBean> getDeliveryBusinessList(BaseFragment fragment, String customerId, String storeId, String shopId, String areaCode);
    }
}
