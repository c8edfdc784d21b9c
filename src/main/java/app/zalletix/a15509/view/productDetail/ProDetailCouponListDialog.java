/*
 * A bottom-anchored, full-width dialog that lists a product's coupons in a RecyclerView, with an
 * available section and an unavailable section. Each section has a header row, which is added only
 * when its list is non-empty. setCouponListData flattens the two input lists into rows tagged with
 * a view type and an availability flag, sizes the list, and installs a new adapter. The adapter
 * builds a layout for each view type and fills in only the coupon rows. Tapping the claim button
 * on an unclaimed available coupon calls receiveCoupon with the item and store ids stored by
 * setCouponListData; on success the coupon is marked received and the list is redrawn. The done
 * button dismisses the dialog.
 */
package app.zalletix.a15509.view.productDetail;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailCouponBean;

import butterknife.ButterKnife;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 商品详情优惠券列表弹窗
 */
public class ProDetailCouponListDialog extends BaseDialog {

    /**
     * Assigned in initView. setCouponListData reads its layout params, so initView must have run
     * before that call.
     */
    private RecyclerView recyclerView;
    private LinearLayout dialogMainll;

    private TextView dialogDoneView;//完成按钮
    /**
     * Saved by setCouponListData and sent with every claim request. Until that call they are null.
     */
    private String itemId, storeId;
    /**
     * Replaced on each setCouponListData call; submitCoupon refreshes whichever adapter is
     * current.
     */
    private CouponListRecycleAdapter adapter;
    /**
     * These three values are returned as RecyclerView view types, so they must stay distinct.
     */
    private static final int AVAILABLE_HEADER = 1;//可用优惠券头部
    private static final int IN_AVAILABLE_HEADER = 2;//不可用优惠券头部
    private static final int ITEM_TYPE = 3;//优惠券item

    public ProDetailCouponListDialog(Activity context, int themeResId) {
        super(context, themeResId, R.style.dialog_common);
        Window window = this.getWindow();
        // Anchors the dialog to the screen bottom, spanning the full width and only as tall as its
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.pro_coupon_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        dialogMainll = (LinearLayout) findViewById(R.id.dialog_main_ll);
        dialogDoneView = (TextView) findViewById(R.id.dialog_done_tv);
        // The dialog itself is the listener, and its onClick simply dismisses.
        dialogDoneView.setOnClickListener(this);
    }

