/*
 * Drives joining a group buy and looks up group details. requestProductInfo fetches the product
 * and opens a SKU dialog whose buy button goes through BuyListener. BuyListener builds purchase
 * params, submits them through ProductOperator and turns the returned intercept code into a
 * JoinGroupCallback code. requestGroupDetail fetches one group's details and fills missing status
 * fields through checkStatus. On a business code of "001" it asks once more, using the group
 * detail id the server returned. Callbacks may be null; a null callback mainly silences reports,
 * while the requests still run.
 */
package app.zalletix.a15509.presenter.groupOn;

import android.content.ContentValues;
import android.util.Log;
import android.widget.Button;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.model.javabean.groupOn.GroupOnDetailBean;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15509.presenter.productDetail.ProductOperator;
import app.zalletix.a15509.view.productDetail.ProSkuDialog;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 拼团操作类
 */

public class GroupOperator {

    private static final String TAG = "GroupOperator";

    private BaseActivity activity;

    /**
     * Each call builds a new GroupOperator bound to the given activity; nothing is cached, so two
     * calls give two separate objects.
     */
    public static GroupOperator getInstance(BaseActivity activity) {
        return createInstance(activity);
    }

    private static synchronized GroupOperator createInstance(BaseActivity activity) {
        return new GroupOperator(activity);
    }

