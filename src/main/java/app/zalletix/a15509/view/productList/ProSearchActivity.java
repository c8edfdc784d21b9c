/*
 * Search screen with two states on one page: a history panel (hot words plus this customer's past
 * searches) and a two-column grid of results. initData always requests hot words, then either
 * searches the keyWord extra at once or shows the panel. A search hides the panel through
 * onNewSearch and fills the grid page by page through loadGoods; focusing the search box shows the
 * panel again. Taps on a hot word or a history row go through the base search, so they are saved
 * to history too.
 */
package app.zalletix.a15509.view.productList;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.BaseBean;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.view.GoodsAdapter;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索页：进入时显示热搜和搜索历史，搜索后两列显示结果，滑到底加载下一页。
 * extra keyWord 有值时直接搜索。
 */
public class ProSearchActivity extends GoodsSearchActivity {

    private GridView resultGv;
    private TextView emptyTv;
    private View historySv;
    private TextView hotTv;
    private TagFlowLayout hotFl;
    private TextView historyTv;
    private GoodsAdapter goodsAdapter;
    private SearchContentAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the page layout and the search-bar title layout; the bar supplies the views
        // initSearchBar looks up.
        super.onCreate(savedInstanceState, R.layout.activity_pro_search, R.layout.layout_goods_search_bar);
    }

    @Override
    public void initView() {
        super.initView();
        resultGv = (GridView) findViewById(R.id.pro_search_result_gv);
        emptyTv = (TextView) findViewById(R.id.pro_search_empty_tv);
        historySv = findViewById(R.id.pro_search_history_sv);
        hotTv = (TextView) findViewById(R.id.pro_search_hot_tv);
        hotFl = (TagFlowLayout) findViewById(R.id.pro_search_hot_fl);
        historyTv = (TextView) findViewById(R.id.pro_search_history_tv);

        goodsAdapter = new GoodsAdapter(this);
        resultGv.setAdapter(goodsAdapter);
        // Must come after the grid has its adapter; it also sets searchCet, which the focus
        // listener below relies on.
        initSearchBar(resultGv);

        ExactlyListView historyLv = (ExactlyListView) findViewById(R.id.pro_search_history_lv);
        historyAdapter = new SearchContentAdapter(this);
        historyAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SearchContentAdapter sets the row's position tag on each bind, so it matches the
                // tapped row even after recycling.
                BaseBean bean = historyAdapter.getItem((int) v.getTag(R.id.tag_position));
                search(bean.getContent());
            }
        });
        historyLv.setAdapter(historyAdapter);

        // Fires only on a focus change, which is why onNewSearch clears focus: a later tap on the
        // box then refocuses it and brings the panel back.
        searchCet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showHistory();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadHotWords();
        String extraKeyWord = getIntent().getStringExtra("keyWord");
        if (!StringUtils2.isEmpty(extraKeyWord)) {
            search(extraKeyWord);
        } else {
            showHistory();
        }
    }

    @Override
    protected void onNewSearch() {
        searchCet.clearFocus();
        historySv.setVisibility(View.GONE);
        // Old results are dropped here because loadGoods only appends.
        goodsAdapter.clear();
    }

    @Override
    protected void loadGoods() {
        loading = true;
        // The two 0 arguments are passed unchanged on every call; only pageIndex and keyWord vary
        // between requests.
        ApiClient.getInstance().searchGoodsList(AppSession.AppConfig.getCustomerId() + "",
                String.valueOf(AppSession.AppConfig.getGuideBean().getGuiderId()), pageIndex, PAGE_SIZE, 0, 0, keyWord,
                new ApiCallback(this, false, false) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        loading = false;
                        // The server total drives the base class paging check; each page's items
                        // are appended to what is already shown.
                        total = response.getTotal();
                        List<GoodsBean> goods = new JsonConverter<GoodsBean>().fromJsonList(
                                response.getResultString("itemList"), GoodsBean.class);
                        goodsAdapter.addData(goods);
                        showResult();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // Clears loading so scrolling can ask again, and shows whatever the grid
                        // already holds, which is the empty text if nothing has loaded yet.
                        loading = false;
                        showResult();
                    }
                });
    }

    private void showResult() {
        // Example: a first search with no hits leaves count 0, so the grid hides and the empty
        // text shows.
        boolean empty = goodsAdapter.getCount() == 0;
        resultGv.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * 热搜和搜索历史
     */
    private void showHistory() {
        historySv.setVisibility(View.VISIBLE);
        // Without session config the adapter keeps whatever rows it had.
        if (AppSession.AppConfig != null) {
            ArrayList<BaseBean> history = AppDataCache.getInstance(this).getSearchHistory(AppSession.AppConfig.getCustomerId());
            historyAdapter.setData(history);
        }
        // The history title follows the adapter count, so an empty history hides it.
        historyTv.setVisibility(historyAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void loadHotWords() {
        ApiClient.getInstance().getHotSearchWords(AppSession.AppConfig.getCustomerId(), new ApiCallback(this, false, false) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                JSONArray jsonArray = response.getResultObject().optJSONArray("hotSearchWordList");
                final List<String> hotWords = new ArrayList<>();
                // optJSONArray gives null when the key is missing; the loop guard then yields an
                // empty list, which hides the hot-word title.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    hotWords.add(jsonArray.getJSONObject(i).optString("hotSearchWord"));
                }
                hotTv.setVisibility(hotWords.isEmpty() ? View.GONE : View.VISIBLE);
                // Setting a new adapter rebuilds all tags in TagFlowLayout.
                hotFl.setAdapter(new TagAdapter<String>(hotWords) {
                    @Override
                    public View getView(TagFlowLayout parent, int position, Object o) {
                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_flow_layout, parent, false);
                        tv.setText((String) o);
                        return tv;
                    }
                });
                hotFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // position indexes the same hotWords list the tags were built from, so it
                        // names the tapped word.
                        search(hotWords.get(position));
                        return true;
                    }
                });
            }

            // A failed request leaves the hot-word area as it was.
            @Override
            public void onFailed(int errorCode) {
            }
        });
    }
}
