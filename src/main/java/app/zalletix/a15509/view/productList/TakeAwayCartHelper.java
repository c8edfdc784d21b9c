/*
 * Turns clicks on take-away goods rows into cart requests and keeps each row's shown count in step
 * with the replies. The click listener reads the row position from the clicked view's tag. It then
 * either sends a one-unit cart call through ProSkuPresenter or, for goods with specifications,
 * builds a ProDetailBean, asks the presenter for spec data and shows ProSkuDialog when that data
 * arrives. The presenter and dialog call back into this class through the implemented contracts.
 * currentGoods, set before each request started from a row, tells those callbacks which row to
 * update. No click reaches this class until bindActionListener has been called.
 */
package app.zalletix.a15509.view.productList;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.CartCenterManager;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15509.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a15509.model.javabean.productList.TakeAwayGoodsBean;
import app.zalletix.a15509.presenter.productDetail.ProSkuContract;
import app.zalletix.a15509.presenter.productDetail.ProSkuDialogContract;
import app.zalletix.a15509.presenter.productDetail.ProSkuPresenter;
import app.zalletix.a15509.view.productDetail.ProSkuDialog;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiResponse;

import java.util.Map;

public class TakeAwayCartHelper implements ProSkuContract,ProSkuDialogContract,ProSkuDialog.IProSkuOperatorListener {

    private Activity activity;
    private TakeAwayGoodsAdapter adapter;
    /**
     * The row whose request is in flight; the result callbacks change its item count.
     */
    private TakeAwayGoodsBean currentGoods;
    private ProSkuPresenter skuPresenter;
    /**
     * Built by prepareProDetail for spec goods and filled by itemSkuInfo; addCart reads its item
     * id.
     */
    private ProDetailBean productDetail;
    private ProSkuDialog skuDialog;

    private String storeId;

    public TakeAwayCartHelper(Activity activity, @NonNull TakeAwayGoodsAdapter adapter , String storeId) {
        this.activity = activity;
        this.adapter = adapter;
        this.storeId = storeId;
        // The presenter reports results through both contracts and the dialog reports through its
        // listener, so all three point back here.
        skuPresenter = new ProSkuPresenter(activity);
        skuPresenter.setDialogContract(this);
        skuPresenter.setSkuContract(this);
        skuDialog = new ProSkuDialog(activity);
        skuDialog.setIProSkuOperatorListener(this);
    }

