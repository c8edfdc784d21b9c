/*
 * A horizontal bar of four equal-width tabs, built in code. Tapping a tab recolors the tabs and
 * reports that category's keyword to the category listener. Separately, setData stores a result
 * list and forwards it to the data listener, so this view passes results from the searcher on to
 * whoever lists them.
 */
package app.zalletix.a15509.view.found;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.found.MapInfoBean;

import com.sylarix.androidframe.common.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选址的分类栏(全部/写字楼/小区/学校)：点分类换搜索关键字，搜索结果经setData交给列表
 */
public class GetMapCategoryView extends LinearLayout {

    /**
     * 分类名，即周边搜索的关键字；"全部"不带关键字
     */
    public static final String[] CATEGORIES = {"全部", "写字楼", "小区", "学校"};

    public interface OnCategoryChangeListener {
        void onCategoryChange(String keyword);
    }

    public interface OnDataListener {
        void onData(List<MapInfoBean> list);
    }

    private List<TextView> tabs = new ArrayList<>();
    /**
     * An index into CATEGORIES. It starts at 0, the tab with no keyword.
     */
    private int selectedIndex = 0;
    private OnCategoryChangeListener categoryChangeListener;
    private OnDataListener dataListener;
    private List<MapInfoBean> data = new ArrayList<>();

    public GetMapCategoryView(Context context) {
        super(context);
        init(context);
    }

    public GetMapCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        int padding = DensityUtils.dp2px(context, 10);
        for (int i = 0; i < CATEGORIES.length; i++) {
            // A final copy, so each anonymous listener keeps its own tab's index.
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(CATEGORIES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // Width 0 with weight 1 splits the bar evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        // Colors the initial selection.
        updateTabs();
    }

    public void setOnCategoryChangeListener(OnCategoryChangeListener listener) {
        this.categoryChangeListener = listener;
    }

    public void setOnDataListener(OnDataListener listener) {
        this.dataListener = listener;
    }

    /**
     * 选中分类并按它重新搜索
     */
    public void select(int index) {
        // Selecting the current tab again is not filtered out, so it repeats the search.
        selectedIndex = index;
        updateTabs();
        if (categoryChangeListener != null) {
            categoryChangeListener.onCategoryChange(getKeyword());
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 当前分类的搜索关键字
     */
    public String getKeyword() {
        // Index 0 gives ""; index 2 gives "小区".
        return selectedIndex == 0 ? "" : CATEGORIES[selectedIndex];
    }

    /**
     * 当前分类的搜索结果
     */
    public void setData(List<MapInfoBean> list) {
        // null is replaced by a new empty list, so neither getData nor the listener ever sees
        // null.
        data = list == null ? new ArrayList<MapInfoBean>() : list;
        if (dataListener != null) {
            dataListener.onData(data);
        }
    }

    public List<MapInfoBean> getData() {
        return data;
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(getResources().getColor(i == selectedIndex ? R.color.main_color : R.color.dark_text_color));
        }
    }
}
