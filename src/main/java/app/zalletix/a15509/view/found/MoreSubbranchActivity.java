/*
 * Lists every branch store in a pull-to-refresh list, asks the server for twenty rows per page,
 * and opens a detail screen for a tapped row. Coordinates and city start from values cached on the
 * application object and are replaced when the location callback fires, so requests made before
 * then use the cached values. onDataPrepare sends the request and records the pull direction in a
 * field. The shared callback reads that field when it hands the parsed list to the base class.
 */
package app.zalletix.a15509.view.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;

import com.baidu.mobstat.StatService;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import welrevio.amapcenter.LocationCenter;
import welrevio.amapcenter.LocationInfo;
import welrevio.amapcenter.OnceLocationBusiness;

/**
 * 全部分店列表
 */
public class MoreSubbranchActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener, AdapterView.OnItemClickListener {
	private SubbranchAdapter subbranchAdapter;
	private double longitude = 0;
	private double latitude = 0;
	private String currentCity;
	/**
	 * Written by onDataPrepare and read by standardCallback, so each response is handled with the
	 * flag of the latest request.
	 */
	private boolean isDrawDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class receives both the content layout and the title layout.
		super.onCreate(savedInstanceState, R.layout.activity_more_subbranch, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("全部分店");
		titleText.setTextSize(20);
		ImageButton ibBack = (ImageButton) findViewById(R.id.ibt_back);
		ibBack.setVisibility(View.VISIBLE);
		ibBack.setOnClickListener(this);

		subbranchAdapter = new SubbranchAdapter(this);
		initAdapter(subbranchAdapter);

		// The cached values are used until the location callback overwrites all three fields.
		latitude = App.getContext().customerLat;
		longitude = App.getContext().customerLng;
		currentCity = App.getContext().customerCity;
		LocationCenter.getInstance().startLocation(MoreSubbranchActivity.this, new OnceLocationBusiness.LocationInfoListener() {
			@Override
			public void getLocation(LocationInfo locationInfo) {
				latitude = locationInfo.getLatitude();
				longitude = locationInfo.getLongitude();
				currentCity = locationInfo.getCity();
			}
		});
		pullToRefreshAdapterViewBase.setOnItemClickListener(this);
		pullToRefreshAdapterViewBase.getRefreshableView().setFooterDividersEnabled(false);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPageEnd(this, "全部分店");
	}
	@Override
	protected void onDestroy() {
	    super.onDestroy();
		ApiClient.getInstance().cancelRequests(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(MoreSubbranchActivity.this);
		if (AppSession.AppConfig == null) {
			AppSession.loadConfig(MoreSubbranchActivity.this);
		}
		// 百度页面统计方法
		StatService.onPageStart(this, "全部分店");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position - 1 turns the list position into an adapter index; the check keeps that index
		// below the item count.
		if(adapter.getCount() > position-1){
			// 友盟自定义事件统计发现tab下分店列表点击量
			MobclickAgent.onEvent(MoreSubbranchActivity.this, "discoverBranchDetailEvent");
			SubbranchInfoBean bean = (SubbranchInfoBean) adapter.getData().get(position - 1);
			Intent intent = new Intent();
			intent.setClass(this, SubbranchInfoActivity.class);
			// The bean travels as an Intent extra, so SubbranchInfoBean has to be Serializable or
			// Parcelable.
			intent.putExtra("subbranchInfo", bean);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibt_back:
				finishAnimation();
				break;
		}
	}

	@Override
	protected void onDataPrepare(boolean isDrawDown) {
		this.isDrawDown = isDrawDown;
		// Nothing is requested while the user is not logged in, and the list keeps whatever it
		// already shows.
		if (AppSession.isLoggedIn()) {
			// Distances are shown only when at least one coordinate is non-zero; both at 0 is
			// treated as having no location.
			subbranchAdapter.setHasLocation(longitude != 0 || latitude != 0);

			// The coordinates are sent as decimal strings, together with the current page index
			// and a page size of 20.
			ApiClient.getInstance().getSubbranchList(AppSession.AppConfig.getCustomerId(),
					AppSession.AppConfig.getGuideBean().getBusinessId(),
					"" + longitude, "" + latitude, currentCity, indexPage, 20, standardCallback);

		}
	}

	private ApiCallback standardCallback = new ApiCallback(this) {
		@Override
		public void handleSuccess(ApiResponse response) throws Exception {
			try {
				// The "list" field is parsed into beans and passed to the base class with the
				// response total and the stored pull direction.
				String resultListJson = response.getResultString("list");
				JsonConverter<SubbranchInfoBean> converter = new JsonConverter<>();
				List<SubbranchInfoBean> resultList = converter.fromJsonList(resultListJson, SubbranchInfoBean.class);
				executeOnLoadDataSuccess(resultList, response.getTotal(), isDrawDown);
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure is routed to onFailed so that the refresh indicator still stops.
				onFailed(1);
			}
		}

		@Override
		public void onFailed(int errorType) {
			// Only ends the refresh animation; the rows already loaded stay in place.
			pullToRefreshAdapterViewBase.onRefreshComplete();
		}
	};

	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
