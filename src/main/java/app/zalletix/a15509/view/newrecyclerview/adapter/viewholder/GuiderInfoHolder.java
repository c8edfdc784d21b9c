/*
 * Fills and handles the home page header module: a quick-entry area plus a guider/store card with
 * sign-in state, coupon and dynamic badges, and distance. The constructor wires click listeners
 * and registers an unread-message badge callback with IMManager, removing it on detach only once
 * the host activity is destroyed. bindData copies a HomeHeadBean and a fallback distance into the
 * views, and keeps dynamicNum for onClick, which uses it to tell the dynamics page whether to
 * refresh. setGuider and onClick use the same customer-service check, so the card's label and its
 * chat target agree.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.homepage.HomeHeadBean;
import app.zalletix.a15509.sdk.IM.CustomerServiceConfig;
import app.zalletix.a15509.sdk.IM.IMManager;
import app.zalletix.a15509.sdk.IM.ImUnreadBadgeCallback;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.coupon.NewCouponActivity;
import app.zalletix.a15509.view.customizedView.QuickDefaultView;
import app.zalletix.a15509.view.customizedView.QuickGridView;
import app.zalletix.a15509.view.guiderStation.WayStationActivity;
import app.zalletix.a15509.view.integral.IntegralParadiseActivity;
import app.zalletix.a15509.view.integral.SignInActivity;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.businessframe.format.FormatUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页头部模块(modularType 2)：快捷入口，以及导购/门店信息框(导购头像昵称、门店名、距离、
 * 签到状态、优惠券和导购说的角标)，点击导购进入IM，点击各入口打开对应页面
 */
public class GuiderInfoHolder implements View.OnClickListener {

    /**
     * Must be an Activity: the detach listener casts it without a check.
     */
    private Context context;
    private View itemView;
    private QuickGridView quickGridView;
    private QuickDefaultView defaultView;
    /**
     * Used both as a push listener for the unread count and as the badge passed when opening the
     * seller chat.
     */
    private ImUnreadBadgeCallback unreadCallback;
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * Dynamic count from the last bindData; it is 0 before the first bind.
     */
    private int dynamicNum;

