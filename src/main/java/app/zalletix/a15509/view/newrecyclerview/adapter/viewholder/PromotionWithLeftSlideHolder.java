/*
 * Drives one promotion module in a list: a header with a title, a clock icon and a status or
 * countdown line, above a horizontal RecyclerView of product cards that can end in a "more" tile.
 * The constructor binds the views and sets up the inner list once. bindData then stores the
 * PromotionpBean in the shared promotion field, which the inner adapter reads for its count, its
 * view types and each card. For status 2, a once-a-second Rx countdown rewrites the remaining time
 * on the main thread; starting a new countdown, a status of 1, 3 or 4, and unbindViews each cancel
 * the running one.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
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
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customizedView.PromotionpBean;
import app.zalletix.a15509.model.modelWork.goods.GoodsTagModelWork;
import app.zalletix.a15509.utils.DiscountFormatter;
import app.zalletix.a15509.view.customizedView.SpaceItemDecoration;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.NumberUtil;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class PromotionWithLeftSlideHolder {
    @Bind(R.id.module_head_rl)
    LinearLayout mModuleHeadRl;
    @Bind(R.id.module_icon_iv)
    ImageView mModuleIconIv;
    @Bind(R.id.module_title_tv)
    TextView mModuleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView mModuleMoreTv;
    @Bind(R.id.remain_time_tv)
    TextView mRemainTimeTv;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Used for dp conversion, resources and navigation; the more tile's click casts it to
     * BaseActivity and a card's click casts it to Activity, so it must be a BaseActivity for both
     * to work.
     */
    private Context context;
    private DisplayImageOptions displayOptions = DisplayOptions.buildOptions(R.drawable.list_loading_special_banner);

    /**
     * Supplies the bonded and direct-mail icon URLs and sizes for the trade-type badge on each
     * card.
     */
    private GoodsTagModelWork tradeIconHelper;

    public PromotionWithLeftSlideHolder(Context context, View itemView) {
        this.context = context;
        ButterKnife.bind(this, itemView);

        tradeIconHelper = new GoodsTagModelWork(context);

        // The inner adapter is created once and kept for the holder's lifetime; bindData only
        // notifies it. It reads the promotion field, which stays null until bindData runs, so
        // bindData must run before the list asks for its item count.
        PromotionWithLeftSlideAdapter promotionWithLeftSlideAdapter = new PromotionWithLeftSlideAdapter();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(promotionWithLeftSlideAdapter);
        mRecyclerView.setFocusable(false);
    }

    /**
     * Shared with the inner adapter and the click listeners. They read it when called, so after a
     * rebind, an already shown card or tile acts on the newly bound promotion.
     */
    private PromotionpBean promotion;

    /**
     * Holds the running countdown so it can be cancelled. It keeps its reference after being
     * unsubscribed, which is harmless because unsubscribing again does nothing.
     */
    private Subscription countdownSubscription;

    /**
     * Stores the bean for the nested adapter to read, then fills the header and the status line.
     * The nested adapter is notified after the bean is stored, so the horizontal list shows the
     * new items.
     */
    public void bindData(BaseDataBean<PromotionpBean> promotionBaseDataBean, boolean isRestore) {
        LogUtil.error("PromotionWithLeftSlideView:" + promotionBaseDataBean.toString());
        promotion = promotionBaseDataBean.getData();
        mRecyclerView.getAdapter().notifyDataSetChanged();
        //模块标题
        if (!StringUtils2.isEmpty(promotion.getModularTitle())) {
            mModuleTitleTv.setText(promotion.getModularTitle());
        }
        // 模块图标
        mModuleIconIv.setImageResource(R.drawable.ic_naozhong);
        // Sizes the icon to 20dp square, converted to pixels for the screen's density.
        mModuleIconIv.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20)));

        // Whatever the status, the time line is shown and the more label hidden. A status outside
        // 1 to 4 leaves the time text as it was.
        mRemainTimeTv.setVisibility(View.VISIBLE);
        mModuleMoreTv.setVisibility(View.GONE);

        // Stops any running countdown first, because its next tick would otherwise overwrite the
        // status text.
        if (promotion.getPromotionStatus() == 1 || promotion.getPromotionStatus() == 3 || promotion.getPromotionStatus() == 4) {  // 状态 1、3、4 显示状态说明
            if (countdownSubscription != null) {
                countdownSubscription.unsubscribe();
            }
            mRemainTimeTv.setText(promotion.getPromotionStatusInfo());
        } else if (promotion.getPromotionStatus() == 2) { // 状态 2 显示倒计时
            // When isRestore is true, no new countdown starts, and a countdown that is already
            // running keeps updating the line.
            if (!isRestore) {
                startCountdown(promotion);
            }
        }
    }

    /**
     * Counts down from the gap between the end time and the server's time, so the device clock
     * does not affect the length. Both strings are parsed with the same default-zone pattern, so
     * the zone cancels out in their difference.
     */
    private void startCountdown(PromotionpBean promotion) {
        Date endTime = null;
        Date nowTime = null;
        SimpleDateFormat dataTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            endTime = dataTimeFormat.parse(promotion.getEndTime());
            nowTime = dataTimeFormat.parse(promotion.getServerTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Whole seconds left. For example, an end of 12:00:00 and a server time of 11:58:30 on the
        // same day differ by 90000 ms, which gives 90.
        final int totalSeconds = (int) ((endTime.getTime() - nowTime.getTime()) / 1000);
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        // interval emits 0, 1, 2, … starting at once. take(totalSeconds + 1) and the map turn that
        // into totalSeconds down to 0 inclusive, e.g. 90, 89, …, 0 over 91 ticks, after which the
        // stream completes.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(totalSeconds + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return totalSeconds - aLong;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long number) {
                        String time = formatRemainTime(number);
                        mRemainTimeTv.setText(SpanUtils.colorize(time, context.getResources().getColor(R.color.main_color), 4));
                    }
                });
    }

    /**
     * Stops the countdown before ButterKnife.unbind nulls the views, so no later tick writes to a
     * cleared mRemainTimeTv. bindData must not be called after this, because the bound fields are
     * null.
     */
    public void unbindViews() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    public void setExtras(Map extras) {

    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds and writes them after the
     * 剩余时间 prefix. For example, 90061 gives day 1, hour 1, minute 1 and second 1, which renders as
     * "剩余时间 1天 1:01:01".
     */
    private String formatRemainTime(Long number) {
        Long dayTime = 86400L;
        Long hourTime = 3600L;
        Long minuteTime = 60L;
        Long day;
        Long hour;
        Long minute;
        Long second;

        day = number / dayTime;
        hour = (number - day * dayTime) / hourTime;
        minute = (number - day * dayTime - hour * hourTime) / minuteTime;
        second = number - day * dayTime - hour * hourTime - minute * minuteTime;
        StringBuffer timeStr = new StringBuffer();
        // The day part appears only from one full day up, and hours are always written without
        // padding.
        if (day >= 1) {
            timeStr.append(day + "天 ");
        }
        timeStr.append(hour + ":");
        // Minutes get a leading zero only when hours are above zero, and seconds only when minutes
        // are above zero. So 65 renders as 0:1:05 and 5 renders as 0:0:5.
        if (hour > 0 && minute <= 9) {
            timeStr.append("0" + minute + ":");
        } else {
            timeStr.append(minute + ":");
        }
        if (minute > 0 && second <= 9) {
            timeStr.append("0" + second);
        } else {
            timeStr.append(second);
        }

        return "剩余时间 " + timeStr.toString();
    }

    /**
     * View types for the inner adapter: a product card, and the trailing more tile.
     */
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_MORE = 2;

    /**
     * Keeps no data of its own; the count, the view types and every card come from the outer
     * promotion field, and the outer holder's bind methods fill the views.
     */
    class PromotionWithLeftSlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than TYPE_NORMAL inflates the more tile.
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_NORMAL) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_with_left_slide, parent, false);
                holder = new NormalViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_more, parent, false);
                holder = new MoreViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NormalViewHolder) {
                bindNormalHolder((NormalViewHolder) holder, position);
            } else if (holder instanceof MoreViewHolder) {
                bindMoreHolder((MoreViewHolder) holder);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position becomes the more tile, and only when getIsShowMore is 1. For
            // example, 4 products with the flag give a count of 5, and position 4 is TYPE_MORE.
            if (promotion.getIsShowMore() == 1 && position == getItemCount() - 1) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            return promotion.getIsShowMore() == 1 ? promotion.getModularDataList().size() + 1 : promotion.getModularDataList().size();
        }

        /**
         * Card views are bound by ButterKnife in the constructor and then filled by
         * bindNormalHolder.
         */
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

            public NormalViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * The more tile's single container, which bindMoreHolder resizes and makes clickable.
         */
        class MoreViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.layout_main)
            LinearLayout layout_main;

            public MoreViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Replaces the tile's layout params with a 140dp square that has a 5dp right margin.
     */
    private void bindMoreHolder(PromotionWithLeftSlideAdapter.MoreViewHolder moreViewHolder) {
        //改变more布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 140), DensityUtils.dip2px(context, 140));
        layoutParams.setMargins(0, 0, DensityUtils.dip2px(context, 5), 0);
        moreViewHolder.layout_main.setLayoutParams(layoutParams);

        //点击更多,进入促销
        moreViewHolder.layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The promotion is read at click time, so the tile opens the promotion bound most
                // recently, for the configured store.
                Navigator.openPromotionItem((BaseActivity) context, promotion.getPromotionId()
                        , AppSession.AppConfig.getGuideBean().getStoreId());
            }
        });
    }

    /**
     * The position is used directly as a product index. This works because the more tile can only
     * be at the last position, so every card position is below the list's size.
     */
    private void bindNormalHolder(PromotionWithLeftSlideAdapter.NormalViewHolder normalViewHolder, final int position) {
        PromotionpBean.PromotionpItemBean promotionpItemBean = (PromotionpBean.PromotionpItemBean) promotion.getModularDataList().get(position);

        //促销商品名字
        if (!StringUtils2.isEmpty(promotionpItemBean.getTitle())) {
            normalViewHolder.titleTv.setText(promotionpItemBean.getTitle());
        }
        // 设置会员价
        if (!StringUtils2.isEmpty(promotionpItemBean.getMemberPrice())) {
            normalViewHolder.memberPriceTv.setText("￥" + promotionpItemBean.getMemberPrice());
        }
        if (!StringUtils2.isEmpty(promotionpItemBean.getPrice())) {
            normalViewHolder.priceTv.setText("原价：￥" + promotionpItemBean.getPrice());
            // setFlags replaces every flag on the paint with strike-through alone, rather than
            // adding it to the existing ones.
            normalViewHolder.priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加中滑线
        }
        // 商品图片
        if (!StringUtils2.isEmpty(promotionpItemBean.getPicUrl())) {
            ImageLoader.getInstance().displayImage(promotionpItemBean.getPicUrl(),
                    R.drawable.list_loading_goods2, normalViewHolder.goodsPicIv);

        }
        // 设置折扣
        if (!StringUtils2.isEmpty(promotionpItemBean.getDiscount())) {
            // The badge shows only when the formatted discount is non-empty and parses to a
            // nonzero number; for example, a formatted "8.5" shows as "8.5折", while "0" hides the
            // badge.
            String discount = DiscountFormatter.format(promotionpItemBean.getDiscount());
            if (!StringUtils2.isEmpty(discount) && NumberUtil.parseDouble(discount) != 0) {
                normalViewHolder.discountTV.setText(discount + "折");
                normalViewHolder.discountTV.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.discountTV.setVisibility(View.GONE);
            }
        }
        // 商品状态
        if (!StringUtils2.isEmpty(promotionpItemBean.getItemStatus())) {
            // Status "0" hides the state badge, and any other non-empty status shows it.
            if (promotionpItemBean.getItemStatus().equals("0")) {
                normalViewHolder.goodsState.setVisibility(View.GONE);
            } else {
                normalViewHolder.goodsState.setVisibility(View.VISIBLE);
            }
        }
        //是否预售
        if (!StringUtils2.isEmpty(promotionpItemBean.getIsPreSale())) {
            // Only "1" shows the pre-sale label; any other non-empty value hides it.
            if (promotionpItemBean.getIsPreSale().equals("1")) {
                normalViewHolder.preSaleTv.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.preSaleTv.setVisibility(View.GONE);
            }
        }
        // 商品属性
        if (promotionpItemBean.getItemTradeType() != null && !StringUtils2.isEmpty(promotionpItemBean.getItemTradeType() + "")) {
            String bondedTag = tradeIconHelper.getBondedIconUrl();
            String directTag = tradeIconHelper.getDirectMailIconUrl();
            if (promotionpItemBean.getItemTradeType().equals("1")) {
                normalViewHolder.goodsAttributeIv.setVisibility(View.VISIBLE);
                // Resizes the badge through its current layout params before the image loads, so
                // the icon takes the helper's dimensions.
                tradeIconHelper.applyBondedIconSize(normalViewHolder.goodsAttributeIv.getLayoutParams());
                ImageLoader.getInstance().displayImage(bondedTag,
                        R.drawable.list_loading_goods2, normalViewHolder.goodsAttributeIv);
            } else if (promotionpItemBean.getItemTradeType().equals("2")) {
                normalViewHolder.goodsAttributeIv.setVisibility(View.VISIBLE);
                tradeIconHelper.applyDirectMailIconSize(normalViewHolder.goodsAttributeIv.getLayoutParams());
                ImageLoader.getInstance().displayImage(directTag,
                        R.drawable.list_loading_goods2, normalViewHolder.goodsAttributeIv);
            } else {
                normalViewHolder.goodsAttributeIv.setVisibility(View.GONE);
            }
        }

        //点击进入促销商品详情
        normalViewHolder.leftSlideGoodsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again by the captured position when clicked, so the id
                // comes from the promotion bound at click time.
                Navigator.openProDetailWithCurrentStore((Activity) context,
                        String.valueOf(((PromotionpBean.PromotionpItemBean) promotion.getModularDataList().get(position)).getLocalItemId()));
            }
        });
    }
}
