/*
 * Builds a brand filter panel inside a given RelativeLayout. The panel has a grid of brand items
 * that the user checks and unchecks, plus all, reset and confirm controls. setData loads the full
 * list and shows the first 20 items. When the grid is scrolled to its last cell, the scroll
 * listener copies the next slice of the full list into the shown list through a Handler message.
 * Item clicks flip the checked flag on the bean objects themselves, so the selection lives in the
 * beans the caller passed in. The all and confirm controls hand control back to the caller through
 * rightEnter.
 */
package app.zalletix.a15509.view.productList;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.ViewStyler;
import app.zalletix.a15509.model.javabean.productList.GoodsAllBrandBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class GoodsSecondDrawerLayoutView {
    private static final String TAG = "GoodsSecondDrawerLayoutView";

    private Context context;

    /**
     * Full list, filled only when setData gets more than 20 items; otherwise it stays empty and no
     * paging ever happens.
     */
    private List<GoodsAllBrandBean> allData;
    /**
     * Rows the adapter shows; it grows by one slice per scroll load.
     */
    private List<GoodsAllBrandBean> displayData;
    private final LayoutInflater inflater;
    private SpinnerAdapter adapter;
    /**
     * Cleared by the first item click and set back to true by resetChecked.
     */
    private boolean resetEnabled = true;
    /**
     * Slice size for paging; the scroll listener may shrink it to the final remainder.
     */
    private int pageSize = 20;
    private GridView gridView;
    private AllBrandGoods listener;
    /**
     * Number of whole 20-item pages in allData, e.g. 45 items give 2.
     */
    private int maxPage;

    /**
     * Inflates the panel into rlRootView at once; listener must not be null because the all and
     * confirm clicks call it without a check.
     */
    public GoodsSecondDrawerLayoutView(Context context, RelativeLayout rlRootView,AllBrandGoods listener) {
        this.context = context;
        this.listener = listener;
        allData = new ArrayList<>();
        displayData = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        initView(rlRootView);
    }

    private void initView(RelativeLayout rlRootView) {
        View rightView = inflater.inflate(R.layout.goods_gridview_drawerlayout, null);
        View allRl = rightView.findViewById(R.id.activity_goods_second_right_all_rl);
        allRl.setOnClickListener(clickListener);
        Button resetIv = (Button) rightView.findViewById(R.id.goods_second_reset_bt);
        resetIv.setOnClickListener(clickListener);
        Button okIv = (Button) rightView.findViewById(R.id.goods_second_ok_bt);
        okIv.setOnClickListener(clickListener);
        gridView = (GridView) rightView.findViewById(R.id.activity_goods_second_right_gv);
        // Paging is driven by scroll position rather than by a load-more control.
        gridView.setOnScrollListener(new LvListener());
        adapter = new SpinnerAdapter();
        gridView.setAdapter(adapter);
        rlRootView.addView(rightView);
    }

    /**
     * A null list is ignored and leaves the current data in place. For 45 items, allData holds all
     * 45, the first 20 are shown and maxPage is 2. A list of 20 or fewer is shown whole and
     * allData stays empty.
     */
    public void setData(List<GoodsAllBrandBean> allList) {
        LogUtil.debug("setData", "onReceiveBroadCast-----------lv---------->"+";size="+(allList != null ? allList.size() : 0));
        if (allList != null) {
            if (allData.size() > 0) {
                allData.clear();
            }
            if (displayData.size() > 0) {
                displayData.clear();
            }
            if (allList.size() > 20) {
                allData.addAll(allList);
                displayData.addAll(allList.subList(0, 20));
            } else {
                displayData.addAll(allList);
            }
            pageSize = 20;
            // Integer division drops the partial last page; getLastPage adds it back when there is
            // a remainder.
            maxPage = allData.size() / pageSize;
            adapter.notifyDataSetChanged();
        }
    }

    public SpinnerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Backed by displayData, not allData, so only loaded slices are counted and drawn.
     */
    public class SpinnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return displayData.size();
        }

        @Override
        public Object getItem(int position) {
            return displayData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView but looks up the child views on every call. Each call sets the image,
         * text, check icon and color again, so a recycled cell keeps no state from its last item.
         * The bean goes on the clickable row as a tag, and onItemSelected reads it back.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsAllBrandBean bean = (GoodsAllBrandBean) getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_goods_drawer_layout, null);
            }
            TextView tempTv = ViewFinder.find(convertView, R.id.item_goods_drawer_layout_tv);
            ImageView tempIv = ViewFinder.find(convertView, R.id.item_goods_drawer_layout_iv);
            ImageView checkIv = ViewFinder.find(convertView, R.id.item_goods_drawer_layout_select_iv);
            ImageLoader.getInstance().displayImage(bean.getBrandLogo(), R.drawable.list_loading_goods2, tempIv);
            View allItemRlAll = ViewFinder.find(convertView, R.id.item_child_layout_rl);
            tempTv.setText(bean.getBrandName());
            if (bean.isChecked()){
                checkIv.setVisibility(View.VISIBLE);
                ViewStyler.getInstance().markChecked(tempIv);
                tempTv.setTextColor(context.getResources().getColor(R.color.main_color));
            }else {
                checkIv.setVisibility(View.GONE);
                ViewStyler.getInstance().markUnchecked(tempIv);
                tempTv.setTextColor(context.getResources().getColor(R.color.normal_text_color));
            }
            allItemRlAll.setTag(R.id.tag_position,bean);
            allItemRlAll.setOnClickListener(clickListener);
            return convertView;
        }
    }

    /**
     * One listener serves the all row, both buttons and every grid item, and tells them apart by
     * view id. All clears every shown check and then calls the caller, reset only clears, and
     * confirm only calls the caller.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //全部
                case R.id.activity_goods_second_right_all_rl:
                    resetChecked(true);
                    listener.rightEnter();
                    break;
                //重置
                case R.id.goods_second_reset_bt:
                    resetChecked(true);
                    break;
                //确定
                case R.id.goods_second_ok_bt:
                    LogUtil.debug(TAG, "onTabSelect&position-2-->");
                    listener.rightEnter();
                    break;
                //选择品牌
                case R.id.item_child_layout_rl:
                    onItemSelected(v);
                    break;
            }
        }
    };

    /**
     * Flips the tapped bean, then scans the shown items (not allData) to see whether any is still
     * checked. If none is, resetChecked(false) sets the reset flag again without touching any
     * bean. In every case the grid is redrawn so the check icon follows the bean.
     */
    private void onItemSelected(View tempTv2) {
        // The tag holds the bean set in getView, not a position.
        GoodsAllBrandBean bean= (GoodsAllBrandBean) tempTv2.getTag(R.id.tag_position);
        bean.toggle();
        int count = adapter.getCount();
        boolean noneSelected = true;
        for (int i = 0; i < count; i++) {
            GoodsAllBrandBean item = (GoodsAllBrandBean) adapter.getItem(i);
            boolean itemSelected = item.isChecked();
            noneSelected = noneSelected && !itemSelected;
        }
        if (isResetEnabled()) {
            setResetEnabled(false);
        }
        if (noneSelected) {
            resetChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isResetEnabled() {
        return resetEnabled;
    }

    public void setResetEnabled(boolean resetEnabled) {
        this.resetEnabled = resetEnabled;
        this.resetEnabled = false;
    }

    /**
     * Sets the reset flag to true. With isUnchecked true it also clears the check on every shown
     * item; beans in allData that are not yet shown keep their state. Either way the grid is
     * redrawn.
     */
    public void resetChecked(boolean isUnchecked) {
        int count;
        resetEnabled = true;
        if (isUnchecked) {
            count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                GoodsAllBrandBean item = (GoodsAllBrandBean) adapter.getItem(i);
                item.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Callback the panel makes when the user taps all or confirm.
     */
    public interface AllBrandGoods {
        void rightEnter();
    }

    /**
     * Loads the next slice when the last grid cell comes into view. finishLoad blocks a second
     * load until the Handler has appended the previous slice.
     */
    public class LvListener implements AbsListView.OnScrollListener {
        boolean finishLoad = true;
        int currentPage;
        int nextPage;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // onScroll fires many times per fling, so this check and finishLoad keep one slice
            // from loading twice.
            if ((gridView.getLastVisiblePosition() + 1) == totalItemCount) {
                if (totalItemCount > 0) {
                    // Pages already shown, rounded up: 20 shown items give 1, 25 give 2.
                    currentPage = totalItemCount % pageSize == 0 ? (int) (totalItemCount / pageSize) : (int) (totalItemCount / pageSize) + 1;
                    nextPage = currentPage + 1;
                    // Items past the last whole page, e.g. 45 items with maxPage 2 leave 5.
                    int lastIndex = allData.size() - maxPage * pageSize;
                    int lastPage=getLastPage(lastIndex);
                    LogUtil.debug("MainActivity", "onReceiveBroadCast maxPage1----->" + maxPage + ";lastPage=" + lastPage+";lastIndex="+lastIndex+";nextPage="+nextPage+";finishLoad="+finishLoad+";size="+allData.size()+";maxpage="+maxPage);
                    // For 45 items: at 20 shown, nextPage 2 loads items 20 to 39. At 40 shown,
                    // nextPage 3 equals lastPage, so the slice shrinks to 5 and loads 40 to 44. At
                    // 45 shown, pageSize is 5, so currentPage is 9 and nextPage 10 is past
                    // lastPage; nothing more loads.
                    if (nextPage <= lastPage && finishLoad) {
                        finishLoad = false;
                        if (nextPage == lastPage && lastIndex > 0) {
                            // Shrinks the shared pageSize field to the remainder so the final
                            // subList stays within allData; setData restores it.
                            pageSize=lastIndex;
                        }
                        LogUtil.error("MainActivity", "onReceiveBroadCast maxPage2----->" + maxPage + ";lastPage=" + lastPage+";lastIndex="+lastIndex);
                        // totalItemCount is the number already shown, so it is also the start
                        // index of the next slice.
                        List<GoodsAllBrandBean> intDatas = getData(totalItemCount, pageSize);

                        // The slice is appended in a later message instead of inside the scroll
                        // callback.
                        handle.sendMessage(handle.obtainMessage(123, intDatas));
                    }
                }

            }
        }

        /**
         * Built with no Looper argument, so it binds to the thread that created the listener.
         */
        Handler handle = new Handler() {
            public void handleMessage(Message msg) {
                List<GoodsAllBrandBean> datas = (List<GoodsAllBrandBean>) msg.obj;
                // Copies the slice's elements into displayData, then clears the flag so the next
                // scroll can load.
                displayData.addAll(datas);
                adapter.notifyDataSetChanged();
                LogUtil.error("MainActivity", "onReceiveBroadCast startPosition--handle--->");
                finishLoad = true;
            }
        };

        /**
         * Returns a subList view of allData from startPosition for pageSize items, so the range
         * must lie inside allData; an empty allData is returned as is.
         */
        public List<GoodsAllBrandBean> getData(int startPosition, int pageSize) {

            LogUtil.error("MainActivity", "onReceiveBroadCast startPosition----->" + startPosition + ";pageSize=" + pageSize);
            if (allData != null && allData.size() != 0) {
                return allData.subList(startPosition, startPosition + pageSize);
            } else {
                return allData;
            }
        }

        /**
         * Adds one page when a remainder exists: maxPage 2 with 5 left gives 3, with 0 left gives
         * 2.
         */
        private int getLastPage(int lastPageSize){
            return lastPageSize>0?maxPage+1:maxPage;
        }
    }
}
