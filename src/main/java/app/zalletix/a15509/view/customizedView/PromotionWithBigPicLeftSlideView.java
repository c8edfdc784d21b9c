/*
 * Shows one promotion module: a header whose time view holds either status text or a live
 * countdown, and a horizontal list of goods cards. Through ICustomPageView, createView inflates
 * the layout and binds the annotated fields, setData casts its argument and binds it, and
 * destoryView releases the fields. For status 2, an Rx timer ticks each second from server time to
 * end time and rewrites the time view. Tapping a card before the last opens that product, and
 * tapping the last opens the whole promotion.
 */
package app.zalletix.a15509.view.customizedView;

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
import app.zalletix.a15509.utils.DiscountFormatter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * @类描述：活动,大图左滑
 */
public class PromotionWithBigPicLeftSlideView implements ICustomPageView {
    /**
     * Item view types registered by the adapter; each item's own type picks its layout.
     */
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_MORE = 2;
    private View rootView;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Filled by the ViewBinder during createView and set to null by destoryView.
     */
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

    public PromotionWithBigPicLeftSlideView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * data must be a PromotionpBean or the cast throws; createView must have run first so the
     * bound fields exist.
     */
    @Override
    public void setData(Object data) {
        bindData((PromotionpBean) data);
    }

    @Override
    public View createView() {
        // The layout is inflated once and reused, but the fields are rebound on every call so they
        // work again after destoryView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.item_custom_page_promotion_with_left_slide, null);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void bindData(final PromotionpBean bean) {
        LogUtil.error("PromotionWithBigPicLeftSlideView:" + bean.toString());
        mRemainTimeTv.setVisibility(View.VISIBLE);
        mModuleMoreTv.setVisibility(View.GONE);
        // Statuses 1, 3 and 4 show the server's status text, status 2 starts the countdown, and
        // any other status leaves the time text as it was.
        if (bean.getPromotionStatus() == 1 || bean.getPromotionStatus() == 3 || bean.getPromotionStatus() == 4) {
            mRemainTimeTv.setText(bean.getPromotionStatusInfo());
        } else if (bean.getPromotionStatus() == 2) {
            startCountdown(bean);
        }

        PromotionWithBigPicLeftSlideAdapter mAdapter = new PromotionWithBigPicLeftSlideAdapter(bean.getModularDataList());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<PromotionpBean.PromotionpItemBean> modularDatas = bean.getModularDataList();
                // Every position before the last opens that item's detail in the current store;
                // the last opens the promotion with the store id from AppSession's guide bean.
                if (position < modularDatas.size() - 1) {
                    Navigator.openProDetailWithCurrentStore((BaseActivity) context, String.valueOf(modularDatas.get(position).getLocalItemId()));
                } else {
                    Navigator.openPromotionItem((BaseActivity) context, bean.getPromotionId(),
                            AppSession.AppConfig.getGuideBean().getStoreId());
                }
            }
        });
    }

    private void startCountdown(PromotionpBean bean) {
        // Both times must match "yyyy-MM-dd HH:mm:ss"; if either fails to parse, the stack trace
        // is printed and no countdown starts.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date endDate = null;
        Date serverDate = null;
        try {
            endDate = df.parse(bean.getEndTime());
            serverDate = df.parse(bean.getServerTime());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A local reference, so ticks keep writing to this view even after destoryView nulls
        // mRemainTimeTv.
        final TextView remainTimeView = ButterKnife.findById(rootView, R.id.remain_time_tv);
        // Whole seconds from server time to end time; e.g. end 12:00:00 and server 10:30:00 give
        // 5400.
        final int totalSeconds = (int) ((endDate.getTime() - serverDate.getTime()) / 1000);
        // interval emits 0, 1, 2… at once and then each second; take keeps totalSeconds + 1 ticks
        // and map turns tick n into totalSeconds - n, so 5400 shows 5400 down to 0.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(totalSeconds + 1)
                .map(new Func1<Long, Long>() {
                    public Long call(Long increase) {
                        return totalSeconds - increase;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    public void call(Long second) {
                        showRemainTime(second);
                    }

                    private void showRemainTime(Long second) {
                        remainTimeView.setText(SpanUtils.highlight(formatRemainTime(second),
                                context.getResources().getColor(R.color.main_color), 4));
                    }
                });
    }

    @Override
    public void destoryView() {
        // Only the bound fields are released; the countdown subscription is separate and not
        // touched here.
        ButterKnife.unbind(this);
    }

    @Override
    public void setParams(Map map) {

    }

    /***
     * 将秒数转化为文字格式
     */
    private String formatRemainTime(Long remainSecond) {
        // Minutes get a leading zero only when hours > 0, and seconds only when minutes > 0: 3725
        // gives "1:02:05" and 65 gives "0:1:05", placed after a fixed label.
        long hour = remainSecond / 3600;
        long minute = (remainSecond - hour * 3600) / 60;
        long second = remainSecond - hour * 3600 - minute * 60;

        StringBuffer timeStringBuffer = new StringBuffer();
        timeStringBuffer.append(hour + ":");
        if (hour > 0 && minute <= 9) {
            timeStringBuffer.append("0" + minute + ":");
        } else {
            timeStringBuffer.append(minute + ":");
        }
        if (minute > 0 && second <= 9) {
            timeStringBuffer.append("0" + second);
        } else {
            timeStringBuffer.append(second);
        }
        return "剩余时间 " + timeStringBuffer.toString();
    }


    /**
     * convert fills only TYPE_GOODS cards; a TYPE_MORE card shows its layout as inflated.
     */
    public class PromotionWithBigPicLeftSlideAdapter extends BaseMultiItemQuickAdapter<PromotionpBean.PromotionpItemBean, BaseViewHolder> {

        public PromotionWithBigPicLeftSlideAdapter(List<PromotionpBean.PromotionpItemBean> data) {
            super(data);

            addItemType(TYPE_GOODS, R.layout.item_big_pic_left_slide_goods_view);
            addItemType(TYPE_MORE, R.layout.item_promotion_more);
        }

        @Override
        protected void convert(BaseViewHolder helper, PromotionpBean.PromotionpItemBean item) {
            switch (helper.getItemViewType()) {
                case TYPE_GOODS:
                    View convertView = helper.getConvertView();
                    ImageView ivGoodsPic = ButterKnife.findById(convertView, R.id.goods_pic);
                    TextView tvTitle = ButterKnife.findById(convertView, R.id.title);
                    TextView tvMemberPrice = ButterKnife.findById(convertView, R.id.member_price_2);
                    TextView tvPrice = ButterKnife.findById(convertView, R.id.price);
                    TextView tvDiscount = ButterKnife.findById(convertView, R.id.discount);
                    ImageView ivGoodsState = ButterKnife.findById(convertView, R.id.goods_state);
                    TextView isPreSale = ButterKnife.findById(convertView,R.id.is_pre_sale);
                    if (!StringUtils2.isEmpty(item.getTitle())) {
                        tvTitle.setText(item.getTitle());
                    }

                    // Prices are shown as given strings after a full-width yen sign, with no
                    // number formatting.
                    if (!StringUtils2.isEmpty(item.getMemberPrice())) {
                        tvMemberPrice.setText("\uffe5" + item.getMemberPrice());
                    }
                    if (!StringUtils2.isEmpty(item.getPrice())) {
                        tvPrice.setText("原价：\uffe5" + item.getPrice());
                        // setFlags replaces all paint flags with strike-through alone, dropping
                        // any others.
                        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    if (!StringUtils2.isEmpty(item.getPicUrl())) {
                        ImageLoader.getInstance().displayImage(item.getPicUrl(),
                                R.drawable.list_loading_special_banner, ivGoodsPic);
                    }
                    // "折" is appended only for non-empty, non-zero formatted text; an empty
                    // discount leaves the badge's visibility unchanged.
                    if (!StringUtils2.isEmpty(item.getDiscount())) {
                        String text = DiscountFormatter.format(item.getDiscount());
                        if (!StringUtils2.isEmpty(text) && IdParser.parseDouble(text) != 0) {
                            tvDiscount.setText(text + "折");
                            tvDiscount.setVisibility(View.VISIBLE);
                        } else {
                            tvDiscount.setVisibility(View.GONE);
                        }
                    }

                    if (!StringUtils2.isEmpty(item.getItemStatus())) {
                        // "0" hides the state icon and any other non-empty value shows it; an
                        // empty status leaves it as it was.
                        if (item.getItemStatus().equals("0")) {
                            ivGoodsState.setVisibility(View.GONE);
                        } else {
                            ivGoodsState.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!StringUtils2.isEmpty(item.getIsPreSale())) {
                        // Only "1" shows the pre-sale label; an empty value leaves it as it was.
                        if (item.getIsPreSale().equals("1")) {
                            isPreSale.setVisibility(View.VISIBLE);
                        } else {
                            isPreSale.setVisibility(View.GONE);
                        }
                    }
                    break;

            }
        }

    }

}
