package app.zalletix.a15509.view.productList;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.presenter.productList.brand.SpeedinessPresenter;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ClearEditText;

/**
 * 外卖(极速达)商品搜索：按关键字搜本店商品，列表里可直接加减购物车。extra keyWord 有值时直接搜索。
 */
public class TakeAwayGoodsSearchActivity extends RealBaseActivity implements IBaseView<SpeedinessBean> {

    private static final int PAGE_SIZE = 20;
    // 各级分类均为0，即不限分类
    private static final String ALL_CATEGORY = "{\"CategoryInfo\":[{\"FirstCategoryId\":\"0\",\"SecondCategoryId\":\"0\",\"ThirdCategoryId\":\"0\"}]}";

    private ClearEditText searchCet;
    private ListView goodsLv;
    private TextView emptyTv;
    private TakeAwayGoodsAdapter adapter;
    private SpeedinessPresenter presenter;

    private String keyWord;
    private int pageIndex = 1;
    private int total;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_take_away_goods_search, R.layout.layout_goods_search_bar);
    }

    @Override
    public void initView() {
        super.initView();
        searchCet = (ClearEditText) findViewById(R.id.title_search_cet);
        goodsLv = (ListView) findViewById(R.id.take_away_search_lv);
        emptyTv = (TextView) findViewById(R.id.take_away_search_empty_tv);

        String storeId = AppSession.AppConfig.getGuideBean().getStoreId();
        adapter = new TakeAwayGoodsAdapter(this, storeId);
        goodsLv.setAdapter(adapter);
        new TakeAwayCartHelper(this, adapter, storeId).bindActionListener();
        presenter = new SpeedinessPresenter(this, this);

        goodsLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && pageIndex * PAGE_SIZE < total) {
                    pageIndex++;
                    loadGoods();
                }
            }
        });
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
    }

    @Override
    public void initData() {
        super.initData();
        search(getIntent().getStringExtra("keyWord"));
    }

    private void search(String content) {
        if (StringUtils2.isEmpty(content)) {
            return;
        }
        keyWord = content;
        searchCet.setText(content);
        searchCet.setSelection(content.length());
        AppDataCache.getInstance(this).saveSearchHistory(content, AppSession.AppConfig.getCustomerId());
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchCet.getWindowToken(), 0);
        }
        pageIndex = 1;
        total = 0;
        adapter.clear();
        loadGoods();
    }

    private void loadGoods() {
        loading = true;
        // 参数次序同速达搜索：页码、每页条数、排序、排序方向、分类、关键字
        presenter.loadSpeediness(pageIndex + "", PAGE_SIZE + "", "0", "0", ALL_CATEGORY, keyWord);
    }

    @Override
    public void loadDataCommon(SpeedinessBean data) {
        loading = false;
        if (data != null) {
            total = data.getTotal();
            adapter.addData(data.getItemList());
        }
        emptyTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadDataError(Throwable e, int errCode) {
        loading = false;
        emptyTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(int item) {
    }

    @Override
    public void hideProgress(int item) {
    }

    @Override
    public void toast(String str, int res) {
    }
}
