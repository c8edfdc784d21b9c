/*
 * Paged list of account records of one type, fetched from the server and shown one row per record.
 * The base class calls onDataPrepare with the pull direction. The request asks for the page given
 * by indexPage and pageSize, and the callback passes the parsed list and total to
 * executeOnLoadDataSuccess, or calls executeOnLoadFinish on failure. getType, getEmptyText and
 * getAmountSign are protected hooks, so a subclass can show another record type with the same
 * paging and row layout.
 */
package app.zalletix.a15509.view.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customer.AccountRecordBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

/**
 * 账户明细：消费记录
 */
public class ConsumptionFragment extends BaseAbsFragment<PullToRefreshListView> {

    /**
     * 明细类型：1消费，2充值与入账
     */
    public static final int TYPE_CONSUMPTION = 1;
    public static final int TYPE_RECHARGE_AND_ACCOUNT = 2;

    /**
     * The callback reads this field rather than the method parameter, so it always sees the value
     * of the most recent request.
     */
    private boolean isDrawDown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_account_record, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_account_empty)).setText(getEmptyText());
        initAdapter();
    }

    /**
     * Sent to the server as the record type, here 1.
     */
    protected int getType() {
        return TYPE_CONSUMPTION;
    }

    protected String getEmptyText() {
        return "暂无消费记录";
    }

    /**
     * 金额前的符号：消费为支出
     */
    protected String getAmountSign() {
        return "-";
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // The customer id becomes a string by concatenation. indexPage and pageSize are paging
        // fields from the base class.
        ApiClient.getInstance().getAccountDetailList(AppSession.AppConfig.getCustomerId() + "", getType(),
                indexPage, pageSize, new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        List<AccountRecordBean> list = new JsonConverter<AccountRecordBean>()
                                .fromJsonList(response.getResultString("recordList"), AccountRecordBean.class);
                        executeOnLoadDataSuccess(list, response.getTotal(), ConsumptionFragment.this.isDrawDown);
                    }

                    @Override
                    public void onFailed(int type) {
                        // Lets the base class end its loading state without adding any rows.
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. The child views are looked up on every call because no holder is
        // kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_account_record, null);
        }
        // The adapter list is untyped, so each model is cast to the record type.
        AccountRecordBean bean = (AccountRecordBean) adapter.getModels().get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_record_title);
        TextView created = (TextView) convertView.findViewById(R.id.tv_record_time);
        TextView amount = (TextView) convertView.findViewById(R.id.tv_record_amount);
        TextView remark = (TextView) convertView.findViewById(R.id.tv_record_remark);
        title.setText(StringUtils2.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        // A missing time shows as blank. Otherwise StringUtils2.formatDate formats the server
        // value.
        created.setText(StringUtils2.isEmpty(bean.getCreated()) ? "" : StringUtils2.formatDate(bean.getCreated()));
        // 金额保留服务器给出的写法，例如"12.50"显示为"-¥12.50"
        amount.setText(StringUtils2.isEmpty(bean.getAmount()) ? "" : getAmountSign() + "¥" + bean.getAmount());
        // The remark is hidden when empty and shown again otherwise, because a recycled row may
        // arrive with it hidden.
        if (StringUtils2.isEmpty(bean.getRemark())) {
            remark.setVisibility(View.GONE);
        } else {
            remark.setVisibility(View.VISIBLE);
            remark.setText(bean.getRemark());
        }
        return convertView;
    }
}
