/*
 * Shows one coupon's detail screen, where the coupon type passed in the intent picks the title,
 * colours, labels and explanation text. initView reads the intent extras, binds the views and
 * styles the top bar. initData sends two requests: the coupon detail, keyed by record id and the
 * customer's coordinates, and the code images, keyed by coupon code. The detail callback copies
 * the response into fields and views through setCouponDetailData. Those fields then drive the
 * throttled click handlers that open the goods list, product page, store list, receive history,
 * code dialog or share sheet.
 */
package app.zalletix.a15509.view.coupon;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.SharePlatformHelper;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.StoreBean;
import app.zalletix.a15509.model.javabean.coupon.CouponDetailBean;
import app.zalletix.a15509.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.productDetail.ProDetailActivity;
import app.zalletix.a15509.view.productList.TicketToGoodsListActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.util.CollectionUtils;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import welrevio.amapcenter.LocationHelper;
import welrevio.amapcenter.LocationInfo;
import welrevio.amapcenter.OnceLocationBusiness;
import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.engine.ShareEngineText;
import welrevio.umengcenter.share.view.ShareDialog;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * Holds the coupon's server data in fields between the detail callback and the click handlers.
 * couponType takes four kinds (1 cash voucher, 3 discount coupon, 4 gift coupon, 5 welfare coupon,
 * per the titles set in initVoucherView). A useCouponTerminal of 1 keeps the code display from
 * being made visible.
 */
public class VoucherDetailNewActivity extends RealBaseActivity {
    private static final String TAG = VoucherDetailNewActivity.class.getSimpleName();
    @Bind(R.id.ibt_back)
    ImageButton mBackBtn;
    @Bind(R.id.voucher_explain)
    TextView mVoucherExplain;
    @Bind(R.id.coupon_value)
    TextView mCouponValueTv;
    @Bind(R.id.head_image_iv)
    ImageView mHeadImageIv;
    private TextView title;
    @Bind(R.id.solid_line)
    View mTopBarLine;

    private AlertDialog dialogCode;
    private int couponType;

    private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions2 = DisplayOptions.buildOptions(R.drawable.list_loading_goods2);
    @Bind(R.id.qr_code_iv)
    ImageView mQrCodeIv;
    private String couponCode;
    private String couponValue;
    //使用终端提示信息
    @Bind(R.id.useCouponTerminalTips)
    TextView mUseCouponTerminalTipsTv;
    //优惠券号
    @Bind(R.id.coupon_code)
    TextView mCouponCodeTv;
    //有限时间
    @Bind(R.id.limit_time)
    TextView mLimitTimeTv;
    //优惠券来源
    @Bind(R.id.coupon_from)
    TextView mCouponFromTv;
    //可用范围
    @Bind(R.id.limit_range)
    TextView mLimitRangeTv;
    //最近门店距离
    @Bind(R.id.distance_tv)
    TextView mDistanceTv;
    //备注
    @Bind(R.id.ramark_tv)
    TextView mRemarkTv;
    @Bind(R.id.ramark_label)
    TextView mRemarkLabelTv;
    //领取详情
    @Bind(R.id.receive_info_rl)
    RelativeLayout mReceiveInfoRl;
    @Bind(R.id.receive_info)
    TextView mReceiveInfoTv;

