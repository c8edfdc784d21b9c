/*
 * Routes a click on a custom-action push notification to an app screen. dealWithCustomAction reads
 * the "extra" object from the raw message and tests its keys in a fixed order. Two separate checks
 * on "noti_type" run first, then one long if/else chain where the first matching key wins. Each
 * match starts an activity directly, hands off to Navigator or CouponH5Presenter, or calls one of
 * the two private helpers, which start their screen through the context kept from the constructor.
 * JSON read errors are caught and printed, so a payload that fails to parse opens no further
 * screen.
 */
package app.zalletix.a15509.sdk.push;

import android.content.Context;
import android.content.Intent;

import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.presenter.H5.CouponH5Presenter;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.coupon.NewCouponActivity;
import app.zalletix.a15509.view.coupon.VoucherDetailNewActivity;
import app.zalletix.a15509.view.groupOn.GroupOnActivity;
import app.zalletix.a15509.view.homepage.NationalPavilionActivity;
import app.zalletix.a15509.view.homepage.PromotionItemActivity;
import app.zalletix.a15509.view.integral.IntegralDetailActivity;
import app.zalletix.a15509.view.integral.SignInActivity;
import app.zalletix.a15509.view.liveShow.LiveShowChannelListViewActivity;
import app.zalletix.a15509.view.login.WelcomeActivity;
import app.zalletix.a15509.view.message.MyMsgDetailActivity;
import app.zalletix.a15509.view.order.RefundGoodsOrderDetailsActivity;
import app.zalletix.a15509.view.productList.BrandPrefectureRcyActivity;
import app.zalletix.a15509.view.productList.GoodsCategoryLevelActivity;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.LogUtil;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击友盟推送自定义消息 显示对应操作
 */
public class PushClickHandler extends UmengNotificationClickHandler {
    /**
     * Kept from construction and used only by the two private helpers; the click callback uses the
     * context passed to it instead.
     */
    private Context context;

    public PushClickHandler(Context context) {
        super();
        this.context = context;
    }

