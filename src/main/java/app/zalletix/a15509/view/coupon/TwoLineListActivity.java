/*
 * Base for paged two-line coupon lists. initView sets the title and back button and creates the
 * adapter; onDataPrepare fetches a page through the subclass's requestPage, and the callback hands
 * the result to onPage, which must call executeOnLoadDataSuccess. onGetView inflates or reuses a
 * row and passes its three text views to bindItem.
 */
package app.zalletix.a15509.view.coupon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

/**
 * 券相关的分页列表页：默认标题栏，条目为item_order_area_two_line(标题、副标题、右侧文字)
 */
public abstract class TwoLineListActivity extends BaseAbsActivity<PullToRefreshListView> {

    protected abstract String getTitleText();

    /**
     * 请求当前页，结果交给callback
     */
    protected abstract void requestPage(ApiCallback callback);

    /**
     * 从接口结果取出列表和总数，调用executeOnLoadDataSuccess
     */
    protected abstract void onPage(ApiResponse response, boolean isDrawDown) throws Exception;

    /**
     * Called for every row, recycled ones included, so implementations should set all three views
     * each time or old text and listeners stay behind.
     */
    protected abstract void bindItem(Object item, TextView titleTv, TextView subTv, TextView rightTv);

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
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
        requestPage(new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // isDrawDown is captured from the request, so the result is applied in the same
                // mode it was requested in.
                onPage(response, isDrawDown);
            }

            @Override
            public void onFailed(int type) {
                // On failure no data is delivered; executeOnLoadFinish is called instead of
                // onPage.
                executeOnLoadFinish();
            }
        });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is none to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_order_area_two_line, parent, false);
        }
        bindItem(getModels().get(position), (TextView) convertView.findViewById(R.id.item_two_line_title_tv),
                (TextView) convertView.findViewById(R.id.item_two_line_sub_tv),
                (TextView) convertView.findViewById(R.id.item_two_line_right_tv));
        return convertView;
    }
}