    private GroupOperator(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Merges the loaded product, the dialog's selection and the caller's GroupParams into purchase
     * params. itemCount and skuId are read from the selection map under the keys PRONNUM and
     * SELECTSKUID, and a missing key leaves that field null. groupId takes
     * GroupParams.groupActivityId, while groupActivityId comes from the product bean and stockType
     * from GroupParams.activityId.
     */
    private ProductOperator.BuyParams buildProductParams(ProDetailBean bean, Map<String, String> params, GroupOperator.GroupParams groupParams) {
        ProductOperator.BuyParams buyParams = new ProductOperator.BuyParams();
        buyParams.customerId = groupParams.customerId;
        buyParams.groupActivityId = bean.getGroupActivityId();
        buyParams.groupId = groupParams.groupActivityId;
        buyParams.isVerifyExistGroupOrder = "1";
        buyParams.itemCount = params.get("PRONNUM");
        buyParams.itemId = bean.getLocalItemId();
        buyParams.itemType = String.valueOf(bean.getItemType());
        buyParams.skuId = params.get("SELECTSKUID");
        buyParams.storeId = groupParams.storeId;
        buyParams.stockType = groupParams.activityId;
        return buyParams;
    }

    /**
     * 回调接口
     */
    public interface JoinGroupCallback {
        /**
         * ERROR (-1) marks a failed product request and SUCCESS a loaded one; BuyListener also
         * produces SUCCESS through UNKNOWN_ERROR from the purchase intercept code.
         */
        int ERROR = -1;
        int SUCCESS = 0;
        int GROUP_COMPLETE = 1;
        /**
         * 组团活动已结束
         */
        int GROUP_ACTIVITY_FINISHE = 2;
        /**
         * 您已参团或已开团！
         */
        int JOIN_GROUP_YET = 3;
        /**
         * 存在未付款订单
         */
        int HAS_ORDER_NOT_PAY = 4;
        /**
         * 组团还未完成,待支付
         */
        int WAITTING_GROUP_COMPLETE = 5;
        /**
         * 未知错误
         */
        int UNKNOWN_ERROR = 6;

        /**
         * 开始请求商品数据
         */
        void onStartReqProInfo();


        /**
         * 完成获取商品数据
         */
        void onReqProInfoComplete(int code, ContentValues values);

        /**
         * 开始提交购买
         */
        void onStartReqBuyPro();

        /**
         * 拦截后回调
         */
        void onJoinIntercepte(int code, ContentValues values);
    }

    public static class GroupParams {

        public String customerId, itemId, itemType, storeId;

        public String longitude, latitude;

        /**
         * 组团团号
         */
        public String groupActivityId;

        /**
         * 活动id
         */
        public String activityId;

        public String groupType;

        public String groupDetailId;
    }

    /**
     * 请求商品信息
     */
    public void requestProductInfo(final GroupParams params, final JoinGroupCallback callback) {
        // Fields go out under these exact key names, and the map holds null for any field the
        // caller left unset.
        Map<String, String> infoListener = new HashMap<>();
        infoListener.put("CustomerId", params.customerId);
        infoListener.put("ItemId", params.itemId);
        infoListener.put("ItemType", params.itemType);
        infoListener.put("StoreId", params.storeId);
        infoListener.put("Longitude", params.longitude);
        infoListener.put("Latitude", params.latitude);

        ApiCallback infoCallback = new ApiCallback(activity) {

            @Override
            public void handleSuccess(ApiResponse apiResponse) {
                // The join flow continues only when the user presses buy in this dialog, because
                // the BuyListener it gets carries this product, the params and the callback.
                ProDetailBean bean = new JsonConverter<ProDetailBean>().fromJson(apiResponse.getResult(), ProDetailBean.class);
                ProSkuDialog selectSKUDialog = new ProSkuDialog(activity);
                selectSKUDialog.setProData(bean, 0);
                selectSKUDialog.setIProSkuOperatorListener(new BuyListener(bean, params, callback));
                selectSKUDialog.setBtnState(3);
                selectSKUDialog.show();

                // SUCCESS is reported after the dialog is shown and carries no values.
                if (callback != null)
                    callback.onReqProInfoComplete(JoinGroupCallback.SUCCESS, null);
            }

            @Override
            public void onBusinessFailure(ApiResponse response) {
                if (callback != null)
                    callback.onReqProInfoComplete(JoinGroupCallback.ERROR, null);
            }

            @Override
            public void onFailed(int failCode) {
                if (callback != null)
                    callback.onReqProInfoComplete(JoinGroupCallback.ERROR, null);
            }
        };

        // The start notice goes out before the request is sent, so the caller hears it ahead of
        // any completion report.
        if (callback != null)
            callback.onStartReqProInfo();
        ApiClient.getInstance().getProDetail(infoListener, infoCallback);
    }

    /**
     * 请求组团详细信息
     *
     * @param groupActivityId 组团活动id
     * @param groupDetailId   用户组团编号
     * @param callback        回调
     */
    public void requestGroupDetail(final String groupActivityId, final String groupDetailId,
                                   final boolean retry, final ReqGroupDetailInfoCallback callback) {
        // Callers pass retry false; only the repeat request below passes true, so one caller
        // request makes at most two network requests.
        ApiClient.getInstance().getGroupDetail(groupActivityId, groupDetailId, retry, new ApiCallback(activity, false, false) {
            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {

                // With no callback the response is not parsed at all.
                if (callback != null) {
                    GroupOnDetailBean groupOnDetailBean = new JsonConverter<GroupOnDetailBean>().fromJson(apiResponse.getResult(), GroupOnDetailBean.class);
                    LogUtil.debug(TAG, "groupOnDetailBean = " + groupOnDetailBean);

                    // Missing status fields are filled before the bean reaches the callback.
                    checkStatus(groupOnDetailBean, retry);
                    callback.onReqComplete(ReqGroupDetailInfoCallback.CODE_SUCCESS, groupOnDetailBean);
                }
            }

            @Override
            public void onFailed(int failCode) {
                if (callback != null) {
                    callback.onReqComplete(ReqGroupDetailInfoCallback.CODE_ERROR, null);
                }
            }

            @Override
            public void onBusinessFailure(ApiResponse response) {
                String code = response.getCode();
                //状态码为001时，groupDetailId为新参团编号，请重新请求
                if (code.equals("001") && !retry) {
                    String newGroupDetailId = null;
                    // If the response lacks groupDetailId the exception is only logged, and the
                    // repeat request is still sent with a null id.
                    try {
                        newGroupDetailId = response.getResultString("groupDetailId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.w(TAG, "没有返回groupDetailId！");
                    }

                    if (callback != null) {
                        // The callback learns the new id before the repeat request is sent.
                        callback.onPreRequestAgain(newGroupDetailId);
                    }

                    requestGroupDetail(groupActivityId, newGroupDetailId, true, callback);
                } else {
                    if (callback != null) {
                        callback.onReqComplete(ReqGroupDetailInfoCallback.CODE_ERROR, null);
                    }
                }
            }
        });
    }

    /**
     * 空值检测
     *
     * @param bean
     */
    private void checkStatus(GroupOnDetailBean bean, boolean retry) {

        // A null group status becomes "3".
        if (bean.getGroupStauts() == null) {
            bean.setGroupStauts("3");
            Log.w(TAG, "groupStatus 为null");
        }

        // A null detail status becomes "1" only on a first request; after a repeat request it
        // stays null and is logged as an error.
        if (bean.getGroupDetailStatus() == null) {
            if (!retry) {
                bean.setGroupDetailStatus("1");
                Log.w(TAG, "groupDetailStatus 为null");
            } else
                Log.e(TAG, "groupDetailStatus不可为null");
        }
    }

    /**
     * Created once per product load. It keeps the loaded bean, the caller's params and the
     * callback so buyNow can build the purchase and report back.
     */
    private class BuyListener implements ProSkuDialog.IProSkuOperatorListener {


        ProDetailBean bean;
        GroupParams params;
        JoinGroupCallback callback;

        BuyListener(ProDetailBean bean, GroupParams params, JoinGroupCallback callback) {
            this.callback = callback;
            this.params = params;
            this.bean = bean;
        }

        @Override
        public void buyNow(final Map<String, String> selectedSkuInfo, Button sku) {
            // Announces the purchase start, then submits the built params. The intercept code is
            // mapped as follows: 0 gives SUCCESS, 6 or 7 give HAS_ORDER_NOT_PAY, 9 through 12 give
            // the matching group states, and any other code gives UNKNOWN_ERROR.
            final ProductOperator productOperator = ProductOperator.getInstance(activity);
            if (callback != null)
                callback.onStartReqBuyPro();
            productOperator.submitBuy(buildProductParams(bean, selectedSkuInfo, params), new ProductOperator.BuyProIntercetor() {
                @Override
                public void onIntercepte(int code, ContentValues values) {

                    int joinCode = JoinGroupCallback.SUCCESS;

                    // 拦截码转换为参团回调码
                    switch (code) {
                        // Only SUCCESS and HAS_ORDER_NOT_PAY add orderParams (the cart query for
                        // this group detail and store) and proType; other codes pass the values on
                        // unchanged.
                        case 0:
                            joinCode = JoinGroupCallback.SUCCESS;
                            values.put("orderParams", productOperator.buildCartQuery(bean, selectedSkuInfo, params.groupDetailId, params.storeId, true));
                            values.put("proType", bean.getItemType());
                            break;
                        case 6:
                        case 7:
                            joinCode = JoinGroupCallback.HAS_ORDER_NOT_PAY;
                            values.put("orderParams", productOperator.buildCartQuery(bean, selectedSkuInfo, params.groupDetailId, params.storeId, true));
                            values.put("proType", bean.getItemType());
                            break;
                        case 9:
                            joinCode = JoinGroupCallback.WAITTING_GROUP_COMPLETE;
                            break;
                        case 10:
                            joinCode = JoinGroupCallback.GROUP_COMPLETE;
                            break;
                        case 11:
                            joinCode = JoinGroupCallback.GROUP_ACTIVITY_FINISHE;
                            break;
                        case 12:
                            joinCode = JoinGroupCallback.JOIN_GROUP_YET;
                            break;
                        default:
                            joinCode = JoinGroupCallback.UNKNOWN_ERROR;
                            break;

                    }

                    // The mapped code and ProductOperator's values are handed on together.
                    if (callback != null)
                        callback.onJoinIntercepte(joinCode, values);
                }
            });
        }

        @Override
        public void addCart(Map<String, String> selectedSkuInfo, Button sku) {

        }

    }

    /**
     * Codes here start at CODE_SUCCESS = 1, unlike JoinGroupCallback where SUCCESS is 0, so the
     * two sets must not be mixed.
     */
    public interface ReqGroupDetailInfoCallback {

        int CODE_SUCCESS = 1;

        int CODE_ERROR = 2;

        /**
         * 响应
         */
        void onReqComplete(int code, GroupOnDetailBean data);

        /**
         * 重新请求组团详情前回调
         *
         * @param groupDetailId 参团编号
         */
        void onPreRequestAgain(String groupDetailId);
    }
}
