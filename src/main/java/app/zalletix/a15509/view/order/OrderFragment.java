/*
 * Shows one tab of the paged order list. onDataPrepare requests a page of orders for the current
 * customer filtered by dataType, and the callback parses the orderList field and hands the orders
 * to the base fragment's load-success handling. Rows are drawn by OrderAdapter. A refresh
 * broadcast reloads the tab whose dataType matches, and tapping the empty view reloads from the
 * start.
 */
package app.zalletix.a15509.view.order;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.OrderBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseAbsFragment<PullToRefreshListView> implements View.OnClickListener {
	/**
	 * Maps a tab index from the refresh broadcast to a data type; for example, index 2 selects
	 * type 3.
	 */
	private int[] dataTypes = { 0, 1, 3, 5 };
	private int dataType;
	/**
	 * Set in onDataPrepare and read when the response arrives, so the same flag reaches
	 * executeOnLoadDataSuccess.
	 */
	private boolean isDrawDown;

	private ApiCallback onLineCallBack = new ApiCallback(this) {// 线上订单
		@Override
		public void handleSuccess(ApiResponse response) {
			List<OrderBean> entities = new ArrayList<OrderBean>();
			try {
				JsonConverter<OrderBean> jc = new JsonConverter<OrderBean>();
				// An empty result yields an empty list without parsing. Any exception while
				// parsing goes to onFailed(1), which only ends the refresh.
				if (!StringUtils2.isEmpty(response.getResult())) {
					entities = jc.fromJsonList(response.getResultString("orderList"), OrderBean.class);
				}
				executeOnLoadDataSuccess(entities, response.getTotal(), isDrawDown);
			} catch (Exception e) {
				e.printStackTrace();
				this.onFailed(1);
			}
		}

		@Override
		public void onFailed(int errorCode) {
			pullToRefreshAdapterViewBase.onRefreshComplete();
		}
	};

	@Override
	@Deprecated
	public void onRefresh() {
	}

	public OrderFragment() {

	}

	/**
	 * The tab index is also kept in the arguments, so a fragment that the system rebuilds through
	 * the public constructor gets it back in onCreate.
	 */
	private OrderFragment(int tabIndex) {
		this.dataType = tabIndex;
		Bundle args = new Bundle();
		args.putInt("dataType", tabIndex);
		setArguments(args);
	}

	public static OrderFragment newInstance(int tabIndex) {
		return new OrderFragment(tabIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.fragment_order, true, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads dataType back from the arguments that newInstance stored.
		dataType = getArguments().getInt("dataType");
	}

	/**
	 * 控件初始化,设置适配器
	 * */
	@Override
	public void initView() {
		super.initView();
		OrderAdapter adapter = new OrderAdapter(getActivity());
		initAdapter(adapter);
		initNoneDataView();
		// Each request asks for five orders per page.
		setPageSize(5);
		setIntentFilter(new IntentFilter("action_refresh_order"));
	}

	/** 暂无数据布局 */
	private void initNoneDataView() {
		ImageView noneDataIv = (ImageView) findViewById(R.id.empty_view_iv);
		noneDataIv.setImageResource(R.drawable.empty_image_order);
		TextView noneDataTv = (TextView) findViewById(R.id.empty_view_tv);
		noneDataTv.setText("您还没有相关订单");
		noneDataIv.setOnClickListener(this);
		noneDataTv.setOnClickListener(this);
	}

	/** 接收广播刷新页面 */
	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);

		String action = intent.getAction();
		int dataType = intent.getIntExtra("EXTRA_ORDER_TAB_ID", -1);
		LogUtil.debug(TAG, "action:" + action + " -- dataType:" + this.dataType);

		// Out-of-range tab ids, including the default -1, are ignored, as are other actions. For
		// example, extra 1 refreshes only a fragment whose dataType equals dataTypes[1], which is
		// 1.
		if ((dataType >= 0 && dataType < dataTypes.length)
				&& "action_refresh_order".equals(action)) {
			if (this.dataType == dataTypes[dataType]) {
				getData(true);
			}
		}
	}

	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	protected void onDataPrepare(boolean isDrawDown) {
		this.isDrawDown = isDrawDown;
		int customerId = AppSession.AppConfig.getCustomerId();
		ApiClient.getInstance().getOrderList(customerId, getIndexPage(), getPageSize(), dataType, "0", onLineCallBack);
	}

	@Override
	public void onClick(View v) {
		// Tapping the empty image or text reloads in the first-loading state.
		setFirstLoading(true);
		initData();
	}

}
