/*
 * Binds the goods list of a live show. Each row shows a 1-based rank badge, a resized product
 * image, the title and the member price. The original price is shown struck through only when the
 * member price is lower. The divider is hidden on the last row.
 */
package app.zalletix.a15509.view.liveShow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.ViewStyler;
import app.zalletix.a15509.model.javabean.liveShow.LiveShowGoodsBean;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;

public class LiveShowGoodsAdapter extends U1CityAdapter<LiveShowGoodsBean> {


    public LiveShowGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_show_goods, null);
        }

        // getItem returns Object, so the cast restores the bean type.
        LiveShowGoodsBean liveShowGoodsBean = (LiveShowGoodsBean) getItem(position);

        TextView item_live_show_goods_num_tv = (TextView) ViewFinder.findView(convertView, R.id.item_live_show_goods_num_tv);
        // position + 1 is added before the string is joined, so position 0 shows "1", not "01".
        item_live_show_goods_num_tv.setText(position + 1 + "");
        // The rank badge gets a grey background with a 10 dp corner radius, converted to pixels
        // for this screen.
        ViewStyler.getInstance().setCornerBackground(item_live_show_goods_num_tv, DensityUtils.dpToPx(getContext(), 10.0F), Color.parseColor("#dddddd"));


        ImageView item_live_show_goods_iv = (ImageView) ViewFinder.findView(convertView, R.id.item_live_show_goods_iv);
        // Requests a resized image URL with size argument 200; the default goods image is shown
        // until the image loads or if it fails.
        String picUrl = ImageUrlUtils.getResizedUrl(getContext(), liveShowGoodsBean.getPicUrl(), 200);
        ImageLoader.getInstance().displayImage(picUrl, R.drawable.ic_goods_default, item_live_show_goods_iv);

        TextView item_live_show_goods_title_tv = (TextView) ViewFinder.findView(convertView, R.id.item_live_show_goods_title_tv);
        StringUtils2.setText(item_live_show_goods_title_tv, liveShowGoodsBean.getTitle());

        TextView item_live_show_goods_member_price_tv = (TextView) ViewFinder.findView(convertView, R.id.item_live_show_goods_member_price_tv);
        item_live_show_goods_member_price_tv.setText(liveShowGoodsBean.getMemberPriceText());



        TextView item_live_show_goods_price_tv = (TextView) ViewFinder.findView(convertView, R.id.item_live_show_goods_price_tv);
        // Example: member price 80 and price 100 show the price struck through. When the two are
        // equal, or the member price is higher, the text is cleared.
        if (liveShowGoodsBean.getMemberPrice() < liveShowGoodsBean.getPrice()){
            item_live_show_goods_price_tv.setText(liveShowGoodsBean.getPriceText());
            // setFlags replaces all paint flags with strike-through plus anti-alias. The else
            // branch leaves the flag on a recycled row, but it clears the text, so nothing struck
            // through is visible.
            item_live_show_goods_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        }else{
            item_live_show_goods_price_tv.setText("");
        }

        View item_live_show_goods_border_view = ViewFinder.findView(convertView, R.id.item_live_show_goods_border_view);

        // The last row's divider is INVISIBLE, so it keeps its space. Every other row sets it back
        // to VISIBLE, because rows are recycled.
        if (position == getCount()-1){
            item_live_show_goods_border_view.setVisibility(View.INVISIBLE);
        }else{
            item_live_show_goods_border_view.setVisibility(View.VISIBLE);

        }



        return convertView;
    }
}
