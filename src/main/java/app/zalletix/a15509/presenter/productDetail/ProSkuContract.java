/*
 * Callback through which loadSkuInfo in ProSkuPresenter delivers the parsed SKU details.
 */
package app.zalletix.a15509.presenter.productDetail;

import app.zalletix.a15509.model.javabean.productDetail.ProSkuInfoBean;

public interface ProSkuContract {

    void itemSkuInfo(ProSkuInfoBean skuInfoBean);
}
