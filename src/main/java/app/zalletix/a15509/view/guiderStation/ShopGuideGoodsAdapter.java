/*
 * Binds each goods item attached to a guide's post into a row: a picture resized to 300, the title
 * (or the goods name when the title is empty), the price with two decimals, and a click that opens
 * the goods detail for the item's store. Rows are reused through convertView, so every view and
 * the click are rebound on each call.
 */
package app.zalletix.a15509.view.guiderStation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.GoodsBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;

import java.text.DecimalFormat;

/**
 * 导购动态里带的商品：图片、标题、价格，点击进入商品详情
 */
public class ShopGuideGoodsAdapter extends U1CityAdapter<GoodsBean> {
    /**
     * The pattern 0.00 always prints two decimals, so a price of 5 shows as ¥5.00 and 19.9 as
     * ¥19.90.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    public ShopGuideGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params from the item XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_shop_guide_goods, null);
        }
        ImageView goodsIv = ViewFinder.find(convertView, R.id.item_shop_guide_goods_iv);
        TextView titleTv = ViewFinder.find(convertView, R.id.item_shop_guide_goods_title_tv);
        TextView priceTv = ViewFinder.find(convertView, R.id.item_shop_guide_goods_price_tv);

        final GoodsBean goods = getItem(position);
        // An empty picture URL sends an empty string to the loader instead of resizing an empty
        // URL.
        String picUrl = StringUtils2.isEmpty(goods.getPicUrl()) ? "" : ImageUrlUtils.getResizedUrl(getContext(), goods.getPicUrl(), 300);
        ImageLoader.getInstance().displayImage(picUrl, R.drawable.list_loading_goods2, goodsIv);
        StringUtils2.setText(titleTv, StringUtils2.isEmpty(goods.getTitle()) ? goods.getGoodsName() : goods.getTitle());
        priceTv.setText("¥" + priceFormat.format(goods.getPrice()));

        // A new listener is set on every bind so a reused row opens the goods it shows now; the
        // final goods captured here is that item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openProDetail(getContext(), goods.getLocalItemId(), String.valueOf(goods.getStoreId()));
            }
        });
        return convertView;
    }
}
