/*
 * Assembles cart query strings and submits purchase verification for product pages. The server's
 * verdict is reported through the BuyProIntercetor callback as one of its numbered outcome types.
 * submitBuy normalises the group ids in the caller's BuyParams before building the request map.
 * Its business-failure handler later reads those same normalised fields to decide which group
 * outcomes apply. buildCartQuery is a standalone string builder that needs only a product detail
 * and the cart parameter map.
 */
package app.zalletix.a15509.presenter.productDetail;

import android.content.ContentValues;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ProductOperator {

    private BaseActivity activity;

    private ProductOperator(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new ProductOperator on every call. The synchronized createInstance caches nothing,
     * so each caller holds its own activity reference.
     */
    public static ProductOperator getInstance(BaseActivity activity) {
        return createInstance(activity);
    }

    private static synchronized ProductOperator createInstance(BaseActivity activity) {
        return new ProductOperator(activity);
    }

    /**
     * Builds the single-item store cart query. It matches ProSkuPresenter's builder with three
     * differences: isJoinGroupBuyActivity chooses the group branch, it may add groupDetailId, and
     * it writes no liveId or liveWatchType entries. Missing map values print as the text null
     * through String.format.
     */
    public String buildCartQuery(ProDetailBean productDetail, Map<String, String> cartParams, String groupDetailId, String storeId, boolean isJoinGroupBuyActivity) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("storeCartItems[0].checked=%s", "true"));
        sb.append(String.format("&storeCartItems[0].addQuantity=%s", cartParams.get("PRONNUM")));
        sb.append(String.format("&storeCartItems[0].skuId=%s", cartParams.get("SELECTSKUID")));
        sb.append(String.format("&storeCartItems[0].tmallShopId=%s", productDetail.getBusinessId()));
        sb.append(String.format("&storeCartItems[0].localItemId=%s", productDetail.getLocalItemId()));
        sb.append(String.format("&storeId=%s", storeId));
        if (productDetail.getItemType() == 1) {
            sb.append(String.format("&storeCartItems[0].isCrossBorder=%s", productDetail.getIsCrossBorderProduct()));
            if (StringUtils2.isEmpty(productDetail.getGroupActivityId())) {
                //不是活动商品是否参加促销活动
                sb.append(String.format("&isPromotion=%s", cartParams.get("SELECTSKUIDGRISPROMOTION") == null ? "1" : "0"));
            } else {//参加团购
                //非单独购买时才传参与团购活动Id
                if (isJoinGroupBuyActivity) {
                    sb.append(String.format("&groupActivityId=%s", productDetail.getGroupActivityId()));
                    // groupDetailId is added only when it parses to a positive int. For example,
                    // "12" adds &groupDetailId=12. "0", "-5", "abc" or null leave detailId at 0,
                    // because the parse exception is caught.
                    int detailId = 0;
                    try {
                        detailId = Integer.parseInt(groupDetailId);
                    } catch (Exception e) {

                    }
                    if (detailId > 0) {
                        sb.append(String.format("&groupDetailId=%s", groupDetailId));
                    }
                    sb.append(String.format("&isPromotion=%s", "1"));
                } else {
                    sb.append(String.format("&isPromotion=%s", cartParams.get("SELECTSKUIDGRISPROMOTION")));

                }

            }

        }
        return sb.toString();
    }

    /**
     * Receiver for submitBuy outcomes. The int constants are the values passed as intercepteType,
     * from NOT_INTERCEPTE (0) for a passed check to ERROR (13) for a request failure.
     */
    public interface BuyProIntercetor {
        int NOT_INTERCEPTE = 0; //不需要拦截
        int STORE_NOT_ENOUGH = 1; //门店库存不足
        int PRO_SOLD_OUT = 2; //商品售罄
        int COUNT_BREAK_LIMIT = 3; // 每日限购过
        int BUY_TOO_MACH = 4; //订货量超过库存
        int PRESELL_OVER = 5; //预售超过结束时间
        int OPEN_GROUP_ORDER_NOT_PAY = 6; //存在未支付的开团订单（拼团）
        int JOIN_GROUP_NOT_PAY = 7; //存在未支付的参团订单（拼团）
        int GROUP_FINISHED = 8; //团购活动已结束（拼团）
        int WAITTING_GROUP_COMPLETE = 9; //等待团购成功（拼团）
        int GROUP_COMPLETED = 10; //团购活动已经成功了 无法重新开或加入团购（拼团）
        int GROUP_ACTIVITY_FINISHED = 11; //团购活动已结束（拼团）
        int JOIN_GROUP_YET = 12; //已经参加该团 无法重复加入（拼团）
        int ERROR = 13; //其他未知异常

        /**
         * values carries the outcome details. Business failures put the response's Message under
         * msg, and some group cases add orderId and orderNo or groupDetailId. ERROR carries the
         * error code under type. values is empty for NOT_INTERCEPTE.
         */
        void onIntercepte(int intercepteType, ContentValues values);
    }

    /**
     * Normalises the group ids, sends the verification map through ApiClient.verifyBuy and maps
     * the reply to at most one interceptor call. The buyParams object itself is modified and read
     * again when the reply arrives. A business code not listed in the switch, or a group code
     * whose id check fails, produces no interceptor call.
     */
    public void submitBuy(BuyParams buyParams, final BuyProIntercetor interceptor) {
        int groupIdInt = 0;
        try {
            groupIdInt = Integer.parseInt(buyParams.groupId);
        } catch (Exception e) {

        }

        // Only one group id is kept. For example, groupId "15" with groupActivityId "3" sends
        // GroupId 15 and GroupActivityId 0. A groupId of "0", null or unparseable becomes "0" and
        // leaves groupActivityId as given. Codes 005 to 008 later test groupActivityId and codes
        // 009 to 0011 test groupId. So the first set can act only when groupId was not positive,
        // and the second only when it was.
        if (groupIdInt > 0) {//拼团商品
            buyParams.groupActivityId = "0";
        } else {
            buyParams.groupId = "0";
        }

        Map<String, String> map = new HashMap<>();

        map.put("CustomerId", buyParams.customerId);
        map.put("ItemId", buyParams.itemId);
        map.put("ItemType", buyParams.itemType);
        map.put("ItemCount", buyParams.itemCount);
        map.put("", buyParams.skuId);
        map.put("StoreId", buyParams.storeId);
        map.put("GroupId", buyParams.groupId);
        map.put("GroupActivityId", buyParams.groupActivityId);
        map.put("IsVerifyExistGroupOrder", buyParams.isVerifyExistGroupOrder);
        map.put("StockType", buyParams.stockType);
        ApiCallback handler = new ApiCallback(activity, false, false) {

            @Override
            public void handleSuccess(ApiResponse response) {
                if (interceptor != null) {
                    // A passed verification is reported as NOT_INTERCEPTE with empty values, and
                    // the response body is not read.
                    interceptor.onIntercepte(BuyProIntercetor.NOT_INTERCEPTE, new ContentValues());
                }
            }

            @Override
            public void onFailed(int errorCode) {
                ContentValues values = new ContentValues();
                // The numeric error code from onFailed travels under type, with ERROR as the
                // outcome.
                values.put("type", errorCode);
                interceptor.onIntercepte(BuyProIntercetor.ERROR, values);
            }

            @Override
            public void onBusinessFailure(ApiResponse response) {
                // buyCountInt is a scratch int reused by every case for whichever field that case
                // parses. It stays 0 when the parse fails.
                int buyCountInt = 0;
                ContentValues values = new ContentValues();
                String msgCode = response.getCode();
                // Every business outcome carries the response's Message text under msg, including
                // the cases that add more entries.
                values.put("msg", response.getString("Message"));
                switch (msgCode) {
                    case "001":
                        interceptor.onIntercepte(BuyProIntercetor.STORE_NOT_ENOUGH, values);
                        break;
                    case "002":
                        interceptor.onIntercepte(BuyProIntercetor.PRO_SOLD_OUT, values);
                        break;
                    case "003":
                        interceptor.onIntercepte(BuyProIntercetor.COUNT_BREAK_LIMIT, values);
                        break;
                    case "004": {
                        try {
                            buyCountInt = Integer.parseInt(buyParams.itemCount);
                        } catch (Exception e) {

                        }
                        // Code 004 is split by quantity. An itemCount of "3" gives BUY_TOO_MACH,
                        // while "0" or an unparseable count gives PRESELL_OVER.
                        interceptor.onIntercepte(buyCountInt > 0 ? BuyProIntercetor.BUY_TOO_MACH : BuyProIntercetor.PRESELL_OVER, values);
                        break;
                    }
                    // Codes 005 and 006 differ only in their outcome type. Both attach orderId and
                    // orderNo when they can be read and log the exception otherwise. Either way
                    // the interceptor is still called.
                    case "005":
                        try {
                            buyCountInt = Integer.parseInt(buyParams.groupActivityId);
                        } catch (Exception e) {

                        }
                        if (buyCountInt > 0) {//团购商品提示去支付
                            try {
                                values.put("orderId", response.getResultString("orderId"));
                                values.put("orderNo", response.getResultString("orderNo"));
                            } catch (Exception e) {
                                LogUtil.error(e.getMessage());
                            }
                            interceptor.onIntercepte(BuyProIntercetor.OPEN_GROUP_ORDER_NOT_PAY, values);
                        }
                        break;
                    case "006":
                        try {
                            buyCountInt = Integer.parseInt(buyParams.groupActivityId);
                        } catch (Exception e) {

                        }
                        if (buyCountInt > 0) {//团购商品提示去支付
                            try {
                                values.put("orderId", response.getResultString("orderId"));
                                values.put("orderNo", response.getResultString("orderNo"));
                            } catch (Exception e) {
                                LogUtil.error(e.getMessage());
                            }
                            interceptor.onIntercepte(BuyProIntercetor.JOIN_GROUP_NOT_PAY, values);
                        }
                        break;
                    // Codes 007 and 008 pass only msg, and only when the normalised
                    // groupActivityId is positive.
                    case "007":
                        try {
                            buyCountInt = Integer.parseInt(buyParams.groupActivityId);
                        } catch (Exception e) {

                        }
                        if (buyCountInt > 0) {
                            interceptor.onIntercepte(BuyProIntercetor.GROUP_FINISHED, values);
                        }
                        break;
                    case "008":
                        try {
                            buyCountInt = Integer.parseInt(buyParams.groupActivityId);
                        } catch (Exception e) {

                        }
                        if (buyCountInt > 0) {
                            interceptor.onIntercepte(BuyProIntercetor.WAITTING_GROUP_COMPLETE, values);
                        }
                        break;
                    // Codes 009 to 0011 are matched as exact strings and checked against the
                    // normalised groupId. Code 0010 adds groupDetailId. Code 0011 reports the same
                    // JOIN_GROUP_NOT_PAY outcome as 006, with the unpaid order's ids.
                    case "009":
                        try {
                            buyCountInt = Integer.parseInt(buyParams.groupId);
                        } catch (Exception e) {

                        }
                        if (buyCountInt > 0) {
                            interceptor.onIntercepte(BuyProIntercetor.GROUP_COMPLETED, values);
                        }
                        break;
                    case "0010":
                        try {
                            buyCountInt = Integer.parseInt(buyParams.groupId);
                        } catch (Exception e) {

                        }
                        if (buyCountInt > 0) {
                            try {
                                values.put("groupDetailId", response.getResultString("groupDetailId"));
                            } catch (JSONException e) {
                                LogUtil.error(e.getMessage());
                            }
                            interceptor.onIntercepte(BuyProIntercetor.JOIN_GROUP_YET, values);
                        }
                        break;
                    case "0011":
                        try {
                            buyCountInt = Integer.parseInt(buyParams.groupId);
                        } catch (Exception e) {

                        }
                        if (buyCountInt > 0) {//团购商品提示去支付
                            //此时返回的是未支付订单的信息
                            try {
                                values.put("orderId", response.getResultString("orderId"));
                                values.put("orderNo", response.getResultString("orderNo"));
                            } catch (Exception e) {
                                LogUtil.error(e.getMessage());
                            }
                            interceptor.onIntercepte(BuyProIntercetor.JOIN_GROUP_NOT_PAY, values);
                        }
                        break;
                }
            }

        };

        ApiClient.getInstance().verifyBuy(map, handler);
    }


    /**
     * Plain mutable holder for submitBuy's inputs, all sent as text. submitBuy overwrites groupId
     * or groupActivityId with "0", so callers that reuse one instance see the overwritten value.
     */
    public static class BuyParams {
        public String customerId;
        public String itemId;
        public String itemType;
        public String itemCount;
        public String skuId;
        public String storeId;
        public String groupId;
        public String groupActivityId;
        public String isVerifyExistGroupOrder;
        public String stockType;
    }
}
