/*
 * Builds and fills a promotion module row: a header, a status line or live countdown, and a
 * horizontal strip of goods ending in a "more" cell. getItemView inflates the row once and fills
 * the annotated view fields through the generated binder, so it must run before bindPromotion,
 * which reads those fields. bindPromotion chooses status text or a countdown, installs a fresh
 * inner adapter, and sends clicks to a goods detail page or to the whole promotion. The countdown
 * subscription is shared state: each bind and unbindViews cancels the previous one before anything
 * else touches the row.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customizedView.PromotionpBean;
import app.zalletix.a15509.model.javabean.customizedView.PromotionpBean.PromotionpItemBean;
import app.zalletix.a15509.utils.DiscountFormatter;
import app.zalletix.a15509.view.customizedView.SpaceItemDecoration;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Not a RecyclerView.ViewHolder itself: the caller takes the row from getItemView and drives
 * binding and teardown.
 */
public class PromotionWithBigPicLeftSlideHolder {

    /**
     * Layout keys registered with the inner adapter, where 1 selects the goods cell and 2 the
     * "more" cell; which key an item uses comes from the item bean.
     */
    public static final int GOODS_ITEM_TYPE = 1;
    public static final int MORE_ITEM_TYPE = 2;

    private View mItemView;
    private LayoutInflater mInflater;
    private Context mContext;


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


    private DisplayImageOptions mImageOptions = DisplayOptions.buildOptions(R.drawable.list_loading_special_banner);

    /**
     * Kept so a later bind or unbindViews can stop the ticks from writing into a row that now
     * shows something else or has been released.
     */
    private Subscription mCountDownSubscription;

