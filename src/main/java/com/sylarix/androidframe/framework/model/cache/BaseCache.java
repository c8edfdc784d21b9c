package com.sylarix.androidframe.framework.model.cache;

import java.util.List;

/**
 * 数据缓存接口
 */
public interface BaseCache<M> {

    /**
     * 将json数据存入缓存
     */
    void cacheJson(CacheKey cacheKey, String jsonData);

    /**
     * 通过缓存key获取保存的json数据
     */
    String getJson(CacheKey cacheKey);

    /**
     * 将一个数据对象存入缓存
     */
    void cacheDataObject(CacheKey cacheKey, M data);

    /**
     * 通过缓存key获取一个数据对象
     */
    M getDataObject(CacheKey cacheKey);

    /**
     * 将列表数据存入缓存
     */
    void cacheDataList(PagedCacheKey pagedCacheKey, List<M> dataList);

    /**
     * 根据页数/页面大小获取缓存的列表数据
     */
    List<M> getDataList(PagedCacheKey pagedCacheKey);
}
