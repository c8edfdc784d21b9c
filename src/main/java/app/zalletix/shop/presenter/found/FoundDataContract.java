/*
 * Callback interface that FoundDataPresenter uses to return results: an error code on failure, a
 * parsed FoundNewBean, or the raw ApiResponse of the keyword query.
 */
package app.zalletix.shop.presenter.found;

import app.zalletix.a15509.model.javabean.found.FoundNewBean;

import com.sylarix.module.request.ApiResponse;

/**
 * description: 附近界面内容契约
 */
public interface FoundDataContract {

    void error(int code);

    /**
     * 获取nearby切面接口
     *
     * @param bean
     */
    void getBean(FoundNewBean bean);

    /**
     * 获取customerFoundData切面接口
     *
     * @param response
     */
    void getNewCustomerFoundData(ApiResponse response);
}
