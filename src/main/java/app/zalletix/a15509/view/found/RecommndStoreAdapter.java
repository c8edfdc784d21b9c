/*
 * Renders each recommended store as a row with a name, a logo, either a distance or a city, and
 * three product images: one large square and two smaller ones. The image sizes are worked out once
 * from the screen width in the constructor. The same layout-param objects are then applied to
 * every row. A single click listener serves all rows: it reads the row's position from a view tag
 * set in getView, and opens the store page when the store has a shop id.
 */
package app.zalletix.a15509.view.found;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.found.RecommendStoreBean;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.format.FormatUtil;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;
import com.umeng.analytics.MobclickAgent;

public class RecommndStoreAdapter extends U1CityAdapter<RecommendStoreBean> {
	private DisplayImageOptions goodsOptions = DisplayOptions.buildOptions(R.drawable.list_loading_goods2);
	private LinearLayout.LayoutParams bigImageLp;
	private LinearLayout.LayoutParams firstSmallImageLp;
	private LinearLayout.LayoutParams seconSmaLLImageLp;
	/**
	 * Starts true; when it is set to false, rows show the store's city instead of a distance.
	 */
	private boolean hasLocation = true;
	private	BaseActivity activity;
	public RecommndStoreAdapter(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		initImageParams();
	}
	
	public void setHasLocation(boolean hasLocation) {
		this.hasLocation = hasLocation;
	}
	@Override
	public int getCount() {
		return super.getCount();
	}

	private void initImageParams() {
		int width = DensityUtils.getScreenWidth(getContext());
		int dp35 = DensityUtils.dp2px(getContext(), 35);
		// The screen width minus 35dp is split into thirds: the big image takes two and each small
		// image takes one; on a 1080px wide screen at 3px per dp, 35dp is 105px, so (1080 - 105) /
		// 3 = 325 and the big image is 650px square.
		int bigWidth = (width - dp35) / 3 * 2;
		int samllWidth = (width - dp35) / 3 * 1;
		// Half of the 5dp gap is taken off each small height, so the two small images plus the
		// second one's 5dp top margin roughly match the big height: with 5dp = 15px, 325 - 7 =
		// 318, and 318 + 15 + 318 = 651.
		int samllHeight = samllWidth  - DensityUtils.dp2px(getContext(), 5)/2;

		bigImageLp = new LinearLayout.LayoutParams(bigWidth, bigWidth);
		
		firstSmallImageLp = new LinearLayout.LayoutParams(samllWidth, samllHeight);

		// Both small images get a 5dp left margin; only the second one also gets a 5dp top margin.
		firstSmallImageLp.setMargins(DensityUtils.dp2px(getContext(), 5), 0, 0, 0);

		seconSmaLLImageLp = new LinearLayout.LayoutParams(samllWidth, samllHeight);
		
		seconSmaLLImageLp.setMargins(DensityUtils.dp2px(getContext(), 5),DensityUtils.dp2px(getContext(), 5), 0, 0);
		
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_found_favor_shop, null);
		}
		RecommendStoreBean storeBean = getItem(position);

		// The position tag lets the shared onClickListener find this row's store, even after the
		// view has been recycled for another position.
		convertView.setTag(R.id.tag_position, position);
		convertView.setOnClickListener(onClickListener);
		TextView shopName = ViewFinder.findView(convertView, R.id.tv_favor_shop_name);
		StringUtils2.setText(shopName, storeBean.getTmallShopName());

		CircularImageView riv_favor_shop_pic = ViewFinder.findView(convertView, R.id.riv_favor_shop_pic);
		ImageLoader.getInstance().displayImage(storeBean.getTmallShopLogo(),
				R.drawable.list_loading_goods2, riv_favor_shop_pic);

		TextView shopDistance = ViewFinder.findView(convertView, R.id.tv_favor_shop_distance);
		// Distance formatting is left to FormatUtil; without a location, the city text is set
		// through StringUtils2 instead.
		if (hasLocation) {
			shopDistance.setText(FormatUtil.formatDistance(storeBean.getDistance()));
		} else {
			StringUtils2.setText(shopDistance, storeBean.getCity());
		}

		String[] localItemUrl = storeBean.getLocalItemUrl();
		ImageView iv_favor_store_big_image = ViewFinder.findView(convertView, R.id.iv_favor_store_big_image);
		// The same three layout-param instances, computed once, are set on every row that is
		// bound.
		iv_favor_store_big_image.setLayoutParams(bigImageLp);
		ImageView iv_favor_store_first_small_image = ViewFinder.findView(convertView, R.id.iv_favor_store_first_small_image);
		iv_favor_store_first_small_image.setLayoutParams(firstSmallImageLp);
		ImageView iv_favor_store_second_small_image = ViewFinder.findView(convertView, R.id.iv_favor_store_second_small_image);
		iv_favor_store_second_small_image.setLayoutParams(seconSmaLLImageLp);
		// Images load only when at least three URLs exist: the first is requested resized to 500
		// and the next two to 250. Otherwise all three views are given an empty URL with the
		// loading drawable.
		if(localItemUrl != null && localItemUrl.length >= 3){
			String bigImageUrl = ImageUrlUtils.getResizedUrl(App.getContext(), localItemUrl[0], 500);
			
			String firstSmallImageUrl = ImageUrlUtils.getResizedUrl(App.getContext(), localItemUrl[1], 250);
			
			String secondSmaLLImageLp = ImageUrlUtils.getResizedUrl(App.getContext(), localItemUrl[2], 250);
			
			ImageLoader.getInstance().displayImage(bigImageUrl, R.drawable.list_loading_goods2,
					iv_favor_store_big_image);
			ImageLoader.getInstance().displayImage(firstSmallImageUrl, R.drawable.list_loading_goods2,
					iv_favor_store_first_small_image);
			ImageLoader.getInstance().displayImage(secondSmaLLImageLp, R.drawable.list_loading_goods2,
					iv_favor_store_second_small_image);
			
		}else{
			ImageLoader.getInstance().displayImage("", R.drawable.list_loading_goods2,
					iv_favor_store_big_image);
			ImageLoader.getInstance().displayImage("", R.drawable.list_loading_goods2,
					iv_favor_store_first_small_image);
			ImageLoader.getInstance().displayImage("", R.drawable.list_loading_goods2,
					iv_favor_store_second_small_image);
		}
		
		return convertView;
	}
	
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// getView sets this tag on every row it binds, so it holds the row's current position.
			Integer position = (Integer) v.getTag(R.id.tag_position);
			RecommendStoreBean storeBean = getItem(position);
			if (storeBean != null) {
				String shopId = storeBean.getTmallShopId();
				// A store without a shop id ignores the click; otherwise the click is counted as
				// an event, and the page opens with the shop id and the store id turned into a
				// string.
				if (!StringUtils2.isEmpty(shopId)) {
					MobclickAgent.onEvent(activity, "discoverMainStoreEvent");
					// getContext() is cast to BaseActivity; this holds because the constructor
					// only accepts a BaseActivity.
					Navigator.openH5WithLocation((BaseActivity) getContext(), shopId, storeBean.getStoreId()+ "", false);
				}
			}
		}
	};

}
