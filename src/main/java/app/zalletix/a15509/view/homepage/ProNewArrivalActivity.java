/*
 * Shows new-arrival goods in a pull-to-refresh staggered grid backed by a GoodsAdapter. The base
 * activity calls onDataPrepare with isRefresh, which requests a page from the shared ApiClient
 * using the session's customer and guider ids and getIndexPage(). A non-empty reply is parsed from
 * "localItemsList" and handed, with its total, to executeOnLoadDataSuccess; failures only end the
 * refresh animation. Lifecycle callbacks report page start and end to two analytics services and
 * cancel this activity's requests on destroy.
 */
package app.zalletix.a15509.view.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.view.GoodsAdapter;

import com.baidu.mobstat.StatService;
import com.etsy.android.grid.StaggeredGridView;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshStaggeredGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ProNewArrivalActivity extends BaseAbsActivity<PullToRefreshStaggeredGridView> implements View.OnClickListener {

    private static final String TAG = "ProNewArrivalActivity";

    private StaggeredGridView refreshView;

    @Override
    protected void viewHandler() {
        super.viewHandler();
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView)findViewById(R.id.tv_title)).setText("新品上市");
        this.findViewById(R.id.ibt_back).setOnClickListener(this);
        refreshView = pullToRefreshAdapterViewBase.getRefreshableView();
        // set adapter
        GoodsAdapter adapter = new GoodsAdapter(this);
        adapter.setGoodsType(3);
        // The adapter starts with an empty, non-null model list before any page has loaded.
        adapter.setModels(new ArrayList<GoodsBean>());
        initAdapter(adapter);
        setFooterViewBgColor(R.color.background_color);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Reads AppSession.AppConfig, which onResume loads when it is null; getGuideBean() must
        // also be non-null or this call throws.
        ApiClient.getInstance().getNewArrivals(
                AppSession.AppConfig.getCustomerId(),
                AppSession.AppConfig.getGuideBean().getGuiderId(),
                getIndexPage(),new ApiCallback(this) {

                    @Override
                    public void handleSuccess(ApiResponse res) {
                        List<GoodsBean> promotions = new ArrayList<>();
                        JsonConverter<GoodsBean> mHomeConverter = new JsonConverter<>();

                        // An empty result skips executeOnLoadDataSuccess, so the list is left as it
                        // was and only the pull-to-refresh animation is ended.
                        if (!StringUtils2.isEmpty(res.getResult())) {
                            try {
                                promotions = mHomeConverter.fromJsonList(res
                                        .getResultString("localItemsList"), GoodsBean.class);
                                // isRefresh is captured from onDataPrepare, so the base class
                                // learns which kind of load this reply answers.
                                executeOnLoadDataSuccess(promotions, res.getTotal(),
                                        isRefresh);
                            } catch (Exception e) {
                                // A parse failure is only printed, so neither
                                // executeOnLoadDataSuccess nor onRefreshComplete runs on this
                                // path.
                                e.printStackTrace();
                            }

                        } else {
                            pullToRefreshAdapterViewBase.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // Ending the refresh here keeps the pull-to-refresh indicator from staying
                        // visible after a failed request.
                        pullToRefreshAdapterViewBase.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener in the shown code, so every click
        // here closes the screen.
        finishAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the content layout and the title bar layout to the base class; initView later
        // finds tv_title and ibt_back in them.
        super.onCreate(savedInstanceState, R.layout.activity_newarrival, R.layout.title_default2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // When AppConfig is null it is loaded here, restoring the customer and guider ids that
        // onDataPrepare reads.
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
        StatService.onPageStart(this, "新品上市");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Uses the same page label as onPageStart, so the start and end events pair up.
        StatService.onPageEnd(this, "新品上市");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests started with this activity, so their callbacks do not touch this
        // screen's views after it is destroyed.
        ApiClient.getInstance().cancelRequests(this);
    }
}
