package app.zalletix.a15509.view.productList;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.presenter.productList.brand.SpeedinessPresenter;

/**
 * 外卖(极速达)商品搜索：按关键字搜本店商品，列表里可直接加减购物车。extra keyWord 有值时直接搜索。
 */
public class TakeAwayGoodsSearchActivity extends GoodsSearchActivity implements IBaseView<SpeedinessBean> {
    // 各级分类均为0，即不限分类
    private static final String ALL_CATEGORY = "{\"CategoryInfo\":[{\"FirstCategoryId\":\"0\",\"SecondCategoryId\":\"0\",\"ThirdCategoryId\":\"0\"}]}";

    private ListView goodsLv;
    private TextView emptyTv;
    private TakeAwayGoodsAdapter adapter;
    private SpeedinessPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_take_away_goods_search, R.layout.layout_goods_search_bar);
    }

    @Override
    public void initView() {
        super.initView();
        goodsLv = (ListView) findViewById(R.id.take_away_search_lv);
        emptyTv = (TextView) findViewById(R.id.take_away_search_empty_tv);

        String storeId = AppSession.AppConfig.getGuideBean().getStoreId();
        adapter = new TakeAwayGoodsAdapter(this, storeId);
        goodsLv.setAdapter(adapter);
        new TakeAwayCartHelper(this, adapter, storeId).bindActionListener();
        presenter = new SpeedinessPresenter(this, this);

        initSearchBar(goodsLv);
    }

    @Override
    public void initData() {
        super.initData();
        search(getIntent().getStringExtra("keyWord"));
    }

    @Override
    protected void onNewSearch() {
        adapter.clear();
    }

    @Override
    protected void loadGoods() {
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