    /**
     * Null and empty lists are treated alike. For example, 2 available and 1 unavailable coupon
     * give 5 rows: the available header, 2 coupons, the unavailable header and 1 coupon.
     */
    public void setCouponListData(List<CashCouponBean> availableCouponList, List<CashCouponBean> inUsableCouponList, String proId, String store_id) {
        itemId = proId;
        storeId = store_id;
        List<ProDetailCouponBean> couponList = new ArrayList<>();
        if (availableCouponList != null && availableCouponList.size() != 0) {
            ProDetailCouponBean availableBean = new ProDetailCouponBean();
            // Flag 1 marks rows in the available section; onBindViewHolder reads it to choose the
            // styling and whether a claim listener is attached.
            availableBean.setCouponAvailable(1);
            availableBean.setItemType(AVAILABLE_HEADER);
            availableBean.setList(null);
            couponList.add(availableBean);
            for (CashCouponBean couponBean : availableCouponList) {
                ProDetailCouponBean proDetailCouponBean = new ProDetailCouponBean();
                proDetailCouponBean.setItemType(ITEM_TYPE);
                proDetailCouponBean.setCouponAvailable(1);
                // Header rows never get a CashCouponBean, so only ITEM_TYPE rows carry a coupon.
                proDetailCouponBean.setCashCouponBean(couponBean);
                couponList.add(proDetailCouponBean);
            }
        }

        if (inUsableCouponList != null && inUsableCouponList.size() != 0) {
            ProDetailCouponBean inAvailabelBean = new ProDetailCouponBean();
            inAvailabelBean.setItemType(IN_AVAILABLE_HEADER);
            couponList.add(inAvailabelBean);
            for (CashCouponBean couponBean : inUsableCouponList) {
                ProDetailCouponBean proDetailCouponBean = new ProDetailCouponBean();
                proDetailCouponBean.setItemType(ITEM_TYPE);
                // Any flag other than 1 is treated as unavailable when binding, so these rows get
                // no claim listener.
                proDetailCouponBean.setCouponAvailable(2);
                proDetailCouponBean.setCashCouponBean(couponBean);
                couponList.add(proDetailCouponBean);
            }
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.width = screenWidth;
        // The row count includes header rows. The 5-row example above takes the taller height,
        // while one available coupon alone (2 rows) takes half the screen.
        if (couponList.size() > 3) {
            // The division happens first, in integers: a 1920 px screen gives 1920 / 5 = 384, then
            // 384 * 3 = 1152 px.
            layoutParams.height = screenHeight / 5 * 3;
        } else {
            layoutParams.height = screenHeight / 2;
        }
        recyclerView.setLayoutParams(layoutParams);//设置列表显示比例
        // The adapter keeps this list by reference, so it sees later changes to the coupon beans
        // the list holds.
        adapter = new CouponListRecycleAdapter(couponList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * An inner class, so it can reach the dialog's context, submitCoupon and changeGetViewText.
     */
    class CouponListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ProDetailCouponBean> list;

        public CouponListRecycleAdapter(List<ProDetailCouponBean> list) {
            this.list = list;
        }

        @Override
        public int getItemViewType(int position) {
            // The row's stored type becomes the view type, which selects the layout in
            // onCreateViewHolder.
            return list.get(position).getItemType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case AVAILABLE_HEADER:
                    View availableView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_available__header, parent, false);
                    viewHolder = new AvailableHeaderHolder(availableView);
                    break;
                case IN_AVAILABLE_HEADER:
                    View inAvailableView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_in_available_header, parent, false);
                    viewHolder = new InAvailableHeaderHolder(inAvailableView);
                    break;
                case ITEM_TYPE:
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pro_coupon, parent, false);
                    viewHolder = new CouponItemHolder(itemView);
                    break;
                default:
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ProDetailCouponBean proBean = list.get(position);
            // This is null for header rows; it is dereferenced only inside the ITEM_TYPE case.
            final CashCouponBean couponBean = proBean.getCashCouponBean();

            // Header rows have nothing to bind, so only the coupon case is handled.
            switch (proBean.getItemType()) {
                case ITEM_TYPE:
                    StringBuilder builder = new StringBuilder("¥ ");
                    // The cast drops the fraction, so a value of 9.9 shows as "¥ 9".
                    builder.append((int) couponBean.getCouponValue());

                    //按优惠券类型设置文字和背景
                    if (couponBean.getCouponType() == 1) {//代金券
                        builder.append(" 代金券");
                        ((CouponItemHolder) holder).couponBg.setBackgroundResource(R.drawable.img_pro_coupon_welfare);
                        ((CouponItemHolder) holder).couponTerminalView.setVisibility(View.GONE);
                    } else if (couponBean.getCouponType() == 3) {//优惠券
                        builder.append(" 优惠券");
                        ((CouponItemHolder) holder).couponBg.setBackgroundResource(R.drawable.img_pro_coupon_discount);
                        ((CouponItemHolder) holder).couponTerminalView.setVisibility(View.VISIBLE);
                        ((CouponItemHolder) holder).couponTerminalView.setText(couponBean.getCouponTitle());
                    } else if (couponBean.getCouponType() == 4) {//礼品券
                        builder.append(" 礼品券");
                        ((CouponItemHolder) holder).couponBg.setBackgroundResource(R.drawable.img_pro_coupon_discount);
                        ((CouponItemHolder) holder).couponTerminalView.setVisibility(View.VISIBLE);
                        ((CouponItemHolder) holder).couponTerminalView.setText(couponBean.getTitle());
                    } else if (couponBean.getCouponType() == 5) {//福利券
                        // The extra amount is also cast to int, truncating any fraction, so the
                        // text reads like "¥ 50 + 10 福利券".
                        builder.append(" + " + (int) IdParser.toDouble(0.0, couponBean.getAddCouponMoney()));
                        builder.append(" 福利券");
                        ((CouponItemHolder) holder).couponBg.setBackgroundResource(R.drawable.img_pro_coupon_welfare);
                        ((CouponItemHolder) holder).couponTerminalView.setVisibility(View.VISIBLE);
                        ((CouponItemHolder) holder).couponTerminalView.setText(couponBean.getCouponTitle());
                    }

                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(builder);
                    // builder.length() - 3 is the index where the three-character type name
                    // starts. For "¥ 50 代金券" (length 8) it is 5.
                    SpanUtils.setSpan(stringBuilder, 60, 1, builder.length() - 3);
                    SpanUtils.setSpan(stringBuilder, 1, builder.length() - 3);
                    ((CouponItemHolder) holder).couponValueView.setText(stringBuilder);

                    //可用优惠券 1  不可用优惠券 2
                    if (proBean.getCouponAvailable() == 1) {//可用
                        ((CouponItemHolder) holder).couponGetBtnView.setShadowLayer(2, 0, 2, Color.parseColor("#FF000000"));
                        ((CouponItemHolder) holder).noReceiveBgView.setVisibility(View.GONE);

                        ((CouponItemHolder) holder).receiveTitleView.setVisibility(View.GONE);
                        ((CouponItemHolder) holder).couponValueView.setPadding(0, DensityUtils.dip2px(context, 20), 0, DensityUtils.dip2px(context, 15));
                        ((CouponItemHolder) holder).couponUseTimeView.setPadding(0, DensityUtils.dip2px(context, 6), 0, DensityUtils.dip2px(context, 15));
                    } else {
                        ((CouponItemHolder) holder).couponGetBtnView.setShadowLayer(0, 0, 0, 0);
                        ((CouponItemHolder) holder).noReceiveBgView.setVisibility(View.VISIBLE);
                        ((CouponItemHolder) holder).receiveTitleView.setVisibility(View.VISIBLE);
                        ((CouponItemHolder) holder).couponValueView.setPadding(0, DensityUtils.dip2px(context, 15), 0, DensityUtils.dip2px(context, 15));
                        ((CouponItemHolder) holder).receiveTitleView.setText(StringUtils2.isEmpty(couponBean.getRecieveCouponTitle()) ? couponBean.getTitle() : couponBean.getRecieveCouponTitle());
                        ((CouponItemHolder) holder).couponUseTimeView.setPadding(0, DensityUtils.dip2px(context, 6), 0, DensityUtils.dip2px(context, 6));
                    }

                    // Only unclaimed and available coupons get a claim listener. A recycled row
                    // gets its alpha and listener set again for this coupon.
                    if (couponBean.getIsRecive() == 0) {
                        ((CouponItemHolder) holder).couponGetBtnView.setText("立即领取");
                        ((CouponItemHolder) holder).couponGetBtnView.setAlpha(1f);
                        ((CouponItemHolder) holder).couponGetBtnView.setOnClickListener(proBean.getCouponAvailable() == 1 ? new CouponGetClickListener(couponBean) : null);
                    } else {
                        ((CouponItemHolder) holder).couponGetBtnView.setOnClickListener(null);
                        // Runs after the availability branch, so its zero shadow overrides the
                        // shadow given to available rows.
                        changeGetViewText(((CouponItemHolder) holder).couponGetBtnView);
                    }
                    // Shown when there is no start time and no effective-day text.
                    String usageTime = "永久";
                    if (StringUtils2.isEmpty(couponBean.getStartTime())) {
                        // The effective-day text is shown as given, without formatting.
                        if (!StringUtils2.isEmpty(couponBean.getUseEffectiveDay())) {
                            usageTime = couponBean.getUseEffectiveDay();
                        }
                    } else {
                        // Both bounds are formatted as year-month-day and their dashes are swapped
                        // for dots, giving "start - end".
                        usageTime = StringUtils2.formatTime(couponBean.getStartTime(), "yyyy-MM-dd").replace("-", ".") + " - " + StringUtils2.formatTime(couponBean.getEndTime(), "yyyy-MM-dd").replace("-", ".");
                    }
                    ((CouponItemHolder) holder).couponUseTimeView.setText("有效期: " + usageTime);
                    break;

            }

        }

