/*
 * Receives the results of ProductDetailPresenter's loads. Both product-detail loaders report
 * through getProductDetailBean. The coupon, live and evaluation callbacks receive null when their
 * request fails, so implementations must accept null arguments.
 */
package app.zalletix.a15509.presenter.productDetail;

import app.zalletix.a15509.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15509.model.javabean.productDetail.ProEvaluationInfoBean;

import com.sylarix.module.request.ApiResponse;

import java.util.List;

public interface ProductDetailContract {

    void getProductDetailBean(ProDetailBean proDetailBean);

    void error(ApiResponse error);

    void itemCouponList(List<CashCouponBean> availableCoupList, List<CashCouponBean> unavailableCoupList);

    void itemLiveInfo(List<LiveInfoBean> liveInfoBean);

    void itemEvaluationInfo(ProEvaluationInfoBean evaluationInfo);
}
