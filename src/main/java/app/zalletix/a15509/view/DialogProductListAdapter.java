/*
 * Renders goods rows inside a dialog list from the base adapter's models. Each row shows the
 * title, SKU, quantity, picture, and either the member price or a tip line. The showType given at
 * construction chooses between the last two: DIALOGTYPE_PAY (0) shows the price, and any other
 * value shows the tip.
 */
package app.zalletix.a15509.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.homepage.AvailableGoodsBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.U1CityAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DialogProductListAdapter extends U1CityAdapter<AvailableGoodsBean> implements View.OnClickListener {
    public static final int DIALOGTYPE_PAY = 0;
    public static final int DIALOGTYPE_SHOPPING_CART = 1;

    private Context mContext;
    private int showType;
    private LayoutInflater mInflater;
    /**
     * Always keeps two decimals, so 12.5 is shown as "¥12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private List<AvailableGoodsBean> goodsBeanList = new ArrayList<>();

    public DialogProductListAdapter(Context mContext, List<AvailableGoodsBean> goodsBeanList, int showType) {
        this.mContext = mContext;
        this.showType = showType;
        mInflater = LayoutInflater.from(mContext);
        this.goodsBeanList = goodsBeanList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are read from getModels(), the base adapter's list.
        AvailableGoodsBean itemData = getModels().get(position);
        // Rows are recycled, and the child views are looked up again on every call, so the setters
        // below fully overwrite a reused row.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_dialog_product_list, null);
        }

        final TextView titleView = (TextView) convertView.findViewById(R.id.product_title_tv);
        final TextView tipView = (TextView) convertView.findViewById(R.id.product_tip_tv);
        final TextView priceView = (TextView) convertView.findViewById(R.id.product_price_tv);
        TextView skuView = (TextView) convertView.findViewById(R.id.product_sku_tv);
        TextView titleNum = (TextView) convertView.findViewById(R.id.product_number_tv);
        ImageView productIcon = (ImageView) convertView.findViewById(R.id.item_goods_iv);

        StringUtils2.setText(titleView, itemData.getTitle());
        StringUtils2.setText(priceView, "¥" + df.format(itemData.getMemberPrice()));
        StringUtils2.setText(skuView, itemData.getProductSKU());
        // The quantity gets an x prefix, so 3 becomes "x3".
        StringUtils2.setText(titleNum, "x" + itemData.getNum());
        ImageLoader.getInstance().displayImage(itemData.getPicUrl(), R.drawable.list_loading_goods2, productIcon);

        // Both visibilities are set in each branch, so a recycled row never keeps the other mode's
        // state.
        if (showType == 0) {
            tipView.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }
}