    /**
     * Must be called after construction, or the adapter has no listener for the row buttons.
     */
    public void bindActionListener(){
        adapter.setTakeAwayGoodsActionListener(itemClickListener);
    }


    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter must store the row position as an Integer under tag_position; unboxing a
            // missing tag throws.
            int position = (int) v.getTag(R.id.tag_position);
            TakeAwayGoodsBean goodsBean = (TakeAwayGoodsBean) adapter.getItem(position);
            switch (v.getId()){
                // 加入购物车
                case R.id.item_take_away_goods_to_shopcart_iv:
                    // An empty stock blocks adding before the spec check, so spec goods with no
                    // stock never open the dialog.
                    if (goodsBean.getStoreCount() == 0){
                        ToastUtil.show(activity, "商品库存不足");
                        break;
                    }
                    if (goodsBean.isHasSku()) {
                        showSkuDialog(v, goodsBean);
                    } else {
                        addToCart(v, goodsBean);
                    }
                    break;
                // 减少数量
                case R.id.item_take_away_goods_num_remove_iv:
                    // A count of 0 cannot go lower. Spec goods are never reduced here, because one
                    // row may stand for several specs.
                    if (goodsBean.getItemNum() > 0) {
                        if (goodsBean.isHasSku()) {
                            ToastUtil.show(activity, "多规格商品仅可在购物车删除~");
                        } else {
                            removeFromCart(v, goodsBean);
                        }
                    } else {
                        ToastUtil.show(activity, "不能再减少了哦");
                    }
                    break;
                // 添加数量
                case R.id.item_take_away_goods_num_add_iv:
                    // Example: itemNum 3 and storeCount 3 fails this check and shows the toast.
                    // itemNum 2 passes.
                    if (goodsBean.getItemNum() < goodsBean.getStoreCount()) {
                        if (goodsBean.isHasSku()) {
                            showSkuDialog(v, goodsBean);
                        } else {
                            addToCart(v, goodsBean);
                        }
                    }else {
                        ToastUtil.show(activity, "数量超出范围");
                    }
                    break;
            }
        }
    };

    private void removeFromCart(View view, TakeAwayGoodsBean goodsBean) {
        currentGoods = goodsBean;
        // Differs from addToCart only in the fifth argument, 0 here against 1 there; quantity "1"
        // and spec "0" are passed unchanged.
        skuPresenter.takeAwayCart(AppSession.AppConfig.getCustomerId() + "", goodsBean.getLocalItemId(), "1", "0", 0, storeId, 0, view);
    }

    private void addToCart(View v, TakeAwayGoodsBean goodsBean) {
        currentGoods = goodsBean;
        skuPresenter.takeAwayCart(AppSession.AppConfig.getCustomerId() + "", goodsBean.getLocalItemId(), "1", "0", 1, storeId, 0, v);
    }

    private void showSkuDialog(View view, TakeAwayGoodsBean goodsBean) {
        currentGoods = goodsBean;
        // prepareProDetail copies fields from currentGoods, so currentGoods must be assigned
        // first.
        prepareProDetail();
        // The reply arrives in itemSkuInfo, which opens the dialog.
        skuPresenter.loadSkuInfo(AppSession.AppConfig.getCustomerId(), goodsBean.getLocalItemId(), null);
    }

    @Override
    public void buyNow(Map<String, String> map, Button view) {}

    @Override
    public void addCart(Map<String, String> map, Button view) {
        // Called by the dialog. Quantity and chosen spec come from its map under PRONNUM and
        // SELECTSKUID, and the item id comes from the productDetail built when the dialog was
        // opened.
        skuPresenter.takeAwayCart(AppSession.AppConfig.getCustomerId() + "", productDetail.getLocalItemId(), map.get("PRONNUM"), map.get("SELECTSKUID"), skuDialog.getOperatottpeType(), storeId, 0, view);
    }

    @Override
    public void addCartSuccess(int classType) {
        CartCenterManager.getInstance().refreshCartCount();
        CartCenterManager.getInstance().refreshCartList();
        // The two numbers are summed before the string is appended. For example, itemNum 2 and
        // classType 1 give "3".
        currentGoods.setItemNum(currentGoods.getItemNum() + classType+"");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void takeAwayCartResult(String consumePrice, int cartCount, int isAddCartSuccess) {
        CartCenterManager.getInstance().refreshCartCount();
        CartCenterManager.getInstance().refreshCartList();
        // Unlike addCartSuccess, the row count is replaced by the server's cartCount rather than
        // adjusted locally.
        currentGoods.setItemNum(cartCount+"");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void buyResult(String pAurl) {

    }

    @Override
    public void contractError(int errorType, ApiResponse resp, String errorMsg) {
        // Only errorType 0 shows a message; any other type is dropped without feedback.
        switch (errorType) {
            case 0:
                ToastUtil.showError(activity, resp.getMessage() + "");
                break;
        }
    }

    @Override
    public void itemSkuInfo(ProSkuInfoBean skuInfoBean) {
        // Relies on productDetail built by showSkuDialog; the spec data is merged into it before
        // it goes to the dialog.
        productDetail.setSkuProps(skuInfoBean.getSkuProps());
        productDetail.setPpathIdMap(skuInfoBean.getPpathIdMap());
        productDetail.setItemInfoList(skuInfoBean.getItemInfoList());
        skuDialog.setProData(productDetail, 0);
        skuDialog.setBtnState(1);
        // The guard keeps a reload that arrives while the dialog is open from showing it a second
        // time.
        if (!skuDialog.isShowing()){
            skuDialog.show();
        }
    }

    /**
     * Numeric fields are turned into strings with + "" because the bean's setters take strings.
     */
    private void prepareProDetail() {
        productDetail = new ProDetailBean();
        productDetail.setStoreCount(currentGoods.getStoreCount() + "");
        productDetail.setPrice(currentGoods.getPrice() + "");
        productDetail.setMemberPrice(currentGoods.getMemberPrice() + "");
        productDetail.setPicUrl(currentGoods.getPicUrl());
        productDetail.setProStatus(currentGoods.getItemStatus() + "");
        productDetail.setLocalItemId(currentGoods.getLocalItemId());
        productDetail.setTitle(currentGoods.getTitle());
        productDetail.setItemType(1);
    }

}
