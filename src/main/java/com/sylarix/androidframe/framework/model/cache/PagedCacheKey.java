/*
 * Adds page and pageSize to a CacheKey for BaseCache list lookups. All three values are fixed at
 * construction, and like CacheKey it compares by identity.
 */
package com.sylarix.androidframe.framework.model.cache;

/**
 * 分页列表的缓存key: 名称 + 页数 + 页面大小
 */
public class PagedCacheKey extends CacheKey {

    private int page;
    private int pageSize;

    public PagedCacheKey(String key, int page, int pageSize) {
        super(key);
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
