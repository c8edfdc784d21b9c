/*
 * Loads what a product detail screen shows (the product, its coupons, live streams and
 * evaluations) through ProDetailRequest. Each JSON result is converted into beans for
 * ProductDetailContract. Every response callback calls the contract without a null check, so
 * setContract must come before any load. Failures are reported as contract.error by the two
 * product loaders and as null arguments by the list and evaluation loaders.
 */
package app.zalletix.a15509.presenter.productDetail;

import android.app.Activity;
import android.view.View;

import app.zalletix.a15509.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15509.model.javabean.productDetail.ProEvaluationInfoBean;

import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

public class ProductDetailPresenter {

    private Activity activity;

    private ProDetailRequest requester;

    private ProductDetailContract contract;

    public ProductDetailPresenter(Activity activity) {
        this.activity = activity;
        requester = new ProDetailRequest();
    }

    public void setContract(ProductDetailContract contract) {
        this.contract = contract;
    }

    /**
     * The callback is bound to dialogView through withView, and the whole result is parsed as one
     * ProDetailBean.
     */
    public void loadProductDetail(String customerId, String itemId, String itemType, String storeId, String longitude,
                                  String latitude,String  stockType, View dialogView) {
        requester.loadProductDetail(customerId, itemId, itemType, storeId, longitude, latitude,stockType, new ApiCallback(activity, true) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                ProDetailBean proDetailBean = new JsonConverter<ProDetailBean>().fromJson(response.getResult(), ProDetailBean.class);

                contract.getProductDetailBean(proDetailBean);
            }

            @Override
            public void onFailed(int errorCode) {
            }

            @Override
            public void onBusinessFailure(ApiResponse error) {
                super.onBusinessFailure(error);
                contract.error(error);
            }
        }.withView(dialogView));
    }

    /**
     * Reports through the same getProductDetailBean and error callbacks as loadProductDetail, so
     * the contract cannot tell which loader produced a bean. This loader uses
     * ApiCallback(activity, false, false) and attaches no view.
     */
    public void loadProductDetailByLocation(String customerId, String itemId, double lng, double lat, String businessId,String stockType) {
        requester.loadProductDetailByLocation(customerId, itemId, lng, lat, businessId,stockType, new ApiCallback(activity, false, false) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                ProDetailBean proDetailBean = new JsonConverter<ProDetailBean>().fromJson(response.getResult(), ProDetailBean.class);
                contract.getProductDetailBean(proDetailBean);
            }

            @Override
            public void onFailed(int errorCode) {

            }

            @Override
            public void onBusinessFailure(ApiResponse error) {
                super.onBusinessFailure(error);
                contract.error(error);
            }
        });
    }

    public void loadCouponList(String itemId, String customerId, String businessId) {
        requester.loadCouponList(itemId, customerId, businessId, new ApiCallback(activity) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // One untyped converter serves both lists. Each list is read from its own result
                // key: availableCouponList or inAvailableCouponList.
                JsonConverter converter = new JsonConverter();
                List<CashCouponBean> availableCoupList =
                        converter.fromJsonList(response.getResultString("availableCouponList"), CashCouponBean.class);
                List<CashCouponBean> unavailableCoupList =
                        converter.fromJsonList(response.getResultString("inAvailableCouponList"), CashCouponBean.class);

                contract.itemCouponList(availableCoupList, unavailableCoupList);
            }

            @Override
            public void onFailed(int errorCode) {
                // A request failure reports null for both lists, not empty lists.
                contract.itemCouponList(null, null);
            }
        });
    }

    public void loadLiveList(int customerId, String localItemId) {
        requester.loadLiveList(customerId, localItemId, new ApiCallback(activity, false, false) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // The list comes from the liveList key. Request failures and business failures
                // both report null instead of an empty list.
                List<LiveInfoBean> liveInfoBeanList = new JsonConverter<LiveInfoBean>().fromJsonList(response.getResultString("liveList"), LiveInfoBean.class);
                contract.itemLiveInfo(liveInfoBeanList);
            }

            @Override
            public void onFailed(int errorCode) {
                contract.itemLiveInfo(null);
            }

            @Override
            public void onBusinessFailure(ApiResponse error) {
                super.onBusinessFailure(error);
                contract.itemLiveInfo(null);
            }
        });
    }

    public void loadEvaluations(int customerId, String itemId) {
        requester.loadEvaluations(customerId, itemId, new ApiCallback(activity, false, false) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                ProEvaluationInfoBean evaluationInfo = new JsonConverter<ProEvaluationInfoBean>().fromJson(response.getResult(), ProEvaluationInfoBean.class);
                contract.itemEvaluationInfo(evaluationInfo);
            }

            @Override
            public void onFailed(int errorCode) {
                // Only a request failure reports null here. A business failure is left to
                // ApiCallback's own onBusinessFailure.
                contract.itemEvaluationInfo(null);
            }
        });
    }
}
