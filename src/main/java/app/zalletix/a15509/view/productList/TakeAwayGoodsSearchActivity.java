/*
 * Search screen whose results live in an embedded TakeAwayListFragment. The base class's paging
 * hooks are forwarded to the fragment. When a page arrives, the fragment calls onGoodsLoad back
 * with the server total, which clears loading.
 */
package app.zalletix.a15509.view.productList;

import android.os.Bundle;
import android.widget.ListView;

import app.zalletix.a15509.R;

/**
 * 外卖(极速达)商品搜索：按关键字搜本店商品(TakeAwayListFragment，可按分类看、直接加减购物车)。extra keyWord 有值时直接搜索。
 */
public class TakeAwayGoodsSearchActivity extends GoodsSearchActivity {

    private TakeAwayListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_take_away_goods_search, R.layout.layout_goods_search_bar);
    }

    @Override
    public void initView() {
        super.initView();
        // The fragment comes from the layout and is used by every later hook, so it is looked up
        // before initSearchBar and initData run.
        listFragment = (TakeAwayListFragment) getSupportFragmentManager().findFragmentById(R.id.take_away_list_fragment);
        initSearchBar((ListView) findViewById(R.id.take_away_search_lv));
    }

    @Override
    public void initData() {
        super.initData();
        // A missing or blank extra makes search return early, so nothing loads until the user
        // searches.
        search(getIntent().getStringExtra("keyWord"));
    }

    @Override
    protected void onNewSearch() {
        listFragment.clear();
    }

    @Override
    protected void loadGoods() {
        loading = true;
        listFragment.load(keyWord, pageIndex, PAGE_SIZE);
    }

    /**
     * 列表答回一页
     */
    void onGoodsLoad(int total) {
        loading = false;
        this.total = total;
    }
}