        @Override
        public int getItemCount() {
            // Counts header rows as well as coupon rows.
            return list.size();
        }

        class AvailableHeaderHolder extends RecyclerView.ViewHolder {

            public AvailableHeaderHolder(View itemView) {
                super(itemView);
            }
        }

        class InAvailableHeaderHolder extends RecyclerView.ViewHolder {

            private TextView receiveLevelTipsView;

            public InAvailableHeaderHolder(View itemView) {
                super(itemView);
                receiveLevelTipsView = (TextView) itemView.findViewById(R.id.receive_level_tips_tv);
            }
        }

        /**
         * Looks up the row's views once, so each rebind reuses them instead of searching the row
         * again.
         */
        class CouponItemHolder extends RecyclerView.ViewHolder {

            private TextView couponValueView, couponTerminalView, couponUseTimeView, couponGetBtnView, receiveTitleView;
            private ImageView noReceiveBgView;
            private RelativeLayout couponBg;

            public CouponItemHolder(View itemView) {
                super(itemView);
                couponBg = (RelativeLayout) itemView.findViewById(R.id.item_coupon_bg);
                couponGetBtnView = (TextView) itemView.findViewById(R.id.item_get_coupon_tv);
                couponValueView = (TextView) itemView.findViewById(R.id.coupon_value_tv);
                couponTerminalView = (TextView) itemView.findViewById(R.id.coupon_use_terminal_tv);
                couponUseTimeView = (TextView) itemView.findViewById(R.id.coupon_time_tv);
                noReceiveBgView = (ImageView) itemView.findViewById(R.id.no_receive_bg_iv);
                receiveTitleView = (TextView) itemView.findViewById(R.id.receive_level_title_tv);
            }
        }

