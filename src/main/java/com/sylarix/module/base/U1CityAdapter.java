/*
 * Generic BaseAdapter that keeps its rows in one list and gets each row view from an
 * OnGetViewListener, otherwise returning convertView, so subclasses override getView. Every
 * mutating method first makes sure the list is an ArrayList or LinkedList, copying it if not, and
 * then calls notifyDataSetChanged.
 */
package com.sylarix.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器
 * 数据放在datas中，条目view由子类的getView或OnGetViewListener提供
 */
public class U1CityAdapter<T> extends BaseAdapter {

    private Context context;
    protected LayoutInflater inflater;
    /**
     * May be the caller's own list (constructor with data, setModels), in which case mutations
     * change that list in place as long as it is an ArrayList or LinkedList.
     */
    protected List<T> datas = new ArrayList<T>();

    private OnGetViewListener onGetViewListener;

    /**
     * 提供条目view
     */
    public interface OnGetViewListener {
        View onGetView(int position, View convertView, ViewGroup parent);
    }

    public U1CityAdapter() {
    }

    public U1CityAdapter(Context context) {
        setContext(context);
    }

    public U1CityAdapter(Context context, List<T> datas) {
        setContext(context);
        if (datas != null) {
            // Keeps the caller's list itself; a null argument leaves the empty default.
            this.datas = datas;
        }
    }

    public void setContext(Context context) {
        this.context = context;
        // A null context leaves the inflater null.
        this.inflater = context == null ? null : LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public void setOnGetViewListener(OnGetViewListener onGetViewListener) {
        this.onGetViewListener = onGetViewListener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<T> getModels() {
        return datas;
    }

    /**
     * 同getModels
     */
    public List<T> getData() {
        return datas;
    }

    /**
     * 使用传入的列表作为数据，null时为空列表
     */
    public void setModels(List<T> models) {
        // Unlike setData, this stores the given list itself.
        this.datas = models == null ? new ArrayList<T>() : models;
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据
     */
    public void setData(List<T> list) {
        // Copies into a new list, so later changes to the argument do not reach the adapter.
        this.datas = new ArrayList<T>();
        if (list != null) {
            this.datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addData(List<T> list) {
        // notifyDataSetChanged is called even when nothing was added.
        if (list != null && !list.isEmpty()) {
            mutableDatas().addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mutableDatas().add(item);
        notifyDataSetChanged();
    }

    public void addItem(int position, T item) {
        mutableDatas().add(position, item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        mutableDatas().remove(item);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        mutableDatas().clear();
        notifyDataSetChanged();
    }

    /**
     * Arrays.asList等定长列表先复制一份再修改
     */
    private List<T> mutableDatas() {
        // Example: a list from Arrays.asList is copied into an ArrayList here so that add and
        // clear work; datas then no longer refers to the caller's list.
        if (!(datas instanceof ArrayList) && !(datas instanceof java.util.LinkedList)) {
            datas = new ArrayList<T>(datas);
        }
        return datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions throw, as List.get does.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (onGetViewListener != null) {
            return onGetViewListener.onGetView(position, convertView, parent);
        }
        // With no listener and no subclass override, this returns convertView, which is null for a
        // row being created.
        return convertView;
    }
}
