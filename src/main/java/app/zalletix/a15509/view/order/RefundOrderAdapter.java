/*
 * Renders each refund or return OrderBean as a header with the shop name and status, one row per
 * goods item, and a footer with the refunded amount, through the header, center-item and footer
 * hooks it overrides. type picks the variant: 8 reads return-goods status, return counts and
 * backMoney, while any other value reads refund status, ordered counts and refundMoney. Every
 * header, goods row and footer is inflated fresh, carries its OrderBean as the tag, and uses the
 * one click listener given to the constructor.
 */
package app.zalletix.a15509.view.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.order.OrderBean;
import app.zalletix.a15509.model.javabean.order.OrderGoodsBean;
import app.zalletix.a15509.presenter.order.OrderStatusHelper;
import app.zalletix.a15509.view.MultiViewTypeAdapter;

import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.util.ViewUtils;

import java.text.DecimalFormat;

/**
 * 退货订单
 */

public class RefundOrderAdapter extends MultiViewTypeAdapter<OrderBean> {
    private static final String TAG = "RefundOrderAdapter";
    /**
     * Prices show exactly two decimals, so 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private View.OnClickListener actionListener;
    /**
     * 8 is the default and selects the return-goods variant; the constructor always overwrites it
     * with the given value.
     */
    private int type = 8;

    public RefundOrderAdapter(Context context, View.OnClickListener actionListener,int type) {
        this.actionListener = actionListener;
        this.type = type;
        setContext(context);
    }

    @Override
    public int getCenterItemsCount(int position) {
        OrderBean model = (OrderBean) getModels().get(position);
        if (model == null || model.getItemList() == null) {
            return 0;
        } else {
            return model.getItemList().length;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        OrderBean model = (OrderBean) getModels().get(position);

        // convertView is not reused; a new header is inflated on every call.
        View headerView = inflater.inflate(R.layout.item_order_bill_head, null);
        TextView storeNameTv = (TextView) ViewUtils.findView(headerView, R.id.item_order_bill_store_tv);
        TextView statusTv = (TextView) ViewUtils.findView(headerView, R.id.item_order_bill_status_tv);
        StringUtils2.setText(storeNameTv, model.getTmallShopName());
        // The status text comes from the return-goods status when type is 8 and from the refund
        // status otherwise.
        StringUtils2.setText(statusTv, type == 8 ? OrderStatusHelper.getReturnStatusText(model.getReturnGoodsStatus()) : OrderStatusHelper.getRefundStatusText(model.getRefundStatus()));

        headerView.setTag(model);
        headerView.setOnClickListener(actionListener);
        return headerView;
    }

    @Override
    public View getCenterItemView(int position, int itemIndex, View convertView, ViewGroup parent) {
        OrderBean model = (OrderBean) getModels().get(position);
        // A null entry in the item array yields a blank inflated row with no tag or listener.
        OrderGoodsBean orderGoodsBean = model.getItemList()[itemIndex];
        View goodsView = inflater.inflate(R.layout.item_order_goods, null);
        if (orderGoodsBean != null) {
            TextView descTv = (TextView) ViewUtils.findView(goodsView, R.id.item_order_goods_description_tv);
            TextView priceTv = (TextView) ViewUtils.findView(goodsView, R.id.item_order_goods_price_tv);
            TextView numTv = (TextView) ViewUtils.findView(goodsView, R.id.item_order_goods_num_tv);
            TextView skuCodeTv = (TextView) ViewUtils.findView(goodsView, R.id.item_order_goods_sku_tv);
            if (StringUtils2.isEmpty(orderGoodsBean.getProductSKU())) {
                skuCodeTv.setText("");
            }else {
                skuCodeTv.setText(orderGoodsBean.getProductSKU());
            }
            StringUtils2.setText(descTv, orderGoodsBean.getTitle());
            priceTv.setText("¥" + df.format(orderGoodsBean.getProductPrice()));
            // The return variant shows the returned count and the refund variant shows the ordered
            // count.
            if(type == 8)
                numTv.setText("x" + orderGoodsBean.getReturnNum());
            else
                numTv.setText("x" + orderGoodsBean.getNum());
            ImageView iv = (ImageView) ViewUtils.findView(goodsView, R.id.item_order_goods_iv);
            ImageLoader.getInstance().displayImage(orderGoodsBean.getPicPath(), R.drawable.list_loading_goods2, iv);
            goodsView.setTag(model);
            goodsView.setOnClickListener(actionListener);
        }
        return goodsView;
    }

    @Override
    public View getFooterView(int position, View convertView, ViewGroup parent) {
        OrderBean model = (OrderBean) getModels().get(position);
        View footerView = inflater.inflate(R.layout.item_order_bill_foot, null);
        // The position goes in the keyed tag and the model in the plain tag; both slots are kept.
        footerView.setTag(R.id.tag_position, position);
        TextView returnPriceTv = (TextView) ViewUtils.findView(footerView, R.id.item_order_bill_price_return_tv);
        returnPriceTv.setVisibility(View.VISIBLE);
        String priceText = "";
        if(type == 8)
            priceText = "退款金额：¥" + model.getBackMoney();
        else
            priceText = "退款金额：¥" + model.getRefundMoney();
        // The bold range starts at index 5, which is where ¥ follows the five-character label. In
        // "退款金额：¥12.5" it runs from 5 to 10, covering the symbol and the amount.
        returnPriceTv.setText(SpanUtils.boldRange(SpanUtils.colorText(priceText,
                getContext().getResources().getColor(R.color.main_color), 5), 5, priceText.length()));

        footerView.setTag(model);
        footerView.setOnClickListener(actionListener);
        return footerView;
    }
}
