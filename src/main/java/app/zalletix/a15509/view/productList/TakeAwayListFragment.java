/*
 * Shows this store's take-away goods under a row of first-level category tabs. All request
 * settings live in one TakeAwayConfigBean: initView fixes customer, store and the all-categories
 * id, load fills in keyword and page, and a tab tap swaps the class id. Pages arrive in
 * onTakeAwayListLoad, are appended, and their total is reported to the host, which is cast to
 * TakeAwayGoodsSearchActivity. A tab change asks the host to reload, so paging restarts at page 1
 * with the same keyword.
 */
package app.zalletix.a15509.view.productList;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15509.model.javabean.productList.TakeAwayConfigBean;
import app.zalletix.a15509.model.javabean.productList.TakeAwayGoodsBean;
import app.zalletix.a15509.presenter.productList.TakeAwayPresenter;

import com.sylarix.module.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖(极速达)商品列表：上方一级分类(全部在前)，下方本店商品，可直接加减购物车。
 * 按TakeAwayConfigBean的条件由TakeAwayPresenter加载；放在TakeAwayGoodsSearchActivity里，分页由它管
 */
public class TakeAwayListFragment extends BaseFragment implements TakeAwayListView {

    private TabLayout classTabs;
    private TextView emptyTv;
    private TakeAwayGoodsAdapter adapter;
    private TakeAwayPresenter presenter;
    private final TakeAwayConfigBean config = new TakeAwayConfigBean();
    /**
     * Parallel to the tabs: index i holds the class id of tab i, with "0" for the all tab at index
     * 0.
     */
    private final List<String> classIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_take_away_list, false, false);
    }

    @Override
    public void initView() {
        super.initView();
        classTabs = (TabLayout) findViewById(R.id.take_away_class_tabs);
        emptyTv = (TextView) findViewById(R.id.take_away_search_empty_tv);

        String storeId = AppSession.AppConfig.getGuideBean().getStoreId();
        adapter = new TakeAwayGoodsAdapter(getActivity(), storeId);
        ((ListView) findViewById(R.id.take_away_search_lv)).setAdapter(adapter);
        // The helper gets the same adapter and store id the rows use; bindActionListener is called
        // once, at setup.
        new TakeAwayCartHelper(getActivity(), adapter, storeId).bindActionListener();

        config.setCustomerId(AppSession.AppConfig.getCustomerId() + "");
        config.setStoreId(storeId);
        // "0" matches the all tab that onClassLoad adds first.
        config.setClassId("0");
        presenter = new TakeAwayPresenter(this, this);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadClassList();
    }

    /**
     * 加载当前分类下含关键字的第pageIndex页
     */
    public void load(String keyWord, int pageIndex, int pageSize) {
        // Only keyword and paging change here; the class id from the last tab tap is kept.
        config.setKeyWord(keyWord);
        config.setPageIndex(pageIndex);
        config.setPageSize(pageSize);
        presenter.loadTakeAwayList(config);
    }

    public void clear() {
        adapter.clear();
    }

    @Override
    public void onTakeAwayListLoad(List<TakeAwayGoodsBean> goodsList, int total) {
        // Appends, so the list must be cleared before page 1 of a new search, which the host's
        // reload does through onNewSearch.
        adapter.addData(goodsList);
        emptyTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        ((TakeAwayGoodsSearchActivity) getActivity()).onGoodsLoad(total);
    }

    @Override
    public void onClassLoad(GoodsClassBean classBean) {
        classIds.add("0");
        // Adding the first tab selects it before the listener below is attached, so no reload
        // fires for the initial all tab.
        classTabs.addTab(classTabs.newTab().setText("全部"));
        if (classBean != null && classBean.getLeftBeen() != null) {
            for (GoodsClassBean.FirstLevelList first : classBean.getLeftBeen()) {
                classIds.add(first.getFirstLevelId());
                classTabs.addTab(classTabs.newTab().setText(first.getFirstLevelName()));
            }
        }
        classTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Looks up by tab position, which relies on classIds and the tabs being added in
                // the same order.
                config.setClassId(classIds.get(tab.getPosition()));
                ((TakeAwayGoodsSearchActivity) getActivity()).reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
