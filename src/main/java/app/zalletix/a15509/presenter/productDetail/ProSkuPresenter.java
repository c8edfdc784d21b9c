/*
 * Runs the SKU dialog's takeaway-cart, add-to-cart, buy-now and SKU-info requests through
 * ProSkuRequest and reports each outcome to ProSkuDialogContract or ProSkuContract. Adding to cart
 * takes two steps: the purchase is verified first, and the item is added only after that succeeds.
 * The live-stream fields and the product detail are shared state read inside response callbacks,
 * so call setProductDetail and the contract setters before the matching request completes.
 */
package app.zalletix.a15509.presenter.productDetail;

import android.app.Activity;
import android.view.View;

import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15509.model.javabean.productDetail.ProSkuInfoBean;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.HashMap;
import java.util.Map;

public class ProSkuPresenter {

    private Activity activity;

    private ProSkuRequest requester;

    private ProSkuDialogContract dialogContract;

    private ProSkuContract skuContract;

    /**
     * 直播相关
     */
    private String liveId = "";
    /**
     * Together with liveId, this starts empty and is overwritten by addToCartWithLive and buyNow.
     * Their success callbacks read these fields rather than the method arguments, so calling a
     * setter before the reply arrives changes what is sent or built.
     */
    private String liveWatchType = "";

    /**
     * Must be set before buyNow gets a response. buildLiveCartQuery dereferences it for the shop
     * id, local item id, item type and group activity id, so a null value there throws
     * NullPointerException.
     */
    private ProDetailBean productDetail;

    public ProSkuPresenter(Activity activity) {
        this.activity = activity;
        requester = new ProSkuRequest(activity);
    }

    public void setDialogContract(ProSkuDialogContract dialogContract) {
        this.dialogContract = dialogContract;
    }

    public void setProductDetail(ProDetailBean productDetail) {
        this.productDetail = productDetail;
    }