    /**
     * Most branches test the result of optString, which gives an empty string for a missing key,
     * so an absent key and an empty value take the same path.
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        final JSONObject jsonObject1 = msg.getRaw();
        LogUtil.info("消息推送2", jsonObject1.toString());
        try {
            // getJSONObject throws when "extra" is missing or is not an object, which jumps
            // straight to the catch before any screen is started.
            final JSONObject jsonObject2 = jsonObject1.getJSONObject("extra");
            String messageType = jsonObject2.optString("noti_type");
            // This check and the next sit outside the chain below, so a "sendCoupon" or
            // "couponExipre" message still runs through the chain and can start a second screen if
            // it also carries a matching key.
            if (messageType != null && "sendCoupon".equals(messageType)) {
                final Intent intent1 = new Intent();
                // NEW_TASK is needed because the context here may not be an Activity. Every start
                // in this handler sets it.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setClass(context, MainActivity.class);
                context.startActivity(intent1);
            }
            if (messageType != null && "couponExipre".equals(messageType)) {
                final Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setClass(context, NewCouponActivity.class);
                context.startActivity(intent1);
            }
            // The single chain starts here, and its order matters: a message with several keys
            // acts only on the first one tested.
            if (messageType != null && "signTips".equals(messageType)) {
                final Intent intent1 = new Intent(context, SignInActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_hotActiveInfo"))) {
                final String json = jsonObject2.getString("noti_hotActiveInfo");
                Navigator.openH5Url(context, json);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_customUrl"))) {
                final String json = jsonObject2.getString("noti_customUrl");
                // The value holds two parts joined by "!@#", and the part after the separator is
                // passed first, e.g. "A!@#B" gives openWebPage("B", "A").
                new CouponH5Presenter(context).openWebPage(json.split("!@#")[1], json.split("!@#")[0]);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_sysMessage"))) {
                final String messageId = jsonObject2.getString("noti_sysMessage");
                final Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("messageId", IdParser.parse(messageId));
                intent1.setClass(context, MyMsgDetailActivity.class);
                context.startActivity(intent1);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_sendCoupon"))) {
                // The key is tested as a string but read with optInt, which gives 0 when the value
                // is not a number, so such a value still opens the coupon screen with type 0.
                final int couponType = jsonObject2.optInt("noti_sendCoupon");
                final Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("CouponType", couponType);
                intent1.setClass(context, NewCouponActivity.class);
                context.startActivity(intent1);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_sendGoods"))) {
                // The value is comma-separated and only its first two parts are passed on, e.g.
                // "123,1" gives openOrderDetail(context, "123", "1").
                String[] orderId = jsonObject2.optString("noti_sendGoods").split(",");
                Navigator.openOrderDetail(context, orderId[0], orderId[1]);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_returnGoods"))) {
                final String messageId = jsonObject2.optString("noti_returnGoods");
                final Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("isPush", true);
                intent1.putExtra("return_goods_id", messageId);
                intent1.setClass(context, RefundGoodsOrderDetailsActivity.class);
                context.startActivity(intent1);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_refundMoney"))) {
                final String orderId = jsonObject2.optString("noti_refundMoney");
                Navigator.openRefundOrderDetail(context, orderId);
            } else if (!StringUtils2.isEmpty(messageType) && "getIntegral".equals(messageType)) {
                final Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setClass(context, IntegralDetailActivity.class);
                context.startActivity(intent1);
            } else if (!StringUtils2.isEmpty(messageType) && "birthday".equals(messageType)) {
                final Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setClass(context, MainActivity.class);
                context.startActivity(intent1);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_walfareCoupon"))) {
                final Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Unlike the noti_welfareCoupon branch below, which opens one voucher's details,
                // this opens the coupon screen with a fixed type 5 and no record id.
                intent1.putExtra("CouponType", 5);
                intent1.setClass(context, NewCouponActivity.class);
                context.startActivity(intent1);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_orderPickedUp"))) {
                final String storeOrderInfoId = jsonObject2.optString("noti_orderPickedUp");
                // Picked-up orders, and successful group activities further down, pass the fixed
                // string "0" as the second argument instead of a value from the payload.
                Navigator.openOrderDetail(context, storeOrderInfoId, "0");
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_cashCoupon"))) {
                final String orderId = jsonObject2.optString("noti_cashCoupon");
                // The number passed after the id becomes the voucher screen's CouponType; each
                // expiry message below reuses the type of its non-expiry counterpart.
                openVoucherDetail(orderId, 1);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_disCountCoupon"))) {
                final String orderId = jsonObject2.optString("noti_disCountCoupon");
                openVoucherDetail(orderId, 3);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_giftCoupon"))) {
                final String orderId = jsonObject2.optString("noti_giftCoupon");
                openVoucherDetail(orderId, 4);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_welfareCoupon"))) {
                final String orderId = jsonObject2.optString("noti_welfareCoupon");
                openVoucherDetail(orderId, 5);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_expireCashCoupon"))) {
                final String orderId = jsonObject2.optString("noti_expireCashCoupon");
                openVoucherDetail(orderId, 1);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_expireDisCountCoupon"))) {
                final String orderId = jsonObject2.optString("noti_expireDisCountCoupon");
                openVoucherDetail(orderId, 3);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_expireGiftCoupon"))) {
                final String orderId = jsonObject2.optString("noti_expireGiftCoupon");
                openVoucherDetail(orderId, 4);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_expireWelfareCoupon"))) {
                final String orderId = jsonObject2.optString("noti_expireWelfareCoupon");
                openVoucherDetail(orderId, 5);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_failGroupActivity"))) {
                final String orderId = jsonObject2.optString("noti_failGroupActivity");
                Navigator.openGroupOnDetailByType(context, orderId, 3);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_successGroupActivity"))) {
                final String orderId = jsonObject2.optString("noti_successGroupActivity");
                Navigator.openOrderDetail(context, orderId, "0");
            } else if (jsonObject2.toString().contains("noti_allCustomer")) {
                if (StringUtils2.isEmpty(jsonObject2.optString("noti_allCustomer")) && !App.getContext().isAppStart()) {
                    final Intent intent1 = new Intent(context, WelcomeActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            } else if (jsonObject2.toString().contains("noti_msgHome")) {
                if (StringUtils2.isEmpty(jsonObject2.optString("noti_msgHome")) && !App.getContext().isAppStart()) {
                    final Intent intent1 = new Intent(context, MainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_msgBrandZone"))) {
                final String id = jsonObject2.getString("noti_msgBrandZone");
                final Intent intent = new Intent(context, BrandPrefectureRcyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CURRENT_BRAND_ID", IdParser.parse(id));
                // The brand zone takes its store id from the session's shop id, while the national
                // pavilion and promotion branches below take theirs from saved preferences and the
                // guide bean.
                intent.putExtra("CURRENT_BRAND_STOREID", IdParser.parse(AppSession.AppConfig.getShopId()));
                context.startActivity(intent);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_msgNationHall"))) {
                final String id = jsonObject2.getString("noti_msgNationHall");
                final Intent intent = new Intent(context, NationalPavilionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("storeId", String.valueOf(AppPrefs.getCurrentStoreId(context)));
                intent.putExtra("CountryId", id);
                context.startActivity(intent);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_msgPromotion"))) {
                final String id = jsonObject2.getString("noti_msgPromotion");
                final Intent intent = new Intent(context, PromotionItemActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("promotionId", id);
                intent.putExtra("storeId", AppSession.AppConfig.getGuideBean().getStoreId());
                context.startActivity(intent);
            } else if (jsonObject2.toString().contains("noti_msgGroup")) {
                final Intent intent = new Intent(context, GroupOnActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_msgItemDetail"))) {
                Navigator.openProDetail(context, jsonObject2.getString("noti_msgItemDetail"), AppPrefs.getCurrentStoreId(context) + "");
            } else {
                // The cases in this fallback are not exclusive: an article link opens its page,
                // and the category and live checks after it still run, so one message can start
                // two screens.
                if (!StringUtils2.isEmpty(jsonObject2.optString("noti_msgArticleDetail"))) {
                    Navigator.openH5Url(context, "" + jsonObject2.getString("noti_msgArticleDetail"));
                }
                if (!StringUtils2.isEmpty(jsonObject2.optString("noti_msgFirstCategory"))) {
                    final String jsonObj = jsonObject2.getString("noti_msgFirstCategory");
                    openGoodsCategory(jsonObj, 1);
                } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_msgSecondCategory"))) {
                    final String jsonObj = jsonObject2.getString("noti_msgSecondCategory");
                    openGoodsCategory(jsonObj, 2);
                } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_msgThirdCategory"))) {
                    final String jsonObj = jsonObject2.optString("noti_msgThirdCategory");
                    openGoodsCategory(jsonObj, 3);
                } else if (!StringUtils2.isEmpty(jsonObject2.optString("noti_msgLiveTrailer"))) {
                    final String id = jsonObject2.optString("noti_msgLiveTrailer");
                    final Intent intent = new Intent(context, LiveShowChannelListViewActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens one voucher record through the constructor's context. setFlags replaces all flags with
     * NEW_TASK alone, and couponCode is always sent as an empty string.
     */
    private void openVoucherDetail(String orderId, int couponType) {
        final Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, VoucherDetailNewActivity.class);
        intent.putExtra("recordId", orderId);
        intent.putExtra("CouponType", couponType);
        intent.putExtra("couponCode", "");
        context.startActivity(intent);
    }

    /**
     * Parses the JSON string, takes only the first entry of its "CategoryInfo" array and opens the
     * category screen for the requested level.
     */
    private void openGoodsCategory(String jsonObj, int categoryLevle) {
        try {
            final JSONArray jsonArray = new JSONObject(jsonObj).getJSONArray("CategoryInfo");
            // An empty array returns without starting anything.
            if (jsonArray == null || jsonArray.length() <= 0) {
                return;
            }
            final JSONObject jsonObject = jsonArray.getJSONObject(0);
            // getString on the first id and on both names throws when any of them is missing,
            // which ends in the catch with nothing opened; the second and third ids fall back to
            // "0" instead.
            final String firstLevelId = jsonObject.getString("FirstCategoryId");
            final String secondLevelId = jsonObject.optString("SecondCategoryId", "0");
            final String firstLevelName = jsonObject.getString("FirstCategoryName");
            final String secondLevelName = jsonObject.getString("SecondCategoryName");
            final String thirdLevelId = jsonObject.optString("ThirdCategoryId", "0");
            final Intent intent1 = new Intent(context, GoodsCategoryLevelActivity.class);
            // Both ids are always sent, and the level only adds one more extra: 1 adds the first
            // name, 2 the second name, 3 threeLevelId, and any other level adds nothing.
            intent1.putExtra("firstLevelId", firstLevelId);
            intent1.putExtra("secondLevelId", secondLevelId);
            switch (categoryLevle) {
                case 1:
                    intent1.putExtra("firstLevelName", firstLevelName);
                    break;
                case 2:
                    intent1.putExtra("secondLevelName", secondLevelName);
                    break;
                case 3:
                    intent1.putExtra("threeLevelId", thirdLevelId);
                    break;
            }
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
