/*
 * Lists live-show trailers in a pinned-header list grouped by the adapter. When the user is logged
 * in, pages of 20 are fetched one after another. Each page is added to the trailers list, and the
 * adapter's sections are rebuilt from the whole list each time. Fetching stops when the server
 * total is reached or a page comes back empty.
 */
package app.zalletix.a15509.view.liveShow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.liveShow.LiveTrailerBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播预告列表：按日期分组，每条可开关开播提醒
 */
public class LiveShowTrailerActivity extends RealBaseActivity implements View.OnClickListener {
    private static final int PAGE_SIZE = 20;

    private PinnedHeaderListView trailerLv;
    private TextView emptyTv;
    private TrailerSectionedAdapter trailerAdapter;
    private List<LiveTrailerBean> trailers = new ArrayList<>();
    /**
     * The 1-based page last requested; the next page is computed from it.
     */
    private int indexPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_live_show_trailer, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("直播预告");
        title.setTextSize(20);
        ImageButton back = (ImageButton) findViewById(R.id.ibt_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        trailerLv = (PinnedHeaderListView) findViewById(R.id.live_show_trailer_lv);
        emptyTv = (TextView) findViewById(R.id.live_show_trailer_empty_tv);
        trailerAdapter = new TrailerSectionedAdapter(this);
        trailerLv.setAdapter(trailerAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // The config is loaded when absent because loadPage reads the customer id from it.
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
        // Nothing is requested for a logged-out user, so the list stays empty.
        if (AppSession.isLoggedIn()) {
            loadPage(1);
        }
    }

    /**
     * 逐页取完全部预告
     */
    private void loadPage(final int page) {
        indexPage = page;
        ApiClient.getInstance().getLiveTrailerList(AppSession.AppConfig.getCustomerId(), page, PAGE_SIZE, new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                List<LiveTrailerBean> list = new JsonConverter<LiveTrailerBean>()
                        .fromJsonList(response.getResultString("list"), LiveTrailerBean.class);
                // Page 1 restarts the load, so earlier items are dropped before adding.
                if (page == 1) {
                    trailers.clear();
                }
                if (list != null) {
                    trailers.addAll(list);
                }
                trailerAdapter.initSectionMap(true, trailers);
                emptyTv.setVisibility(trailers.isEmpty() ? View.VISIBLE : View.GONE);
                // For a total of 45: page 1 gives 20 (less than 45, so fetch page 2), page 2 gives
                // 40 (fetch page 3), and page 3 gives 45, so fetching stops. An empty page also
                // stops the chain, even below the total.
                if (list != null && !list.isEmpty() && trailers.size() < response.getTotal()) {
                    loadPage(indexPage + 1);
                }
            }

            @Override
            public void onFailed(int errorType) {
                // A failed page keeps the items already loaded; the empty text shows only if none
                // were loaded.
                emptyTv.setVisibility(trailers.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
