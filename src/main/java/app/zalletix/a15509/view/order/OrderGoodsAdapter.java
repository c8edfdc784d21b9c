/*
 * Binds an array of order goods to list rows, each showing the picture, title, price or points,
 * quantity, SKU and tag notices, and opens the product detail page when a row is tapped. Callers
 * set the adapter-wide flags (points goods, points amount, pre-sale) and then pass the array and a
 * mode through setOrderGoodsModels, which refreshes the list. These flags apply to every row
 * alike. getView reads the flags and the mode on each bind and stores the row position as a tag.
 * The shared click listener uses that tag to look the goods up again in the current array.
 */
package app.zalletix.a15509.view.order;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.order.OrderGoodsBean;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.util.ViewFinder;

import java.text.DecimalFormat;

public class OrderGoodsAdapter extends BaseAdapter
{
    /**
     * Formats amounts with exactly two decimals, so 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private OrderGoodsBean[] orderGoodsBeen;
    private LayoutInflater inflater;
    /**
     * Row mode. 0 shows the bought quantity, any other value shows the return quantity, and 1 also
     * hides the original price. It stays -1 until setOrderGoodsModels is called.
     */
    private int type = -1;
    private Context context;
    private boolean isIntegrationGoods = false;//是否为积分商品
    private int goodsIntegration = 0;//所需积分
    private boolean isPreSaleGoods;    //是否为预售商品

    public OrderGoodsAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setIntegrationGoods(boolean integrationGoods) {
        isIntegrationGoods = integrationGoods;
    }

    public void setPreSaleGoods(boolean preSaleGoods) {
        isPreSaleGoods = preSaleGoods;
    }

    public void setGoodsIntegration(int goodsIntegration) {
        this.goodsIntegration = goodsIntegration;
    }

