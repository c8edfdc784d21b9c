package app.zalletix.a15509.view.productList;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.BaseBean;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.view.GoodsAdapter;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ClearEditText;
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
public class ProSearchActivity extends RealBaseActivity {

    private static final int PAGE_SIZE = 20;

    private ClearEditText searchCet;
    private GridView resultGv;
    private TextView emptyTv;
    private View historySv;
    private TextView hotTv;
    private TagFlowLayout hotFl;
    private TextView historyTv;
    private GoodsAdapter goodsAdapter;
    private SearchContentAdapter historyAdapter;

    private String keyWord;
    private int pageIndex = 1;
    private int total;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pro_search, R.layout.layout_goods_search_bar);
    }

    @Override
    public void initView() {
        super.initView();
        searchCet = (ClearEditText) findViewById(R.id.title_search_cet);
        resultGv = (GridView) findViewById(R.id.pro_search_result_gv);
        emptyTv = (TextView) findViewById(R.id.pro_search_empty_tv);
        historySv = findViewById(R.id.pro_search_history_sv);
        hotTv = (TextView) findViewById(R.id.pro_search_hot_tv);
        hotFl = (TagFlowLayout) findViewById(R.id.pro_search_hot_fl);
        historyTv = (TextView) findViewById(R.id.pro_search_history_tv);

        goodsAdapter = new GoodsAdapter(this);
        resultGv.setAdapter(goodsAdapter);
        resultGv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到底且还有下一页时加载
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && pageIndex * PAGE_SIZE < total) {
                    pageIndex++;
                    loadGoods();
                }
            }
        });

        ExactlyListView historyLv = (ExactlyListView) findViewById(R.id.pro_search_history_lv);
        historyAdapter = new SearchContentAdapter(this);
        historyAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseBean bean = historyAdapter.getItem((int) v.getTag(R.id.tag_position));
                search(bean.getContent());
            }
        });
        historyLv.setAdapter(historyAdapter);

        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        findViewById(R.id.title_search_btn_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchCet.getText().toString().trim());
            }
        });
        searchCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(searchCet.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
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

    private void search(String content) {
        if (StringUtils2.isEmpty(content)) {
            return;
        }
        keyWord = content;
        searchCet.setText(content);
        searchCet.setSelection(content.length());
        if (AppSession.AppConfig != null) {
            AppDataCache.getInstance(this).saveSearchHistory(content, AppSession.AppConfig.getCustomerId());
        }
        hideSoftInput();
        historySv.setVisibility(View.GONE);
        pageIndex = 1;
        total = 0;
        goodsAdapter.clear();
        loadGoods();
    }

    private void loadGoods() {
        loading = true;
        ApiClient.getInstance().searchGoodsList(AppSession.AppConfig.getCustomerId() + "",
                String.valueOf(AppSession.AppConfig.getGuideBean().getGuiderId()), pageIndex, PAGE_SIZE, 0, 0, keyWord,
                new ApiCallback(this, false, false) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        loading = false;
                        total = response.getTotal();
                        List<GoodsBean> goods = new JsonConverter<GoodsBean>().fromJsonList(
                                response.getResultString("itemList"), GoodsBean.class);
                        goodsAdapter.addData(goods);
                        showResult();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        loading = false;
                        showResult();
                    }
                });
    }

    private void showResult() {
        boolean empty = goodsAdapter.getCount() == 0;
        resultGv.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * 热搜和搜索历史
     */
    private void showHistory() {
        historySv.setVisibility(View.VISIBLE);
        if (AppSession.AppConfig != null) {
            ArrayList<BaseBean> history = AppDataCache.getInstance(this).getSearchHistory(AppSession.AppConfig.getCustomerId());
            historyAdapter.setData(history);
        }
        historyTv.setVisibility(historyAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void loadHotWords() {
        ApiClient.getInstance().getHotSearchWords(AppSession.AppConfig.getCustomerId(), new ApiCallback(this, false, false) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                JSONArray jsonArray = response.getResultObject().optJSONArray("hotSearchWordList");
                final List<String> hotWords = new ArrayList<>();
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    hotWords.add(jsonArray.getJSONObject(i).optString("hotSearchWord"));
                }
                hotTv.setVisibility(hotWords.isEmpty() ? View.GONE : View.VISIBLE);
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
                        search(hotWords.get(position));
                        return true;
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
            }
        });
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchCet.getWindowToken(), 0);
        }
        searchCet.clearFocus();
    }
}