        /**
         * Holds the coupon that was bound when the listener was made. Rebinding a recycled row
         * installs a new listener or null, so a stale coupon is not claimed.
         */
        class CouponGetClickListener implements View.OnClickListener {

            private CashCouponBean coupon;

            public CouponGetClickListener(CashCouponBean cashCouponBean) {
                coupon = cashCouponBean;
            }

            @Override
            public void onClick(View v) {
                submitCoupon(coupon);
            }
        }
    }

    /**
     * 领取优惠券
     */
    private void submitCoupon(final CashCouponBean couponBean) {
        // Sends the customer id from the app session, the coupon's record id, and the item and
        // store ids saved by setCouponListData.
        ApiClient.getInstance().receiveCoupon(AppSession.AppConfig.getCustomerId(), couponBean.getRecordId(), itemId, storeId, new ApiCallback(context, true, true) {
            @Override
            public void onFailed(int errorCode) {

            }

            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // Marks this coupon received and redraws every row, so its button rebinds through
                // the claimed branch and loses its listener.
                couponBean.setIsRecive("1");
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Registered only on the done button, so any click that arrives here closes the dialog.
        dismiss();
    }

    /**
     * 已领取时更改View
     */
    private void changeGetViewText(TextView view) {
        view.setShadowLayer(0, 0, 0, 0);
        view.setText("已领取 ");
        view.setAlpha(0.4f);
    }
}
