/*
 * RecyclerView that creates its own BaseRecyclerAdapter on construction but attaches its vertical
 * LinearLayoutManager only when data is first supplied.
 */
package app.zalletix.a15509.view.newrecyclerview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import app.zalletix.a15509.view.newrecyclerview.adapter.BaseRecyclerAdapter;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewEx extends RecyclerView {
    private LinearLayoutManager layoutManager;
    private List<? extends BaseDataBean> baseBeans;
    private BaseRecyclerAdapter myAdapter;

    public RecyclerViewEx(Context context) {
        super(context);
        // Created before init because init passes this list to the adapter's constructor.
        this.baseBeans = new ArrayList<>();
        init(context);
    }

    public RecyclerViewEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.baseBeans = new ArrayList<>();
        init(context);
    }

    public RecyclerViewEx(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.baseBeans = new ArrayList<>();
        init(context);

    }

    /**
     * 初始化
     */
    private void init(Context context) {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        myAdapter = new BaseRecyclerAdapter(baseBeans, context);
        setAdapter(myAdapter);
    }

    /**
     * 设置数据
     */
    public void setData(List<? extends BaseDataBean> datas) {
        // The same manager instance is set again on each call; until the first setData no layout
        // manager is attached, so the view lays out no items.
        setLayoutManager(layoutManager);
        myAdapter.setData(datas);
    }

    @Override
    public BaseRecyclerAdapter getAdapter(){
        // Returns the field with the narrower BaseRecyclerAdapter type, so callers need no cast.
        return myAdapter;
    }



}
