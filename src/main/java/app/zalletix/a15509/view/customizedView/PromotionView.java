/*
 * Builds one promotion module: a horizontal row of goods cards, an optional more card, a title and
 * a status line showing either a countdown or fixed status text. createView inflates everything,
 * creates one card per goods item through createGoodsView, and for a running promotion starts a
 * countdown whose remaining time survives the view being detached and reattached. The timer, its
 * deadline and the paused flag live in fields, so the listeners added in createView share them
 * with later calls.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.homepage.PromotionGoodsBean;
import app.zalletix.a15509.model.javabean.homepage.PromotionpListGoodsBean;
import app.zalletix.a15509.model.modelWork.goods.GoodsTagModelWork;
import app.zalletix.a15509.utils.TimerUtil;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ViewFinder;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PromotionView {
    protected static final String TAG = "AddPromotionView";
    private static final int DEFAULT_FLAG = 1;
    private Context context;
    private PromotionpListGoodsBean promotionBean;
    private TimerUtil countdownTimer;
    /**
     * Milliseconds from server time to end time, set only for status 2.
     */
    private long endTimeMillis;
    /**
     * Absolute end on the elapsedRealtime clock, so a resume can work out what is left however
     * long the view was away.
     */
    private long countdownDeadline;
    private boolean countdownPaused;
    /**
     * A field rather than a local because the timer callbacks and attach listener read it; a later
     * createView replaces it, moving updates to the newest view.
     */
    private TextView statusInfoView;
    private GoodsTagModelWork tradeIconHelper;

    public PromotionView(Context context, PromotionpListGoodsBean promotionBean) {
        this.context = context;
        this.promotionBean = promotionBean;
        this.tradeIconHelper = new GoodsTagModelWork(context);
    }

    public View createView() {
        String datestr = "yyyy-MM-dd HH:mm:ss";
        final SimpleDateFormat sdf = new SimpleDateFormat(datestr);
        View promotionView = LayoutInflater.from(context).inflate(R.layout.item_promotion, null);
        statusInfoView = (TextView) promotionView.findViewById(R.id.promotionStatusInfo);
        TextView promotionTitle = (TextView) promotionView.findViewById(R.id.tvPromotionTitle);
        LinearLayout linearLayout = (LinearLayout) promotionView.findViewById(R.id.promotion_scroll_ll);
        LinearLayout promotionMore = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_promotion_more, null);

        linearLayout.removeAllViews();
        for (PromotionGoodsBean item : promotionBean.getItemList()) {
            if (item != null) {
                linearLayout.addView(createGoodsView(item));
            }
        }

        // Only status 2 runs a countdown; every other status cancels any existing timer and shows
        // the bean's status text in the main color instead.
        if (promotionBean.getPromotionStatus() == 2) {
            //截止时间和服务器时间差
            Date date;
            Date date2;
            try {
                // Both strings use the same pattern and default time zone, so only their
                // difference counts: an end time 1 h 30 min after server time gives 5,400,000 ms.
                date = sdf.parse(promotionBean.getEndTime());
                date2 = sdf.parse(promotionBean.getServerTime());
                endTimeMillis = date.getTime() - date2.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A timer already running from an earlier createView is kept rather than replaced; its
            // callbacks write to whatever statusInfoView currently holds.
            if (endTimeMillis >= 0 && countdownTimer == null) {
                countdownTimer = new TimerUtil();
                countdownTimer.setCountdownListener(new TimerUtil.CountdownListener() {
                    @Override
                    public void onTick(SpannableStringBuilder formatTime) {
                        statusInfoView.setText(formatTime);
                    }

                    @Override
                    public void onFinish() {
                        statusInfoView.setText(countdownTimer.formatTime("00", "00", "00", "00", false));
                    }
                });
                // Recording the deadline now lets the attach listener resume from the true
                // remaining time instead of restarting the full span.
                countdownDeadline = SystemClock.elapsedRealtime() + endTimeMillis;
                countdownPaused = false;
                countdownTimer.start(endTimeMillis, 1000);
            }
        } else {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            //status info not normal status
            StringUtils2.setText(statusInfoView, (promotionBean.getPromotionStatusInfo()));
            statusInfoView.setTextColor(context.getResources().getColor(R.color.main_color));
        }

        StringUtils2.setText(promotionTitle, promotionBean.getModularTtitle());

        if (promotionBean.getIsShowMore() == DEFAULT_FLAG) {
            linearLayout.addView(promotionMore);
        } else {
            linearLayout.removeView(promotionMore);
        }

        // Opens the promotion list for this promotion id in the store from the current guide
        // config; the context must be a BaseActivity or the cast fails.
        promotionMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "promotionMoreEvent");
                Navigator.openPromotionItem((BaseActivity) context, promotionBean.getPromotionId(), AppSession.AppConfig.getGuideBean().getStoreId());
            }
        });
        // Captured so each listener can tell whether its view is still the latest one built;
        // listeners of older views leave the shared timer alone.
        final TextView statusView = statusInfoView;
        promotionView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (countdownPaused && countdownTimer != null && statusView == statusInfoView) {
                    countdownPaused = false;
                    // Example: with the deadline 60,000 ms ahead, a detach and reattach 20,000 ms
                    // later restarts with 40,000 ms; once past the deadline it restarts with 0.
                    countdownTimer.start(Math.max(0, countdownDeadline - SystemClock.elapsedRealtime()), 1000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching cancels the ticks so an off-screen view stops updating, and sets the
                // flag so the attach handler knows to resume.
                if (!countdownPaused && countdownTimer != null && statusView == statusInfoView) {
                    countdownTimer.cancel();
                    countdownPaused = true;
                }
            }
        });
        return promotionView;
    }

    /**
     * Builds one goods card with prices, trade-type tag, stock badge and picture, plus a click
     * that opens the item detail in the current store.
     */
    public View createGoodsView(final PromotionGoodsBean goods) {
        View goodsInfo = LayoutInflater.from(context).inflate(R.layout.item_promotion_goods, null);
        ImageView goodsPic = (ImageView) ViewFinder.find(goodsInfo, R.id.promotion_goods_iv);
        ImageView attributeIcon = (ImageView) ViewFinder.find(goodsInfo, R.id.sale_mark_iv);
        ImageView stateIcon = (ImageView) ViewFinder.find(goodsInfo, R.id.sale_staute_iv);

        TextView priceTv = (TextView) ViewFinder.find(goodsInfo, R.id.price_tv);
        TextView promotionPrice = (TextView) ViewFinder.find(goodsInfo, R.id.promotionPrice_tv);
        TextView isPreSale = (TextView) ViewFinder.find(goodsInfo, R.id.is_pre_sale_tv);
        TextView proTitle = (TextView) ViewFinder.find(goodsInfo, R.id.pro_title);

        if (goods != null) {
            String bondedIconUrl = tradeIconHelper.getBondedIconUrl();
            String directIconUrl = tradeIconHelper.getDirectMailIconUrl();
            // Type 1 uses the bonded tag and type 2 the direct-mail tag, each sized by the helper
            // before loading; an empty tag URL or any other type hides the icon.
            if (goods.getItemTradeType() == 1 && !StringUtils2.isEmpty(bondedIconUrl)) {
                attributeIcon.setVisibility(View.VISIBLE);
                tradeIconHelper.applyBondedIconSize(attributeIcon.getLayoutParams());
                ImageLoader.getInstance().displayImage(bondedIconUrl, attributeIcon);

            } else if(goods.getItemTradeType() == 2 && !StringUtils2.isEmpty(directIconUrl)){
                attributeIcon.setVisibility(View.VISIBLE);
                tradeIconHelper.applyDirectMailIconSize(attributeIcon.getLayoutParams());
                ImageLoader.getInstance().displayImage(directIconUrl, attributeIcon);
            }else {
                attributeIcon.setVisibility(View.GONE);
            }

            if (goods.getItemStatus() == 1) {// 下架
                stateIcon.setImageResource(R.drawable.ic_yixiajia);
                stateIcon.setVisibility(View.VISIBLE);
            } else if (goods.getItemStatus() == 2) {
                stateIcon.setImageResource(R.drawable.ic_sale_out);
                stateIcon.setVisibility(View.VISIBLE);
            } else {
                stateIcon.setVisibility(View.GONE);
            }

            String url = ImageUrlUtils.getResizedUrl(context, goods.getPicUrl(), 400);
            ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_goods2, goodsPic);

        /*商品信息*/
            StringUtils2.setText(priceTv, "¥" + goods.getPrice());
            StringUtils2.setText(promotionPrice, "¥" + goods.getMemberPrice());
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
            //会员价和市场价相等，则隐藏市场价
            if (goods.getPrice().equals(goods.getMemberPrice())) {
                priceTv.setVisibility(View.GONE);
            } else {
                priceTv.setVisibility(View.VISIBLE);
            }

            // Pre-sale is the string flag 1; when its tag shows, the title is indented with two
            // full-width spaces, otherwise it is set unchanged.
            if (goods.getIsPreSale().equals("1")) {
                isPreSale.setVisibility(View.VISIBLE);
                proTitle.setText("　　" + goods.getTitle());
            } else {
                isPreSale.setVisibility(View.GONE);
                proTitle.setText(goods.getTitle());
            }
        }

        goodsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "promotionGoodsEvent");
                // Records an analytics event, then opens the detail page by local item id; the
                // context must be a BaseActivity.
                Navigator.openProDetailWithCurrentStore((BaseActivity) context, goods.getLocalItemId());
            }
        });

        return goodsInfo;
    }
}
