/*
 * Builds a home page module made of an optional title bar, a "more" link and a grid of goods
 * cells, and sends taps on them to other screens. A caller constructs it with a Context, calls
 * createView to inflate rootView, then calls bindData, which finds its views in rootView and so
 * must come after createView. bindData stores the module bean in a field. The inner grid adapter
 * reads that field each time a cell is drawn, and both click listeners read it when tapped. Item
 * taps and the favorTask callback cast the Context to BaseActivity, so it must be one.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.homepage.HomeGoodsModulesBean;
import app.zalletix.a15509.model.modelWork.goods.GoodsTagModelWork;
import app.zalletix.a15509.utils.DiscountFormatter;
import app.zalletix.a15509.view.homepage.NationalPavilionActivity;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * Used to dispose multitude goods
 */
public class MultitudeGoodsView {


    /**
     * Set by createView; bindData finds every view it configures inside it.
     */
    private View rootView;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Supplies the icon URLs and sizes for the trade-type badge drawn on each cell.
     */
    private GoodsTagModelWork tradeIconHelper;
    /**
     * Last module passed to bindData; the adapter's count and cell data come from it at draw time.
     */
    private HomeGoodsModulesBean goodsModules;
    private String modularType;

    /**
     * Always renders two decimals, e.g. 59.9 becomes "59.90"; the member-price span depends on
     * this.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Renders no decimals, so list prices are rounded to whole units.
     */
    private DecimalFormat integerFormat = new DecimalFormat("0");

    public MultitudeGoodsView(Context contexta) {
        this.context = contexta;
        inflater = LayoutInflater.from(context);
        tradeIconHelper = new GoodsTagModelWork(context);
    }


    public View createView() {

        // With a null parent, the root's layout_* attributes are ignored until the view is added
        // to a parent; each call replaces rootView with a fresh view.
        rootView = inflater.inflate(R.layout.item_custom_page_multitude_goods, null);
        return rootView;
    }

