/*
 * An ApiCallback for a brand list request that keeps the parsed result for callers to read later.
 * On success it stores the "total" count and turns the "brandList" JSON into GoodsAllBrandBean
 * objects. It also writes "brandClassName" into an optional label. Last, it broadcasts
 * "ACTION_REFRESH_GOODS_ALL_BRAND" so receivers know to read getBrandList and getTotal again.
 */
package app.zalletix.a15509.model.goods;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.zalletix.a15509.model.javabean.productList.GoodsAllBrandBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

public class BrandListLoader extends ApiCallback {
	/**
	 * Null until the first successful response. After that it is replaced on each success.
	 */
	private List<GoodsAllBrandBean> brandList;
	private Activity activity2;

	public BrandListLoader(Activity activity, TextView goodsClassName) {
		super(activity);
		this.classNameView = goodsClassName;
		this.activity2 =activity;
	}

	/**
	 * May be null; if so, the class name is not written anywhere.
	 */
	private TextView classNameView;

	public List<GoodsAllBrandBean> getBrandList() {
		return brandList;
	}

	@Override
	public void handleSuccess(ApiResponse response) throws Exception {
		total= response.getInt("total");
		String className = response.getResultString("brandClassName");
		String brandListJson = response.getResultString("brandList");
		JsonConverter<GoodsAllBrandBean> converter = new JsonConverter<GoodsAllBrandBean>();
		this.brandList = converter.fromJsonList(brandListJson,
				GoodsAllBrandBean.class);
		if (classNameView != null) {
			StringUtils.setText(classNameView, className);
		}
		// Sent only after total and brandList are set, so a receiver that reads the getters gets
		// the new data.
		Intent intent=new Intent();
		intent.setAction("ACTION_REFRESH_GOODS_ALL_BRAND");
		activity2.sendBroadcast(intent);
	}

	private int total;
	public int getTotal(){
		return total;
	}
	/**
	 * A failure is ignored; the previous list and total stay in place.
	 */
	@Override
	public void onFailed(int statusCode) {

	}
}
