/*
 * Lists the current customer's points exchange records page by page; each row shows the title,
 * points, formatted time, status label and picture. onDataPrepare requests one page using the base
 * indexPage and pageSize, wraps the response in ExchangeRecordList and hands its records and total
 * to the list, while a network failure only ends the loading state.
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
import app.zalletix.a15509.model.integral.ExchangeRecordList;
import app.zalletix.a15509.model.javabean.integral.ExchageRecordBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

/**
 * 积分兑换记录
 */
public class IntegralRecordActivity extends BaseAbsActivity<PullToRefreshListView> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_integral_record, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("兑换记录");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        initAdapter();
    }

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        // Concatenating an empty string turns the customer id into text for this call.
        ApiClient.getInstance().getIntegralExchangeRecord(AppSession.AppConfig.getCustomerId() + "", indexPage, pageSize,
                new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // ExchangeRecordList parses the whole response; its records and total
                        // drive paging, with isDrawDown passed through unchanged.
                        ExchangeRecordList recordList = new ExchangeRecordList(response);
                        executeOnLoadDataSuccess(recordList.getRecords(), recordList.getTotal(), isDrawDown);
                    }

                    @Override
                    public void onFailed(int type) {
                        // Only onFailed is overridden, so business failures keep the default
                        // ApiCallback handling.
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            convertView = LayoutInflater.from(this).inflate(R.layout.item_integral_record, null);
        }
        // Rows are read from the adapter's model list by position.
        ExchageRecordBean bean = (ExchageRecordBean) adapter.getModels().get(position);
        ((TextView) convertView.findViewById(R.id.tv_record_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_record_point)).setText(bean.getPointNum() + " 积分");
        ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(
                StringUtils2.isEmpty(bean.getCreated()) ? "" : StringUtils2.formatDate(bean.getCreated()));
        ((TextView) convertView.findViewById(R.id.tv_record_status)).setText(bean.getStatusLabel());
        // The picture is loaded only when its URL is non-empty; the time above is formatted only
        // when created is non-empty and is blank otherwise.
        ImageView pic = (ImageView) convertView.findViewById(R.id.iv_record_pic);
        if (!StringUtils2.isEmpty(bean.getPicUrl())) {
            ImageLoader.getInstance().displayImage(bean.getPicUrl(), pic);
        }
        return convertView;
    }
}