    /**
     * Zero in both coordinates is treated as an unknown location when the nearest-store distance
     * text is chosen.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private String qrCodeUrl;
    private String barCodeUrl;
    private String recordId;
    private int useCouponTerminal;
    private TextView dialogTitleView;
    private TextView dialogContentView;
    private TextView dialogOkButton;
    private BaseDialog dialog;
    private ImageView dialogCloseView;
    private String totalIncrementCoupon;
    private int totalIncrementValue;
    private String alreadyIncrementCoupon;
    private String shareAddValue;
    //可用范围右箭头
    @Bind(R.id.limit_range_right_arrow_iv)
    ImageView mLimitRangeRightArrow;
    //领取详情右箭头
    @Bind(R.id.receive_info_right_arrow)
    ImageView mReceiveInfoRightArrow;
    //可用门店
    @Bind(R.id.limit_store_rl)
    RelativeLayout mLimitStoreRl;
    @Bind(R.id.voucher_detail_btn_ll)
    LinearLayout mCouponDetailBtnLl;
    /**
     * couponId and recordId are different ids. couponId comes from the detail response and goes to
     * the store list. recordId comes from the intent and keys the detail request, the receive
     * history and the share link.
     */
    private String couponId;
    //可使用商品
    private List<CouponDetailBean.ApplicableItem> applicableItemList;
    private String subTitle;
    private boolean isHistoryCoupon;
    private int isApplicableItem;
    //指定商品
    private String localItemId;
    //优惠券描述(名称)
    private String mCouponTitle;
    //优惠券可用分类
    private List<CouponDetailBean.ApplicableCategory> applicableCategoryList;
    @Bind(R.id.can_use_deposit_tips_tv)
    TextView mCanUserDepositTipsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The one-off location request is started before super.onCreate runs.
        initLocation();
        super.onCreate(savedInstanceState, R.layout.activity_voucher_detail_new, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come before initTopBar, which uses mBackBtn, mTopBarLine and other bound
        // views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // couponType defaults to 1 (cash voucher). It must be read before initTopBar, because
        // initVoucherView switches on it.
        couponType = intent.getIntExtra("CouponType", 1);
        recordId = intent.getStringExtra("recordId");
        // This default of 2 (online or offline) lasts only until setCouponDetailData replaces it
        // with the server's value.
        useCouponTerminal = intent.getIntExtra("useCouponTerminal", 2);
        // This intent value is what the QR request and the code dialog use. The code shown on the
        // page comes from the detail response instead.
        couponCode = intent.getStringExtra("couponCode");
        //判断该优惠券是否是历史优惠券(用于判断是否跳转)
        isHistoryCoupon = intent.getBooleanExtra("isHistoryCoupon",false);
        initTopBar();
        initShareFullDialog();
    }

