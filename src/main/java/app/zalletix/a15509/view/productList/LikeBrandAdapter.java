/*
 * Draws one row per brand bean: a round logo, the brand name, and a goods count line with the
 * number shown in the main color.
 */
package app.zalletix.a15509.view.productList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.productList.GoodsAllBrandBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;

public class LikeBrandAdapter extends U1CityAdapter {

    public LikeBrandAdapter(Context context) {
        super(context);
    }

    /**
     * Puts the bean on the row layout as a tag, so a click handler can read it from the tapped
     * view instead of from the position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsAllBrandBean goodsAllBrandBean = (GoodsAllBrandBean) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like_brand, null);
        }
        RelativeLayout rlAll = ViewFinder.find(convertView, R.id.item_like_bran_rl);
        rlAll.setTag(R.id.tag_position,goodsAllBrandBean);
        ImageView roundIv = ViewFinder.find(convertView, R.id.item_like_bran_logo_riv);
        ImageLoader.getInstance().displayCircleImage(goodsAllBrandBean.getBrandLogo(), R.drawable.list_loading_goods2, roundIv);
        TextView titleTv = ViewFinder.find(convertView, R.id.item_like_bran_title_tv);
        StringUtils.setText(titleTv,goodsAllBrandBean.getBrandName());
        TextView subTitleTv = ViewFinder.find(convertView, R.id.item_like_bran_subtitle_tv);
        if (!StringUtils.isEmpty(goodsAllBrandBean.getTotalItemNum())){
            String msgTv="共"+goodsAllBrandBean.getTotalItemNum()+"件商品";
            // Colors the span from index 1 up to where the trailing suffix starts. For a count of
            // 12 that is indexes 1 to 3, just the digits.
            subTitleTv.setText(SpanUtils.colorText(msgTv, getContext().getResources().getColor(R.color.main_color), 1, msgTv.indexOf("件商品")));
        }
        return convertView;
    }

}
