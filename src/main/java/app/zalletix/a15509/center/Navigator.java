/*
 * Starts app screens by building Intents whose extras carry ids, beans and flags, then handing
 * them to the given Context or to BaseActivity's two-argument startActivity. handleModelLink is
 * the central dispatcher: it maps a BaseModel's numeric type to one of the other open methods, a
 * dialog, or a presenter call. H5 pages go through a new CouponH5Presenter for each call, and
 * shareGroupOn builds share content for ShareManager. Many methods read the current store id from
 * AppPrefs and the business id from the guide bean in AppSession. toShop writes that store id, so
 * later calls such as openProDetailWithCurrentStore open screens for the new store. The bind
 * methods attach scroll listeners that show or hide a back-to-top image and a title as the list
 * moves.
 */
package app.zalletix.a15509.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.zalletix.a15509.view.MainActivity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.liveShow.LiveBean;
import app.zalletix.a15509.model.javabean.order.OrderBean;
import app.zalletix.a15509.model.javabean.productDetail.CloseProductDetailEvent;
import app.zalletix.a15509.model.javabean.shoppingCart.ItemCartIdsBean;
import app.zalletix.a15509.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15509.presenter.H5.CouponH5Presenter;
import app.zalletix.a15509.presenter.liveShow.LiveShowLauncher;
import app.zalletix.a15509.presenter.liveShow.LiveShowPlayPresenter;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.CommonUpdateDialog;
import app.zalletix.a15509.view.MemberCodeDialog;
import app.zalletix.a15509.view.coupon.NewCouponActivity;
import app.zalletix.a15509.view.evaluate.ProEvalutionListActivity;
import app.zalletix.a15509.view.groupOn.GroupOnActivity;
import app.zalletix.a15509.view.groupOn.GroupOnDetailActivity;
import app.zalletix.a15509.view.guiderStation.ShopGuideDynamicDetailActivity;
import app.zalletix.a15509.view.guiderStation.WayStationActivity;
import app.zalletix.a15509.view.homepage.ActivityNewsActivity;
import app.zalletix.a15509.view.homepage.NationalPavilionActivity;
import app.zalletix.a15509.view.homepage.ProFullCutActivity;
import app.zalletix.a15509.view.homepage.PromotionItemActivity;
import app.zalletix.a15509.view.integral.IntegralParadiseActivity;
import app.zalletix.a15509.view.integral.SignInActivity;
import app.zalletix.a15509.view.liveShow.LiveShowChannelListViewActivity;
import app.zalletix.a15509.view.liveShow.LiveTrailerActivity;
import app.zalletix.a15509.view.order.OrderDetailActivity;
import app.zalletix.a15509.view.order.OrdersActivity;
import app.zalletix.a15509.view.order.RefundCancelApplyActivity;
import app.zalletix.a15509.view.order.RefundCancelDetatilActivity;
import app.zalletix.a15509.view.order.RefundOrderApplyActivity;
import app.zalletix.a15509.view.order.RefundOrderDetailActivity;
import app.zalletix.a15509.view.pay.PayActivity;
import app.zalletix.a15509.view.pay.PaySucceedActivity;
import app.zalletix.a15509.view.productDetail.ProDetailActivity;
import app.zalletix.a15509.view.productList.BrandPrefectureRcyActivity;
import app.zalletix.a15509.view.productList.GoodsCategoryLevelActivity;
import app.zalletix.a15509.view.productList.ProSearchActivity;
import app.zalletix.a15509.view.productList.SupplierZoneActivity;
import app.zalletix.a15509.view.productList.TakeAwayGoodsSearchActivity;
import app.zalletix.a15509.view.productList.speedinesss.SpeedinessActivity;
import app.zalletix.a15509.view.shoppingcart.ShoppingCartActivity;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;

import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.engine.ShareEngineText;
import welrevio.umengcenter.share.view.ShareDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 统一管理所有的页面跳转事件
 */
public class Navigator {

    /**
     * UI辅助
     */
    public static final String UI_HELPER_TAG = "UIHelper";
    /**
     * 用来传递相关参数
     */
    public static final String PARAMS_KEY = "params";

    /**
     * 跳转商品详情 当前门店
     *
     * @param activity
     * @param proId    商品id
     */
    public static void openProDetailWithCurrentStore(Activity activity, String proId) {
        // The store id from AppPrefs is turned into a String by concatenating it with an empty
        // string, because the extra is stored as a String.
        openProDetail(activity, proId, AppPrefs.getCurrentStoreId(activity) + "");
    }

    /**
     * 跳转商品详情
     *
     * @param storeId 门店id
     */
    public static void openProDetail(Context context, String proId, String storeId) {
        // Passes a null stock type, so the StockType extra is present but holds null.
        openProDetailWithStock(context, proId, storeId, null);
    }