    public void bindData(HomeGoodsModulesBean goodsModules, String modularType) {
        this.goodsModules = goodsModules;
        LogUtil.error(goodsModules.toString());
        this.modularType = modularType;


        TextView tv_goods_more = (TextView) rootView.findViewById(R.id.goods_more);

        GridView gv_multitude_goods = (GridView) rootView.findViewById(R.id.multitude_goods_grid_view);
        // A new adapter is set on every bindData call; it keeps no list of its own and reads
        // goodsModules directly.
        MultitudeGoodsGvAdapter multitudeGoodsGvAdapter = new MultitudeGoodsGvAdapter();
        gv_multitude_goods.setAdapter(multitudeGoodsGvAdapter);


        LinearLayout ll_modular_title = (LinearLayout) rootView.findViewById(R.id.modular_title_ll);
        TextView tv_modular_title = (TextView) rootView.findViewById(R.id.modular_title);

        if (!StringUtils2.isEmpty(goodsModules.getModularTitle())) {
            ll_modular_title.setVisibility(View.VISIBLE);
            tv_modular_title.setText(goodsModules.getModularTitle());
        } else {
            ll_modular_title.setVisibility(View.GONE);
        }


        // Only 1 and 0 change the link's visibility; any other value keeps whatever visibility it
        // already has.
        if (!StringUtils2.isEmpty(goodsModules.getIsShowMore() + "")) {
            if (goodsModules.getIsShowMore() == 1) {
                tv_goods_more.setVisibility(View.VISIBLE);
            } else if (goodsModules.getIsShowMore() == 0) {
                tv_goods_more.setVisibility(View.GONE);
            }

        }


        tv_goods_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "CustomHomePageTwoPicForMoreClickEvent");
                Intent intent = new Intent();
                // Module id and type are read from the fields at tap time, so they reflect the
                // latest bindData call; the type goes through IdParser.parseId first.
                intent.putExtra("ModularId", goodsModules.getModularId());
                intent.putExtra("modularType", IdParser.parseId(MultitudeGoodsView.this.modularType));
                LogUtil.error(goodsModules.getModularId() + "");
                intent.setClass(context, NationalPavilionActivity.class);
                context.startActivity(intent);
            }
        });

        gv_multitude_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(context, "CustomHomePageTwoPicForGoodsClickEvent");
                // Uses the same position index into the data list as the adapter's getView.
                HomeGoodsModulesBean.ModularData data = MultitudeGoodsView.this.goodsModules.getModularDataList().get(position);
                Navigator.openProDetailWithCurrentStore((BaseActivity) context, String.valueOf(data.getLocalItemId()));
            }
        });
    }

    /**
     * The view must be a TextView or the cast throws. Bounds are set from the drawable's minimum
     * size first because setCompoundDrawables draws with the drawable's existing bounds, not its
     * intrinsic size.
     */
    public void setDrawableLeft(View view, int res) {
        Drawable drawable = context.getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) view).setCompoundDrawables(drawable, null, null, null);
    }

    class MultitudeGoodsGvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Count is the module's item total, not the list size; a total larger than the list
            // makes getView throw IndexOutOfBoundsException for positions past the list's end.
            return goodsModules.getItemTotal();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the data entry; code that needs the entry reads the module
            // list itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Cells are recycled, so each field below must be set or hidden, or it keeps a
            // previous item's value.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_multitude_goods_view, null);
            }

            HomeGoodsModulesBean.ModularData data = goodsModules.getModularDataList().get(position);

            ImageView iv_goods_pic = (ImageView) convertView.findViewById(R.id.goods_pic);
            TextView tv_goods_discount = (TextView) convertView.findViewById(R.id.discount);
            TextView tv_goods_title = (TextView) convertView.findViewById(R.id.title);
            TextView tv_member_price = (TextView) convertView.findViewById(R.id.member_price);
            TextView tv_goods_price = (TextView) convertView.findViewById(R.id.price_tv);
            ImageView iv_goods_state = (ImageView) convertView.findViewById(R.id.goods_state);
            TextView tv_is_pre_sale = (TextView) convertView.findViewById(R.id.is_pre_sale);
            ImageView iv_goods_attribute = (ImageView) convertView.findViewById(R.id.goods_attribute);


            if (!StringUtils2.isEmpty(data.getPicUrl())) {

                // Makes the picture square at half the screen width after a 30dp margin; e.g. on a
                // 1080 px screen where 30dp is 90 px, each side is (1080 - 90) / 2 = 495 px.
                int margin = DensityUtils.dip2px(context, 30);
                int size = (DensityUtils.getScreenWidth(context) - margin) / 2;
                iv_goods_pic.setLayoutParams(new RelativeLayout.LayoutParams(size, size));

                // Requests the picture through ImageUrlUtils.getResizedUrl with 400 and shows a
                // placeholder drawable while it loads.
                String logoUrl = ImageUrlUtils.getResizedUrl(context, data.getPicUrl(), 400);
                ImageLoader.getInstance().displayImage(logoUrl, R.drawable.list_loading_goods2, iv_goods_pic);
            }

            if (!StringUtils2.isEmpty(data.getDiscount())) {
                // The badge shows the formatted value with "折" appended only when
                // DiscountFormatter gives non-empty text that IdParser reads as non-zero;
                // otherwise it is hidden.
                String text = DiscountFormatter.format(data.getDiscount());
                if (!StringUtils2.isEmpty(text) && IdParser.parseDouble(text) != 0) {
                    tv_goods_discount.setText(text + "折");
                    tv_goods_discount.setVisibility(View.VISIBLE);
                } else {
                    tv_goods_discount.setVisibility(View.GONE);
                }
            } else {
                tv_goods_discount.setVisibility(View.GONE);
            }

            if (!StringUtils2.isEmpty(data.getTitle())) {
                // Pre-sale titles are prefixed with two ideographic spaces. Values other than 0 or
                // 1, or an empty title, leave the cell's previous title text in place.
                if (data.getIsPreSale() == 1) {
                    tv_goods_title.setText("\u3000\u3000" + data.getTitle());
                } else if (data.getIsPreSale() == 0) {
                    tv_goods_title.setText(data.getTitle());
                }
            }


            if (!StringUtils2.isEmpty(data.getIsPreSale() + "")) {
                if (data.getIsPreSale() == 1) {
                    tv_is_pre_sale.setVisibility(View.VISIBLE);
                } else if (data.getIsPreSale() == 0) {
                    tv_is_pre_sale.setVisibility(View.GONE);
                }
            }


            if (!StringUtils2.isEmpty(data.getMemberPrice() + "")) {
                // The last two characters are priceFormat's decimal digits and get an absolute 20
                // px size; e.g. 128.5 formats to "128.50" and the span covers "50".
                String price = priceFormat.format(data.getMemberPrice()) + "";
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(price);
                spanBuilder.setSpan(new AbsoluteSizeSpan(20), spanBuilder.length() - 2, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_member_price.setText(spanBuilder);
            }

            if (!StringUtils2.isEmpty(data.getPrice() + "")) {
                // Shows the list price only when it is greater than the member price; e.g. 199
                // against 159 gives "¥199", while an equal or lower price clears the text.
                int type = data.getPrice().compareTo(data.getMemberPrice());
                if (type == 1) {
                    tv_goods_price.setText("\u00A5" + integerFormat.format(data.getPrice()));
                    // ORs strike-through into the current paint flags, so flags already set are
                    // kept.
                    tv_goods_price.getPaint().setFlags(tv_goods_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tv_goods_price.setText("");
                }
            }

            if (!StringUtils2.isEmpty(data.getItemTradeType() + "")) {
                String bondedIconUrl = tradeIconHelper.getBondedIconUrl();
                String dircetIconUrl = tradeIconHelper.getDirectMailIconUrl();

                // Type 1 shows the bonded icon and type 2 the direct-mail icon, each sized by the
                // helper through the existing layout params; any other type hides the badge.
                if (data.getItemTradeType() == 1) {
                    iv_goods_attribute.setVisibility(View.VISIBLE);
                    tradeIconHelper.applyBondedIconSize(iv_goods_attribute.getLayoutParams());
                    ImageLoader.getInstance().displayImage(bondedIconUrl, iv_goods_attribute);

                } else if (data.getItemTradeType() == 2) {
                    iv_goods_attribute.setVisibility(View.VISIBLE);
                    tradeIconHelper.applyDirectMailIconSize(iv_goods_attribute.getLayoutParams());
                    ImageLoader.getInstance().displayImage(dircetIconUrl, iv_goods_attribute);

                } else {
                    iv_goods_attribute.setVisibility(View.GONE);
                }
            }

            if (!StringUtils2.isEmpty(data.getItemStatus() + "")) {
                // Status 1 and status 2 each show their own drawable over the cell; any other
                // status hides it.
                if (data.getItemStatus() == 1) {
                    iv_goods_state.setImageResource(R.drawable.ic_yixiajia);
                    iv_goods_state.setVisibility(View.VISIBLE);
                } else if (data.getItemStatus() == 2) {
                    iv_goods_state.setImageResource(R.drawable.ic_sale_out);
                    iv_goods_state.setVisibility(View.VISIBLE);
                } else {
                    iv_goods_state.setVisibility(View.GONE);
                }
            }

            if (!StringUtils2.isEmpty(data.getIsPreSale() + "")) {
                if (data.getIsPreSale() == 1) {
                    tv_is_pre_sale.setVisibility(View.VISIBLE);
                } else if (data.getIsPreSale() == 0) {
                    tv_is_pre_sale.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }

    /**
     * On success, favorStatus 1 picks one toast and any other value picks the other, then an
     * ACTION_REFRESH_FAVOR_NUM broadcast is sent; onFailed does nothing.
     */
    ApiCallback favorTask = new ApiCallback((BaseActivity) context) {
        @Override
        public void handleSuccess(ApiResponse response) throws Exception {
            if (favorStatus == 1) {
                ToastUtil.showToast(context, "成功喜欢该宝贝~");
            } else {
                ToastUtil.showToast(context, "不再喜欢该宝贝~");
            }

            Intent intent = new Intent();
            intent.setAction("ACTION_REFRESH_FAVOR_NUM");
            context.sendBroadcast(intent);
        }

        @Override
        public void onFailed(int errorType) {
        }
    };

    /**
     * Chooses favorTask's toast message; starts at 0.
     */
    private int favorStatus = 0;
}
