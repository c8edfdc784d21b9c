/*
 * Holds paging state for a list presenter whose view takes a List of M. Subclasses supply loadData
 * and hasMoreData and move pageNumber, itemCount and loading through the setters, since nothing
 * here updates them.
 */
package com.sylarix.androidframe.framework.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.framework.view.BaseAbsMvpLceView;

/**
 * 分页加载的 LCE Presenter: 记录页数(从0开始)、每页大小、数据总数与是否加载中
 */
public abstract class PagingLcePresenter<M, V extends BaseAbsMvpLceView<M>> extends BaseLcePresenter<M, V> {

    public static final int DEFAULT_PAGE_SIZE = 10;

    private int pageNumber = 0;
    /**
     * pageSize has a getter but no setter, so it always equals DEFAULT_PAGE_SIZE, which is 10.
     */
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int itemCount;
    /**
     * Starts false and changes only through setLoading.
     */
    private boolean loading;

    public PagingLcePresenter(@NonNull Context context) {
        super(context);
    }

    /**
     * 是否还有更多数据
     */
    public abstract boolean hasMoreData();

    /**
     * 加载当前页数据
     */
    public abstract void loadData();

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