    /**
     * Builds the reusable notice dialog that dialogShow fills. dialogShow writes into
     * dialogContentView, which this dialog's own initView assigns.
     */
    private void initShareFullDialog() {
        dialog = new BaseDialog(this, R.layout.dialog_voucher_value, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_know_btn:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                dialogContentView = (TextView) findViewById(R.id.dialog_content_tv);
                dialogOkButton = (TextView) findViewById(R.id.dialog_know_btn);
                dialogOkButton.setOnClickListener(this);
            }
        };
        // Outside touches do not close the notice; the know button's click handler dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.init();
    }

    private void initTopBar() {
        mBackBtn.setImageResource(R.drawable.ic_back_white);
        mTopBarLine.setVisibility(View.GONE);
        // The title view is looked up directly rather than bound. It must be assigned here before
        // initVoucherView writes the coupon kind's title into it.
        title = (TextView) findViewById(R.id.tv_title);
        title.setTextSize(20);
        title.setTextColor(Color.parseColor("#ffffff"));

        initVoucherView();
        bindEvent();
    }

    /**
     * Every handler below uses throttleFirst(1, SECONDS). The first click passes and further
     * clicks within the next second are dropped, so a double tap opens only one screen.
     */
    private void bindEvent() {
        //显示二维码
        RxView.clicks(mCouponDetailBtnLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // For terminal value 1 the click is ignored. Otherwise the dialog gets whatever
                // URLs the QR callback has stored so far.
                if (useCouponTerminal != 1) {
                    ShowQrAndBarCodeDialog(qrCodeUrl, barCodeUrl);
                }
            }
        });
        //返回
        RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finishAnimation();
            }
        });
        //分享给朋友
        RxView.clicks(findViewById(R.id.share_to_friends_rl)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                shareToFriends();
            }
        });
        //可用范围
        RxView.clicks(findViewById(R.id.limit_range_rl)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // History coupons never navigate from the usable-range row, matching the arrow
                // that setCouponDetailData never makes visible for them.
                if (isHistoryCoupon) {
                    return;
                }
                Intent bundle = new Intent();
                //礼品券跳转商品详情
                if (couponType == 4) {
                    bundle.putExtra("itemId", localItemId);
                    bundle.setClass(VoucherDetailNewActivity.this, ProDetailActivity.class);
                    startActivity(bundle);
                } else if (isApplicableItem == 1) {//指定商品
                    switch (couponType) {
                        case 1:
                            bundle.putExtra("secondTitle", couponValue + "元代金券");
                            break;
                        case 4:
                            bundle.putExtra("secondTitle", couponValue + "元礼品券");
                            break;
                        case 5:
                            // Keeps the part of subTitle before the first full-width bracket. For
                            // example, subTitle "ABC（XYZ）" with couponValue "20" gives
                            // "ABC20元福利券"; without a bracket, the whole subTitle is used.
                            String[] subTitles = subTitle.split("（");
                            String prefixTitle = subTitles[0];
                            bundle.putExtra("secondTitle", prefixTitle + couponValue + "元福利券");
                            break;
                        case 3:
                            // Example: subTitle "满100可用" and couponValue "10" give "满100减10元优惠券".
                            bundle.putExtra("secondTitle", subTitle.replace("可用", "") + "减" + couponValue + "元优惠券");
                            break;
                        default:
                            break;
                    }
                    bundle.putExtra("recordId", recordId);
                    // Only this branch passes isApplicableItem. The category branch passes the
                    // category list instead.
                    bundle.putExtra("isApplicableItem", isApplicableItem);
                    bundle.putExtra("useCouponTerminal", useCouponTerminal);
                    bundle.putExtra("ticketDetail", "ticketDetail");
                    bundle.setClass(VoucherDetailNewActivity.this, TicketToGoodsListActivity.class);
                    startActivity(bundle);
                } else { //分类
                    // With no categories there is nothing to list, so the click does nothing.
                    if (applicableCategoryList == null || applicableCategoryList.size() <= 0) {
                        return;
                    }
                    switch (couponType) {
                        case 1:
                            bundle.putExtra("secondTitle", couponValue + "元代金券");
                            break;
                        case 4:
                            bundle.putExtra("secondTitle", couponValue + "元礼品券");
                            break;
                        case 5:
                            String[] subTitles = subTitle.split("（");
                            String prefixTitle = subTitles[0];
                            bundle.putExtra("secondTitle", prefixTitle + couponValue + "元福利券");
                            break;
                        case 3:
                            bundle.putExtra("secondTitle", subTitle.replace("可用", "") + "减" + couponValue + "元优惠券");
                            break;
                        default:
                            break;
                    }
                    bundle.putExtra("recordId", recordId);
                    // The list travels as a Serializable extra, so the list object and its
                    // ApplicableCategory elements must be serializable for the intent to carry
                    // them.
                    bundle.putExtra("applicableCategoryList", (Serializable) applicableCategoryList);
                    bundle.putExtra("useCouponTerminal", useCouponTerminal);
                    bundle.putExtra("ticketDetail", "ticketDetail");
                    bundle.setClass(VoucherDetailNewActivity.this, TicketToGoodsListActivity.class);
                    startActivity(bundle);
                }
            }
        });
        //领取情况
        RxView.clicks(findViewById(R.id.receive_info_rl)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens the receive history only after at least one friend has claimed. The count
                // is the string taken from the detail response, parsed here.
                if (IdParser.parseInt(alreadyIncrementCoupon) > 0) {
                    Intent intent = new Intent();
                    // The key is couponId, but the value is recordId parsed to an int.
                    intent.putExtra("couponId", IdParser.parseInt(recordId));
                    intent.setClass(VoucherDetailNewActivity.this, FuVoucherReceiveDetailActivity.class);
                    startActivity(intent, false);
                }
            }
        });
        //可用门店
        RxView.clicks(findViewById(R.id.limit_store_rl)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (isHistoryCoupon) {
                    return;
                }
                Intent intent = new Intent();
                // Here couponId is the string from the detail response, not the record id.
                intent.putExtra("couponId", couponId);
                intent.setClass(VoucherDetailNewActivity.this, VoucherApplyStoreActivity.class);
                startActivity(intent, false);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // These app-wide customer coordinates overwrite whatever the location listener has already
        // written. They are the ones sent with the detail request.
        latitude = App.getContext().customerLat;
        longitude = App.getContext().customerLng;
        // The two requests are independent and may complete in either order. The detail response
        // fills the page, while the QR response only fills the URL fields used by the code dialog.
        ApiClient.getInstance().getVoucherDetail(AppSession.AppConfig.getCustomerId(), IdParser.parseInt(recordId), longitude, latitude, mStandardCallback);
        ApiClient.getInstance().getVoucherQrCode(AppSession.AppConfig.getCustomerId() + "", couponCode, mQrcodeStandardCallBack);
    }

    /**
     * Inside this method the name CouponDetailBean refers to the parameter, which Java picks over
     * the type of the same name. Each getX call therefore reads the response object.
     */
    private void setCouponDetailData(CouponDetailBean CouponDetailBean) {

        String remark;

        String Tips = CouponDetailBean.getUseCouponTerminalTips();
        // The server's terminal value replaces the intent's, so the later visibility checks, the
        // code button and the share text follow the response.
        useCouponTerminal = CouponDetailBean.getUseCouponTerminal();
        couponId = CouponDetailBean.getCouponId();
        // This local shadows the couponCode field. The page shows the response's code while the
        // dialog keeps the intent's code.
        String couponCode = CouponDetailBean.getCouponCode(); //券号
        couponValue = CouponDetailBean.getCouponValue(); // 价格
        String startTime = CouponDetailBean.getStartTime();
        String endTime = CouponDetailBean.getEndTime();
        String couponFrom = CouponDetailBean.getCouponFrom();
        int totalStoreNum = CouponDetailBean.getTotalStoreNum(); //门店数量统计
        StoreBean[] storeList = CouponDetailBean.getStoreList(); // 距离最近门店

        remark = CouponDetailBean.getCouponMemo(); // 备注
        CouponDetailBean.getUseRangeTips();
        alreadyIncrementCoupon = CouponDetailBean.getAlreadyIncrementCoupon();
        totalIncrementCoupon = CouponDetailBean.getTotalIncrementCoupon();
        totalIncrementValue = CouponDetailBean.getTotalIncrementValue();
        shareAddValue = CouponDetailBean.getShareAddValue();
        String imageUrl = CouponDetailBean.getBackPic();

        subTitle = CouponDetailBean.getSubTitle();
        //补充字段
        mCouponTitle = CouponDetailBean.getTitle();
        applicableItemList = CouponDetailBean.getApplicableItemList();
        applicableCategoryList = CouponDetailBean.getApplicableCategoryList();
        // A value of 1 means specific goods. Any other parsed value sends the range click down the
        // category path.
        isApplicableItem = IdParser.parseInt(CouponDetailBean.getIsApplicableItem());
        localItemId = CouponDetailBean.getLocalItemId();



        if (!StringUtils2.isEmpty(Tips)) {
            mUseCouponTerminalTipsTv.setText(Tips);
        }
        if (!StringUtils2.isEmpty(couponCode)) {
            mCouponCodeTv.setText(couponCode);
        }

        // This only makes the QR image and the store row visible. Nothing here hides them for
        // terminal 1, so in that case they keep their layout visibility.
        if (useCouponTerminal != 1) {
            mQrCodeIv.setVisibility(View.VISIBLE);
            findViewById(R.id.limit_store_rl).setVisibility(View.VISIBLE);
        }
        // Both ends must be non-empty to show "start-end". If either is missing, the text reads as
        // unlimited (永久).
        if (!StringUtils2.isEmpty(startTime) && !StringUtils2.isEmpty(endTime)) {
            mLimitTimeTv.setText(startTime + "-" + endTime);
        } else {
            mLimitTimeTv.setText("永久");
        }
        if (!StringUtils2.isEmpty(couponFrom)) {
            mCouponFromTv.setText(couponFrom);
        }
        // The usable-range row shows the coupon title.
        mLimitRangeTv.setText(mCouponTitle);
        // Without coordinates or without stores only the store count is shown; otherwise the
        // first entry of storeList is read as the nearest store.
        if (latitude == 0 && longitude == 0 || storeList == null || storeList.length == 0) {
            // Example: totalStoreNum 12 shows "12家".
            mDistanceTv.setText(totalStoreNum + "家");
        } else {
            mDistanceTv.setText("最近门店距离您" + StringUtils2.formatDistance("", IdParser.parseDouble(storeList[0].getDistance())) + "以内");
        }

        // The remark label and the remark text are made visible only when there is a remark.
        if (!StringUtils2.isEmpty(remark)) {
            mRemarkTv.setText(remark);
            mRemarkLabelTv.setVisibility(View.VISIBLE);
            mRemarkTv.setVisibility(View.VISIBLE);
        }
        if (!StringUtils2.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(this,imageUrl,55), R.drawable.list_loading_goods2, mHeadImageIv);
        }
        //是否可用押金
        if(!StringUtils2.isEmpty(CouponDetailBean.getIsCanUseDeposit())&&CouponDetailBean.getIsCanUseDeposit().equals("0")){
            mCanUserDepositTipsTv.setVisibility(View.VISIBLE);
        }else {
            mCanUserDepositTipsTv.setVisibility(View.GONE);
        }
        // The tip is shown only when isCanUseDeposit is exactly "0". Its text keeps the layout's
        // default unless the server sends tips.
        if(!StringUtils2.isEmpty(CouponDetailBean.getCanUseDepositTips())){
            mCanUserDepositTipsTv.setText(CouponDetailBean.getCanUseDepositTips());
        }
        // Type 4 sets no value text, because initVoucherView hid coupon_value for gift coupons.
        // Any type other than 1, 3, 4 and 5 leaves the icon, value and explanation untouched.
        switch (couponType) {
            case 1:
                mHeadImageIv.setImageResource(R.drawable.ic_voucher_detail_dai_and_fu_icon);
                mCouponValueTv.setText(couponValue + "元代金券");
                mVoucherExplain.setText("1." + Tips + "，购买商品时，本券可抵购券面显示的现金价值。\n2.本券不得兑换现金不设找零。\n3.最终解释权归示例商城所有。");
                break;
            case 5:
                //福利券
                mHeadImageIv.setImageResource(R.drawable.ic_voucher_detail_dai_and_fu_icon);
                mReceiveInfoRl.setVisibility(View.VISIBLE);
                // subTitle is the threshold text (the goods heading reads it so); couponValue holds the shares' increments.
                mCouponValueTv.setText(couponValue + "元");
                mVoucherExplain.setText("1." + Tips + "，购买商品时，本券可抵购券面显示的现金价值。\n2.福利券分享在用户获得福利券时即可参与，福利券分享给好友成功领取后，可获得一定金额的增值。\n3.每张福利券均有最多领取次数的限制，及最多增值金额的限制。\n4.本券不得兑换现金不设找零。\n5.最终解释权归示例商城所有。");
                // Example: alreadyIncrementCoupon "2", totalIncrementCoupon "5" and shareAddValue
                // "3.5" give "已有2/5人领取福利，每次增值3元", since the int cast drops the fraction.
                String info = "已有" + alreadyIncrementCoupon + "/" + totalIncrementCoupon + "人领取福利，每次增值" + (int) IdParser.parseDouble(shareAddValue) + "元";
                mReceiveInfoTv.setText(Html.fromHtml(info));

                // The arrow follows the same rule as the receive-info click handler: it shows only
                // once at least one claim exists.
                if (!StringUtils2.isEmpty(alreadyIncrementCoupon) && IdParser.parseInt(alreadyIncrementCoupon) > 0) {
                    mReceiveInfoRightArrow.setVisibility(View.VISIBLE);
                } else {
                    mReceiveInfoRightArrow.setVisibility(View.GONE);
                }

                break;
            // Gift coupons relabel the range row as the product to redeem, which the range click
            // opens by localItemId.
            case 4: {
                ((TextView) findViewById(R.id.limit_range_label)).setText("兑换商品：");
                mVoucherExplain.setText("1." + Tips + "，购买商品时，本券可抵购券面显示的现金价值。\n2.本券不得兑换现金不设找零。\n3.最终解释权归示例商城所有。");
                break;
            }
            case 3:
                mHeadImageIv.setImageResource(R.drawable.ic_voucher_detail_you_icon);
                // Uses the same threshold text as the range click's title, without the 元优惠券
                // suffix. For example, "满100可用" and "10" give "满100减10元".
                mCouponValueTv.setText(subTitle.replace("可用", "") + "减" + couponValue + "元");
                mVoucherExplain.setText("1." + Tips + "，购买商品时，本券可抵购券面显示的现金价值。\n2.本券不得兑换现金不设找零。\n3.最终解释权归示例商城所有。");
                break;
        }

        //如果限制使用的是指定商品或者是指定分类则箭头可见,如果是历史优惠券 则箭头不可见
        if(isApplicableItem == 1 || !StringUtils2.isBlank(localItemId) || !CollectionUtils.isEmpty(applicableCategoryList)) {
            if(!isHistoryCoupon) {
                mLimitRangeRightArrow.setVisibility(View.VISIBLE);
            }
        }

    }

    /***
     * 优惠券二维码Callback
     */
    ApiCallback mQrcodeStandardCallBack = new ApiCallback(this) {
        @Override
        public void handleSuccess(ApiResponse response) {
            try {
                // The bar code is read first, so a missing barCodeUrl also skips reading
                // qrCodeUrl. The exception is only printed, and the earlier values stay in place.
                barCodeUrl = response.getResultString("barCodeUrl");
                qrCodeUrl = response.getResultString("qrCodeUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int errorType) {
            // A failure leaves both URLs as they were and only shows the network toast.
            ToastUtil.showNetworkError(VoucherDetailNewActivity.this);

        }
    };


    ApiCallback mStandardCallback = new ApiCallback(this) {
        @Override
        public void handleSuccess(ApiResponse response) throws Exception {
            // Maps the raw result into CouponDetailBean. A conversion error propagates out of
            // handleSuccess through its throws clause, and the page is not filled.
            JsonConverter<CouponDetailBean> jsonConverter = new JsonConverter();
            CouponDetailBean CouponDetailBean = jsonConverter.fromJson(response.getResult(), CouponDetailBean.class);
            setCouponDetailData(CouponDetailBean);
        }

        @Override
        public void onFailed(int errorType) {
            ToastUtil.showNetworkError(VoucherDetailNewActivity.this);
        }
    };

    private void initLocation() {
        // The listener writes the same latitude and longitude fields that initData sets.
        // setCouponDetailData reads whatever they hold when the detail arrives.
        LocationHelper.getInstance().requestOnceLocation(this, new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationInfo locationInfo) {
                latitude = locationInfo.getLatitude();
                longitude = locationInfo.getLongitude();
            }
        });
    }

    /**
     * Sets the title text, top bar colour and deposit tip colour for all four kinds. Types 3 and 4
     * also recolour the root and change the button background. Type 4 hides the value text, and
     * only type 5 shows the share row.
     */
    public void initVoucherView() {
        RelativeLayout topBarRl = (RelativeLayout) findViewById(R.id.top_bar);
        switch (couponType) {
            case 1:
                title.setText("代金券详情");
                topBarRl.setBackgroundColor(getResources().getColor(R.color.main_color));
                mCanUserDepositTipsTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 3:
                title.setText("优惠券详情");
                topBarRl.setBackgroundColor(Color.parseColor("#ffac39"));
                findViewById(R.id.voucher_detail_root_ll).setBackgroundColor(Color.parseColor("#ffac39"));
                findViewById(R.id.voucher_detail_btn_ll).setBackgroundResource(R.drawable.ic_voucher_detail_dai_02);
                mCanUserDepositTipsTv.setTextColor(Color.parseColor("#ffac39"));
                break;
            case 4:
                title.setText("礼品券详情");
                topBarRl.setBackgroundColor(Color.parseColor("#ff8a57"));
                findViewById(R.id.coupon_value).setVisibility(View.GONE);
                findViewById(R.id.voucher_detail_root_ll).setBackgroundColor(Color.parseColor("#ff8a57"));
                findViewById(R.id.voucher_detail_btn_ll).setBackgroundResource(R.drawable.ic_voucher_detail_dai_03);
                mCanUserDepositTipsTv.setTextColor(Color.parseColor("#ff8a57"));
                break;
            case 5:
                title.setText("福利券详情");
                topBarRl.setBackgroundColor(getResources().getColor(R.color.main_color));
                findViewById(R.id.share_to_friends_rl).setVisibility(View.VISIBLE);
                mCanUserDepositTipsTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
        }
    }

    /**
     * Creates the AlertDialog once and reuses it. Each call shows it and then rebuilds its content
     * from the arguments and couponType. The parameter qrCodeUrl shadows the field of the same
     * name.
     */
    protected void ShowQrAndBarCodeDialog(String qrCodeUrl, String barCode2Url) {
        if (dialogCode == null) {
            dialogCode = new AlertDialog.Builder(this).create();
        }
        dialogCode.show();
        // setContentView has to follow show(). AlertDialog installs its own layout when first
        // shown, which would replace any content set earlier.
        dialogCode.getWindow().setContentView(R.layout.dialog_integral_record_code);
        ImageView codeImage = (ImageView) dialogCode.getWindow().findViewById(R.id.iv_dialog_code_image);
        ImageView codeImage2 = (ImageView) dialogCode.getWindow().findViewById(R.id.iv_dialog_code2_image);
        if (!StringUtils2.isEmpty(qrCodeUrl)) {
            ImageLoader.getInstance().displayImage(qrCodeUrl, R.drawable.list_loading_goods2, codeImage);
        }
        if (!StringUtils2.isEmpty(barCode2Url)) {
            // The bar-code view is made visible only when a URL exists. The QR view's visibility
            // is left to the layout.
            codeImage2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(barCode2Url, R.drawable.list_loading_goods2, codeImage2);
        }

        TextView codeTitleTv = (TextView) dialogCode.getWindow().findViewById(R.id.dialog_code_title_tv);
        switch (couponType) {
            case 1:
                codeTitleTv.setText("代金券号");
                break;
            case 3:
                codeTitleTv.setText("优惠券号");
                break;
            case 4:
                codeTitleTv.setText("礼品券号");
                break;
            case 5:
                codeTitleTv.setText("福利券号");
                break;
        }

        TextView tvExchangeCode = (TextView) dialogCode.getWindow().findViewById(R.id.tv_dialog_exchange_code);
        // setPadding takes pixels, not dp, so this top gap varies with screen density.
        tvExchangeCode.setPadding(0, 20, 0, 0);
        tvExchangeCode.setText("券号：" + couponCode);
        ((TextView) dialogCode.getWindow().findViewById(R.id.tv_dialog_tag)).setText("线下消费时，请向店员出示该二维码");

        ((ImageView) dialogCode.getWindow().findViewById(R.id.iv_dialog_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCode.dismiss();
            }
        });
    }

    /**
     * 分享给好友
     */
    private void shareToFriends() {
        // Sharing stops when the claimed-count string equals the limit string, for example "5" and
        // "5". TextUtils.equals also treats two nulls as equal, which is the case before the
        // detail response arrives.
        if (TextUtils.equals(alreadyIncrementCoupon, totalIncrementCoupon)) {
            dialogShow(0, "该券分享领取次数已达上限，不能分享了哦~");
        } else {
            String shareImage = AppSession.getDefaultShareImageUrl();
            MobclickAgent.onEvent(this, "memberSendWearfareEvent");

            // The share texts need the guide bean's business name, so the config is reloaded when
            // either part is missing.
            if(AppSession.AppConfig == null ||AppSession.AppConfig.getGuideBean() == null){
                AppSession.loadConfig(this);
            }

            String title = "快来领取" + AppSession.AppConfig.getGuideBean().getBusinessName() + "的优惠券吧!";
            // The landing link carries recordId as couponDetailId and passes through
            // ShareUrlBuilder before it is set on the content.
            String targetUrl = AppSession.getH5BaseUrl() + "/coupon/vacToGet?couponDetailId=" + recordId;
            String shareContent = "领取" + AppSession.AppConfig.getGuideBean().getBusinessName()
                    + "的优惠券，" + getUseTextByType(useCouponTerminal) + "时直接抵用，赶紧来领取~";
            ShareContent content = new ShareContent();
            content.setTitle(title);
            content.setContent(shareContent);
            content.setImageUrl(shareImage);
            String url = ShareUrlBuilder.build(targetUrl);
            content.setUrl(url);
            ShareEngineText etEngine = new ShareEngineText();
            etEngine.setText("扫码免费领取优惠券");
            content.setEngineText(etEngine);

            //文案
            String r = "<font color='#343434'>每个好友成功领取后,该券都将获得</font><font color='#FF0000'>" + (int) IdParser.parseDouble(shareAddValue) + "元</font><font color='#343434'>增值</font>";
            // The dialog's HTML line shows shareAddValue truncated to whole units, so "3.5"
            // becomes 3元.
            Platform[] platforms = SharePlatformHelper.getPlatforms(content);
            ShareDialog shareView = new ShareDialog(this);
            shareView.setHtmlContent(Html.fromHtml(r));
            ShareManager.getInstance().share(this, content, platforms, shareView, null);
        }
    }

    /**
     * Maps the terminal value to the phrase used in the share text: 0 is an offline store, 1 is
     * online shopping, and 2 is either. Any other value gives an empty phrase.
     */
    private String getUseTextByType(int useCouponTerminal) {
        String text = "";
        if (useCouponTerminal == 0) {
            text = "线下门店消费";
        } else if (useCouponTerminal == 1) {
            text = "在线购物";
        } else if (useCouponTerminal == 2) {
            text = "在线购物或线下消费";
        }
        return text;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super clears the bound view fields through the generated binder.
        ButterKnife.unbind(this);
    }

    /**
     * Fills and shows the notice dialog built in initShareFullDialog.
     */
    private void dialogShow(int type, String msg) {
        dialogContentView.setText(msg);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so the statistics pair the start and
        // end of this page.
        StatService.onPageStart(this,"券详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"券详情");
    }
}