    public GuiderInfoHolder(View itemView, Context context) {
        this.itemView = itemView;
        this.context = context;
        quickGridView = (QuickGridView) itemView.findViewById(R.id.quick_grid_view);
        defaultView = (QuickDefaultView) itemView.findViewById(R.id.default_quick_view);
        itemView.findViewById(R.id.item_home_shop_guide_message_rl).setOnClickListener(this);
        itemView.findViewById(R.id.item_home_shop_guide_iv).setOnClickListener(this);
        itemView.findViewById(R.id.item_home_shop_guide_rl).setOnClickListener(this);
        itemView.findViewById(R.id.item_home_shop_guide_activity_tv).setOnClickListener(this);
        itemView.findViewById(R.id.item_home_shop_guide_dymatic_tv).setOnClickListener(this);
        itemView.findViewById(R.id.item_home_shop_guide_cash_coupon_tv).setOnClickListener(this);
        itemView.findViewById(R.id.item_home_shop_guide_check_in_tv).setOnClickListener(this);
        TextView unReadTv = (TextView) itemView.findViewById(R.id.guider_contact_unread_tv);
        unreadCallback = new ImUnreadBadgeCallback(unReadTv);
        unreadCallback.setEnabled(true);
        // Registered once per holder in the constructor.
        IMManager.getInstance().addPushListener(unreadCallback);
        // 页面销毁(关闭或重建)时撤下角标的监听，新的头部会注册自己的
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Views detached while the page stays alive, for example when scrolled off, keep
                // the listener. Below API 17 (JELLY_BEAN_MR1) the check is skipped and the
                // listener stays registered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                    IMManager.getInstance().removePushListener(unreadCallback);
                }
            }
        });
    }

    /**
     * @param distance 门店距离(米)，位置未知时为空
     */
    public void bindData(BaseDataBean<HomeHeadBean> dataBean, String distance) {
        HomeHeadBean headBean = dataBean.getData();
        // Null data leaves the previously bound content on screen.
        if (headBean == null) {
            return;
        }
        // 样式1显示宫格快捷入口，其余显示默认快捷栏
        if ("1".equals(dataBean.getModularStyle())) {
            quickGridView.setVisibility(View.VISIBLE);
            // Cleared before refilling so entries from an earlier bind are not kept.
            quickGridView.clean();
            quickGridView.setData(1, headBean);
            defaultView.setVisibility(View.GONE);
        } else {
            defaultView.setVisibility(View.VISIBLE);
            quickGridView.setVisibility(View.GONE);
        }
        itemView.findViewById(R.id.dymatic_item_view).setVisibility(View.GONE);

        dynamicNum = headBean.getDynmaicNum();
        // A signPointNum of -1 means already signed in; any other value shows the sign-in icon.
        setSignStatus(headBean.getSignPointNum() == -1);
        // Coupon badge capped at 9; for example, 12 shows "9+".
        setBadge((TextView) itemView.findViewById(R.id.item_home_shop_guide_cash_coupon_message_tv), headBean.getCouponNum(), 9);
        TextView dymaticTv = (TextView) itemView.findViewById(R.id.item_home_shop_guide_dymatic_tv);
        StringUtils2.setText(dymaticTv, AppPrefs.getGuiderAlias(context) + "说");
        // Dynamic badge capped at 99; for example, 150 shows "99+", and 0 hides the badge.
        setBadge((TextView) itemView.findViewById(R.id.item_home_shop_guide_dymatic_message_tv), dynamicNum, 99);

        StringUtils2.setText((TextView) itemView.findViewById(R.id.item_home_shop_guide_shop_name_tv), headBean.getStoreName());
        setGuider(headBean);

        // 接口给的距离优先，没有时用首页接口的距离
        TextView distanceTv = (TextView) itemView.findViewById(R.id.item_home_shop_guide_distance_tv);
        View borderView = itemView.findViewById(R.id.item_home_shop_guide_border_view);
        String showDistance = !StringUtils2.isEmpty(headBean.getDistance()) ? headBean.getDistance() : distance;
        if (!StringUtils2.isEmpty(showDistance)) {
            // The text is parsed to a double and then formatted. The border is shown only when a
            // distance exists.
            distanceTv.setText(FormatUtil.formatDistance(IdParser.parseDouble(showDistance)));
            borderView.setVisibility(View.VISIBLE);
        } else {
            distanceTv.setText("");
            borderView.setVisibility(View.GONE);
        }
    }

    private void setGuider(HomeHeadBean headBean) {
        ImageView ivGuide = (ImageView) itemView.findViewById(R.id.item_home_shop_guide_iv);
        TextView tvGuideAlias = (TextView) itemView.findViewById(R.id.item_home_shop_guide_shop_guideralias_tv);
        TextView tvName = (TextView) itemView.findViewById(R.id.item_home_shop_guide_name_tv);
        // 客服模式下显示在线客服，点击也进客服
        if (CustomerServiceConfig.isUnionServiceOnly() || CustomerServiceConfig.isSellerContactDefault()) {
            tvName.setText("在线客服");
            tvGuideAlias.setVisibility(View.GONE);
            ivGuide.setImageResource(R.drawable.img_default_server);
        } else {
            tvGuideAlias.setVisibility(View.VISIBLE);
            StringUtils2.setText(tvGuideAlias, "专属" + AppPrefs.getGuiderAlias(context));
            String logo = headBean.getGuiderLogo();
            // The configured guider logo is used as a fallback only when the user is logged in.
            if (StringUtils2.isEmpty(logo) && AppSession.isLoggedIn()) {
                logo = AppSession.AppConfig.getGuideBean().getGuiderLogo();
            }
            if (!StringUtils2.isEmpty(logo)) {
                ImageLoader.getInstance().displayCircleImage(logo, R.drawable.img_default_guider, ivGuide);
            } else {
                ivGuide.setImageResource(R.drawable.img_default_guider);
            }
            // A null or empty nickname shows as blank.
            tvName.setText(StringUtils2.isEmpty(headBean.getGuiderNick()) ? "" : headBean.getGuiderNick());
        }
    }

    private void setSignStatus(boolean isSigned) {
        Drawable drawable = context.getResources().getDrawable(isSigned ? R.drawable.ic_signed_in : R.drawable.ic_sign);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextView checkInTv = (TextView) itemView.findViewById(R.id.item_home_shop_guide_check_in_tv);
        checkInTv.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 角标：超过max显示max+
     */
    private void setBadge(TextView badgeTv, int num, int max) {
        // Zero or a negative count hides the badge. For example, num 5 with max 9 shows "5", and
        // num 10 shows "9+".
        if (num > 0) {
            badgeTv.setVisibility(View.VISIBLE);
            badgeTv.setText(num <= max ? String.valueOf(num) : max + "+");
        } else {
            badgeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_home_shop_guide_check_in_tv:
                if (!fastClickAvoider.isFastClick()) {
                    MobclickAgent.onEvent(context, "storeRegistrationEvent");
                    context.startActivity(new Intent(context, SignInActivity.class));
                }
                break;
            case R.id.item_home_shop_guide_cash_coupon_tv:
                // The coupon badge is cleared locally before the list opens; the next bindData
                // restores it from the server count.
                setBadge((TextView) itemView.findViewById(R.id.item_home_shop_guide_cash_coupon_message_tv), 0, 9);
                MobclickAgent.onEvent(context, "storeCouponEvent");
                context.startActivity(new Intent(context, NewCouponActivity.class));
                break;
            case R.id.item_home_shop_guide_activity_tv:
                MobclickAgent.onEvent(context, "storePointEvent");
                context.startActivity(new Intent(context, IntegralParadiseActivity.class));
                break;
            case R.id.item_home_shop_guide_dymatic_tv:
                MobclickAgent.onEvent(context, "storeGuiderSmallEvent");
                Intent guideIntent = new Intent(context, WayStationActivity.class);
                // Asks the dynamics page to refresh only when there were unread dynamics at the
                // last bind.
                guideIntent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", dynamicNum > 0);
                context.startActivity(guideIntent);
                break;
            case R.id.item_home_shop_guide_rl:
            case R.id.item_home_shop_guide_iv:
            case R.id.item_home_shop_guide_message_rl:
                MobclickAgent.onEvent(context, "storeGuiderEvent");
                // With a non-Activity context, the click only logs the event.
                if (context instanceof Activity) {
                    // Same check as setGuider, so a card labelled as online service also opens the
                    // service chat.
                    if (CustomerServiceConfig.isUnionServiceOnly() || CustomerServiceConfig.isSellerContactDefault()) {
                        IMManager.getInstance().openEService((Activity) context);
                    } else {
                        IMManager.getInstance().openSellerChatWithNotice((Activity) context, unreadCallback, true);
                    }
                }
                break;
            default:
                break;
        }
    }
}
