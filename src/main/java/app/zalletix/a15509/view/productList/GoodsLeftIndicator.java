/*
 * Drives a ListView of first-level categories. At construction it installs its own adapter and
 * item-click listener on the list, and it keeps the selected row in selectedPosition. The click
 * handler writes that field and the adapter reads it when drawing rows. A click stores the
 * position, redraws, then tells the optional LeftItemListener; setData resets the selection to the
 * first row before handing the new list to the adapter.
 */
package app.zalletix.a15509.view.productList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.productList.GoodsClassBean;

import com.sylarix.module.base.U1CityAdapter;

import java.util.List;

/**
 * 商品分类页左侧的一级分类列表，点中的一项高亮，位置交给监听者。
 */
public class GoodsLeftIndicator {

    public interface LeftItemListener {
        void onLeftItemClick(int position);
    }

    private final Context context;
    private final ListView listView;
    private final LeftAdapter adapter;
    private LeftItemListener leftItemListener;
    /**
     * Row index drawn as selected; it starts at 0 and is never checked against the list size.
     */
    private int selectedPosition;

    public GoodsLeftIndicator(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        adapter = new LeftAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // Needed because getView reads selectedPosition; without it the highlight would
                // stay on the old row until something else redraws the list.
                adapter.notifyDataSetChanged();
                // The listener is optional; clicks before setLeftItemListener only move the
                // highlight.
                if (leftItemListener != null) {
                    leftItemListener.onLeftItemClick(position);
                }
            }
        });
    }

    public void setLeftItemListener(LeftItemListener leftItemListener) {
        this.leftItemListener = leftItemListener;
    }

    // 新数据默认选中第一项
    public void setData(List<GoodsClassBean.FirstLevelList> list) {
        selectedPosition = 0;
        adapter.setModels(list);
    }

    private class LeftAdapter extends U1CityAdapter<GoodsClassBean.FirstLevelList> {

        LeftAdapter() {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_goods_class_left, parent, false);
            }
            GoodsClassBean.FirstLevelList item = (GoodsClassBean.FirstLevelList) getItem(position);
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_goods_class_left_tv);
            View indicator = convertView.findViewById(R.id.item_goods_class_left_indicator);
            nameTv.setText(item.getFirstLevelName());
            // Every branch below sets text color, background and indicator, so a recycled row
            // never keeps another row's selected look.
            boolean selected = position == selectedPosition;
            nameTv.setTextColor(context.getResources().getColor(selected ? R.color.main_color : R.color.dark_text_color));
            convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.background_color));
            indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
