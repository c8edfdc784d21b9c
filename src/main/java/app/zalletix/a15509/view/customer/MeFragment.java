/*
 * Shows the signed-in customer's profile page: name, avatar, level, points, wallet balance, coupon
 * counts and per-status order badges, with taps opening the matching screens. getData either
 * requests the profile from the server or, when offline, replays the cached JSON. Either way the
 * data reaches loadMineInfo, which parses the "Result" object, caches the raw response, rebuilds
 * the guide bean and then fills the views. The parsed bean stays in a field that onClick and the
 * level-up dialog read later, so those paths see whatever the last successful load left there. A
 * touch listener on the scroll view stretches the header image while the page is pulled down from
 * the top, and animates it back when the finger lifts.
 */
package app.zalletix.a15509.view.customer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.SharePlatformHelper;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customer.GiftBean;
import app.zalletix.a15509.model.javabean.customer.NewCustomerMineInfoBean;
import app.zalletix.a15509.model.javabean.login.GuideBean;
import app.zalletix.a15509.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15509.sdk.IM.CustomerServiceConfig;
import app.zalletix.a15509.sdk.IM.IMManager;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.MemberCodeDialog;
import app.zalletix.a15509.view.coupon.NewCouponActivity;
import app.zalletix.a15509.view.evaluate.EvaluatsCenterActivity;
import app.zalletix.a15509.view.groupOn.GroupOnListActivity;
import app.zalletix.a15509.view.integral.IntegralParadiseActivity;
import app.zalletix.a15509.view.message.SystemMsgActivity;
import app.zalletix.a15509.view.order.OrdersActivity;
import app.zalletix.a15509.view.order.RefundListActivity;
import app.zalletix.a15509.view.productList.MyLikeNewActivity;
import app.zalletix.a15509.view.settings.SettingActivity;

import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.request.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.engine.ShareEngineText;
import welrevio.umengcenter.share.view.ShareDialog;

import org.json.JSONObject;