    /**
     * Replaces the array and the mode together and triggers a redraw. A null array makes the list
     * empty.
     */
    public void setOrderGoodsModels(OrderGoodsBean[] orderGoodsBeens,int type){
        this.orderGoodsBeen = orderGoodsBeens;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return orderGoodsBeen == null ? 0 : orderGoodsBeen.length;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // The position is always below getCount, so the array is non-null here.
        OrderGoodsBean orderGoodsModel = orderGoodsBeen[position];

        // Rows are recycled, so the branches below set text and visibility to clear values left
        // over from an earlier item.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_order_detail_goods, null);
        }
        // A null entry returns the row as it is, with no data bound and no click listener set.
        if (orderGoodsModel != null)
        {
            ImageView iv = (ImageView) ViewFinder.find(convertView, R.id.item_order_detail_goods_iv);
            ImageLoader.getInstance().displayImage(orderGoodsModel.getPicPath(), iv);

            TextView descriptionTv = (TextView) ViewFinder.find(convertView, R.id.item_order_detail_goods_description_tv);
            StringUtils2.setText(descriptionTv, orderGoodsModel.getTitle());

            TextView integrationTv = (TextView) ViewFinder.find(convertView, R.id.item_order_detail_goods_integration_tv);
            TextView priceTv = (TextView) ViewFinder.find(convertView, R.id.item_order_detail_goods_price_tv);
            TextView oldPriceTv = (TextView) ViewFinder.find(convertView, R.id.item_order_detail_goods_old_price_tv);
            TextView numTv = (TextView) ViewFinder.find(convertView, R.id.item_order_detail_goods_num_tv);

            TextView item_order_detail_goods_member_notice_tv = (TextView) ViewFinder.find(convertView,R.id.item_order_detail_goods_member_notice_tv);

            // The member discount notice is shown with the tag text only when the tag is
            // non-empty.
            boolean isDiscountTagEmpty = StringUtils2.isEmpty(orderGoodsModel.getDiscountTag());
            if(isDiscountTagEmpty){
                item_order_detail_goods_member_notice_tv.setVisibility(View.GONE);
            }else{
                item_order_detail_goods_member_notice_tv.setVisibility(View.VISIBLE);
                item_order_detail_goods_member_notice_tv.setText(orderGoodsModel.getDiscountTag());
            }

            TextView item_order_detail_goods_persale_notice_tv = (TextView) ViewFinder.find(convertView,R.id.item_order_detail_goods_persale_notice_tv);

            // The margin is changed on the notice's existing layout params. With pre-sale goods
            // the notice sits 9dp right of the pre-sale notice; otherwise it is flush left.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_order_detail_goods_member_notice_tv.getLayoutParams();

            if(isPreSaleGoods){
                layoutParams.leftMargin = DensityUtils.dip2px(context,9);
                item_order_detail_goods_persale_notice_tv.setVisibility(View.VISIBLE);
            }else{
                layoutParams.leftMargin = 0;
                item_order_detail_goods_persale_notice_tv.setVisibility(View.GONE);
            }

            // Points goods show their points cost only when the cost is positive. Price, old price
            // and quantity are then set to a single space rather than hidden.
            if(isIntegrationGoods && goodsIntegration > 0){
                integrationTv.setVisibility(View.VISIBLE);
                integrationTv.setText(goodsIntegration+" 积分");
                priceTv.setText(" ");
                oldPriceTv.setText(" ");
                numTv.setText(" ");
            }else {
                integrationTv.setVisibility(View.GONE);
                // The original price is formatted once. It is then used either as the
                // struck-through old price or as the main price.
                String oldPrice = "¥" + df.format(orderGoodsModel.getOriginalPrice());
                final double productPrice = orderGoodsModel.getProductPrice();
                // A positive product price becomes the shown price: 80 against an original 100
                // gives "¥80.00" with a struck "¥100.00". The old price shows only when the
                // product price is strictly lower, so 100 against 100 hides it. A zero or negative
                // product price falls back to showing the original price as the price.
                if (productPrice > 0)
                {
                    // setFlags replaces all of the paint's flags with strike-through plus
                    // anti-aliasing.
                    oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    priceTv.setText("¥" + df.format(productPrice));
                    oldPriceTv.setText(oldPrice);
                    if (productPrice < orderGoodsModel.getOriginalPrice())
                        oldPriceTv.setVisibility(View.VISIBLE);
                    else
                        oldPriceTv.setVisibility(View.GONE);
                } else
                {
                    priceTv.setText(oldPrice);
                    oldPriceTv.setText(" ");
                }
                if (type == 0)
                {
                    numTv.setText("x" + orderGoodsModel.getNum());
                }
                else
                {
                    numTv.setText("x" + orderGoodsModel.getReturnNum());
                }
                // In mode 1 the old price is hidden after the price branch, overriding the
                // visibility set above.
                if (type == 1)
                    oldPriceTv.setVisibility(View.GONE);
            }

            TextView freeExpressNoticeTv = (TextView) ViewFinder.find(convertView, R.id.item_order_detail_goods_free_express_notice_tv);
            // The free-shipping notice shows only when the flag equals exactly 1.
            if (orderGoodsModel.getIsFreeShipping() == 1)
            {
                freeExpressNoticeTv.setVisibility(View.VISIBLE);
            }
            else
            {
                freeExpressNoticeTv.setVisibility(View.GONE);
            }

            TextView sizeTv = (TextView) ViewFinder.find(convertView, R.id.item_order_detail_goods_sku_tv);
            // An empty SKU is written as a single space.
            if (!StringUtils2.isEmpty(orderGoodsModel.getProductSKU()))
            {
                sizeTv.setText(orderGoodsModel.getProductSKU());
            }
            else
            {
                sizeTv.setText(" ");
            }
            // The tag lets the one shared listener find which goods was tapped.
            convertView.setTag(R.id.tag_position, position);
            convertView.setOnClickListener(onClickListener);
        }
        return convertView;
    }

    /**
     * One listener is shared by all rows, and the tag is resolved against the array current at
     * click time. A null entry or goods with no local item id does nothing. Otherwise the detail
     * page opens, with the store id converted to a string.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Integer position = (Integer) view.getTag(R.id.tag_position);
            OrderGoodsBean goods = orderGoodsBeen[position];
            if (goods == null || StringUtils2.isEmpty(goods.getLocalItemId()))
                return;
            Navigator.openProDetail(context, goods.getLocalItemId(), String.valueOf(goods.getStoreId()));
        }
    };
}
