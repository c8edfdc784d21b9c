/*
 * Shared base for the search screens: initSearchBar wires the back button, the search button, the
 * keyboard search key and end-of-list paging on the given result view. Every new search goes
 * through search, which records history and calls reload; reload resets paging, then calls the
 * subclass hooks onNewSearch and loadGoods in that order. Subclasses set loading while a page is
 * in flight and store the server total when it arrives, since the scroll listener reads both.
 */
package app.zalletix.a15509.view.productList;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ClearEditText;

/**
 * 商品搜索页(layout_goods_search_bar标题栏)：返回、搜索按钮和键盘搜索，
 * 新搜索记入历史并从第一页加载，滑到底且还有下一页时加载下一页
 */
public abstract class GoodsSearchActivity extends RealBaseActivity {

    protected static final int PAGE_SIZE = 20;

    protected ClearEditText searchCet;
    protected String keyWord;
    /**
     * 1-based page number; raised by the scroll listener before loadGoods and reset to 1 by
     * reload.
     */
    protected int pageIndex = 1;
    /**
     * Zero after reload, so no further page is asked for until the first response sets it.
     */
    protected int total;
    /**
     * Guards against repeat requests, since onScroll keeps firing while the list rests at its end.
     */
    protected boolean loading;

    /**
     * 加载第pageIndex页
     */
    protected abstract void loadGoods();

    /**
     * 新的搜索开始，清空上次的结果
     */
    protected abstract void onNewSearch();

    /**
     * 找到搜索栏并绑定返回、搜索和结果列表的翻页
     */
    protected void initSearchBar(AbsListView resultView) {
        searchCet = (ClearEditText) findViewById(R.id.title_search_cet);
        resultView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到底且还有下一页时加载
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && pageIndex * PAGE_SIZE < total) {
                    // Example with total 45: after page 1, 1*20 < 45 so page 2 loads; after page
                    // 2, 40 < 45 so page 3 loads; then 60 >= 45 and paging stops.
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
                // Accepts the IME search or send action and a hardware Enter key; returning true
                // consumes the event, anything else falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(searchCet.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    protected void search(String content) {
        // Blank input does nothing: no history entry, no reload, and the old results stay.
        if (StringUtils2.isEmpty(content)) {
            return;
        }
        keyWord = content;
        // Writes the trimmed text back and puts the cursor at its end, so a keyword from a hot
        // word or history tap also appears in the box.
        searchCet.setText(content);
        searchCet.setSelection(content.length());
        // History is saved only while session config exists, keyed by customer id.
        if (AppSession.AppConfig != null) {
            AppDataCache.getInstance(this).saveSearchHistory(content, AppSession.AppConfig.getCustomerId());
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchCet.getWindowToken(), 0);
        }
        reload();
    }

    /**
     * 清空结果，从第一页重新加载
     */
    protected void reload() {
        pageIndex = 1;
        total = 0;
        onNewSearch();
        loadGoods();
    }
}