/**
 * 用户我的 fragment
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag shared by the touch, resize and level-up log lines.
     */
    protected static final String TAG = "MeFragment";

    private TextView pointNum;
    private TextView favorNum, shareNum, currentVIPLevel;
    private TextView shopCarNumTv;
    private TextView daiVouchersNum, liVouchersNum, youVouchersNum, fuVouchersNum, userName;
    private ImageView userImage, unread, unreadSystemMsg;
    private DisplayImageOptions imageOptions = DisplayOptions.buildOptions(R.drawable.img_default_customer);
    /**
     * Invitation hint for the share dialog. loadMineInfo sets it to a points message when sending
     * points is enabled and to an empty string otherwise; before the first load it is null, and
     * the share dialog then gets no tip.
     */
    private String shareFriendsTips;
    /**
     * Last parsed profile; it stays null until loadMineInfo gets a non-null bean with a session
     * config present, which is why the QR-code click checks it before use.
     */
    private NewCustomerMineInfoBean newCustomerMineInfo;//个人基本信息

    private TextView waitPaymentNum, waitSendNum, deliveryNum, refundNum, evaluateNum;

    /**
     * Pattern "0.00" always prints two decimals, so a balance of 12.5 shows as "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private ScrollView sv_anim_scroll;
    private ImageView iv_anim_scroll;

    /**
     * Together with imgHeight, after initView this is the header image's rest size fitted to the
     * screen width; the zoom grows from it and replyImage animates back to it.
     */
    private float imgWidth;
    private float imgHeight;
    /**
     * Height divided by width of the image's natural measured size, so every zoomed size keeps the
     * same aspect.
     */
    private float ratio;//原比例
    /**
     * Finger Y, in the touch event's coordinates, from which the current pull-down distance is
     * measured.
     */
    private float mFirstPosition = 0;
    /**
     * True while a pull-down zoom is running; it stops later moves from re-recording the start Y
     * and is cleared when the finger lifts.
     */
    private Boolean mScaling = false;

    private TextView levelTv, memberVipLevelRemark, tvWallet;

    /**
     * The filter with the three refresh actions is handed to the base class before the layout is
     * inflated; onReceiveBroadCast decides what each action does.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("ACTION_REFRESH_ME");
        intentFilter2.addAction("ACTION_REFRESH_FAVOR_NUM");
        intentFilter2.addAction("ACTION_REFRESH_MAINACTIVITY");
        setIntentFilter(intentFilter2);
        return super.onCreateView(inflater, container, R.layout.fragment_me, false, true);
    }

    @Override
    public void initView() {
        super.initView();

        memberVipLevelRemark = (TextView) findViewById(R.id.tv_member_vip_level_remark);
        userName = (TextView) findViewById(R.id.tv_user_name);
        userImage = (ImageView) findViewById(R.id.riv_user_image);
        pointNum = (TextView) findViewById(R.id.tv_point_num);
        favorNum = (TextView) findViewById(R.id.tv_favor_num);
        currentVIPLevel = (TextView) findViewById(R.id.tv_user_vip_level);
        shareNum = (TextView) findViewById(R.id.tv_share_num);
        unread = (ImageView) findViewById(R.id.iv_unread);
        shopCarNumTv = (TextView) findViewById(R.id.fragment_me_message_note_tv);
        levelTv = (TextView) findViewById(R.id.tv_level);
        tvWallet = (TextView) findViewById(R.id.tv_wallet);

        daiVouchersNum = (TextView) findViewById(R.id.tv_dai_vouchers_num);
        liVouchersNum = (TextView) findViewById(R.id.tv_li_vouchers_num);
        youVouchersNum = (TextView) findViewById(R.id.tv_you_vouchers_num);
        fuVouchersNum = (TextView) findViewById(R.id.tv_fu_vouchers_num);

        unreadSystemMsg = (ImageView) findViewById(R.id.iv_unread_system_msg);

        waitPaymentNum = (TextView) findViewById(R.id.tv_payment_num);
        waitSendNum = (TextView) findViewById(R.id.tv_waiting_send_num);
        deliveryNum = (TextView) findViewById(R.id.tv_delivery_num);
        refundNum = (TextView) findViewById(R.id.tv_refund_num);
        evaluateNum = (TextView) findViewById(R.id.tv_nocommend_num);

        // Every tappable area routes to this fragment's onClick, which switches on the view id, so
        // a new area needs both a listener here and a case there.
        findViewById(R.id.ll_groupon).setOnClickListener(this);
        findViewById(R.id.ll_wallet).setOnClickListener(this);
        findViewById(R.id.ll_level).setOnClickListener(this);
        findViewById(R.id.ll_point).setOnClickListener(this);
        findViewById(R.id.rl_order).setOnClickListener(this);
        findViewById(R.id.ll_favor).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_more).setOnClickListener(this);
        findViewById(R.id.rl_my_info).setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
        findViewById(R.id.iv_wangwang).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.iv_cart).setOnClickListener(this);

        findViewById(R.id.ll_dai_vouchers).setOnClickListener(this);
        findViewById(R.id.ll_you_vouchers).setOnClickListener(this);
        findViewById(R.id.ll_li_vouchers).setOnClickListener(this);
        findViewById(R.id.ll_fu_vouchers).setOnClickListener(this);

        findViewById(R.id.rl_payment).setOnClickListener(this);
        findViewById(R.id.rl_waiting_send).setOnClickListener(this);
        findViewById(R.id.rl_delivery).setOnClickListener(this);
        findViewById(R.id.rl_to_evaluate).setOnClickListener(this);
        findViewById(R.id.rl_reimbursed).setOnClickListener(this);

        // Decides the visibility and unread label of the customer-service row each time the view
        // is built.
        initUnifiedCustomerCenter();

        sv_anim_scroll = (ScrollView) findViewById(R.id.sv_anim_scroll);
        iv_anim_scroll = (ImageView) findViewById(R.id.iv_anim_scroll);

        //测量背景的分辨率
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Both specs are UNSPECIFIED, so the measured width and height are the view's natural
        // content size; only their ratio is used afterwards.
        iv_anim_scroll.measure(w, h);
        imgWidth = iv_anim_scroll.getMeasuredWidth();
        imgHeight = iv_anim_scroll.getMeasuredHeight();

        // The ratio must be taken before imgWidth is overwritten with the screen width. Example: a
        // natural 720 x 360 gives ratio 0.5, and on a 1080-pixel-wide screen the rest size becomes
        // 1080 x 540.
        ratio = imgHeight / imgWidth;
        imgWidth = DensityUtils.getScreenWidth(getActivity());
        imgHeight = imgWidth * ratio;

        // The bitmap is decoded against the fitted size, and the same size is then applied to the
        // view's layout params.
        Bitmap bitmap = resizeBitMap(R.drawable.img_background_me, (int) imgWidth, (int) imgHeight);

        iv_anim_scroll.setImageBitmap(bitmap);
        setImageLayoutParams(iv_anim_scroll, (int) imgWidth, (int) imgHeight);

        // Only a drag that begins while the scroll view sits at the very top enlarges the header;
        // any other touch returns false and scrolls normally.
        sv_anim_scroll.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_MOVE:
                        // Before a zoom starts, each move at the top re-records the start Y, so
                        // that first move yields distance 0 and still switches mScaling on; moves
                        // while scrolled down leave everything unchanged.
                        if (!mScaling) {

                            if (sv_anim_scroll.getScrollY() == 0) {
                                mFirstPosition = event.getY();// 滚动到顶部时记录位置，否则正常返回
                            } else {
                                break;
                            }
                        }

                        LogUtil.info(TAG, "onMove");

                        // A damping factor of 0.6 is applied: a 100-pixel downward drag grows the
                        // width by 60 pixels, and the height follows as (imgWidth + 60) * ratio.
                        int distance = (int) ((event.getY() - mFirstPosition) * 0.6);// 滚动距离乘以一个系数
                        if (distance < 0) { // 当前位置比记录位置要小，正常返回
                            break;
                        }

                        // Once set, later moves keep measuring from the same start Y until the
                        // finger lifts.
                        mScaling = true;
                        // 处理放大
                        setImageLayoutParams(iv_anim_scroll, (int) imgWidth + distance, (int) ((imgWidth + distance) * ratio));

                        // Returning true consumes the move, so the ScrollView does not scroll
                        // while the header is being stretched.
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger ends the zoom and animates the header back to
                        // imgWidth x imgHeight; returning false still lets the scroll view see the
                        // up event.
                        mScaling = false;
                        LogUtil.info(TAG, "onTouchup");
                        replyImage(iv_anim_scroll);
                        break;
                }
                return false;
            }
        });


    }

    /**
     * The customer-service row is shown only when the service is switched on, with the IM
     * manager's unread count highlighted in the main color. For example, a count of 3 becomes
     * "3条未读" with only the first character colored. The click listener is attached whether or not
     * the row is visible.
     */
    private void initUnifiedCustomerCenter() {
        LinearLayout unifiedCustomerCenterLL = (LinearLayout) findViewById(R.id.unified_customer_center_ll);
        if (CustomerServiceConfig.isCustomerServiceOpen()) {
            unifiedCustomerCenterLL.setVisibility(View.VISIBLE);
            int count = IMManager.getInstance().getUnreadCount(1);
            TextView unifiedCustomerCenterUnreadTv = (TextView) findViewById(R.id.unified_customer_center_unread_tv);
            // A zero count clears the label, so no number remains from an earlier call.
            if (count > 0) {
                String unread = count + "";
                unifiedCustomerCenterUnreadTv.setText(SpanUtils.highlight(unread + "条未读", getResources()
                        .getColor(R.color.main_color), 0, unread.length()));
            } else {
                unifiedCustomerCenterUnreadTv.setText("");
            }
        } else {
            unifiedCustomerCenterLL.setVisibility(View.GONE);
        }
        unifiedCustomerCenterLL.setOnClickListener(this);
    }

    /**
     * Decodes a drawable resource with a power-of-two sample size chosen from how far the resource
     * is from w x h. A bounds-only first pass reads the size without allocating pixels. The axis
     * with the larger gap sets the divisor, and height wins a tie. Example: a 2000 x 1000 resource
     * for 1080 x 540 has a width gap of 920 and a height gap of 460, so the width decides: 2000 /
     * 1080 = 1 by integer division.
     */
    private Bitmap resizeBitMap(int id, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), id, opts);
        double be;
        Boolean minisw = (Math.abs(opts.outHeight - h) >= Math.abs(opts.outWidth
                - w)) ? true : false;

        if (opts.outHeight * opts.outWidth * 2 >= 1638) {
            if (minisw) {
                be = opts.outHeight / h;
            } else {
                be = opts.outWidth / w;
            }
            // Rounds the divisor down to a power of two. A divisor of 3 gives log2 3 ≈ 1.58, floor
            // 1, so the sample size is 2; a divisor of 1 stays 1.
            be = (int) Math.pow(2, Math.floor(Math.log(be) / Math.log(2)));
        } else {
            be = 0;
        }

        opts.inJustDecodeBounds = false;
        opts.inTempStorage = new byte[128];
        // Each decode that throws an Exception doubles the sample size and retries; the loop
        // returns the first decode that does not throw.
        while (true) {
            try {
                opts.inSampleSize = (int) be;
                bmp = BitmapFactory.decodeResource(getResources(), id, opts);
                return bmp;
            } catch (Exception ex) {
                be *= 2;
            }
        }
    }

    /**
     * Stores the new guide bean in the data cache, tells other components when the guider changed,
     * and reloads the session config last.
     */
    private void setGuider(GuideBean bean) {
        AppDataCache.getInstance(getActivity()).saveGuideBean(bean);
        // The check reads the session config as it is before loadConfig below. The IM reinit and
        // main-activity refresh broadcasts go out only for a logged-in user whose session has no
        // guide bean or whose guider id check reports a change. This fragment also hears the
        // refresh action, but reloads on it only when the me tab is not the current tab.
        if (AppSession.isLoggedIn() && (AppSession.AppConfig.getGuideBean() == null
                || bean.getGuiderId() != AppSession.AppConfig.getGuideBean().getGuiderId())) {
            getActivity().sendBroadcast(new Intent("ACTION_IM_REINIT"));
            getActivity().sendBroadcast(new Intent("ACTION_REFRESH_MAINACTIVITY"));
        }
        AppSession.loadConfig(getActivity());
    }

    /**
     * Runs the same load that onResume and the refresh broadcasts trigger.
     */
    @Override
    public void initData() {
        getData();
    }

    /**
     * Offline, it shows the network error, stops the loading indicator and renders the last cached
     * profile. Online, it requests the profile for the session's customer id and handles the reply
     * in standardCallback. With no session config it does nothing.
     */
    public void getData() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showNetworkError(getActivity());
            stopLoading();
            getCache();
            return;
        }
        if (AppSession.AppConfig != null) {
            ApiClient.getInstance().getCustomerMineInfo(AppSession.AppConfig.getCustomerId(),
                    (ResponseCallback) standardCallback);
        }
    }

    /**
     * Replays the JSON last saved by loadMineInfo through the same rendering path; if nothing has
     * been cached yet, the page is left as it is.
     */
    private void getCache() {
        JSONObject jsonObject = AppDataCache.getInstance(App.getContext()).getMineInfo();
        if (null != jsonObject) {
            LogUtil.debug("MeFragment", "getCache:" + jsonObject.toString());
            loadMineInfo(jsonObject);
        }
    }


    /**
     * Handles the profile response. It stores the business mobile, the guider alias, the
     * found-page and share settings and the guider IM app key, then renders. The alias saved here
     * is read back when the share text is built. Any exception in these steps is printed and
     * passed to onFailed(1).
     */
    private ApiCallback standardCallback = new ApiCallback(this) {

        @Override
        public void handleSuccess(ApiResponse response) throws Exception {
            try {
                AppPrefs.setBusinessMobile(App.getContext(), response.getResultString("businessMobile"));
                AppPrefs.setGuiderAlias(App.getContext(), response.getResultString("guiderAlias"));
                AppPrefs.saveFoundPageConfig(response);
                AppPrefs.saveShareConfig(response);
                IMManager.getInstance()
                        .saveGuiderAppKey(response);
                loadMineInfo(response.getJson());
            } catch (Exception e) {
                e.printStackTrace();
                onFailed(1);
            }
        }

        @Override
        public void onFailed(int code) {
        }
    };


    /**
     * Only the "Result" member is parsed into the bean. When parsing yields null or there is no
     * session config, it returns before caching, so neither the cache nor any view changes.
     * Otherwise the whole response, not just "Result", is cached, which is the shape getCache
     * later passes back in.
     */
    private void loadMineInfo(JSONObject jsonObject) {
        JsonConverter<NewCustomerMineInfoBean> converter = new JsonConverter<>();
        newCustomerMineInfo = converter.fromJson(jsonObject.optString("Result"),
                NewCustomerMineInfoBean.class);
        if (newCustomerMineInfo == null
                || AppSession.AppConfig == null) {
            return;
        }
        AppDataCache.getInstance(getActivity())
                .saveMineInfo(jsonObject);
        // The guide bean built from this profile is stored before any view is filled.
        updateGuider(newCustomerMineInfo);

        // A value of 1 shows the wallet row and its divider; any other value hides both.
        // Highlighting starts at index 5, right after the five-character prefix "账户余额：", so the
        // space, the currency sign and an amount such as 12.50 are colored.
        if (newCustomerMineInfo.getIsOpenWallet() == 1) {
            findViewById(R.id.ll_wallet).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            SpannableStringBuilder span = SpanUtils.highlightFrom("账户余额： ¥" + df.format(newCustomerMineInfo.getAccountAmount()), getResources().getColor(R.color.main_color), 5);
            tvWallet.setText(span);
        } else {
            findViewById(R.id.view_line).setVisibility(View.GONE);
            findViewById(R.id.ll_wallet).setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(newCustomerMineInfo.getCurrentVIPLevelRemark())) {
            memberVipLevelRemark.setText(newCustomerMineInfo.getCurrentVIPLevelRemark());
        }

        // The avatar comes from the session config, not from the profile bean, and is left
        // unchanged when the config has no logo.
        if (!StringUtils.isEmpty(AppSession.AppConfig.getCustomerLogo())) {
            ImageLoader.getInstance().displayCircleImage(AppSession.AppConfig.getCustomerLogo(), userImage);
        }
        // The display name falls back in order: profile nickname, session customer name, session
        // name, then the mobile number, which is set without any emptiness check.
        if (!StringUtils.isEmpty(newCustomerMineInfo.getNickName())) {
            userName.setText(newCustomerMineInfo.getNickName());
        } else if (!StringUtils.isEmpty(AppSession.AppConfig.getCustomerName())) {
            userName.setText(AppSession.AppConfig.getCustomerName());
        } else if (!StringUtils.isEmpty(AppSession.AppConfig.getName())) {
            userName.setText(AppSession.AppConfig.getName());
        } else {
            userName.setText(AppSession.AppConfig.getMobile());
        }

        // The level line reads "Lv." + level + " " + remark; level 3 with remark "Gold" gives
        // "Lv.3 Gold". It is set only when the remark is non-empty.
        if (!StringUtils.isEmpty(newCustomerMineInfo.getCurrentVIPLevel() + "") && !StringUtils.isEmpty(newCustomerMineInfo.getCurrentVIPLevelRemark())) {
            levelTv.setText("Lv." + newCustomerMineInfo.getCurrentVIPLevel() + " " + newCustomerMineInfo.getCurrentVIPLevelRemark());
        }

        // Only the number is highlighted: for "120" the text "120 积分" is colored over indices 0 to
        // 3.
        if (!StringUtils.isEmpty(newCustomerMineInfo.getPointNum())) {
            String pointType = newCustomerMineInfo.getPointNum() + " 积分";
            pointNum.setText(SpanUtils.highlight(pointType, getResources()
                    .getColor(R.color.main_color), 0, newCustomerMineInfo.getPointNum().length()));
        }
        if (!StringUtils.isEmpty(newCustomerMineInfo.getFavorCount() + "")) {
            favorNum.setText("");
        } else {
            favorNum.setText("");
        }
        if (!StringUtils.isEmpty(newCustomerMineInfo.getCurrentVIPLevel() + "")) {
            currentVIPLevel.setVisibility(View.VISIBLE);
            currentVIPLevel.setText("Lv." + newCustomerMineInfo.getCurrentVIPLevel());
        }
        // A zero invite-point count leaves the earlier text in place. The number starts at index
        // 10, after the nine-character prompt and its space, so "50" is highlighted over indices
        // 10 to 12.
        if (!StringUtils.isEmpty(newCustomerMineInfo.getDownLoadPointNum() + "") && newCustomerMineInfo.getDownLoadPointNum() != 0) {
            String shareNumStr = newCustomerMineInfo.getDownLoadPointNum() + "";
            SpannableStringBuilder span = SpanUtils.highlight("邀请新用户即可获得 " + shareNumStr + " 个积分", getResources().getColor(R.color.main_color), 10, 10 + shareNumStr.length());
            shareNum.setText(span);
        }

        // The four coupon tiles show their counts as plain numbers with no badge or overflow
        // handling.
        if (!StringUtils.isEmpty(newCustomerMineInfo.getCashCouponNum() + "")) {
            daiVouchersNum.setText(newCustomerMineInfo.getCashCouponNum() + "");
        }
        if (!StringUtils.isEmpty(newCustomerMineInfo.getGiftCouponNum() + "")) {
            liVouchersNum.setText(newCustomerMineInfo.getGiftCouponNum() + "");
        }
        if (!StringUtils.isEmpty(newCustomerMineInfo.getDisCountCouponNum() + "")) {
            youVouchersNum.setText(newCustomerMineInfo.getDisCountCouponNum() + "");
        }
        if (!StringUtils.isEmpty(newCustomerMineInfo.getWelfareCouponNum() + "")) {
            fuVouchersNum.setText(newCustomerMineInfo.getWelfareCouponNum() + "");
        }
        // The five badge blocks that start here all follow one rule. A zero count hides the badge.
        // A count above Constants.MAX_BADGE_COUNT shows Constants.BADGE_OVERFLOW_LABEL in a
        // wrap-content badge with 2 dp padding; any other count goes into a fixed 15 x 15 dp
        // badge. Each badge sits right of its label with a negative left margin, so it overlaps
        // the label's edge. Counts above 10 use bg_me_order_num_1 and the rest use
        // bg_me_order_num, so a count of 7 shows "7" on the plain square.
        if (!StringUtils.isEmpty(newCustomerMineInfo.getWaitBuyerPayNum() + "") && newCustomerMineInfo.getWaitBuyerPayNum() != 0) {
            if (newCustomerMineInfo.getWaitBuyerPayNum() > Constants.MAX_BADGE_COUNT) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_payment);
                lp.setMargins(DensityUtils.dip2px(getActivity(), -15f), 0, 0, 0);
                waitPaymentNum.setLayoutParams(lp);
                waitPaymentNum.setPadding(DensityUtils.dip2px(getActivity(), 2f), DensityUtils.dip2px(getActivity(), 2f),
                        DensityUtils.dip2px(getActivity(), 2f), DensityUtils.dip2px(getActivity(), 2f));
                waitPaymentNum.setText(Constants.BADGE_OVERFLOW_LABEL);
            } else {
                // New layout params are built on each load, so the badge's size follows the
                // current count rather than the XML or an earlier load.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 15f), DensityUtils.dip2px(getActivity(), 15f));
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_payment);
                lp.setMargins(DensityUtils.dip2px(getActivity(), -15f), 0, 0, 0);
                waitPaymentNum.setLayoutParams(lp);
                waitPaymentNum.setText("" + newCustomerMineInfo.getWaitBuyerPayNum());
            }
            if (newCustomerMineInfo.getWaitBuyerPayNum() > 10) {
                waitPaymentNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                waitPaymentNum.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            waitPaymentNum.setVisibility(View.VISIBLE);
        } else {
            waitPaymentNum.setVisibility(View.GONE);
        }
        // Same badge rules, anchored to the waiting-to-send label.
        if (!StringUtils.isEmpty(newCustomerMineInfo.getWaitSellerSendGoodsNum() + "") && newCustomerMineInfo.getWaitSellerSendGoodsNum() != 0) {
            if (newCustomerMineInfo.getWaitSellerSendGoodsNum() > Constants.MAX_BADGE_COUNT) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_waiting_send);
                lp.setMargins(DensityUtils.dip2px(getActivity(), -15f), 0, 0, 0);
                waitSendNum.setLayoutParams(lp);
                waitSendNum.setPadding(DensityUtils.dip2px(getActivity(), 2f), DensityUtils.dip2px(getActivity(), 2f),
                        DensityUtils.dip2px(getActivity(), 2f), DensityUtils.dip2px(getActivity(), 2f));
                waitSendNum.setText(Constants.BADGE_OVERFLOW_LABEL);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 15f), DensityUtils.dip2px(getActivity(), 15f));
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_waiting_send);
                lp.setMargins(DensityUtils.dip2px(getActivity(), -15f), 0, 0, 0);
                waitSendNum.setLayoutParams(lp);
                waitSendNum.setText("" + newCustomerMineInfo.getWaitSellerSendGoodsNum());
            }
            if (newCustomerMineInfo.getWaitSellerSendGoodsNum() > 10) {
                waitSendNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                waitSendNum.setBackgroundResource(R.drawable.bg_me_order_num);
            }

            waitSendNum.setVisibility(View.VISIBLE);
        } else {
            waitSendNum.setVisibility(View.GONE);
        }

        // Same badge rules, anchored to the shipped label and driven by the count waiting for
        // buyer confirmation.
        if (!StringUtils.isEmpty(newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() + "") && newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() != 0) {
            if (newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() > Constants.MAX_BADGE_COUNT) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_delivery);
                lp.setMargins(DensityUtils.dip2px(getActivity(), -15f), 0, 0, 0);
                deliveryNum.setLayoutParams(lp);
                deliveryNum.setPadding(DensityUtils.dip2px(getActivity(), 2f), DensityUtils.dip2px(getActivity(), 2f),
                        DensityUtils.dip2px(getActivity(), 2f), DensityUtils.dip2px(getActivity(), 2f));
                deliveryNum.setText(Constants.BADGE_OVERFLOW_LABEL);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 15f), DensityUtils.dip2px(getActivity(), 15f));
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_delivery);
                lp.setMargins(DensityUtils.dip2px(getActivity(), -15f), 0, 0, 0);
                deliveryNum.setLayoutParams(lp);
                deliveryNum.setText("" + newCustomerMineInfo.getWaitBuyerConfirmGoodsNum());
            }
            if (newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() > 10) {
                deliveryNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                deliveryNum.setBackgroundResource(R.drawable.bg_me_order_num);
            }

            deliveryNum.setVisibility(View.VISIBLE);
        } else {
            deliveryNum.setVisibility(View.GONE);
        }
        // Same badge rules for items still waiting for an evaluation.
        if (!StringUtils.isEmpty(newCustomerMineInfo.getUnEvaluationItemNum() + "") && newCustomerMineInfo.getUnEvaluationItemNum() != 0) {
            if (newCustomerMineInfo.getUnEvaluationItemNum() > Constants.MAX_BADGE_COUNT) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_to_evaluate);
                lp.setMargins(DensityUtils.dip2px(getActivity(), -15f), 0, 0, 0);
                evaluateNum.setLayoutParams(lp);
                evaluateNum.setPadding(DensityUtils.dip2px(getActivity(), 2f), DensityUtils.dip2px(getActivity(), 2f),
                        DensityUtils.dip2px(getActivity(), 2f), DensityUtils.dip2px(getActivity(), 2f));
                evaluateNum.setText(Constants.BADGE_OVERFLOW_LABEL);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 15f), DensityUtils.dip2px(getActivity(), 15f));
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_to_evaluate);
                lp.setMargins(DensityUtils.dip2px(getActivity(), -15f), 0, 0, 0);
                evaluateNum.setLayoutParams(lp);
                evaluateNum.setText("" + newCustomerMineInfo.getUnEvaluationItemNum());
            }
            if (newCustomerMineInfo.getUnEvaluationItemNum() > 10) {
                evaluateNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                evaluateNum.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            evaluateNum.setVisibility(View.VISIBLE);
        } else {
            evaluateNum.setVisibility(View.GONE);
        }

        // Same badge rules, but the -25 dp margin shifts the refund badge 10 dp further left than
        // the other four.
        if (!StringUtils.isEmpty(newCustomerMineInfo.getReturnGoodsNum() + "") && newCustomerMineInfo.getReturnGoodsNum() != 0) {
            if (newCustomerMineInfo.getReturnGoodsNum() > Constants.MAX_BADGE_COUNT) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_refund);
                lp.setMargins(DensityUtils.dip2px(getActivity(), -25f), 0, 0, 0);
                refundNum.setLayoutParams(lp);
                refundNum.setPadding(DensityUtils.dip2px(getActivity(), 2f), DensityUtils.dip2px(getActivity(), 2f),
                        DensityUtils.dip2px(getActivity(), 2f), DensityUtils.dip2px(getActivity(), 2f));
                refundNum.setText(Constants.BADGE_OVERFLOW_LABEL);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 15f), DensityUtils.dip2px(getActivity(), 15f));
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_refund);
                lp.setMargins(DensityUtils.dip2px(getActivity(), -25f), 0, 0, 0);
                refundNum.setLayoutParams(lp);
                refundNum.setText("" + newCustomerMineInfo.getReturnGoodsNum());
            }
            if (newCustomerMineInfo.getReturnGoodsNum() > 10) {
                refundNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                refundNum.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            refundNum.setVisibility(View.VISIBLE);
        } else {
            refundNum.setVisibility(View.GONE);
        }


        // The dot on the message icon shows for any nonzero unread system-message count.
        if (newCustomerMineInfo.getUnReadSystemMsg() != 0) {
            unread.setVisibility(View.VISIBLE);
        } else {
            unread.setVisibility(View.GONE);
        }

        if (newCustomerMineInfo.getIsOpenSendPoint() == 1) {
            // This tip is read by the share click and passed through Html.fromHtml there; with 50
            // download points the message contains " 50 ".
            shareFriendsTips = "成功邀请好友并下载即可获得 " + newCustomerMineInfo.getDownLoadPointNum() + " 积分哦~";
        } else {
            shareFriendsTips = "";
        }

        // A stored level of 0 means none has been recorded, so the level is saved without a
        // dialog. Otherwise a rise, such as stored 2 and new 3, requests the level-up dialog. The
        // new level is saved either way, so each rise asks for the dialog only once.
        if (!StringUtils.isEmpty(newCustomerMineInfo.getCurrentVIPLevel() + "")) {
            if (PrefsHelper.getIntOrDefault(getActivity(), "currentMemberLevel", 0) == 0) {
                PrefsHelper.putInt(getActivity(), "currentMemberLevel", newCustomerMineInfo.getCurrentVIPLevel());
            } else {
                int level = PrefsHelper.getIntOrDefault(getActivity(), "currentMemberLevel", 1);
                if (level < newCustomerMineInfo.getCurrentVIPLevel()) {
                    showMemberLevelUpDialog();
                }
                PrefsHelper.putInt(getActivity(), "currentMemberLevel", newCustomerMineInfo.getCurrentVIPLevel());
            }
        }
    }

    /**
     * Copies the guider and business fields from the profile into a new GuideBean, turning the
     * numeric guider and store ids into strings, and hands it to setGuider.
     */
    private void updateGuider(NewCustomerMineInfoBean infoBean) {
        GuideBean bean = new GuideBean();
        bean.setGuiderLogo(infoBean.getGuiderLogo());
        bean.setGuiderNick(infoBean.getGuiderNick());
        bean.setGuiderBack(infoBean.getGuiderBack());
        bean.setBusinessId(infoBean.getBusinessId());
        bean.setBusinessName(infoBean.getBusinessName());
        bean.setBusinessLogo(infoBean.getBusinessLogo());
        bean.setGuiderId(infoBean.getGuiderId() + "");
        bean.setStoreId(infoBean.getStoreId() + "");
        setGuider(bean);
    }

    /**
     * Switches on the tapped view's id, and most cases log an analytics event before navigating.
     * The shared Intent is filled only by the coupon cases; the others build their own.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_message://消息
                MobclickAgent.onEvent(getActivity(), "memberSysMessageEvent");
                startActivity(new Intent(getActivity(), SystemMsgActivity.class), false);
                break;

            case R.id.iv_cart://购物车
                MobclickAgent.onEvent(getActivity(), "memberShopCarEvent");
                Navigator.openShoppingCartFromGuide((BaseActivity) getActivity());
                break;
            case R.id.iv_code://个人码
                // The personal code opens only after a profile with a non-empty QR URL has been
                // loaded; otherwise the tap does nothing.
                if (newCustomerMineInfo != null && !StringUtils.isEmpty(newCustomerMineInfo.getQrCodeUrl())) {
                    MobclickAgent.onEvent(getActivity(), "memberQRcodeEvent");
                    MemberCodeDialog.getInstance().show(getActivity(), newCustomerMineInfo.getQrCodeUrl(), newCustomerMineInfo.getBarCodeUrl());
                }
                break;
            case R.id.rl_my_info://个人信息
                MobclickAgent.onEvent(getActivity(), "memberHeadEvent");
                startActivity(new Intent(getActivity(), MyInfoActivity.class), false);
                break;
            case R.id.rl_order://全部订单
                startActivity(new Intent(getActivity(), OrdersActivity.class), false);
                break;
            // startOrder opens the order list on tab 1 for awaiting payment, 2 for awaiting
            // shipment and 3 for shipped; the all-orders row opens it without a tab extra.
            case R.id.rl_payment://待付款
                MobclickAgent.onEvent(getActivity(), "memberWaitPayEvent");
                startOrder(1);
                break;
            case R.id.rl_waiting_send://待发货
                MobclickAgent.onEvent(getActivity(), "memberWaitSendEvent");
                startOrder(2);
                break;
            case R.id.rl_delivery://已发货
                MobclickAgent.onEvent(getActivity(), "memberAlreadySendEvent");
                startOrder(3);
                break;
            case R.id.rl_to_evaluate://待评价
                MobclickAgent.onEvent(getActivity(), "memberToEvaluate");
                startActivity(new Intent(getActivity(), EvaluatsCenterActivity.class), false);
                break;
            case R.id.rl_reimbursed://退款/退货
                MobclickAgent.onEvent(getActivity(), "memberRefundReturndEvent");
                startActivity(new Intent(getActivity(), RefundListActivity.class), false);
                break;
            // Coupon type codes sent to the coupon screen are 1 for cash vouchers, 3 for discount,
            // 4 for gift and 5 for welfare coupons.
            case R.id.ll_dai_vouchers://代金券
                MobclickAgent.onEvent(getActivity(), "memberMoneyTicEvent");
                intent.setClass(getActivity(), NewCouponActivity.class);
                intent.putExtra("couponType", 1);
                startActivity(intent);
                break;
            case R.id.ll_you_vouchers://优惠券
                MobclickAgent.onEvent(getActivity(), "memberFavorableTicEvent");
                intent.setClass(getActivity(), NewCouponActivity.class);
                intent.putExtra("couponType", 3);
                startActivity(intent);
                break;
            case R.id.ll_li_vouchers://礼品券
                MobclickAgent.onEvent(getActivity(), "memberPresentTicEvent");
                intent.setClass(getActivity(), NewCouponActivity.class);
                intent.putExtra("couponType", 4);
                startActivity(intent);
                break;
            case R.id.ll_fu_vouchers://福利券
                MobclickAgent.onEvent(getActivity(), "memberWearfareTicEvent");
                intent.setClass(getActivity(), NewCouponActivity.class);
                intent.putExtra("couponType", 5);
                startActivity(intent);
                break;
            case R.id.ll_groupon://拼团
                startActivity(new Intent(getActivity(), GroupOnListActivity.class), false);
                break;
            case R.id.ll_wallet://钱包
                startActivity(new Intent(getActivity(), MyWalletActivity.class), false);
                break;
            case R.id.ll_level://会员等级
                MobclickAgent.onEvent(getActivity(), "memberLevelEvent");
                startActivity(new Intent(getActivity(), MyPrivilegeActivity.class), false);
                break;
            case R.id.ll_point://我的积分
                MobclickAgent.onEvent(getActivity(), "memberMyIntegralEvent");
                startActivity(new Intent(getActivity(), IntegralParadiseActivity.class), false);
                break;
            case R.id.ll_favor://我的点赞
                startActivity(new Intent(getActivity(), MyLikeNewActivity.class), false);
                break;
            case R.id.unified_customer_center_ll://联系客服
                MobclickAgent.onEvent(getActivity(), "CustomerServerIMEvent");
                IMManager.getInstance()
                        .openEServiceChat(getActivity(), false);
                break;
            case R.id.ll_share://邀约有礼
                MobclickAgent.onEvent(getActivity(), "memberMyShareEvent");
                // The image URL is read before the config check. When the session config or its
                // guide bean is missing, loadConfig runs first, because the title reads the
                // business name from the guide bean. The link is the base URL's /downShare path
                // with the customer id, passed through ShareUrlBuilder.
                String imagUrl = AppSession.getDefaultShareImageUrl();
                if (AppSession.AppConfig == null || AppSession.AppConfig.getGuideBean() == null) {
                    AppSession.loadConfig(getActivity());
                }
                final String titleStr = "重要的事只说一遍！“"
                        + AppSession.AppConfig.getGuideBean()
                        .getBusinessName() + "”会员身份限量领取啦！";
                final String urlStr = AppSession.getBaseUrl() + "/downShare?share=1&easyAgentId="
                        + AppSession.AppConfig.getCustomerId();
                // The content inserts the guider alias that standardCallback saved from the last
                // profile response.
                final String contentStr = "领特殊身份，享会员特权，还能召唤暖暖的专属" + AppPrefs.getGuiderAlias(getActivity()) + "哦！";
                ShareContent shareContent = new ShareContent();
                shareContent.setTitle(titleStr);
                shareContent.setContent(contentStr);
                shareContent.setImageUrl(imagUrl);
                shareContent.setUrl(
                        ShareUrlBuilder.build(
                                urlStr
                        ));
                ShareEngineText shareEngineText = new ShareEngineText();
                shareEngineText.setText("扫码限量领取会员身份");
                shareContent.setEngineText(shareEngineText);
                // The platforms offered come from SharePlatformHelper for this content, and the
                // dialog gets the invitation tip only when loadMineInfo produced a non-empty one.
                Platform[] platforms = SharePlatformHelper.getPlatforms(shareContent);
                ShareDialog shareDialog = new ShareDialog(getActivity());
                if (!StringUtils.isEmpty(shareFriendsTips)) {
                    shareDialog.setTips(Html.fromHtml(shareFriendsTips));
                }
                ShareManager.getInstance()
                        .share(
                                getActivity(),
                                shareContent,
                                platforms,
                                shareDialog,
                                null
                        );
                break;
            case R.id.ll_more://设置界面
                startActivity(new Intent(getActivity(), SettingActivity.class), false);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the order list with the given tab id in EXTRA_ORDER_TAB_ID, using the same start call
     * as the other plain screens.
     */
    private void startOrder(int type) {
        Intent intent = new Intent(getActivity(), OrdersActivity.class);
        intent.putExtra("EXTRA_ORDER_TAB_ID", type);
        startActivity(intent, false);
    }

    /**
     * Reloads on every resume, so returning from any screen opened here refreshes the counts. The
     * page-start statistic pairs with the page-end in onPause under the same page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();

        StatService.onPageStart(getActivity(), "会员中心");
    }


    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        // The profile-refresh and like-count actions always reload the page.
        if ("ACTION_REFRESH_ME".equals(action)
                || "ACTION_REFRESH_FAVOR_NUM".equals(action)) {
            getData();
        }
        // This broadcast causes a refresh only when the main activity's current tab is not the me
        // tab. The cast assumes the host activity is MainActivity.
        if (action.equals("ACTION_REFRESH_MAINACTIVITY")) {
            int tabId = ((MainActivity) getActivity()).getCurrentTab();
            if (tabId != MainActivity.TAB_ME) {
                getData();
            }
        }
    }

    @Deprecated
    @Override
    public void onRefresh() {
    }

    /**
     * Requests the gifts for the current level and shows the upgrade dialog. On success it parses
     * "packageList" into the dialog's gift list; if that parsing throws, the error is printed and
     * no dialog appears. A failed response still shows the dialog, with a null list. The method is
     * synchronized on the fragment instance.
     */
    protected synchronized void showMemberLevelUpDialog() {

        ApiClient.getInstance().getLevelUpGifts(AppSession.AppConfig.getCustomerId(), newCustomerMineInfo.getCurrentVIPLevel(),
                new ResponseCallback(this) {

                    @Override
                    public void onSuccess2(JSONObject jsonObject) {
                        ApiResponse response = new ApiResponse(jsonObject);
                        LogUtil.info(TAG, jsonObject.toString());
                        if (response.isSuccess()) {
                            try {
                                JsonConverter<GiftBean> converter = new JsonConverter<>();
                                List<GiftBean> giftList = converter.fromJsonList(response.getResultString("packageList")
                                        , GiftBean.class);
                                MemberUpgradeDialog dialog = new MemberUpgradeDialog((BaseActivity) MeFragment.this.getActivity(),
                                        newCustomerMineInfo.getCurrentVIPLevel());
                                dialog.showUpgradeDialog(giftList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (response.isFailed()) {
                            MemberUpgradeDialog dialog = new MemberUpgradeDialog((BaseActivity) MeFragment.this.getActivity(),
                                    newCustomerMineInfo.getCurrentVIPLevel());
                            dialog.showUpgradeDialog(null);
                        }

                    }


                    @Override
                    public void onError(VolleyError error) {

                    }
                });

    }

    /**
     * Animates from the size captured at release back to the rest size over 200 ms, moving
     * linearly with the animated value. For example, a width of 1140 returning to 1080 is 1110 at
     * the halfway value 0.5. Start and target are captured as finals, so later changes to the
     * fields do not affect a running animation.
     */
    @SuppressLint("NewApi")
    public void replyImage(final ImageView v1) {
        // 当前尺寸
        final float distance1 = v1.getLayoutParams().width;
        final float distance2 = v1.getLayoutParams().height;

        // 原始尺寸
        final float distance3 = imgWidth;
        final float distance4 = imgHeight;

        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(
                (long) (200));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float cVal = (Float) valueAnimator.getAnimatedValue();

                setImageLayoutParams(v1, (int) (distance1 - (distance1 - distance3) * cVal),
                        (int) (distance2 - cVal * (distance2 - distance4)));

            }
        });
        anim.start();
        LogUtil.info(TAG, "Resize");
    }

    /**
     * Changes the view's existing layout params in place and sets them back, so the new size is
     * requested; the view must already have layout params.
     */
    public void setImageLayoutParams(ImageView view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * Closes the page statistic that onResume opened, under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "会员中心");
    }
}
