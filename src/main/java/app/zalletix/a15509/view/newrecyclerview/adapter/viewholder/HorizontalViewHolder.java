/*
 * Renders one home-page goods module as a horizontally scrolling row of cards, headed by either an
 * ad image or a title. The constructor binds views and builds a RecyclerView around the inner
 * HorizontalAdapter, which reports taps back to this holder through HorizontalViewHolderClick.
 * bindData picks the style, sizes the ad image, decides whether a trailing more tile appears and
 * then hands the module to the adapter. Cards are filled by bindGoodsItem, which reads the outer
 * isAdStyle. Goods taps open product detail, while the ad image and the more tile open
 * NationalPavilionActivity.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.homepage.HomeGoodsModulesBean;
import app.zalletix.a15509.model.modelWork.goods.GoodsTagModelWork;
import app.zalletix.a15509.utils.DiscountFormatter;
import app.zalletix.a15509.view.customizedView.SpaceItemDecoration;
import app.zalletix.a15509.view.homepage.NationalPavilionActivity;
import app.zalletix.a15509.view.newrecyclerview.adapter.listener.HorizontalViewHolderClick;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.request.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class HorizontalViewHolder implements HorizontalViewHolderClick {
    @Bind(R.id.ad_image_view)
    ImageView adIv;
    @Bind(R.id.ad_image_rl)
    RelativeLayout adRl;
    @Bind(R.id.recy)
    RecyclerView recyclerView;
    /**
     * Stays null until bindData runs, and hasData reports exactly that. The ad image click reads
     * it, so a tap before the first bind would fail.
     */
    private BaseDataBean<HomeGoodsModulesBean> data;
    @Bind(R.id.modular_title_ll)
    LinearLayout titleLl;
    @Bind(R.id.modular_title)
    TextView modularTitle;

    private Context context;

    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * bindData sets this and bindGoodsItem reads it for every card. A module matching neither
     * style keeps the value left by the previous bind.
     */
    private boolean isAdStyle = false;
    private GoodsTagModelWork attributeImageHelper;
    private HorizontalAdapter adapter;
    private int position;

    public HorizontalViewHolder(View itemView, int position) {
        this.position = position;
        // Views must be bound first, because recyclerView and adIv are used just below and would
        // still be null otherwise.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        attributeImageHelper = new GoodsTagModelWork(context);
        // Vertical scrolling is switched off so the row does not consume vertical drags.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setHasFixedSize(true);

        adapter = new HorizontalAdapter();
        adapter.setClick(this);
        // RecyclerView adds up the offsets of all its decorations, so both instances, with
        // arguments 0 and 3, apply to every child.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0));
        recyclerView.addItemDecoration(new SpaceItemDecoration(3));
        recyclerView.setAdapter(adapter);

        // This private pool keeps up to 200 recycled views of type 0, the adapter's NORMALVIEW
        // goods card. The more tile, type 1, keeps the default limit.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 200);
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setFocusable(false);
        // A tap on the ad image is handled as a more click: it opens the module page with index
        // -1.
        adIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick(data.getData(), -1);
            }
        });
    }

    public boolean hasData() {
        return data != null;
    }

    /**
     * Expects a non-null bean whose getData is non-null, because every branch below dereferences
     * it.
     */
    public void bindData(BaseDataBean<HomeGoodsModulesBean> data) {
        this.data = data;
        // Style 0 with type 1 is the ad style, which shows the ad image and hides the title. Style
        // 3 with type 1 does the reverse. Any other pair changes neither the visibility nor
        // isAdStyle.
        if (data.getData().getModularStyle() == 0 && data.getData().getModularType() == 1) {
            isAdStyle = true;
            adRl.setVisibility(View.VISIBLE);
            titleLl.setVisibility(View.GONE);
        } else if (data.getData().getModularStyle() == 3 && data.getData().getModularType() == 1) {
            isAdStyle = false;
            adRl.setVisibility(View.GONE);
            titleLl.setVisibility(View.VISIBLE);
        }
        if (!StringUtils2.isEmpty(data.getData().getModularTitle())) {
            modularTitle.setText(data.getData().getModularTitle());
        }
        // The ad picture is requested resized to 800. Without a URL the ad area is hidden, even in
        // ad style.
        if (!StringUtils2.isEmpty(data.getData().getAdvertisementPicUrl())) {
            String picUrl = ImageUrlUtils.getResizedUrl(App.getContext(), data.getData().getAdvertisementPicUrl(), 800);
            ImageLoader.getInstance().displayImage(picUrl, adIv);
        } else {
            adRl.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(data.getData().getAdvertisementHeight() + "")) {
            // Scales advertisementHeight by screen width over 750. On a 1080 px wide screen point
            // is 1.44, so a height of 200 becomes 288 px after the int cast.
            float point = (float) DensityUtils.getScreenWidth(context) / (float) 750;
            int height = (int) (point * data.getData().getAdvertisementHeight());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            adIv.setLayoutParams(lp);
        }
        // showMore is cleared on every bind and set again only when the module has isShowMore 1.
        adapter.showMore = false;
        // Only isShowMore equal to 1 turns the tile on, and the tile then takes the last of the
        // getItemTotal positions.
        if (!StringUtils2.isEmpty(data.getData().getIsShowMore() + "") && data.getData().getIsShowMore() == 1) {
            adapter.isShowMore();
        }
        // setData comes last so the refresh it triggers already sees the new showMore and
        // isAdStyle.
        adapter.setData(this.data);
    }


    /**
     * Logs one of two analytics events, using the same style check as bindData, then opens product
     * detail for the local item id at the tapped index of modularDataList. The context must be an
     * Activity or the cast fails.
     */
    @Override
    public void onGoodClick(HomeGoodsModulesBean data, int postion) {
        if (data.getModularStyle() == 0 && data.getModularType() == 1) {
            MobclickAgent.onEvent(context, "CustomHomePageAdAndGoodsForGoodsClickEvent");
        } else if (data.getModularStyle() == 3 && data.getModularType() == 1) {
            MobclickAgent.onEvent(context, "CustomHomePageSlideForGoodsClickEvent");
        }
        Navigator.openProDetailWithCurrentStore(((Activity) context), String.valueOf(data.getModularDataList().get(postion).getLocalItemId()));
    }

    /**
     * Logs the same ad click event for every more tap, including taps on the ad image. It then
     * launches NationalPavilionActivity with the module id as ModularId and modularType 0.
     */
    @Override
    public void onMoreClick(HomeGoodsModulesBean data, int postion) {
        MobclickAgent.onEvent(context, "CustomHomePageAdAndGoodsForAdClickEvent");
        Intent it = new Intent();
        it.putExtra("ModularId", data.getModularId());
        it.putExtra("modularType", 0);
        LogUtil.error("" + data.getModularId());
        it.setClass(context, NationalPavilionActivity.class);
        context.startActivity(it);
    }

    /**
     * Its item count comes from the module's itemTotal, not from the size of the data list. When
     * showMore is set, the last position is the more tile instead of a goods card.
     */
    class HorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private final static int NORMALVIEW = 0;
        private BaseDataBean<HomeGoodsModulesBean> list;
        private final static int MOREVIEW = 1;
        private HorizontalViewHolderClick viewHolderClick;
        private boolean showMore = false;

        public void setClick(HorizontalViewHolderClick viewHolderClick) {
            this.viewHolderClick = viewHolderClick;
        }

        public HorizontalAdapter() {
        }

        public void setData(BaseDataBean<HomeGoodsModulesBean> list) {
            LogUtil.error(list.getData().toString());
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // With showMore set and an itemTotal of 5, positions 0 to 3 are goods cards and
            // position 4 is the more tile. Without showMore, all five are cards.
            if (showMore && position == (getItemCount() - 1)) {
                return MOREVIEW;
            }
            return NORMALVIEW;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent's context is kept here for the dp conversions in onBindViewHolder.
            context = parent.getContext();
            ViewHolder viewHolder = null;
            MoreViewHolder moreViewHolder = null;
            if (viewType == NORMALVIEW) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_slide_goods_view, parent, false);
                viewHolder = new ViewHolder(view, viewHolderClick);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_more, parent, false);
                moreViewHolder = new MoreViewHolder(view, viewHolderClick);
            }
            return viewType == NORMALVIEW ? viewHolder : moreViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each card is tagged with the module and its position before it is filled, so the
            // click handler can report which card was tapped. The card reads modularDataList at
            // that same index.
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).setPosition(list.getData(), position);
                bindGoodsItem(((ViewHolder) holder), list.getData().getModularDataList().get(position));
            } else if (holder instanceof MoreViewHolder) {
                // Forces the more tile to 140 by 140 dp with 5 dp margins on the left and right.
                // At density 3 that is 420 by 420 px with 15 px margins.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 140),
                        DensityUtils.dip2px(context, 140));
                lp.setMargins(DensityUtils.dip2px(context, 5), 0, DensityUtils.dip2px(context, 5), 0);
                ((MoreViewHolder) holder).layout_main.setLayoutParams(lp);
                ((MoreViewHolder) holder).setPosition(list.getData(), position);
            }
        }

        public void isShowMore() {
            showMore = true;
        }

        @Override
        public int getItemCount() {
            // Returns zero before setData, so nothing is bound while list is still null.
            return list != null ? list.getData().getItemTotal() : 0;
        }
    }

    /**
     * Holder for the trailing more tile. It keeps its module and position as view tags and passes
     * them to onMoreClick on tap.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_main)
        LinearLayout layout_main;
        @Bind(R.id.imageView9)
        ImageView imageView9;
        @Bind(R.id.textView8)
        TextView textView8;
        public HorizontalViewHolderClick mListener;

        MoreViewHolder(View itemView, HorizontalViewHolderClick mListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = mListener;
        }

        public void setPosition(HomeGoodsModulesBean data, int position) {
            layout_main.setTag(R.id.indexTag, position);
            layout_main.setTag(R.id.senTag, data);
        }

        /**
         * Reads back what setPosition stored. If the index tag were unset, unboxing it for the int
         * parameter would throw.
         */
        @OnClick(R.id.layout_main)
        public void onViewClicked() {
            if (mListener != null) {
                mListener.onMoreClick((HomeGoodsModulesBean) layout_main.getTag(R.id.senTag),
                        (Integer) layout_main.getTag(R.id.indexTag));
            }
        }
    }

    /**
     * Fills one goods card from a ModularData entry, field by field. Several branches act only on
     * values they recognise, so other values keep whatever state the reused view had.
     */
    private void bindGoodsItem(ViewHolder holder, HomeGoodsModulesBean.ModularData data) {

        // Ad style allows a two-line title in a fixed box 30 dp tall on white. The other style
        // uses a one-line title on the app background colour.
        if (isAdStyle) {
            holder.title.setMaxLines(2);
            holder.title.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(context, 30f)));
            holder.leftSlideGoodsLl.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.title.setMaxLines(1);
            holder.leftSlideGoodsLl.setBackgroundColor(App.getContext().getResources().getColor(R.color.background_color));
        }
        // The list price is shown struck through only when it compares unequal to the member
        // price, for example 99 against 79. When the two are equal, it is hidden.
        if (!StringUtils2.isEmpty(data.getPrice() + "") && data.getPrice().compareTo(data.getMemberPrice()) != 0) {
            holder.price.setText("¥" + data.getPrice());
            holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.price.setVisibility(View.VISIBLE);
        } else if (StringUtils2.isEmpty(data.getPrice() + "") || data.getPrice().compareTo(data.getMemberPrice()) == 0) {
            holder.price.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(data.getPicUrl())) {
            String picUrl = ImageUrlUtils.getResizedUrl(App.getContext(), data.getPicUrl(), 300);
            ImageLoader.getInstance().displayImage(picUrl, holder.goodsPic);
        }
        if (!StringUtils2.isEmpty(data.getTitle())) {
            holder.title.setText(data.getTitle());
        }
        // For pre-sale items the title is prefixed with two full-width spaces, and the is_pre_sale
        // label is made visible further down. Other isPreSale values keep the text set just above.
        if (!StringUtils2.isEmpty(data.getTitle())) {
            if (data.getIsPreSale() == 1) {
                holder.title.setText("　　" + data.getTitle());
            } else if (data.getIsPreSale() == 0) {
                holder.title.setText(data.getTitle());
            }
        }
        if (!StringUtils2.isEmpty(data.getMemberPrice() + "")) {
            holder.memberPrice.setText("¥" + priceFormat.format(data.getMemberPrice()));
        }

        if (!StringUtils2.isEmpty(data.getDiscount())) {
            String discount = DiscountFormatter.format(data.getDiscount());
            if (!StringUtils2.isEmpty(discount)) {
                // A discount formatted as "0" means no discount and hides the badge. If the
                // discount text is empty, the badge is hidden.
                if (!discount.equalsIgnoreCase("0")) {
                    // The badge text puts the formatted discount on the first line and a fixed
                    // suffix on the second.
                    holder.discount.setText(discount + "折\n特惠");
                    holder.discount.setVisibility(View.VISIBLE);
                } else {
                    holder.discount.setVisibility(View.GONE);
                }
            } else {
                holder.discount.setVisibility(View.GONE);
            }

        } else {
            holder.discount.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(data.getIsPreSale() + "")) {
            if (data.getIsPreSale() == 1) {
                holder.isPreDale.setVisibility(View.VISIBLE);
            } else if (data.getIsPreSale() == 0) {
                holder.isPreDale.setVisibility(View.GONE);
            }
        }

        // Trade type 1 shows the bonded icon and type 2 the direct-mail icon, each sized through
        // GoodsTagModelWork before loading. Any other value hides the attribute image.
        if (!StringUtils2.isEmpty(data.getItemTradeType() + "")) {
            String bondedIconUrl = attributeImageHelper.getBondedIconUrl();
            String directMailIconUrl = attributeImageHelper.getDirectMailIconUrl();
            if (data.getItemTradeType() == 1) {
                holder.goodsAttribute.setVisibility(View.VISIBLE);
                attributeImageHelper.applyBondedIconSize(holder.goodsAttribute.getLayoutParams());
                ImageLoader.getInstance().displayImage(bondedIconUrl, holder.goodsAttribute);
            } else if (data.getItemTradeType() == 2) {
                holder.goodsAttribute.setVisibility(View.VISIBLE);
                attributeImageHelper.applyDirectMailIconSize(holder.goodsAttribute.getLayoutParams());
                ImageLoader.getInstance().displayImage(directMailIconUrl, holder.goodsAttribute);
            } else {
                holder.goodsAttribute.setVisibility(View.GONE);
            }
        }

        // Status 1 shows the ic_yixiajia badge and status 2 the ic_sale_out badge. Any other
        // status hides the badge.
        if (!StringUtils2.isEmpty(data.getItemStatus() + "")) {
            if (data.getItemStatus() == 1) {
                holder.goodsState.setImageResource(R.drawable.ic_yixiajia);
                holder.goodsState.setVisibility(View.VISIBLE);
            } else if (data.getItemStatus() == 2) {
                holder.goodsState.setImageResource(R.drawable.ic_sale_out);
                holder.goodsState.setVisibility(View.VISIBLE);
            } else {
                holder.goodsState.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for one goods card. Like MoreViewHolder, it keeps its module and position in tags on
     * the container and reports taps through onGoodClick.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.goods_pic)
        ImageView goodsPic;
        @Bind(R.id.goods_attribute)
        ImageView goodsAttribute;
        @Bind(R.id.goods_state)
        ImageView goodsState;
        @Bind(R.id.discount)
        TextView discount;
        @Bind(R.id.is_pre_sale)
        TextView isPreDale;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.member_price)
        TextView memberPrice;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.left_slide_goods_ll)
        LinearLayout leftSlideGoodsLl;
        public HorizontalViewHolderClick mListener;


        ViewHolder(View itemView, HorizontalViewHolderClick mListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = mListener;
        }

        public void setPosition(HomeGoodsModulesBean data, int position) {
            leftSlideGoodsLl.setTag(R.id.indexTag, position);
            leftSlideGoodsLl.setTag(R.id.senTag, data);
        }

        @OnClick(R.id.left_slide_goods_ll)
        public void onViewClicked() {
            if (mListener != null) {
                mListener.onGoodClick((HomeGoodsModulesBean) leftSlideGoodsLl.getTag(R.id.senTag),
                        (Integer) leftSlideGoodsLl.getTag(R.id.indexTag));
            }
        }
    }
}
