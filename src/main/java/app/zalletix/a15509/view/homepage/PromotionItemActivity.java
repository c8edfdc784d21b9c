/*
 * Shows the goods of one promotion in a two-column staggered grid, with the title and status line
 * taken from the response. Requests go through a PromotionPresenter, which reports back through
 * setListData with a page or through toast with a message; both end the loading state. Subclasses
 * change only the promotion id extra and the default title. Because the API sends no total,
 * setListData derives one so paging continues while pages come back full.
 */
package app.zalletix.a15509.view.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.homepage.PromotionGoodsBean;
import app.zalletix.a15509.model.javabean.homepage.PromotionpListGoodsBean;
import app.zalletix.a15509.presenter.homepage.PromotionContract;
import app.zalletix.a15509.presenter.homepage.PromotionPresenter;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshStaggeredGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动商品：一个促销活动(extra promotionId，门店storeId)的商品，两列分页，
 * 顶部显示活动说明，商品可直接加购或购买
 */
public class PromotionItemActivity extends HomeListActivity<PullToRefreshStaggeredGridView> implements PromotionContract.View {

    /**
     * Read from the storeId extra before super.onCreate so the goods adapter built in initView
     * receives it.
     */
    protected String storeId;
    private PromotionContract.Presenter presenter;
    private TextView titleTv;
    private TextView promotionInfoTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        storeId = getIntent().getStringExtra("storeId");
        // Created before super.onCreate so it exists before any list setup the base class starts
        // there.
        presenter = new PromotionPresenter(this);
        super.onCreate(savedInstanceState, R.layout.activity_promotion_goods, R.layout.title_default2);
    }

    /**
     * 活动id
     */
    protected String getPromotionId() {
        return getIntent().getStringExtra("promotionId");
    }

    protected String getDefaultTitle() {
        return "活动商品";
    }

    @Override
    public void initView() {
        super.initView();
        // Kept so a modular title from the response can replace the default.
        titleTv = initTitle(getDefaultTitle());
        promotionInfoTv = (TextView) findViewById(R.id.promotion_info_tv);
        FullCutGoodsAdapter goodsAdapter = new FullCutGoodsAdapter(this, storeId);
        goodsAdapter.setModels(new ArrayList<PromotionGoodsBean>());
        initAdapter(goodsAdapter);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // 条目由FullCutGoodsAdapter提供
        return null;
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // Page number and size come from the base list, and the promotion id is re-read from the
        // intent for every page.
        presenter.getPromotionItemList(getPromotionId(), getIndexPage(), getPageSize(), "", "");
    }

    @Override
    public void setListData(PromotionpListGoodsBean data) {
        // A null page only ends loading; the title, info line and rows are left unchanged.
        if (data == null) {
            executeOnLoadFinish();
            return;
        }
        if (!StringUtils2.isEmpty(data.getModularTtitle())) {
            titleTv.setText(data.getModularTtitle());
        }
        if (!StringUtils2.isEmpty(data.getPromotionStatusInfo())) {
            promotionInfoTv.setText(data.getPromotionStatusInfo());
            promotionInfoTv.setVisibility(View.VISIBLE);
        } else {
            promotionInfoTv.setVisibility(View.GONE);
        }
        // A null item list is treated as an empty page.
        List<PromotionGoodsBean> items = data.getItemList() == null ? new ArrayList<PromotionGoodsBean>() : data.getItemList();
        // 接口不给总数：满一页时认为还有下一页
        int loaded = (getIndexPage() - 1) * getPageSize() + items.size();
        // With a page size of 10, page 3 returning 10 items gives loaded 30 and total 31, so one
        // more page is expected; 4 items give 24 and 24, and paging stops.
        int total = items.size() < getPageSize() ? loaded : loaded + 1;
        // isDrawDown() is read from the base class, since the presenter's callback does not carry
        // the flag.
        executeOnLoadDataSuccess(items, total, isDrawDown());
    }

    @Override
    public void toast(String message) {
        // Loading ends before any message is shown; an empty message shows nothing.
        executeOnLoadFinish();
        if (!StringUtils2.isEmpty(message)) {
            ToastUtil.showToast(this, message);
        }
    }

    @Override
    public BaseActivity getAppContext() {
        // Gives the presenter this activity as its context.
        return this;
    }
}
