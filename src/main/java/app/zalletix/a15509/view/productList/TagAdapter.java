/*
 * Holds tag data for TagFlowLayout; subclasses build one view per item.
 */
package app.zalletix.a15509.view.productList;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据适配器，每个标签的 view 由子类给出。
 */
public abstract class TagAdapter<T> {

    private final List<T> tagDatas;

    public TagAdapter(List<T> datas) {
        // A null list becomes empty, so getCount returns 0 and the layout shows no tags.
        this.tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(TagFlowLayout parent, int position, Object o);
}
