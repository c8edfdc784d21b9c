/*
 * An ApiCallback for a pull-to-refresh order list. It parses "orderList" into OrderBean objects
 * and passes them, with the response total, to a DataLoader. setLoader must be called before a
 * response comes in, because both the success and failure paths use loader. setLoadMore controls
 * whether the loader is told the data is a fresh first page.
 */
package app.zalletix.a15509.model.order;

import android.app.Activity;
import android.support.v4.app.Fragment;

import app.zalletix.a15509.model.javabean.order.OrderBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.pulltorefresh.DataLoader;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.ArrayList;
import java.util.List;

public class OrderListLoader extends ApiCallback {

    private DataLoader loader;
    /**
     * False (the default) passes true as the third argument of onLoadSuccess; true passes false.
     */
    private boolean loadMore;

    public void setLoader(DataLoader loader) {
        this.loader = loader;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public OrderListLoader(Activity activity) {
        super(activity);
    }

    public OrderListLoader(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void handleSuccess(ApiResponse response) {
        // If the result is empty, this empty list is still passed to onLoadSuccess, so the loader
        // gets a successful load with no items.
        List<OrderBean> list = new ArrayList<OrderBean>();
        list.clear();
        try {
            JsonConverter<OrderBean> converter = new JsonConverter<OrderBean>();
            if (!StringUtils.isEmpty(response.getResult())) {
                list = converter.fromJsonList(response.getResultString("orderList"), OrderBean.class);
            }

            // For example, loadMore=false with 10 orders and a total of 35 calls
            // onLoadSuccess(list of 10, 35, true).
            loader.onLoadSuccess(list, response.getTotal(), !loadMore);
        } catch (Exception e) {
            // On a parsing error, only the refresh indicator is ended; no data is passed on.
            loader.getPullToRefreshView().onRefreshComplete();
            e.printStackTrace();

        }
    }

    @Override
    public void onFailed(int errorType) {
        // A failed request just ends the refresh indicator and leaves the current list as it is.
        loader.getPullToRefreshView().onRefreshComplete();
    }

}
