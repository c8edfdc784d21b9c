/*
 * Lists a store's activity, new-product and knowledge articles page by page for the current
 * customer and guider, and opens an article's H5 page on tap. HomeListActivity supplies the title
 * bar and the paging callback that parses the activeList array into ArticleInfoBean rows, which
 * onGetView draws with a badge and subtitle chosen by article type. The refresh flag is read from
 * the intent in onCreate, and onResume pairs it with isFirstResume so the first page is reloaded
 * only on resumes after the first one.
 */
package app.zalletix.a15509.view.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.homepage.ArticleInfoBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 活动资讯：门店的活动、新品和知识文章列表，分页加载，点击打开文章的H5页。
 * EXTRA_HAS_TO_CALL_REFREASH为true(有进行中的活动)时，回到页面会重新拉第一页
 */
public class ActivityNewsActivity extends HomeListActivity<PullToRefreshListView> {

    /**
     * Intent key for a boolean; when absent it counts as false and returning to the page does not
     * reload.
     */
    public static final String EXTRA_HAS_TO_CALL_REFREASH = "EXTRA_HAS_TO_CALL_REFREASH";

    private boolean hasToRefresh;
    /**
     * Keeps the first onResume, which follows creation, from triggering a reload.
     */
    private boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which receives the layout and title-bar ids.
        hasToRefresh = getIntent().getBooleanExtra(EXTRA_HAS_TO_CALL_REFREASH, false);
        super.onCreate(savedInstanceState, R.layout.activity_activity_news, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("活动资讯");
        initAdapter();
        // An empty list is set so the adapter has models before the first page arrives; onGetView
        // reads rows from it.
        adapter.setModels(new ArrayList<ArticleInfoBean>());
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表可能带有头部，按适配器里的位置取
                Object item = parent.getItemAtPosition(position);
                // A header or footer row yields a non-article item and the tap is ignored.
                if (item instanceof ArticleInfoBean) {
                    Navigator.openH5Url(ActivityNewsActivity.this, ((ArticleInfoBean) item).getItemWikipediaId());
                }
            }
        });
    }

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        // AppConfig is static and may be null; loading it first keeps the id reads below from
        // hitting a null config.
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
        // getIndexPage gives the page to fetch, and isDrawDown is passed through so the callback
        // can report whether this was a pull-down reload.
        ApiClient.getInstance().getStoreActiveList(AppSession.AppConfig.getCustomerId(),
                AppSession.AppConfig.getGuideBean().getGuiderId(), getIndexPage(),
                pageCallback("activeList", ArticleInfoBean.class, isDrawDown));
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_custom_page_info_with_title_item, parent, false);
        }
        // Rows come from the model list by position, so position must index into it.
        ArticleInfoBean item = (ArticleInfoBean) getModels().get(position);
        ImageView picIv = (ImageView) convertView.findViewById(R.id.pic_iv);
        if (!StringUtils2.isEmpty(item.getPicUrl())) {
            ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.list_loading_goods2, picIv);
        } else {
            picIv.setImageResource(R.drawable.list_loading_goods2);
        }
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(StringUtils2.isEmpty(item.getTitle()) ? "" : item.getTitle());
        TextView subTitleTv = (TextView) convertView.findViewById(R.id.subtitle_tv);
        ImageView statusIv = (ImageView) convertView.findViewById(R.id.activity_status_iv);
        // 活动显示起止日期，进行中的活动带标记；新品和知识显示发布时间
        if ("guiderActivity".equals(item.getType())) {
            // The same ImageView is reused for every type, so the icon and visibility are set on
            // each bind.
            statusIv.setImageResource(R.drawable.ic_activity);
            // activeStatus 1 shows the activity badge; any other value hides it.
            statusIv.setVisibility(item.getActiveStatus() == 1 ? View.VISIBLE : View.GONE);
            // Only the part before the first space of each time is shown, so a date-time string
            // keeps its date part; if either time is empty the subtitle is cleared.
            if (!StringUtils2.isEmpty(item.getStartTime()) && !StringUtils2.isEmpty(item.getEndTime())) {
                subTitleTv.setText("活动时间：" + item.getStartTime().split(" ")[0] + " 至 " + item.getEndTime().split(" ")[0]);
            } else {
                // Cleared explicitly because a reused row may still hold text from another item.
                subTitleTv.setText("");
            }
        } else {
            // Type guiderNew gets the special icon and every other non-activity type the info
            // icon; the badge is always made visible here, undoing a GONE left by a reused
            // activity row.
            statusIv.setImageResource("guiderNew".equals(item.getType()) ? R.drawable.ic_special : R.drawable.ic_info);
            statusIv.setVisibility(View.VISIBLE);
            // The publish suffix is appended only when created is non-empty; otherwise the
            // subtitle is blank.
            subTitleTv.setText(StringUtils2.isEmpty(item.getCreated()) ? "" : item.getCreated() + "发布");
        }
        return convertView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page only on later resumes, and only when the intent asked for it.
        if (!isFirstResume && hasToRefresh) {
            getData(true);
        }
        isFirstResume = false;
    }
}
