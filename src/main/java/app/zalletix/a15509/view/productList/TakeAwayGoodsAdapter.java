/*
 * Binds each take-away item row: image, title, price, quantity and a sale-status area. The price
 * row shows the member price with the list price struck through when the two differ. Rows not on
 * sale, or in pre-sale, show a status text and hide the cart controls. Rows on sale show either an
 * add-to-cart icon or the quantity editor, depending on whether the quantity is above 0. The three
 * action icons share one outside listener and carry their row position as a tag; tapping elsewhere
 * on the row opens the item's detail.
 */
package app.zalletix.a15509.view.productList;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.productList.TakeAwayGoodsBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;

/**
 * 外卖(极速达)商品列表：加购、加减按钮带位置（R.id.tag_position）交给 TakeAwayCartHelper，点整行看详情
 */
public class TakeAwayGoodsAdapter extends U1CityAdapter<TakeAwayGoodsBean> {

    private final Activity activity;
    /**
     * Store id passed on to the detail screen when a row is tapped.
     */
    private final String storeId;
    /**
     * Shared by every row's action icons; null until set.
     */
    private View.OnClickListener takeAwayGoodsActionListener;

    public TakeAwayGoodsAdapter(Activity activity, String storeId) {
        super(activity);
        this.activity = activity;
        this.storeId = storeId;
    }

    public void setTakeAwayGoodsActionListener(View.OnClickListener listener) {
        this.takeAwayGoodsActionListener = listener;
        // Rebinds visible rows so they pick up the new listener, since it is only attached in
        // getView.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_take_away_speediness, parent, false);
        }
        final TakeAwayGoodsBean goodsBean = getItem(position);
        ImageView goodsIv = (ImageView) ViewFinder.find(convertView, R.id.item_take_away_goods_iv);
        ImageView saleStatusIv = (ImageView) ViewFinder.find(convertView, R.id.item_take_away_goods_sale_status_iv);
        TextView nameTv = (TextView) ViewFinder.find(convertView, R.id.item_take_away_goods_name_tv);
        TextView priceTv = (TextView) ViewFinder.find(convertView, R.id.item_take_away_goods_price_tv);
        TextView rawPriceTv = (TextView) ViewFinder.find(convertView, R.id.item_take_away_goods_raw_price_tv);
        ImageView toShopCartIv = (ImageView) ViewFinder.find(convertView, R.id.item_take_away_goods_to_shopcart_iv);
        View numEditLl = ViewFinder.find(convertView, R.id.item_take_away_goods_num_edit_ll);
        ImageView addNumIv = (ImageView) ViewFinder.find(convertView, R.id.item_take_away_goods_num_add_iv);
        ImageView removeNumIv = (ImageView) ViewFinder.find(convertView, R.id.item_take_away_goods_num_remove_iv);
        TextView numTv = (TextView) ViewFinder.find(convertView, R.id.item_take_away_goods_num_tv);
        TextView descriptionTv = (TextView) ViewFinder.find(convertView, R.id.item_take_away_goods_description_tv);

        ImageLoader.getInstance().displayImage(goodsBean.getPicUrl(), R.drawable.ic_goods_default, goodsIv);
        StringUtils2.setText(nameTv, goodsBean.getTitle());
        // 会员价低于原价时原价划线显示
        if (goodsBean.getMemberPrice() > 0 && goodsBean.getMemberPrice() != goodsBean.getPrice()) {
            // Example: price 10 and member price 8 show the member text as the price and the 10
            // text struck through; a member price of 0, or one equal to the price, shows the list
            // price alone.
            priceTv.setText("¥" + goodsBean.getMemberPriceText());
            rawPriceTv.setVisibility(View.VISIBLE);
            // setFlags replaces the paint flags rather than adding to them; the raw price view is
            // hidden in the other branch, so these flags only matter here.
            rawPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            rawPriceTv.setText("¥" + goodsBean.getPriceText());
        } else {
            priceTv.setText("¥" + goodsBean.getPriceText());
            rawPriceTv.setVisibility(View.GONE);
        }
        numTv.setText(String.valueOf(goodsBean.getItemNum()));

        // 0 在售，1 已下架，2 卖光
        if (goodsBean.getItemStatus() != 0 || goodsBean.isPreSale()) {
            // Example: status 0 with pre-sale hides the status icon and shows the pre-sale text;
            // status 2 shows the sold-out icon and text; status 1 shows ic_yixiajia and the
            // delisted text.
            saleStatusIv.setVisibility(goodsBean.getItemStatus() == 0 ? View.GONE : View.VISIBLE);
            saleStatusIv.setImageResource(goodsBean.getItemStatus() == 2 ? R.drawable.ic_sale_out : R.drawable.ic_yixiajia);
            numEditLl.setVisibility(View.GONE);
            toShopCartIv.setVisibility(View.GONE);
            descriptionTv.setVisibility(View.VISIBLE);
            descriptionTv.setText(goodsBean.getItemStatus() == 2 ? "卖光啦" : goodsBean.getItemStatus() == 1 ? "已下架" : "预售中");
        } else {
            saleStatusIv.setVisibility(View.GONE);
            descriptionTv.setVisibility(View.GONE);
            // Only on-sale rows that are not pre-sale reach here; a quantity above 0 means the
            // item is already in the cart, so the editor replaces the cart icon.
            boolean inCart = goodsBean.getItemNum() > 0;
            numEditLl.setVisibility(inCart ? View.VISIBLE : View.GONE);
            toShopCartIv.setVisibility(inCart ? View.GONE : View.VISIBLE);
            // Example: stock 3 and quantity 3 turn the plus icon grey. Only the icon changes here;
            // the listener below is attached in every state.
            addNumIv.setImageResource(goodsBean.getItemNum() >= goodsBean.getStoreCount()
                    ? R.drawable.ic_num_add_gray : R.drawable.ic_num_add_red);
            // Items with SKUs get a grey minus icon.
            removeNumIv.setImageResource(goodsBean.isHasSku()
                    ? R.drawable.ic_num_remove_gray : R.drawable.ic_num_remove_red);
        }

        // The position tag lets the one shared listener tell rows apart; it is reset on every bind
        // because rows are recycled.
        for (View actionView : new View[]{toShopCartIv, addNumIv, removeNumIv}) {
            actionView.setTag(R.id.tag_position, position);
            actionView.setOnClickListener(takeAwayGoodsActionListener);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodsBean is captured per bind, so the tap opens the item this row currently
                // shows.
                Navigator.openProDetailWithStock(activity, goodsBean.getLocalItemId(), storeId, "1");
            }
        });
        return convertView;
    }
}
