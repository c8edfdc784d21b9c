/*
 * Binds an array of offline-order goods to list rows. The caller supplies the array through
 * setOrderOffLineGoodsModels, which triggers a redraw. getView fills each row with image, title,
 * price with an optional struck-through original price, quantity and SKU, and tags the row with
 * its position. One shared click listener reads that tag back and opens the product detail when
 * the item has a local item id.
 */
package app.zalletix.a15509.view.order;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.order.OrderOffLineGoodsBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.util.ViewFinder;

import java.text.DecimalFormat;

/**
 * 线下订单的商品列表适配器
 */
public class OrderOffLineGoodsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    private DecimalFormat df = new DecimalFormat("0.00");

    private OrderOffLineGoodsBean[] orderOffLineGoodsBeans;

    public OrderOffLineGoodsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the whole array and notifies the list so it redraws. Passing null leaves zero rows.
     */
    public void setOrderOffLineGoodsModels(OrderOffLineGoodsBean[] goodsModels) {
        this.orderOffLineGoodsBeans = goodsModels;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Indexes the array directly; a null entry is allowed here.
        OrderOffLineGoodsBean orderOffLineGoodsModel = orderOffLineGoodsBeans[position];

        View item = convertView;
        if (convertView == null)
            item = inflater.inflate(R.layout.item_order_detail_goods, null);

        // For a null entry, the inflated or recycled view is returned unchanged, with no click
        // listener set.
        if (orderOffLineGoodsModel != null) {
            // 商品图片
            ImageView ivPicPath = (ImageView) ViewFinder.find(item, R.id.item_order_detail_goods_iv);
            ImageLoader.getInstance().displayImage(orderOffLineGoodsModel.getPicPath(200), ivPicPath);

            // 描述
            TextView tvDescription = (TextView) ViewFinder.find(item, R.id.item_order_detail_goods_description_tv);
            StringUtils2.setText(tvDescription, orderOffLineGoodsModel.getTitle());

            // 价格
            TextView tvMoney = (TextView) ViewFinder.find(item, R.id.item_order_detail_goods_price_tv);
            TextView tvOldPrice = (TextView) ViewFinder.find(item, R.id.item_order_detail_goods_old_price_tv);
            // 数量
            TextView tvNum = (TextView) ViewFinder.find(item, R.id.item_order_detail_goods_num_tv);

            double price = orderOffLineGoodsModel.getProductPrice();
            // A positive product price is shown as the main price. The original price is shown
            // struck through only when it is higher: 80 vs 100 shows both, 100 vs 100 hides the
            // old price. A price of zero or less shows the original price as the main price
            // instead.
            if (price > 0) {
                // setFlags replaces all paint flags with strike-through plus anti-aliasing.
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvMoney.setText(orderOffLineGoodsModel.getProductPriceText());
                tvOldPrice.setText(orderOffLineGoodsModel.getOriginalPriceText());
                boolean isShow = price < orderOffLineGoodsModel.getOriginalPrice();
                if (isShow) {
                    tvOldPrice.setVisibility(View.VISIBLE);
                } else {
                    tvOldPrice.setVisibility(View.GONE);
                }
            } else {
                tvMoney.setText(orderOffLineGoodsModel.getOriginalPriceText());
                // This branch blanks the old price with a space but does not change its
                // visibility.
                tvOldPrice.setText(" ");
            }
            // A quantity of 3 shows as "x3".
            tvNum.setText("x" + orderOffLineGoodsModel.getNum());

            //sku
            TextView tvProductSKU = (TextView) ViewFinder.find(item, R.id.item_order_detail_goods_sku_tv);
            String sku = orderOffLineGoodsModel.getProductSKU();
            if (!StringUtils2.isEmpty(sku)) {
                tvProductSKU.setText(sku);
            } else {
                tvProductSKU.setText(" ");
            }

            // Stores the position on the row so the shared listener can find which goods were
            // clicked.
            item.setTag(R.id.tag_position, position);
            item.setOnClickListener(onClickListener);
        }

        return item;
    }

    /**
     * One listener for all rows. It looks up the item through the position tag, so it always uses
     * the current array.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.tag_position);
            OrderOffLineGoodsBean goodsBean = orderOffLineGoodsBeans[position];
            // Navigation happens only for a non-null item with a non-empty local item id. The
            // item's store id is passed along with it.
            if (goodsBean != null && !StringUtils2.isEmpty(goodsBean.getLocalItemId()))
            	Navigator.openProDetail(context, goodsBean.getLocalItemId(),goodsBean.getStoreId());
        }
    };

    @Override
    public int getCount() {
        // A null array, or no call to the setter yet, gives zero rows.
        return orderOffLineGoodsBeans == null ? 0 : orderOffLineGoodsBeans.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