    public void setSkuContract(ProSkuContract skuContract) {
        this.skuContract = skuContract;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveWatchType(String liveWatchType) {
        this.liveWatchType = liveWatchType;
    }

    /**
     * Adds an item to the takeaway cart, with dialogView attached to the callback through
     * withView. On success the response's localItemId, itemNum and verifyExsitOrder values go to
     * takeAwayCartResult unchanged. A business failure is reported with from 0 and a null cart
     * query.
     */
    public void takeAwayCart(String customerId, String localItemId, String itemId, String storeId, int addNum, String skuId, int verifyExsitOrder,View dialogView) {
        requester.takeAwayCartRequest(customerId, localItemId, itemId, storeId, addNum, skuId, verifyExsitOrder, new ApiCallback(activity, true, true) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                String cartQuery = response.getResultString("localItemId");
                int cartCount = response.getInt("itemNum");
                int verifyExistOrder = response.getInt("verifyExsitOrder");

                dialogContract.takeAwayCartResult(cartQuery, cartCount, verifyExistOrder);
            }

            @Override
            public void onFailed(int errorCode) {

            }

            @Override
            public void onBusinessFailure(ApiResponse error) {
                super.onBusinessFailure(error);
                dialogContract.contractError(0, error, null);
            }
        }.withView(dialogView));
    }

    /**
     * Entry point for a plain add-to-cart. It packs the quantity and SKU id under the PRONNUM and
     * SELECTSKUID keys that ProSkuRequest and the cart-query builders read, then delegates with an
     * empty stockType.
     */
    public void addToCart(View dialogView,String customerId, String itemId, String itemType, String proNum, String skuId, String storeId, int groupState, String groupDetailId, String groupActivityId, String liveId, String liveWatchType) {
        Map<String, String> cartParams = new HashMap<>();
        cartParams.put("PRONNUM", proNum);
        cartParams.put("SELECTSKUID", skuId);

        addToCartWithLive(dialogView,customerId, itemId, itemType, cartParams, storeId, groupState, groupDetailId, groupActivityId, liveId, liveWatchType,"");
    }

    /**
     * Calls buyRequest first and sends addCartRequest with the same map only from its success
     * callback, so this method adds nothing unless verification passes. Verification failures
     * reach contractError with from 1 and add-cart failures with from 0. dialogView is attached
     * only to the verification callback.
     */
    public void addToCartWithLive(View dialogView,final String customerId, final String itemId, final String itemType, final Map<String, String> cartParams, final String storeId, final int groupState, final String groupDetailId, final String groupActivityId, String liveId, String liveWatchType,String stockType) {
        this.liveId = liveId;
        this.liveWatchType = liveWatchType;

        requester.buyRequest(customerId, itemId, itemType, cartParams, storeId, groupState, groupActivityId, this.liveId, this.liveWatchType, stockType,new ApiCallback(activity, true,true) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                requester.addCartRequest(customerId, itemId, itemType, cartParams, storeId, groupState, groupDetailId, groupActivityId, ProSkuPresenter.this.liveId, ProSkuPresenter.this.liveWatchType, stockType,new ApiCallback(activity, true, true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // The quantity reported to the dialog is read again from the caller's map,
                        // not from the response. For example, PRONNUM "3" gives addCartSuccess(3).
                        int proNum = IdParser.parseInt(cartParams.get("PRONNUM"));
                        dialogContract.addCartSuccess(proNum);
                    }

                    @Override
                    public void onFailed(int errorCode) {

                    }

                    @Override
                    public void onBusinessFailure(ApiResponse error) {
                        super.onBusinessFailure(error);
                        dialogContract.contractError(0, error, null);
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
            }

            @Override
            public void onBusinessFailure(ApiResponse error) {
                super.onBusinessFailure(error);
                dialogContract.contractError(1, error, null);
            }
        }.withView(dialogView));
    }

    /**
     * Verifies a purchase without adding it to the cart. On success the dialog gets a cart query
     * that carries the live fields. On a business failure it gets from 1 plus a query built
     * without live values.
     */
    public void buyNow(View dialogView, final String customerId, final String itemId, final String itemType, final Map<String, String> cartParams, final String storeId,
                       final int groupState, final String groupActivityId, String liveId, String liveWatchType,String stockType) {
        setLiveWatchType(liveWatchType);
        setLiveId(liveId);

        requester.buyRequest(customerId, itemId, itemType, cartParams, storeId, groupState, groupActivityId, liveId, liveWatchType, stockType,new ApiCallback(activity, true,true) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                String cartQuery = buildLiveCartQuery(cartParams, storeId, groupState, ProSkuPresenter.this.liveId, ProSkuPresenter.this.liveWatchType);
                dialogContract.buyResult(cartQuery);
            }

            @Override
            public void onFailed(int errorCode) {

            }

            @Override
            public void onBusinessFailure(ApiResponse error) {
                super.onBusinessFailure(error);
                // The failure query comes from buildCartQuery, so its liveId and liveWatchType
                // entries are empty even when a live stream was given.
                dialogContract.contractError(1, error, buildCartQuery(cartParams, storeId, groupState));
            }
        }.withView(dialogView));
    }

    /**
     * Converts the whole result into a ProSkuInfoBean for skuContract, which must be set first.
     * This callback uses the single-argument ApiCallback constructor.
     */
    public void loadSkuInfo(int customerId, String itemId, String skuId) {
        requester.loadSkuInfoRequest(customerId, itemId, skuId, new ApiCallback(activity) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                ProSkuInfoBean skuInfoBean = new JsonConverter<ProSkuInfoBean>().fromJson(response.getResult(), ProSkuInfoBean.class);
                skuContract.itemSkuInfo(skuInfoBean);
            }

            @Override
            public void onFailed(int errorCode) {

            }
        });
    }

    /**
     * Gives the same query as buildLiveCartQuery with both live values empty, so it still ends
     * with &liveId=&liveWatchType=.
     */
    private String buildCartQuery(Map<String, String> cartParams, String storeId, int groupState) {
        return buildLiveCartQuery(cartParams, storeId, groupState, "", "");
    }

    /**
     * Builds the query for a single store cart item. String.format inserts each value as it is, so
     * a missing map key becomes the text null. Example: PRONNUM 2, SELECTSKUID 55, storeId 7, an
     * item type other than 1 and no live values give checked=true, addQuantity=2, skuId=55, then
     * the shop and local item ids, then storeId=7, and finish with empty liveId and liveWatchType
     * entries.
     */
    private String buildLiveCartQuery(Map<String, String> cartParams, String storeId, int groupState, String liveId,
                                      String liveWatchType) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("storeCartItems[0].checked=%s", "true"));
        sb.append(String.format("&storeCartItems[0].addQuantity=%s", cartParams.get("PRONNUM")));
        sb.append(String.format("&storeCartItems[0].skuId=%s", cartParams.get("SELECTSKUID")));
        sb.append(String.format("&storeCartItems[0].tmallShopId=%s", productDetail.getBusinessId()));
        sb.append(String.format("&storeCartItems[0].localItemId=%s", productDetail.getLocalItemId()));
        sb.append(String.format("&storeId=%s", storeId));
        // The cross-border and promotion entries are added only for item type 1. Other types go
        // straight to the live entries.
        if (productDetail.getItemType() == 1) {
            sb.append(String.format("&storeCartItems[0].isCrossBorder=%s", productDetail.getIsCrossBorderProduct()));
            // Without a group activity, isPromotion depends only on whether
            // SELECTSKUIDGRISPROMOTION is present: absent gives 1, and any value, even "0", gives
            // 0.
            if (StringUtils2.isEmpty(productDetail.getGroupActivityId())) {
                //不是活动商品是否参加促销活动
                sb.append(String.format("&isPromotion=%s", cartParams.get("SELECTSKUIDGRISPROMOTION") == null ? "1" : "0"));
            } else {//参加团购
                //非单独购买时才传参与团购活动Id
                if (groupState == 3) {
                    // Only groupState 3 adds the group activity id and forces isPromotion to 1.
                    sb.append(String.format("&groupActivityId=%s", productDetail.getGroupActivityId()));
                    sb.append(String.format("&isPromotion=%s", "1"));
                } else {
                    // Other group states pass the SELECTSKUIDGRISPROMOTION value through, which
                    // prints null when the key is absent.
                    sb.append(String.format("&isPromotion=%s", cartParams.get("SELECTSKUIDGRISPROMOTION")));

                }

            }

        }

        // Both live entries are appended in every case. When StringUtils2.isEmpty reports the
        // value empty, an empty string is written instead.
        sb.append(String.format("&liveId=%s", StringUtils2.isEmpty(liveId) ? "" : liveId));
        sb.append(String.format("&liveWatchType=%s", StringUtils2.isEmpty(liveWatchType) ? "" : liveWatchType));
        return sb.toString();
    }
}
