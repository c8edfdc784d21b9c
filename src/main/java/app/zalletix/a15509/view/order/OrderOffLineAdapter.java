/*
 * Lists offline store orders. The multi-type base adapter draws each one as a header (store name
 * and date), one center row per goods in the order, and a footer with the amount spent and an
 * action button. Every header, center row, footer and button carries the order's position as a tag
 * and shares one listener. That listener opens OrderOffLineDetailActivity with the order under the
 * "store_order" extra. Each of the three builders inflates a new view on every call instead of
 * reusing convertView.
 */
package app.zalletix.a15509.view.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.order.OrderOffLineBean;
import app.zalletix.a15509.model.javabean.order.OrderOffLineGoodsBean;
import app.zalletix.a15509.view.MultiViewTypeAdapter;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ViewFinder;

public class OrderOffLineAdapter extends MultiViewTypeAdapter<OrderOffLineBean> {

    private BaseActivity activity;

    /**
     * 15dp converted to pixels once, used for the header border margins.
     */
    private int marginFifteen;

    public OrderOffLineAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;

        marginFifteen = DensityUtils.dip2px(activity, 15);
    }

    @Override
    public int getCenterItemsCount(int position) {
        // An order with no item list counts as zero center rows, so it shows only its header and
        // footer.
        OrderOffLineBean item = (OrderOffLineBean) getModels().get(position);
        return item == null || item.getItemList() == null ? 0 : item.getItemList().length;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        OrderOffLineBean item = (OrderOffLineBean) getModels().get(position);
        convertView = inflater.inflate(R.layout.item_order_offline_head, null);

        convertView.setTag(R.id.tag_position, position);
        convertView.setOnClickListener(actionListener);

        StringUtils2.setText((TextView) ViewFinder.find(convertView, R.id.item_order_offline_store_tv), item.getStoreName());

        StringUtils2.setText((TextView) ViewFinder.find(convertView, R.id.item_order_offline_date_tv), item.getTimeShort());

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ViewFinder.find(convertView, R.id.item_order_offline_head_border_view).getLayoutParams();

        // With goods below it, the header border spans the full width. Without goods it is inset
        // by 15dp on each side.
        if (getCenterItemsCount(position) > 0) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.leftMargin = marginFifteen;
            layoutParams.rightMargin = marginFifteen;
        }
        return convertView;
    }

    @Override
    public View getCenterItemView(int position, int centerPosition, View convertView, ViewGroup parent) {
        OrderOffLineBean item = (OrderOffLineBean) getModels().get(position);

        convertView = inflater.inflate(R.layout.item_order_offline_center, null);

        convertView.setTag(R.id.tag_position, position);
        convertView.setOnClickListener(actionListener);

        // centerPosition indexes the order's item array and is below the count returned by
        // getCenterItemsCount.
        OrderOffLineGoodsBean goods = item.getItemList()[centerPosition];

        /** 商品图片 */
        ImageView iv = (ImageView) ViewFinder.find(convertView, R.id.item_order_offline_goods_iv);
        // getPicPath is called with 200, and the loading placeholder is shown until the image
        // arrives.
        ImageLoader.getInstance().displayImage(goods.getPicPath(200), R.drawable.list_loading_goods2, iv);

        /** 商品标题 */
        StringUtils2.setText((TextView) ViewFinder.find(convertView, R.id.item_order_offline_goods_description_tv), goods.getTitle());
        /** 商品sku */
        StringUtils2.setText((TextView) ViewFinder.find(convertView, R.id.item_order_offline_goods_sku_tv), goods.getProductSKU());
        /** 价格 */
        StringUtils2.setText((TextView) ViewFinder.find(convertView, R.id.item_order_offline_goods_price_tv), goods.getProductPriceText());
        /** 数量 */
        StringUtils2.setText((TextView) ViewFinder.find(convertView, R.id.item_order_offline_goods_num_tv), "x" + goods.getNum());

        return convertView;
    }

    @Override
    public View getFooterView(int position, View convertView, ViewGroup parent) {
        OrderOffLineBean item = (OrderOffLineBean) getModels().get(position);

        convertView = inflater.inflate(R.layout.item_order_offline_foot, null);

        convertView.setTag(R.id.tag_position, position);
        convertView.setOnClickListener(actionListener);

        TextView priceTv = (TextView) ViewFinder.find(convertView, R.id.item_order_offline_price_tv);
        // The label before the currency sign is five characters long, so index 5 is the "¥". Both
        // the #ff6464 color and the emphasis apply from there to the end, covering the sign and
        // the amount.
        String priceText = "消费金额：¥" + item.getConsumpMoneyText();

        priceTv.setText(SpanUtils.emphasizeRange(SpanUtils.highlightFrom(priceText, "#ff6464", 5), 5, priceText.length()));

        Button actionBtn = (Button) ViewFinder.find(convertView, R.id.item_order_offline_action_btn);

        actionBtn.setTag(R.id.tag_position, position);

        actionBtn.setOnClickListener(actionListener);

        // Only the last order's footer has no bottom padding; the others get 10dp to separate one
        // order from the next.
        if (position == getModels().size() - 1) {
            convertView.setPadding(0, 0, 0, 0);
        } else {
            convertView.setPadding(0, 0, 0, DensityUtils.dip2px(getContext(), 10));
        }

        return convertView;
    }

    private View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the order's index in the models list and is set on every view of that
            // order.
            int position = (Integer) view.getTag(R.id.tag_position);

            OrderOffLineBean item = (OrderOffLineBean) getModels().get(position);

            Intent intent = new Intent(activity, OrderOffLineDetailActivity.class);

            // The order goes as a Serializable extra, which OrderOffLineDetailActivity reads back
            // with getSerializableExtra.
            intent.putExtra("store_order", item);

            activity.startActivity(intent, false);
        }
    };
}
