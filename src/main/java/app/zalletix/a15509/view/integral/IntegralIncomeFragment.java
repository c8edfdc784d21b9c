/*
 * Shows a paged list of point records in a pull-to-refresh list. onDataPrepare records the pull
 * direction and requests one page of 20 records for the current customer and detailType. The
 * callback parses the "pointDetailList" array and passes it, with the total, to
 * executeOnLoadDataSuccess, and onGetView binds each record to a recycled row. The isDrawDown
 * field links the request to the asynchronous callback, so it must be written before the request
 * is sent.
 */
package app.zalletix.a15509.view.integral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.integral.IntegralDetailBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

/**
 * 积分收入明细
 */
public class IntegralIncomeFragment extends BaseAbsFragment<PullToRefreshListView> {
    private static final String TAG = IntegralIncomeFragment.class.getSimpleName();
    private TextView textNoneData;
    private boolean isDrawDown;
    // 明细类型("1"收入，"2"支出)及积分值前的符号
    protected String detailType = "1";
    protected String pointSign = "+";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_integral_income, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        ImageView ivNoneData = (ImageView) findViewById(R.id.image_nogoods);
        ivNoneData.setImageResource(R.drawable.empty_image_article);
        textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("暂无内容，先去其他地方逛逛吧！");
        // Rows are separated by a 1-pixel divider drawn with the integral_xuxian drawable, and no
        // divider is drawn beside the list header or footer; the adapter is created only after the
        // list view is configured.
        pullToRefreshAdapterViewBase.getRefreshableView().setDividerHeight(1);
        pullToRefreshAdapterViewBase.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.integral_xuxian));
        pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);
        pullToRefreshAdapterViewBase.getRefreshableView().setFooterDividersEnabled(false);
        initAdapter();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 获取积分收入明细
     */
    private void getIntegralDetail(boolean isDrawDown) {
        // The page number comes from the inherited indexPage and the page size is fixed at "20".
        // The result arrives in standardCallback, which reads the isDrawDown field rather than
        // this parameter.
        ApiClient.getInstance().getIntegralDetail(AppSession.AppConfig.getCustomerId() + "", detailType, indexPage, "20", standardCallback);
    }

    private ApiCallback standardCallback = new ApiCallback(this) {
        @Override
        public void handleSuccess(ApiResponse apiResponse) throws Exception {
            try {

                // Any exception while parsing or loading is caught and routed to onFailed(1),
                // which only ends the refresh animation, so a bad response leaves the list as it
                // was.
                List<IntegralDetailBean> list = new JsonConverter<IntegralDetailBean>().fromJsonList(apiResponse.getResultString("pointDetailList"), IntegralDetailBean.class);
                executeOnLoadDataSuccess(list, apiResponse.getTotal(), isDrawDown);

            } catch (Exception e) {
                e.printStackTrace();
                onFailed(1);
            }
        }

        @Override
        public void onFailed(int statusCode) {
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    };
    private class ViewHolder2 {
        public TextView title;
        public TextView created;
        public TextView pointNum;

    }
    @Override
    public View onGetView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder2 viewHolder;

        // Rows are recycled: a new row is inflated, and its three text views are cached in the
        // tag, only when convertView is null.
        if (convertView == null) {
            viewHolder = new ViewHolder2();
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_integral_details, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.integral_detail_title);
            viewHolder.created = (TextView) convertView.findViewById(R.id.integral_detail_created);
            viewHolder.pointNum = (TextView) convertView.findViewById(R.id.integral_detail_pointNum);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder2) convertView.getTag();
        }
        // A null model at this position leaves the row's views untouched.
        if (null != adapter.getModels().get(position)) {
            IntegralDetailBean integralDetailBean = (IntegralDetailBean) adapter.getModels().get(position);
            if(!StringUtils2.isEmpty(integralDetailBean.getTitle())){//积分来源
                viewHolder.title.setText(integralDetailBean.getTitle());
            }
            if(!StringUtils2.isEmpty(integralDetailBean.getCreated())){//时间
                viewHolder.created.setText(StringUtils2.formatDate(integralDetailBean.getCreated()));
            }
            if(!StringUtils2.isEmpty(integralDetailBean.getPointNum())){//积分值
                // The amount is shown with its sign, e.g. income "15" becomes "+15 积分".
                viewHolder.pointNum.setText(pointSign+integralDetailBean.getPointNum()+" 积分");
            }

        }
        return convertView;

    }
    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // Saved before the request so that the asynchronous callback passes the same direction to
        // executeOnLoadDataSuccess.
        this.isDrawDown = isDrawDown;
        getIntegralDetail(isDrawDown);
    }
}
