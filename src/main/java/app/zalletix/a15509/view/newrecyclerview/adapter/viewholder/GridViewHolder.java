/*
 * Shows one home-page goods module inside a RecyclerView row: an optional title bar, an optional
 * "more" link and a grid of goods cells. The constructor binds the views and attaches an inner
 * BaseAdapter to the grid. setData hands the module bean to that adapter, sets the title and
 * "more" visibility and installs both click listeners. The adapter's getView fills one cell per
 * position from the module's data list: picture size, discount, title, prices, trade-type icon,
 * status badge and pre-sale label. The listeners read the holder's module field when clicked, so
 * they act on whichever module was bound last.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class GridViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.goods_more)
    TextView goodsMoreTv;
    @Bind(R.id.multitude_goods_grid_view)
    ExactlyGridView multitudeGoodsGv;
    @Bind(R.id.modular_title_ll)
    LinearLayout modularTitleLL;
    @Bind(R.id.modular_title)
    TextView modularTitle;
    /**
     * Module last passed to setData; the click listeners read this field at click time rather than
     * a value captured at bind time.
     */
    private HomeGoodsModulesBean mHomeGoodsModulesBean;
    private Context mContext;
    /**
     * Page type string from setData, parsed to an int and sent as the modularType extra when
     * "more" is clicked.
     */
    private String mPageType;
    DisplayImageOptions option = DisplayOptions.buildOptions(R.drawable.list_loading_goods2);
    /**
     * Supplies the bonded and direct-mail icon URLs and sizes that getView uses.
     */
    private GoodsTagModelWork goodsTagModelWork;
    /**
     * df always yields two decimals (12.5 becomes "12.50"), so getView can resize the last two
     * characters; dfTo shows the crossed-out price with no decimals.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private DecimalFormat dfTo = new DecimalFormat("0");
    private int likeFlag = 0;

    /**
     * Set in the constructor before any getView call, which inflates every grid cell through it.
     */
    private LayoutInflater mInflater;

    MultitudeGoodsGvAdapter multitudeGoodsGvAdapter;

    public GridViewHolder(View itemView) {
        super(itemView);
        // Must run first, since it fills the @Bind fields that the following lines use.
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        goodsTagModelWork = new GoodsTagModelWork(mContext);
        mInflater = LayoutInflater.from(mContext);
        multitudeGoodsGvAdapter = new MultitudeGoodsGvAdapter();
        multitudeGoodsGv.setAdapter(multitudeGoodsGvAdapter);
        // Keeps the grid from taking focus inside the row.
        multitudeGoodsGv.setFocusable(false);
    }

    /**
     * True once a bound module reports a positive item total; before setData the adapter has no
     * data and counts zero.
     */
    public boolean hasData() {
        return multitudeGoodsGvAdapter.getCount() > 0;

    }

    /**
     * Each call swaps in the new module, sets up the title bar and re-creates both click
     * listeners; data.getData() is dereferenced at once, so it must not be null.
     */
    public void setData(BaseDataBean<HomeGoodsModulesBean> data, String pageType) {
        mHomeGoodsModulesBean = data.getData();
        multitudeGoodsGvAdapter.setData(mHomeGoodsModulesBean);
        LogUtil.error(mHomeGoodsModulesBean.toString());
        mPageType = pageType;
        if (!StringUtils.isEmpty(mHomeGoodsModulesBean.getModularTitle())) {
            modularTitleLL.setVisibility(View.VISIBLE);
            modularTitle.setText(mHomeGoodsModulesBean.getModularTitle());
        } else {
            modularTitleLL.setVisibility(View.GONE);
        }
        // Only 1 and 0 change the link's visibility; any other value leaves it as a previous bind
        // set it.
        if (!StringUtils.isEmpty(mHomeGoodsModulesBean.getIsShowMore() + "")) {
            if (mHomeGoodsModulesBean.getIsShowMore() == 1) {
                goodsMoreTv.setVisibility(View.VISIBLE);
            } else if (mHomeGoodsModulesBean.getIsShowMore() == 0) {
                goodsMoreTv.setVisibility(View.GONE);
            }
        }
        goodsMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "CustomHomePageTwoPicForMoreClickEvent");

                Intent i = new Intent();
                // The target screen receives the module id plus the page type as an int.
                i.putExtra("ModularId", mHomeGoodsModulesBean.getModularId());
                i.putExtra("modularType", IdParser.parseInt(mPageType));
                LogUtil.error(mHomeGoodsModulesBean.getModularId() + "");
                i.setClass(mContext, NationalPavilionActivity.class);
                mContext.startActivity(i);
            }
        });
        multitudeGoodsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(mContext, "CustomHomePageTwoPicForGoodsClickEvent");
                // position indexes the same data list that getView reads, so a clicked cell maps
                // to its own entry; the cast requires the row's context to be an Activity.
                HomeGoodsModulesBean.ModularData modularData = mHomeGoodsModulesBean.getModularDataList().get(position);
                Navigator.openProDetailWithCurrentStore((Activity) mContext, String.valueOf(modularData.getLocalItemId()));
            }
        });
    }


    /**
     * Renders the module's goods as grid cells; the count comes from the bean's item total, not
     * from the size of its data list.
     */
    class MultitudeGoodsGvAdapter extends BaseAdapter {
        private HomeGoodsModulesBean data;

        /**
         * Swapping the bean and calling notifyDataSetChanged makes the grid redraw every cell from
         * the new module.
         */
        public void setData(HomeGoodsModulesBean data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (data != null)
                return data.getItemTotal();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both just return the position; cell data is read from the
            // module's list instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled convertView is reused as is; inflating with a null parent means the
                // XML root's layout params are not applied.
                convertView = mInflater.inflate(R.layout.item_multitude_goods_view, null);
            }
            HomeGoodsModulesBean.ModularData modularData = data.getModularDataList().get(position);

            ImageView goodsPic = (ImageView) convertView.findViewById(R.id.goods_pic);
            TextView discount = (TextView) convertView.findViewById(R.id.discount);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView memberPrice = (TextView) convertView.findViewById(R.id.member_price);
            TextView price = (TextView) convertView.findViewById(R.id.price_tv);
            ImageView goodsAttribute = (ImageView) convertView.findViewById(R.id.goods_attribute);
            ImageView goodsState = (ImageView) convertView.findViewById(R.id.goods_state);
            TextView isPreSale = (TextView) convertView.findViewById(R.id.is_pre_sale);

            if (!StringUtils.isEmpty(modularData.getPicUrl())) {
                RelativeLayout.LayoutParams layoutParams;
                // square picture, two columns across the screen minus 30dp of margins
                int width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, 30f)) / 2;
                // For example, a 1080px screen at density 3 gives (1080 - 90) / 2 = 495px per
                // side.
                layoutParams = new RelativeLayout.LayoutParams(width, width);
                goodsPic.setLayoutParams(layoutParams);
                // Requests a resized copy of the picture, with the loading drawable shown until it
                // arrives.
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(mContext, modularData.getPicUrl(), 400), R.drawable.list_loading_goods2, goodsPic);
            }
            if (!StringUtils.isEmpty(modularData.getDiscount())) {
                String disCountStr = DiscountFormatter.format(modularData.getDiscount());
                // The label is hidden when the formatted discount is empty or parses to zero.
                if (!StringUtils.isEmpty(disCountStr) && IdParser.parseDouble(disCountStr) != 0) {
                    discount.setText(disCountStr + "折");
                    discount.setVisibility(View.VISIBLE);
                } else {
                    discount.setVisibility(View.GONE);
                }
            }
            if (!StringUtils.isEmpty(modularData.getTitle())) {
                if (modularData.getIsPreSale() == 1) {
                    // leading full-width spaces leave room for the pre-sale label
                    title.setText("　　" + modularData.getTitle());
                } else if (modularData.getIsPreSale() == 0) {
                    title.setText(modularData.getTitle());
                }

            }
            if (!StringUtils.isEmpty(modularData.getIsPreSale() + "")) {
                if (modularData.getIsPreSale() == 1) {
                    isPreSale.setVisibility(View.VISIBLE);
                } else if (modularData.getIsPreSale() == 0) {
                    isPreSale.setVisibility(View.GONE);
                }
            }
            if (!StringUtils.isEmpty(modularData.getMemberPrice() + "")) {
                String memberPriceStr = "" + df.format(modularData.getMemberPrice());
                SpannableStringBuilder builder = new SpannableStringBuilder(memberPriceStr);
                // The last two characters, the cents, are drawn at 20px: 159.5 becomes "159.50"
                // with "50" smaller.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20);
                builder.setSpan(sizeSpan, builder.length() - 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                memberPrice.setText(builder);
            }
            if (!StringUtils.isEmpty(modularData.getPrice() + "")) {
                // The original price is shown struck through only when it is strictly above the
                // member price; otherwise this cell's price text is cleared.
                if (modularData.getPrice().compareTo(modularData.getMemberPrice()) == 1) {
                    // dfTo drops the decimals, so 199.00 shows as "¥199".
                    price.setText("¥" + dfTo.format(modularData.getPrice()));
                    // setFlags replaces the paint's flags with the strike-through flag alone.
                    price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    price.setText("");
                }
            }

            if (!StringUtils.isEmpty(modularData.getItemTradeType() + "")) {
                // Both URLs are fetched up front; only the one matching the trade type is loaded.
                String bondedIconUrl = goodsTagModelWork.getBondedIconUrl();
                String directMailIconUrl = goodsTagModelWork.getDirectMailIconUrl();
                // Type 1 shows the bonded icon and type 2 the direct-mail icon, each resized
                // through its layout params before loading; any other type hides the icon.
                if (modularData.getItemTradeType() == 1) {
                    goodsAttribute.setVisibility(View.VISIBLE);
                    goodsTagModelWork.applyBondedIconSize(goodsAttribute.getLayoutParams());
                    ImageLoader.getInstance().displayImage(bondedIconUrl, R.drawable.list_loading_goods2, goodsAttribute);
                } else if (modularData.getItemTradeType() == 2) {
                    goodsAttribute.setVisibility(View.VISIBLE);
                    goodsTagModelWork.applyDirectMailIconSize(goodsAttribute.getLayoutParams());
                    ImageLoader.getInstance().displayImage(directMailIconUrl, R.drawable.list_loading_goods2, goodsAttribute);
                } else {
                    goodsAttribute.setVisibility(View.GONE);
                }
            }
            if (!StringUtils.isEmpty(modularData.getItemStatus() + "")) {
                // Status 1 shows the ic_yixiajia badge and status 2 the ic_sale_out badge; any
                // other value hides the badge.
                if (modularData.getItemStatus() == 1) {
                    goodsState.setImageResource(R.drawable.ic_yixiajia);
                    goodsState.setVisibility(View.VISIBLE);
                } else if (modularData.getItemStatus() == 2) {
                    goodsState.setImageResource(R.drawable.ic_sale_out);
                    goodsState.setVisibility(View.VISIBLE);
                } else {
                    goodsState.setVisibility(View.GONE);
                }
            }
            if (!StringUtils.isEmpty(modularData.getIsPreSale() + "")) {
                if (modularData.getIsPreSale() == 1) {
                    isPreSale.setVisibility(View.VISIBLE);
                } else if (modularData.getIsPreSale() == 0) {
                    isPreSale.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }
}
