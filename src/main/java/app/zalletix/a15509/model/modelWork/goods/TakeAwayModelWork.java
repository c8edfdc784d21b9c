/*
 * Forwards take-away list and search display settings to ApiClient, passing each configuration
 * bean and the caller's callback through unchanged. No session or preference state is read here,
 * so the caller must fill the bean completely before calling.
 */
package app.zalletix.a15509.model.modelWork.goods;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.model.javabean.productList.TakeAwayConfigBean;
import app.zalletix.a15509.model.javabean.productList.TakeAwaySearchConfigBean;

import com.sylarix.module.request.ApiCallback;

public class TakeAwayModelWork {

	/***
	 * 商品/门店搜索: 修改商品列表/门店列表排列方式，或设置是否展示方案推荐
	 * @param takeAwayConfigBean
	 * @param apiCallback
	 */
	public void saveTakeAwayConfig(TakeAwayConfigBean takeAwayConfigBean, ApiCallback apiCallback){
		ApiClient.getInstance().saveTakeAwayConfig(takeAwayConfigBean, apiCallback);

	}

	/****
	 * 商品/门店搜索: 设置是否展示热搜和搜索历史记录
	 * @param takeAwaySearchConfigBean
	 * @param apiCallback
	 */
	public void saveTakeAwaySearchConfig(TakeAwaySearchConfigBean takeAwaySearchConfigBean, ApiCallback apiCallback){
		ApiClient.getInstance().saveTakeAwaySearchConfig(takeAwaySearchConfigBean, apiCallback);

	}

}