    public PromotionWithBigPicLeftSlideHolder(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public View getItemView() {
        // Inflates only on the first call but binds fields on every call, so calling it again
        // after unbindViews restores the fields that bindPromotion needs.
        if (mItemView == null) {
            mItemView = mInflater.inflate(R.layout.item_custom_page_promotion_with_left_slide, null);
        }
        ButterKnife.bind(this, mItemView);
        return mItemView;
    }

    /**
     * Each call adds another SpaceItemDecoration to the same RecyclerView, so repeated binds stack
     * the spacing. Any countdown started by an earlier bind is unsubscribed first.
     */
    public void bindPromotion(BaseDataBean<PromotionpBean> baseBean) {
        LogUtil.error("PromotionWithBigPicLeftSlideView:" + baseBean.toString());
        PromotionpBean promotion = baseBean.getData();

        // Both header views are reset on every bind because the same row may be bound again for
        // another promotion.
        mRemainTimeTv.setVisibility(View.VISIBLE);
        mModuleMoreTv.setVisibility(View.GONE);
        // Cancelled before the status check so an old countdown cannot overwrite the status text
        // set just below.
        if (mCountDownSubscription != null) {
            mCountDownSubscription.unsubscribe();
        }

        // 状态为2时显示倒计时，其余状态显示状态说明
        if (promotion.getPromotionStatus() == 1 || promotion.getPromotionStatus() == 3 || promotion.getPromotionStatus() == 4) {
            // Statuses 1, 3 and 4 show the server's status text and 2 starts the countdown; a
            // status outside 1 to 4 writes nothing, so the line keeps its previous text.
            mRemainTimeTv.setText(promotion.getPromotionStatusInfo());
        } else if (promotion.getPromotionStatus() == 2) {
            startCountDown(promotion);
        }
        // The adapter and the click handler below read the same list, so click positions match the
        // cells shown.
        PromotionWithBigPicLeftSlideAdapter adapter = new PromotionWithBigPicLeftSlideAdapter(promotion.getModularDataList());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
        // Lays the goods out in a single row that scrolls sideways.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setFocusable(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<PromotionpItemBean> modularDataList = promotion.getModularDataList();
                // Every position but the last opens that goods' detail page, and the last position
                // opens the whole promotion for the guide's store; with five entries, positions 0
                // to 3 open details and 4 opens the promotion. mContext must be a BaseActivity or
                // the cast fails.
                if (i < modularDataList.size() - 1) {
                    Navigator.openProDetailWithCurrentStore((BaseActivity) mContext, String.valueOf(modularDataList.get(i).getLocalItemId()));
                } else {//查看更多
                    Navigator.openPromotionItem((BaseActivity) mContext, promotion.getPromotionId(), AppSession.AppConfig.getGuideBean().getStoreId());

                }
            }
        });
    }


    /**
     * 专场倒数计时
     */
    private void startCountDown(PromotionpBean itemBean) {
        // Both times use one pattern and come from the same bean, so the remaining time is
        // measured against the server's clock, not the device's.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date endDate = null;
        Date currentDate = null;
        try {
            endDate = sdf.parse(itemBean.getEndTime());
            currentDate = sdf.parse(itemBean.getServerTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If either string fails to parse, no countdown starts and the status line keeps whatever
        // it showed before.
        if (endDate == null || currentDate == null) {
            return;
        }

        final TextView view = (TextView) ButterKnife.findById(mItemView, R.id.remain_time_tv);
        // Example: an end time 10 seconds after the server time gives 10000 ms, so 10; interval
        // then emits 0 to 10 and the map turns them into 10 down to 0.
        final int totalSeconds = (int) ((endDate.getTime() - currentDate.getTime()) / 1000);

        // Emits totalSeconds, then totalSeconds-1, and so on down to 0, one per second, starting
        // immediately. The count passed to take is kept at zero or more, so a past end time gives a
        // count of zero and nothing is emitted.
        mCountDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).take(Math.max(0, totalSeconds + 1)).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long increaseTime) {
                return totalSeconds - increaseTime;
            }
        }).subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Runs on the Android main thread because of observeOn, as view updates require;
                // it writes to the view captured at start until the subscription is cancelled.
                view.setText(SpanUtils.highlight(formatRemainTime(aLong), mContext.getResources().getColor(R.color.main_color), 4));
            }
        });
    }

    /**
     * Stops the countdown before clearing the view fields; bindPromotion must not run again until
     * getItemView has bound the fields anew.
     */
    public void unbindViews() {
        if (mCountDownSubscription != null) {
            mCountDownSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    public void setExtraData(Map paramMap) {
    }


    /**
     * 格式化剩余时间
     *
     * @param remainTime 剩余时间
     */
    private String formatRemainTime(Long remainTime) {

        // Splits the seconds into hours, minutes and seconds, so 3725 gives 1, 2 and 5.
        long hour = remainTime / 3600;
        long minute = (remainTime - hour * 3600) / 60;
        long second = remainTime - hour * 3600 - minute * 60;
        StringBuffer timeStr = new StringBuffer();

        timeStr.append(hour + ":");

        // Minutes are zero-padded only when there is an hour part, and seconds only when there is
        // a minute part, so 3725 becomes 1:02:05 and 65 becomes 0:1:05.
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

        String totalTimeStr = "剩余时间 " + timeStr.toString();

        return totalTimeStr;
    }


    /**
     * Registers one layout per type key; the base adapter picks the layout for each position from
     * the type the item reports.
     */
    public class PromotionWithBigPicLeftSlideAdapter extends BaseMultiItemQuickAdapter<PromotionpItemBean, BaseViewHolder> {

        public PromotionWithBigPicLeftSlideAdapter(List<PromotionpItemBean> data) {
            super(data);
            addItemType(GOODS_ITEM_TYPE, R.layout.item_big_pic_left_slide_goods_view);
            addItemType(MORE_ITEM_TYPE, R.layout.item_promotion_more);
        }

        @Override
        protected void convert(BaseViewHolder helper, PromotionpItemBean item) {
            // Only goods cells are filled here; the "more" cell shows its layout unchanged.
            switch (helper.getItemViewType()) {
                case GOODS_ITEM_TYPE:
                    View itemView = helper.getConvertView();
                    ImageView goodsPicIv = ButterKnife.findById(itemView, R.id.goods_pic);
                    TextView titleTv = ButterKnife.findById(itemView, R.id.title);
                    TextView memberPriceTv = ButterKnife.findById(itemView, R.id.member_price_2);
                    TextView priceTv = ButterKnife.findById(itemView, R.id.price);
                    TextView discountTv = ButterKnife.findById(itemView, R.id.discount);
                    ImageView goodsStateIv = ButterKnife.findById(itemView, R.id.goods_state);
                    TextView isPreSaleTv = ButterKnife.findById(itemView, R.id.is_pre_sale);
                    // Each field is written only when the bean value is non-empty; since cells are
                    // recycled, an empty value leaves whatever an earlier item put in that view.
                    if (!StringUtils2.isEmpty(item.getTitle())) {
                        titleTv.setText(item.getTitle());
                    }
                    if (!StringUtils2.isEmpty(item.getMemberPrice())) {
                        memberPriceTv.setText("￥" + item.getMemberPrice());
                    }
                    if (!StringUtils2.isEmpty(item.getPrice())) {
                        priceTv.setText("原价：￥" + item.getPrice());
                        // Strikes through the original price; setFlags replaces every other paint
                        // flag on this view.
                        priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    }
                    if (!StringUtils2.isEmpty(item.getPicUrl())) {
                        ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.list_loading_goods2, goodsPicIv);
                    }
                    if (!StringUtils2.isEmpty(item.getDiscount())) {
                        String disCount = DiscountFormatter.format(item.getDiscount());
                        // The badge is hidden when the formatted discount is empty or parses to
                        // zero, so a zero discount shows no badge.
                        if (!StringUtils2.isEmpty(disCount) && IdParser.toDouble(disCount) != 0) {
                            discountTv.setText(disCount + "折");
                            discountTv.setVisibility(View.VISIBLE);
                        } else {
                            discountTv.setVisibility(View.GONE);
                        }
                    }
                    if (!StringUtils2.isEmpty(item.getItemStatus())) {
                        String itemstatus = item.getItemStatus();
                        // Status "0" hides the state badge; any other non-empty status shows it.
                        if (itemstatus.equals("0")) {
                            goodsStateIv.setVisibility(View.GONE);
                        } else {
                            goodsStateIv.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!StringUtils2.isEmpty(item.getIsPreSale())) {
                        String itemstatus = item.getIsPreSale();
                        // Only "1" shows the pre-sale label; any other non-empty value hides it.
                        if (itemstatus.equals("1")) {
                            isPreSaleTv.setVisibility(View.VISIBLE);
                        } else {
                            isPreSaleTv.setVisibility(View.GONE);
                        }
                    }

                    break;
                case MORE_ITEM_TYPE:
                    break;
            }
        }
    }

}
