/*
 * Pull-to-refresh wrapper that wires its inner RecyclerView to a BaseRecyclerAdapter and a
 * vertical FastScrollManger as soon as it is constructed. Every constructor creates an empty bean
 * list before calling init, because init hands that list to the adapter. Later data arrives
 * through setData, which only forwards to the adapter. The getters expose the same adapter and
 * layout manager instances, so callers can refresh items or scroll.
 */
package app.zalletix.a15509.view.newrecyclerview.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import app.zalletix.a15509.view.newrecyclerview.adapter.BaseRecyclerAdapter;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshRecycleViewEx extends PullToRefreshRecyclerView {
    /**
     * The refreshable view from the base class; protected so subclasses can reach the inner list
     * directly.
     */
    protected RecyclerView recyclerView;
    private List<? extends BaseDataBean> baseBeans;
    private BaseRecyclerAdapter myAdapter;
    private FastScrollManger layoutManager;


    public PullToRefreshRecycleViewEx(Context context) {
        super(context);
        // Must be set before init, which passes this list to the adapter's constructor.
        this.baseBeans = new ArrayList<>();
        init(context);
    }


    public PullToRefreshRecycleViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.baseBeans = new ArrayList<>();
        init(context);
    }

    public PullToRefreshRecycleViewEx(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        this.baseBeans = new ArrayList<>();
        init(context);
    }

    public PullToRefreshRecycleViewEx(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
        this.baseBeans = new ArrayList<>();
        init(context);
    }


    /**
     * 初始化
     */
    private void init(Context context) {
        myAdapter = new BaseRecyclerAdapter(baseBeans, context);
        layoutManager = new FastScrollManger(context, LinearLayoutManager.VERTICAL, false);
        // Obtained from the base class after super has run, so the inner view already exists here.
        recyclerView = getRefreshableView();
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setAdapter(myAdapter);
        // Attached at construction, so the list can lay out and smooth-scroll before any data is
        // set.
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 设置数据
     */
    public void setData(List<? extends BaseDataBean> datas) {
        // Replaces the adapter's data; the list held in baseBeans is not updated by this call.
        myAdapter.setData(datas);
    }


    public BaseRecyclerAdapter getAdapter() {
        return myAdapter;
    }

    public FastScrollManger getLayoutManager() {
        return layoutManager;
    }
}