    /**
     * Every product-detail launch without a live id ends here. The bundle always sets ItemType to
     * "1". When the Context is a BaseActivity, its own startActivity overload is used with false
     * as the second argument.
     */
    public static void openProDetailWithStock(Context context, String proId, String storeId, String stockType) {
        Intent intent = new Intent();
        intent.setClass(context, ProDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("itemId", proId);
        bundle.putString("ItemType", "1");
        bundle.putString("storeId", storeId);
        bundle.putString("StockType", stockType);
        intent.putExtras(bundle);

        // Any other Context, including a plain Activity that does not extend BaseActivity, takes
        // the else branch and gets the new-task flag.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivity(intent, false);
        } else {
            // Starting an activity from a non-Activity context (a push click) needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Public key names for the live id and live type extras, written by openLiveProDetail.
     */
    public static final String LIVE_ID_KEY = "liveId";
    public static final String LIVE_TYPE_KEY = "liveType";

    /**
     * 跳转直播资源的商品详情
     *
     * @param context
     * @param liveId
     * @param liveType
     * @param proId
     * @param storeId
     */
    public static void openLiveProDetail(Context context, String liveId, String liveType, String proId, String storeId) {
        // Builds the same extras as openProDetailWithStock plus the live id and type. Unlike that
        // method, the non-BaseActivity branch adds no new-task flag, so it needs an Activity
        // Context.
        Intent intent = new Intent();
        intent.setClass(context, ProDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("itemId", proId);
        bundle.putString("ItemType", "1");
        bundle.putString("storeId", storeId);
        bundle.putString(LIVE_ID_KEY, liveId);
        bundle.putString(LIVE_TYPE_KEY, liveType);
        intent.putExtras(bundle);
        // The event is posted on the default EventBus before the new detail screen is started, so
        // subscribers receive it ahead of that launch.
        EventBus.getDefault().post(new CloseProductDetailEvent());
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivity(intent, false);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 跳转购物车 当前门店
     *
     * @param activity
     */
    public static void openShoppingCartFromGuide(BaseActivity activity) {
        // Takes the business id from the guide bean in AppSession and the store id from AppPrefs,
        // then delegates to openShoppingCartWithIds.
        openShoppingCartWithIds(activity,
                AppSession.AppConfig.getGuideBean().getBusinessId(),
                AppPrefs.getCurrentStoreId(activity) + ""
        );
    }

    /**
     * 跳转购物车 当前门店
     *
     * @param activity
     * @param mItemCartIdsBean 选中的商品
     */
    public static void openShoppingCartWithItems(BaseActivity activity, ItemCartIdsBean mItemCartIdsBean) {
        // The cart bean goes in through putExtra and the two ids through a Bundle. putExtras then
        // merges the Bundle, and because the keys differ, all three extras end up on the Intent.
        Intent intent = new Intent();
        intent.setClass(activity, ShoppingCartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("businessId", AppSession.AppConfig.getGuideBean().getBusinessId());
        bundle.putString("storeId", AppPrefs.getCurrentStoreId(activity) + "");
        intent.putExtra("itemCartIds", mItemCartIdsBean);
        intent.putExtras(bundle);
        activity.startActivity(intent, false);
    }

    /**
     * 跳转购物车 自定义门店Id
     *
     * @param activity
     * @param businessId
     * @param storeId
     */
    public static void openShoppingCartWithIds(Activity activity, String businessId, String storeId) {
        // Logs both ids at error level before the cart screen is launched.
        LogUtil.error("storeId:" + storeId + "-------businessId:" + businessId);
        Intent intent = new Intent();
        intent.setClass(activity, ShoppingCartActivity.class);
        intent.putExtra("businessId", businessId);
        intent.putExtra("storeId", storeId);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivity(intent, false);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 跳转购物车 当前门店
     *
     * @param activity
     * @param isDefaultAddress
     * @param isFromFastSendPage
     * @param sortType
     */
    public static void openShoppingCartWithOptions(Activity activity, Boolean isDefaultAddress, Boolean isFromFastSendPage, int sortType) {
        // Same target and id sources as openShoppingCartFromGuide, plus the address flag, the
        // fast-send-page flag and the sort type.
        Intent intent = new Intent();
        intent.setClass(activity, ShoppingCartActivity.class);
        intent.putExtra("businessId", AppSession.AppConfig.getGuideBean().getBusinessId());
        intent.putExtra("storeId", AppPrefs.getCurrentStoreId(activity) + "");
        intent.putExtra("isDefaultAddress", isDefaultAddress);
        intent.putExtra("isFromFastSendPage", isFromFastSendPage);
        intent.putExtra("sortType", sortType);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivity(intent, false);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 跳转动态详情页
     *
     * @param activity    当前页面
     * @param msgId       动态的id
     * @param commentType 是否是评论跳转 1，0
     */
    public static void openDynamicDetail(BaseActivity activity, String msgId, int commentType) {
        // The numeric commentType is sent unchanged under isComment. Request code 1 is what the
        // caller's result callback will see for this screen.
        Intent i = new Intent(activity, ShopGuideDynamicDetailActivity.class);
        i.putExtra("dynamicId", msgId);
        i.putExtra("isComment", commentType);
        activity.startActivityForResult(i, 1, false);
    }

    /**
     * 首页页面跳转
     *
     * @param activity
     * @param model
     */
    public static void handleModelLink(BaseActivity activity, BaseModel model) {
        // Dispatches on the model's numeric type. Types 0 and 4 do nothing, and any number not
        // listed falls to default, which shows the update dialog. Some cases read getLinkId as an
        // int, and others read getLinkIdString or getUrl.
        switch (model.getType()) {
            case 1:
                // 网页链接
                openH5Url(activity, "" + model.getLinkId());
                break;
            case 2:
                // 商品链接
                Navigator.openProDetailWithCurrentStore(activity, String.valueOf(model.getLinkId()));
                break;
            case 3:
                // 优惠券
                CouponH5Presenter couponH5Presenter = new CouponH5Presenter(activity);
                String url = model.getUrl();

                // The emptiness check runs first, so contains is only reached for a non-empty URL.
                // Each {memberID} placeholder is replaced with the customer id from AppSession.
                if (!StringUtils2.isEmpty(url) && url.contains("{memberID}")) {
                    url = url.replace("{memberID}", AppSession.AppConfig.getCustomerId() + "");
                }
                // The first argument is an empty String, and the URL goes in as the second.
                couponH5Presenter.openCouponPage("", url);
                break;
            case 0:
            case 4: //不做处理
                break;
            case 5:
                // H5通道
                openH5Page(activity, "" + model.getLinkId());
                break;
            case 6:
                // 顾问站
                Intent waystation = new Intent(activity, WayStationActivity.class);
                waystation.putExtra("EXTRA_HAS_TO_CALL_REFREASH", true);
                activity.startActivity(waystation, false);
                break;
            case 7:
                // 促销专题
                Navigator.openPromotionItem(activity, "" + model.getLinkId(), AppSession.AppConfig.getGuideBean().getStoreId());
                break;
            case 8:
                // 国家馆
                Intent intent = new Intent(activity, NationalPavilionActivity.class);
                intent.putExtra("storeId", String.valueOf(AppPrefs.getCurrentStoreId(activity)));
                intent.putExtra("CountryId", String.valueOf(model.getLinkId()));
                activity.startActivity(intent, false);
                break;
            case 9:
                // 品牌专区
                Navigator.openBrandPrefecture(activity, model.getLinkId(), Integer.parseInt(AppSession.AppConfig.getGuideBean().getStoreId()));
                break;
            case 10:
                // 顾问站
                Intent waystation2 = new Intent(activity, WayStationActivity.class);
                waystation2.putExtra("EXTRA_HAS_TO_CALL_REFREASH", true);
                activity.startActivity(waystation2, false);
                break;
            case 11:
                // 拼团
                activity.startActivity(new Intent(activity, GroupOnActivity.class), false);
                break;
            case 12:
                // 一级分类
                Intent intent2 = new Intent(activity, GoodsCategoryLevelActivity.class);
                // A first-level link passes the whole link string as the first id and an empty
                // second id.
                intent2.putExtra("firstLevelId", model.getLinkIdString());
                intent2.putExtra("secondLevelId", "");
                intent2.putExtra("firstLevelName", model.getTitle());
                activity.startActivity(intent2, false);
                break;
            case 13:
                // 二级分类
                Intent intent3 = new Intent(activity, GoodsCategoryLevelActivity.class);
                String linkIdString = model.getLinkIdString();
                // Only a comma-separated value that splits into exactly two parts opens the page.
                // For example, "12,34" gives first 12 and second 34. "12,34,56" has three parts
                // and is ignored. "12," splits into just ["12"] because split drops trailing empty
                // strings, so it is skipped too.
                if (linkIdString.contains(",")) {
                    String[] split = linkIdString.split(",");
                    if (split != null && split.length == 2) {
                        intent3.putExtra("firstLevelId", split[0]);
                        intent3.putExtra("secondLevelId", split[1]);
                        intent3.putExtra("secondLevelName", model.getTitle());
                        activity.startActivity(intent3, false);
                    }
                }
                break;
            case 14:
                // 签到
                Intent intent4 = new Intent(activity, SignInActivity.class);
                // setFlags replaces any flags already on the Intent rather than adding to them.
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent4, false);
                break;
            case 15:
                // 优惠券
                activity.startActivity(new Intent(activity, NewCouponActivity.class), false);
                break;
            case 16:
                // 积分乐园
                activity.startActivity(new Intent(activity, IntegralParadiseActivity.class), false);
                break;
            case 17:
                // 活动资讯
                Intent activityintent = new Intent(activity, ActivityNewsActivity.class);
                activityintent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", false);
                // Unlike the other cases, this one calls the single-argument startActivity, so
                // BaseActivity's two-argument variant is not used.
                activity.startActivity(activityintent);
                break;
            case 18:
                // 满减
                Navigator.openFullCutPromotion(activity, model.getLinkId() + "");
                break;
            case 19:
                // 天猫H5
                Navigator.openH5WithBusiness(activity, AppSession.AppConfig.getGuideBean().getBusinessId(), model.getLinkId() + "");
                break;
            case 20:
                // 三级分类
                Intent intent7 = new Intent(activity, GoodsCategoryLevelActivity.class);
                String linkIdString2 = model.getLinkIdString();
                if (linkIdString2.contains(",")) {
                    String[] split = linkIdString2.split(",");
                    // Needs exactly three comma-separated parts. For example, "1,2,3" sets first
                    // 1, second 2 and third 3, while a two-part value opens nothing here.
                    if (split != null && split.length == 3) {
                        intent7.putExtra("firstLevelId", split[0]);
                        intent7.putExtra("secondLevelId", split[1]);
                        intent7.putExtra("threeLevelId", split[2]);
                        activity.startActivity(intent7, false);
                    }
                }
                break;
            case 21:
                activity.startActivity(new Intent(activity, SpeedinessActivity.class), false);
                break;
            case 22:
                // 直播频道
                activity.startActivity(new Intent(activity, LiveShowChannelListViewActivity.class), false);
                break;
            case 23:
                // 会员码
                String mMemberQrcode = AppPrefs.getMemberQrCode();
                String mMemberBarcode = AppPrefs.getMemberBarCode();
                // Reads both member codes from AppPrefs and hands them to the shared dialog
                // instance, which shows them over the given activity.
                MemberCodeDialog.getInstance().show(activity, mMemberQrcode, mMemberBarcode);
                break;
            case 24:
                // 直播
                int linkId = model.getLinkId();
                // A link id of 0 opens the trailer page with no LiveBean. Any other id is turned
                // into a String and loaded through LiveShowLauncher.
                if (linkId == 0) {
                    openLiveTrailer(activity, null);
                } else {
                    LiveShowLauncher.create(activity, linkId + "").loadInfo();
                }
                break;
            case 25:
                // 关键词搜索
                String keyWord = model.getKeyWords();
                // An empty keyword is ignored, so no search page opens.
                if (!StringUtils2.isEmpty(keyWord)) {
                    openProSearch(activity, keyWord);
                }
                break;
            default:
                showCommonUpdateDialog(activity);
                break;
        }
    }

    /**
     * 打开全局搜索
     *
     * @param context
     * @param keyWord
     */
    public static void openProSearch(Context context, String keyWord) {
        Intent intent;
        // List show type 4 picks the takeaway search screen. Every other value picks the general
        // product search.
        switch (AppPrefs.getItemListShowType()) {
            case 4:
                intent = new Intent(context, TakeAwayGoodsSearchActivity.class);
                break;
            default:
                intent = new Intent(context, ProSearchActivity.class);
                break;
        }
        intent.putExtra("keyWord", keyWord);
        // Starts through the plain Context with no new-task flag, so a non-Activity caller needs
        // to supply one some other way.
        context.startActivity(intent);
    }

    /**
     * 打开预告
     */
    public static void openLiveTrailer(final Context context, LiveBean itemInfo) {
        // The new-task flag is always added, so this works from any Context. Case 24 of
        // handleModelLink passes a null LiveBean.
        context.startActivity(new Intent(context, LiveTrailerActivity.class)
                .putExtra("LiveBean", itemInfo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * H5天猫地址跳转
     *
     * @param context
     * @param businessId
     */
    public static void openH5WithBusiness(Context context, String businessId, String url) {
        // Hands the business id and URL to a new CouponH5Presenter, which opens the page.
        new CouponH5Presenter(context).openTmall(businessId, url);
    }

    /**
     * 全场满减
     *
     * @param activity
     * @param value
     */
    public static void openFullCutPromotion(Context activity, String value) {
        // The store id is the current one from AppPrefs, and the value is sent as the full-reduce
        // id.
        Intent proFullCutIntent = new Intent(activity, ProFullCutActivity.class);
        proFullCutIntent.putExtra("storeId", String.valueOf(AppPrefs.getCurrentStoreId(activity)));
        proFullCutIntent.putExtra("fullReduceId", value);
        activity.startActivity(proFullCutIntent);
    }

    /**
     * 跳转H5页面
     *
     * @param context
     * @param url
     */
    public static void openH5Url(Context context, String url) {
        // Each H5 helper below creates a fresh CouponH5Presenter for the given Context and calls
        // it once.
        new CouponH5Presenter(context).openUrl(url);
    }

    /**
     * 打开H5页面
     *
     * @param activity
     * @param url
     */
    public static void openH5Page(BaseActivity activity, String url) {
        new CouponH5Presenter(activity).openPage(url);
    }

    /**
     * 打开H5页面
     *
     * @param url
     * @param title     顶部标题
     * @param showTitle
     */
    public static void openH5WithLocation(BaseActivity activity, String url, String title, boolean showTitle) {
        // Reads the saved location string from preferences, falling back to "0,0" when none is
        // stored, and passes it along with the URL and title.
        String locations = PrefsHelper.getStringOrDefault(activity, "CurrentLocation", "0,0");
        new CouponH5Presenter(activity).openWithLocation(url, title, locations, showTitle);
    }

    /**
     * 打开H5页面
     *
     * @param content 动态标题
     */
    public static void openH5Content(BaseActivity activity, String content) {
        new CouponH5Presenter(activity).openContent(content);
    }

    /**
     * 打开H5网页
     *
     * @param title 主题和分享标题
     * @param url   地址
     */
    public static void openH5WithTitle(BaseActivity activity, String title, String url) {
        // The parameters arrive as title then URL, but the presenter receives URL first and title
        // second.
        new CouponH5Presenter(activity).openWithTitle(url, title);
    }

    public static void openH5WithPageTitle(BaseActivity activity, String h5title, String h5url) {
        // As in openH5WithTitle, the URL is passed before the title.
        new CouponH5Presenter(activity).openPageWithTitle(h5url, h5title);
    }

    /**
     * 打开带分享按钮的H5页面
     *
     * @param shareTitle 分享出的标题
     * @param shareUrl   地址
     */
    public static void openH5Share(BaseActivity activity, String shareTitle, String shareUrl) {
        // The presenter receives the URL first and the share title second, the reverse of this
        // method's parameter order.
        new CouponH5Presenter(activity).openShare(shareUrl, shareTitle);
    }

    /**
     * 打开H5评论页面
     *
     * @param title
     * @param url
     */
    public static void openH5Evaluate(BaseActivity activity, String title, String url) {
        // Unlike the neighbouring helpers, this one keeps the title-then-URL order when calling
        // the presenter.
        new CouponH5Presenter(activity).openEvaluate(title, url);
    }

    /**
     * 跳转支付页面
     *
     * @param activity
     * @param orderBean
     */
    public static void openPay(BaseActivity activity, OrderBean orderBean) {
        // The order bean travels under model_order, the key the other pay and refund launches here
        // also use.
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("model_order", orderBean);
        activity.startActivity(intent, false);
    }

    /**
     * 打开退款页面
     *
     * @param context
     * @param orderNo
     */
    public static void openRefundOrderDetail(Context context, String orderNo) {
        Intent intent = new Intent();
        // The new-task flag is added, so this can be called from a non-Activity Context. The order
        // number is stored under money_id.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("money_id", orderNo);
        intent.setClass(context, RefundOrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开退款订单详情页面 离开时回到退款列表
     *
     * @param context
     * @param moneyId
     * @param isOpen  是否打开退款列表
     */
    public static void openRefundOrderDetailList(Context context, String moneyId, boolean isOpen) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same launch as openRefundOrderDetail, plus the OPEN_REFUND_LIST flag.
        intent.putExtra("money_id", moneyId);
        intent.putExtra("OPEN_REFUND_LIST", isOpen);
        intent.setClass(context, RefundOrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开订单详情页面
     */
    public static void openOrderDetail(Context context, String orderId, String orderTag) {
        Intent intent = new Intent();
        // Adds the new-task flag and sends only the order id; the orderTag parameter is not put on
        // the Intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_id", orderId);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开订单详情页面 离开时回到订单列表
     *
     * @param context
     * @param orderId
     * @param isOpen  是否打开订单列表
     */
    public static void openOrderDetailList(Context context, String orderId, boolean isOpen) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_id", orderId);
        // Same as openOrderDetail, plus the ACTION_OPEN_ORDER_LIST flag.
        intent.putExtra("ACTION_OPEN_ORDER_LIST", isOpen);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 支付页面-支付成功页面
     *
     * @param context
     * @param orderNo
     */
    public static void openPaySucceed(Context context, String orderNo, int pageType) {
        Intent intent = new Intent();
        intent.putExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO", orderNo);
        intent.putExtra("pageType", pageType);
        intent.setClass(context, PaySucceedActivity.class);
        // Starts through the given Context with no new-task flag added.
        context.startActivity(intent);
    }

    /**
     * 支付页面-支付成功页面 延时500毫秒
     *
     * @param context
     * @param orderNo
     */
    public static void openPaySucceedDelayed(final Context context, String orderNo, int pageType, boolean isFormH5) {
        final Intent intent = new Intent();
        intent.putExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO", orderNo);
        intent.putExtra("pageType", pageType);
        intent.putExtra("EXTRA_FROM_H5", isFormH5);
        intent.setClass(context, PaySucceedActivity.class);
        // Handler() with no Looper binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread. The start runs 500 ms later on that
        // thread, using the captured Context.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    context.startActivity(intent);
                                }
                            }
                , 500L);
    }

    /**
     * 打开支付页面(从订单列表，订单详情)
     *
     * @param context
     * @param orderBean
     */
    public static void openPayFromOrderList(Context context, OrderBean orderBean) {
        Intent intent = new Intent();
        intent.putExtra("model_order", orderBean);
        // Fixed values are sent: page type 1 and IS_ORDERLIST_INTO_PAY 0.
        intent.putExtra("ORDER_PAY_PARAM_PAGETYPE", 1);
        intent.putExtra("IS_ORDERLIST_INTO_PAY", 0);
        intent.setClass(context, PayActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开退款申请
     *
     * @param applyType 退款类型
     * @param moneyId
     */
    public static void openRefundApply(BaseActivity activity, int applyType, String moneyId, boolean isFromPayFail, boolean withAnim) {
        // withAnim is forwarded as the second argument of BaseActivity.startActivity.
        Intent intent = new Intent(activity, RefundOrderApplyActivity.class);
        intent.putExtra("REFUND_APPLY_TYPE", applyType);
        intent.putExtra("money_id", moneyId);
        intent.putExtra("FROM_PAY_FAIL", isFromPayFail);
        activity.startActivity(intent, withAnim);
    }

    public static void openRefundApplyDefault(BaseActivity activity, int applyType, String moneyId, boolean withAnim) {
        // Delegates with isFromPayFail set to false.
        openRefundApply(activity, applyType, moneyId, false, withAnim);
    }

    /**
     * Sends the whole order bean instead of a money id, under model_order.
     */
    public static void openRefundApplyWithOrder(BaseActivity activity, int applyType, OrderBean orderBean) {
        Intent intent = new Intent();
        intent.putExtra("REFUND_APPLY_TYPE", applyType);
        intent.putExtra("model_order", orderBean);
        intent.setClass(activity, RefundOrderApplyActivity.class);
        activity.startActivity(intent, false);
    }

    public static void openMultiRefundApply(BaseActivity activity, String submitApplyJson, String refundAccountDetailJson, OrderBean orderBean) {
        Intent intent = new Intent();
        // The multi-item form always uses apply type 0 with the multi flag set. Both JSON strings
        // are passed through unchanged next to the order bean.
        intent.putExtra("REFUND_APPLY_TYPE", 0);
        intent.putExtra("REFUND_APPLY_TYPE_IS_MULTI", true);
        intent.putExtra("REFUND_APPLY_SUBMITAPPLY_JSONITEMINFO", submitApplyJson);
        intent.putExtra("REFUND_APPLY_REFUND_ACCOUNT_JSONITEMINFO", refundAccountDetailJson);
        intent.putExtra("model_order", orderBean);
        intent.setClass(activity, RefundOrderApplyActivity.class);
        activity.startActivity(intent, false);
    }

    /**
     * 打开取消申请页面
     *
     * @param pageType
     * @param orderBean
     */
    public static void openRefundCancelApply(BaseActivity activity, int pageType, OrderBean orderBean) {
        Intent intent = new Intent();
        // The page type and order bean go out under CANCEL_APPLY_PAGE_TYPE and model_order.
        intent.putExtra("CANCEL_APPLY_PAGE_TYPE", pageType);
        intent.putExtra("model_order", orderBean);
        intent.setClass(activity, RefundCancelApplyActivity.class);
        activity.startActivity(intent, false);
    }

    public static void openRefundCancelDetail(BaseActivity activity, String moneyId) {
        Intent intent = new Intent();
        intent.putExtra("money_id", moneyId);
        // Only the money id is sent to the cancellation detail screen.
        intent.setClass(activity, RefundCancelDetatilActivity.class);
        activity.startActivity(intent, false);
    }


    /**
     * 跳转至品牌专区
     *
     * @param activity
     * @param currentBrandId
     * @param storeId
     */
    public static void openBrandPrefecture(BaseActivity activity, int currentBrandId, int storeId) {
        Intent intent = new Intent();
        // Both the brand id and the store id are sent as ints.
        intent.putExtra("CURRENT_BRAND_ID", currentBrandId);
        intent.putExtra("CURRENT_BRAND_STOREID", storeId);
        intent.setClass(activity, BrandPrefectureRcyActivity.class);
        activity.startActivity(intent, false);
    }

    /**
     * 打开订单列表页面
     *
     * @param tabId
     */
    public static void openOrders(BaseActivity activity, int tabId) {
        Intent intent = new Intent(activity, OrdersActivity.class);
        // The tab id is forwarded as an int under EXTRA_ORDER_TAB_ID.
        intent.putExtra("EXTRA_ORDER_TAB_ID", tabId);
        activity.startActivity(intent, false);
    }

    /**
     * 打开商品list评论页面
     *
     * @param proId 商品id
     */
    public static void openProEvaluation(BaseActivity activity, int proId) {
        Intent intent = new Intent(activity, ProEvalutionListActivity.class);
        // The product id is sent as an int.
        intent.putExtra("EXTRA_PRO_ID", proId);
        activity.startActivity(intent, false);
    }


    /**
     * 进入商品促销专题页
     *
     * @param promotionId
     * @param storeId
     */
    public static void openPromotionItem(BaseActivity activity, String promotionId, String storeId) {
        Intent intent = new Intent(activity, PromotionItemActivity.class);
        //参数
        intent.putExtra("promotionId", promotionId);
        intent.putExtra("storeId", storeId);
        activity.startActivity(intent, false);
    }

    /**
     * 打开拼团详情
     *
     * @param context
     * @param type    为1时是邀请参团
     */
    public static void openGroupOnDetailByType(final Context context, String groupOnItemId, int type) {
        // Type 1 becomes an invitation and any other type does not. isMyself is always true.
        openGroupOnDetail(context, groupOnItemId, type == 1, true);
    }


    public static void openGroupOnDetailByFlag(final Context context, String groupOnItemId, boolean flag) {
        // Passes the flag straight through as the invitation value, with isMyself true.
        openGroupOnDetail(context, groupOnItemId, flag, true);
    }

    /**
     * 打开拼团详情
     *
     * @param context
     * @param groupOnItemId 拼团Id
     * @param isInvitation  是否是邀请参团
     * @param isMyself      是否是自己拼团
     */
    public static void openGroupOnDetail(final Context context, String groupOnItemId, boolean isInvitation, boolean isMyself) {
        // An invitation only applies to the user's own group. For example, calling with
        // isInvitation true and isMyself false sends isInvitation false and role "others".
        if (!isMyself) {
            isInvitation = false;
        }
        Intent intent = new Intent(context, GroupOnDetailActivity.class);
        intent.putExtra("groupOnItemId", groupOnItemId);//拼团Id
        intent.putExtra("isInvitation", isInvitation);//是否是邀请参团
        if (isMyself) {
            // Both Role branches use the current customer id from AppSession and differ only in
            // the label, "myself" or "others".
            GroupOnDetailActivity.Role role = new GroupOnDetailActivity.Role(String.valueOf(AppSession.AppConfig.getCustomerId()), "myself");
            intent.putExtra("role", role);
        } else {
            GroupOnDetailActivity.Role role = new GroupOnDetailActivity.Role(String.valueOf(AppSession.AppConfig.getCustomerId()), "others");
            intent.putExtra("role", role);
        }
        // The new-task flag is added only for a non-Activity Context, such as an application
        // Context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转供应商专区
     *
     * @param context
     * @param supplierId
     * @param storeId
     */
    public static void openSupplierZone(final Context context, String supplierId, String storeId) {
        Intent intent = new Intent(context, SupplierZoneActivity.class);
        // Both ids go through IdParser.parse before being stored, so the extras hold its parsed
        // results rather than the raw Strings.
        intent.putExtra("SUPPLIER_ID", IdParser.parse(supplierId));
        intent.putExtra("CURRENT_STORE_ID", IdParser.parse(storeId));
        context.startActivity(intent);
    }


    /**
     * 分享拼团
     */
    public static void shareGroupOn(Activity activity, String groupItemId, String friendNumber, String marketPrice, String groupPrice, String proTitle, String proImg) {
        //拼团分享标题
        final String shareTitle = "【还差" + friendNumber + "人】" +
                //拼团商品名称
                proTitle;
        // Fills the URL template with the base URL, the business id and the group id. For example,
        // a group id of 88 gives a query ending in groupBuyingSponDetailId=88. The finished URL is
        // wrapped by ShareUrlBuilder.build below.
        final String shareUrl = String.format("%s/easyPromotionGroupDetail?tmallShopId=%s&groupBuyingSponDetailId=%s",
                //域名
                AppSession.getBaseUrl(),
                //商家Id
                AppSession.AppConfig.getGuideBean().getBusinessId(),
                //拼团Id
                groupItemId);

        final String shareContent = "快来加入拼团行动，更多拼团特惠商品邀您与好友共享~";
        final String shareImgUrl = proImg;
        //分享内容+二维码
        ShareContent content = new ShareContent();
        content.setTitle(shareTitle);
        content.setImageUrl(shareImgUrl);
        content.setContent(shareContent);
        // The share URL is what ShareUrlBuilder.build returns for the raw URL, not the raw URL
        // itself.
        content.setUrl(ShareUrlBuilder.build(shareUrl));
        //二维码
        ShareEngineText engineText = new ShareEngineText();
        // The text engine attaches the scan caption shown with the share content.
        engineText.setText("扫码查看更多商品信息");
        content.setEngineText(engineText);
        ShareDialog shareDialog = new ShareDialog(activity);
        // The dialog receives the missing-member count and the market price.
        shareDialog.setGroupOnInfo(friendNumber, marketPrice);
        //分享
        ShareManager.getInstance().share(activity, content, SharePlatformHelper.getPlatforms(content), shareDialog, null);

    }


    /**
     * 设置滚动到顶部按钮监听
     *
     * @param mRecyclerView
     * @param panelZoom
     * @param mGridLayoutManager
     */

    public static void bindScrollTopButton(RecyclerView mRecyclerView, final ImageView panelZoom, final GridLayoutManager mGridLayoutManager) {
        // Only scroll-state changes update the button. onScrolled just calls super, so the
        // visibility does not change mid-fling until the state changes.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断是否显示置顶按钮
                int itemCount = mGridLayoutManager.getChildCount();
                int firstVisibleItemPosition = mGridLayoutManager.findFirstVisibleItemPosition();
                if (itemCount > 4 && firstVisibleItemPosition > 0) {
                    panelZoom.setVisibility(View.VISIBLE);
                }
                if (firstVisibleItemPosition < 3) {
                    panelZoom.setVisibility(View.GONE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    public static void bindScrollTopListener(PullToRefreshAdapterViewBase listView, final ImageView panelZoom) {

        // setOnScrollListener replaces any listener already set on the list. The state callback is
        // left empty, so only onScroll matters.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 400 dp is converted to pixels for the current screen before comparing it with
                // the pixel offset. Visibility changes only between VISIBLE and GONE, so a view
                // set to INVISIBLE elsewhere is left unchanged.
                if (Navigator.getScrollOffset(view) > DensityUtils.dip2px(view.getContext(), 400.0F)) {
                    if (panelZoom.getVisibility() == View.GONE) {
                        panelZoom.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (panelZoom.getVisibility() == View.VISIBLE) {
                        panelZoom.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public static void bindScrollTopAndTitle(PullToRefreshAdapterViewBase listView, final TextView title, final ImageView panelZoom) {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // There are three bands by offset: above 400 dp both views are shown; above 250 dp
                // up to 400 dp the title is shown and the button hidden; 250 dp or less hides
                // both. For example, an offset equal to 300 dp shows only the title.
                if (getScrollOffset(view) > DensityUtils.dip2px(view.getContext(), 400.0F)) {
                    if (panelZoom.getVisibility() == View.GONE) {
                        panelZoom.setVisibility(View.VISIBLE);
                    }
                    if (title.getVisibility() == View.GONE) {
                        title.setVisibility(View.VISIBLE);
                    }
                } else if (getScrollOffset(view) > DensityUtils.dip2px(view.getContext(), 250.0F)) {
                    if (panelZoom.getVisibility() == View.VISIBLE) {
                        panelZoom.setVisibility(View.GONE);
                    }
                    if (title.getVisibility() == View.GONE) {
                        title.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (title.getVisibility() == View.VISIBLE) {
                        title.setVisibility(View.GONE);
                    }
                    if (panelZoom.getVisibility() == View.VISIBLE) {
                        panelZoom.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Estimates the pixel scroll distance from the first visible child, assuming every row has
     * that child's height. For example, at position 3 with 200 px rows and a child top of -50, the
     * offset is 3*200+50=650. An empty list has no child and returns 0.
     */
    public static int getScrollOffset(AbsListView view) {
        int offset = 0;
        View c = view.getChildAt(0);
        if (null == c) {
            return offset;
        }
        int firstVisiblePos = view.getFirstVisiblePosition();
        // getTop is zero or negative for a partly scrolled-out first child, so negating it gives
        // the hidden part in pixels.
        int top = -c.getTop();
        int itemHeight = c.getHeight();
        offset = firstVisiblePos * itemHeight + top;
        return offset;
    }


    /**
     * An instance method, unlike the rest, so it needs a Navigator object. It creates a presenter
     * and asks it to load the live info for the id.
     */
    void playLiveShow(Activity activity, String liveId) {
        LiveShowPlayPresenter presenter = new LiveShowPlayPresenter(activity);
        presenter.loadLiveInfo(liveId);
    }

    static void showCommonUpdateDialog(Context context) {
        // The Context is cast to Activity, so a non-Activity Context throws ClassCastException.
        // handleModelLink always passes a BaseActivity.
        new CommonUpdateDialog((Activity) context).show();
    }

    /**
     * 进入商家店铺：切换到该门店，回到首页
     */
    public static void toShop(BaseActivity activity, String businessId, String storeId, boolean isFinish) {
        // The store id is saved to AppPrefs before MainActivity starts, so later reads of the
        // current store, as in openProDetailWithCurrentStore, see the new store.
        AppPrefs.setCurrentStoreId(activity, IdParser.parseInt(storeId));
        Intent intent = new Intent(activity, MainActivity.class);
        // Tab state 0 is sent, and isFinish is forwarded as the second argument of
        // BaseActivity.startActivity.
        intent.putExtra(Constants.EXTRA_TAB_STATE, 0);
        activity.startActivity(intent, isFinish);
    }
}
