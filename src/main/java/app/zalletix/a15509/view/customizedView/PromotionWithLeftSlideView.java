/*
 * Renders a promotion module: a header with a clock icon, a title and either a status message or a
 * live countdown, above a horizontal RecyclerView of goods cards that can end with a "more" tile.
 * createView inflates and binds the layout, then setData and bindData store the PromotionpBean in
 * the promotion field. The inner adapter and both bind helpers read that field on every call, so
 * bindData must run before the list lays out. The countdown parses the end time and the server
 * time, emits one value per second on a computation thread and writes the formatted text on the
 * main thread. Tapping a goods card or the more tile navigates through Navigator, casting the
 * context to BaseActivity.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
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
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customizedView.PromotionpBean;
import app.zalletix.a15509.model.modelWork.goods.GoodsTagModelWork;
import app.zalletix.a15509.utils.DiscountFormatter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PromotionWithLeftSlideView implements ICustomPageView {

    @Bind(R.id.module_icon_iv)
    ImageView mModuleIconIv;
    @Bind(R.id.module_title_tv)
    TextView mModuleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView mModuleMoreTv;
    @Bind(R.id.remain_time_tv)
    TextView mRemainTimeTv;
    @Bind(R.id.module_head_rl)
    LinearLayout mModuleHeadRl;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    /**
     * These are the view types returned by getItemViewType. onCreateViewHolder treats any type
     * other than TYPE_NORMAL as the more tile.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_MORE = 2;

    /**
     * Supplies the bonded and direct-mail icon URLs and their sizes for the trade-type badge on
     * each goods card.
     */
    private GoodsTagModelWork goodsAttributeHelper;

    public PromotionWithLeftSlideView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        goodsAttributeHelper = new GoodsTagModelWork(context);
    }

    @Override
    public View createView() {
        // Inflates only on the first call and reuses rootView after that. Binding runs on every
        // call, so the @Bind fields point into the same root again after destoryView has cleared
        // them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.item_custom_page_promotion_with_left_slide, null);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Set by bindData. The adapter's item count, its view types, both bind helpers and the click
     * listeners all read it, so it must be non-null before the RecyclerView asks the adapter for
     * items.
     */
    private PromotionpBean promotion;

    @Override
    public void setParams(Map params) {

    }

    @Override
    public void setData(Object mData) {
        // Any argument that is not a PromotionpBean throws ClassCastException here.
        bindData((PromotionpBean) mData);

    }

    public void bindData(PromotionpBean data) {
        LogUtil.error("PromotionWithLeftSlideView:" + data.toString());
        this.promotion = data;
        // The title is only replaced when non-empty; otherwise the text from the layout or from an
        // earlier bind stays.
        if (!StringUtils2.isEmpty(data.getModularTitle())) {
            mModuleTitleTv.setText(data.getModularTitle());
        }
        mModuleIconIv.setImageResource(R.drawable.ic_naozhong);

        // A fixed 20dp by 20dp icon; dip2px converts the dp value to pixels for the screen
        // density.
        RelativeLayout.LayoutParams iconBondedInParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20));
        mModuleIconIv.setLayoutParams(iconBondedInParams);

        // The remaining-time line is always shown and the "more" text always hidden. Status 1, 3
        // or 4 shows the server's status text, status 2 starts a countdown, and any other status
        // leaves the text as it was.
        mRemainTimeTv.setVisibility(View.VISIBLE);
        mModuleMoreTv.setVisibility(View.GONE);
        if (data.getPromotionStatus() == 1 || data.getPromotionStatus() == 3 || data.getPromotionStatus() == 4) {
            mRemainTimeTv.setText(data.getPromotionStatusInfo());
        } else if (data.getPromotionStatus() == 2) {
            startCountdown(data);
        }


        // A new adapter is created on each bind. It holds no data of its own and reads everything
        // through the promotion field.
        PromotionWithLeftSlideAdapter promotionWithLeftSlideAdapter = new PromotionWithLeftSlideAdapter();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        // 间距
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(promotionWithLeftSlideAdapter);

    }

    /**
     * The countdown is measured against the server's time from the bean, not the device clock, so
     * a wrong phone clock does not change it.
     */
    private void startCountdown(PromotionpBean data) {
        Date dateStart;
        Date dateEnd;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateEnd = null;
        // If either string fails to parse, no countdown starts.
        try {

            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateEnd = format2.parse(data.getEndTime());
            dateStart = format.parse(data.getServerTime());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Looks the view up from rootView and keeps it in a final local so the subscriber can use
        // it.
        final TextView remainTimeTv = (TextView) ButterKnife.findById(rootView, R.id.remain_time_tv);
        // Gives the whole seconds between server time and end time, with integer division dropping
        // any millisecond remainder. For example, an end of 12:00:10 and a server time of 12:00:00
        // give 10.
        final int totalSeconds = (int) ((dateEnd.getTime() - dateStart.getTime()) / 1000);
        // interval fires once at once and then every second with 0, 1, 2 and so on.
        // take(totalSeconds + 1) keeps that many ticks, and map turns each tick into totalSeconds
        // minus the tick. With 10 the text shows 10, 9 and so on down to 0 over eleven ticks, then
        // the stream completes.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(totalSeconds + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return totalSeconds - aLong;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // observeOn has moved delivery to the main thread, so the TextView can be
                        // updated here. The formatted text is coloured with main_color through
                        // SpanUtils.
                        remainTimeTv.setText(SpanUtils.setColor(formatRemainTime(aLong), context.getResources().getColor(R.color.main_color), 4));
                    }
                });
    }


    @Override
    public void destoryView() {
        // Clears the @Bind fields. rootView stays cached, so a later createView binds to the same
        // root again.
        ButterKnife.unbind(this);
    }


    /**
     * Splits the seconds into days, hours, minutes and seconds. For example, 90061 gives day 1 and
     * a remainder of 3661, then hour 1, minute 1 and second 1, producing the prefix followed by
     * "1天 1:01:01".
     */
    private String formatRemainTime(Long remainingSeconds) {
        long day = remainingSeconds / (24 * 3600);
        long hour = (remainingSeconds - day * 24 * 3600) / 3600;
        long minute = (remainingSeconds - day * 24 * 3600 - hour * 3600) / 60;
        long second = remainingSeconds - day * 24 * 3600 - hour * 3600 - minute * 60;
        StringBuffer buffer = new StringBuffer();
        if (day >= 1) {
            buffer.append(day + "天 ");
        }

        buffer.append(hour + ":");
        // Minutes are zero-padded only when hour is above 0, and seconds only when minute is above
        // 0. So 65 seconds gives "0:1:05" and 5 seconds gives "0:0:5".
        if (hour > 0 && minute <= 9) {
            buffer.append("0" + minute + ":");
        } else {
            buffer.append(minute + ":");
        }
        if (minute > 0 && second <= 9) {
            buffer.append("0" + second);
        } else {
            buffer.append(second);
        }
        return "剩余时间 " + buffer.toString();
    }

    /**
     * Lists one card per modularDataList entry, plus a trailing more tile when isShowMore is 1.
     * For example, three goods with isShowMore 1 give four positions, and position 3 is the tile.
     */
    class PromotionWithLeftSlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            View view;
            switch (viewType) {
                case TYPE_NORMAL:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_slide_goods_view, parent, false);
                    viewHolder = new NormalViewHolder(view);
                    break;
                case TYPE_MORE:
                // An unknown view type falls through to the more-tile layout along with TYPE_MORE.
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_more, parent, false);
                    viewHolder = new MoreViewHolder(view);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the holder's class rather than on the view type, so each holder
            // reaches the helper that matches its bound fields.
            if (holder instanceof NormalViewHolder) {
                bindNormalView((NormalViewHolder) holder, position);
            } else if (holder instanceof MoreViewHolder) {
                bindMoreView((MoreViewHolder) holder);
            }
        }


        @Override
        public int getItemViewType(int position) {
            // Only the last position becomes the more tile, and only when isShowMore is 1. Every
            // other position is a goods card.
            if (promotion.getIsShowMore() == 1 && position == getItemCount() - 1) {
                return TYPE_MORE;
            }
            return TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            if (promotion.getIsShowMore() == 1) {
                return promotion.getModularDataList().size() + 1;
            }

            return promotion.getModularDataList().size();

        }

        class NormalViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.goods_pic)
            ImageView goodsPicIv;
            @Bind(R.id.title)
            TextView titleTv;
            @Bind(R.id.member_price_2)
            TextView memberPriceTv;
            @Bind(R.id.price)
            TextView priceTv;
            @Bind(R.id.discount)
            TextView discountTV;
            @Bind(R.id.goods_state)
            ImageView goodsState;
            @Bind(R.id.is_pre_sale)
            TextView preSaleTv;
            @Bind(R.id.goods_attribute)
            ImageView goodsAttributeIv;
            @Bind(R.id.left_slide_goods_ll)
            LinearLayout leftSlideGoodsLl;

            /**
             * Binding in the constructor runs once per holder, so bindNormalView can reuse the
             * fields every time the holder is recycled.
             */
            public NormalViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class MoreViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.layout_main)
            LinearLayout layout_main;

            public MoreViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    private void bindMoreView(PromotionWithLeftSlideAdapter.MoreViewHolder holder) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 140),
                DensityUtils.dip2px(context, 140)
        );
        // Sizes the tile as a 140dp square with a 5dp right margin.
        layoutParams.setMargins(0, 0, DensityUtils.dip2px(context, 5), 0);
        holder.layout_main.setLayoutParams(layoutParams);
        holder.layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the promotion by its id, with the store id taken from the guide bean in
                // AppSession's app config.
                Navigator.openPromotionItem((BaseActivity) context, promotion.getPromotionId(), AppSession.AppConfig.getGuideBean().getStoreId());
            }
        });
    }

    private void bindNormalView(PromotionWithLeftSlideAdapter.NormalViewHolder holder, final int position) {
        {
            // position indexes modularDataList directly. This only works because the more tile is
            // the single extra position and is always last, so it is never routed here.
            PromotionpBean.PromotionpItemBean itemBean = promotion.getModularDataList().get(position);
            // Each field is written only when its value is non-empty; an empty value leaves that
            // view as it was.
            if (!StringUtils2.isEmpty(itemBean.getTitle())) {
                holder.titleTv.setText(itemBean.getTitle());
            }

            if (!StringUtils2.isEmpty(itemBean.getMemberPrice())) {
                holder.memberPriceTv.setText("￥" + itemBean.getMemberPrice());
            }

            if (!StringUtils2.isEmpty(itemBean.getPrice())) {
                holder.priceTv.setText("原价：￥" + itemBean.getPrice());
                //横线
                holder.priceTv.getPaint().setFlags(16);
            }

            if (!StringUtils2.isEmpty(itemBean.getPicUrl())) {
                ImageLoader.getInstance().displayImage(itemBean.getPicUrl(), R.drawable.list_loading_special_banner, holder.goodsPicIv);
            }

            if (!StringUtils2.isEmpty(itemBean.getDiscount())) {
                String discount = DiscountFormatter.format(itemBean.getDiscount());
                // The discount is shown with a 折 suffix only when the formatted string is
                // non-empty and parses to a non-zero number. A formatted value of "0" hides it.
                if ((!StringUtils2.isEmpty(discount))&&(IdParser.toDouble(discount) != 0.0)) {
                    holder.discountTV.setText(discount+"折");
                    holder.discountTV.setVisibility(View.VISIBLE);
                } else {
                    holder.discountTV.setVisibility(View.GONE);
                }
            }

            if (!StringUtils2.isEmpty(itemBean.getItemStatus())) {
                // An item status of "0" hides the state image; any other non-empty status shows
                // it.
                if (itemBean.getItemStatus().equals("0")) {
                    holder.goodsState.setVisibility(View.GONE);
                } else {
                    holder.goodsState.setVisibility(View.VISIBLE);
                }
            }

            if (!StringUtils2.isEmpty(itemBean.getIsPreSale())) {
                if (itemBean.getIsPreSale().equals("1")) {
                    holder.preSaleTv.setVisibility(View.VISIBLE);
                } else {
                    holder.preSaleTv.setVisibility(View.GONE);
                }
            }

            // A null or empty trade type skips this block and leaves the icon as it was.
            if (itemBean.getItemTradeType() != null && !StringUtils2.isEmpty(itemBean.getItemTradeType()+"")) {
                // Both icon URLs are fetched before the choice. Trade type "1" shows the bonded
                // icon, "2" shows the direct-mail icon, and any other value hides the badge, each
                // with the helper's size applied to its layout params.
                String bondedIcon = goodsAttributeHelper.getBondedIconUrl();
                String directMailIcon = goodsAttributeHelper.getDirectMailIconUrl();
                if (itemBean.getItemTradeType().equals("1")) {
                    holder.goodsAttributeIv.setVisibility(View.VISIBLE);
                    goodsAttributeHelper.applyBondedIconSize(holder.goodsAttributeIv.getLayoutParams());
                    ImageLoader.getInstance().displayImage(bondedIcon, holder.goodsAttributeIv);
                } else if(itemBean.getItemTradeType().equals("2")) {
                    holder.goodsAttributeIv.setVisibility(View.VISIBLE);
                    goodsAttributeHelper.applyDirectMailIconSize(holder.goodsAttributeIv.getLayoutParams());
                    ImageLoader.getInstance().displayImage(directMailIcon, holder.goodsAttributeIv);
                }else{
                    holder.goodsAttributeIv.setVisibility(View.GONE);
                }
            }


            holder.leftSlideGoodsLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At tap time, reads the item at the captured position from the current list
                    // and passes its local item id as a string.
                    Navigator.openProDetailWithCurrentStore((BaseActivity) context, String.valueOf(promotion.getModularDataList().get(position).getLocalItemId()));
                }
            });
        }
    }

}
