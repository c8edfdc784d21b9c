/*
 * Stores and reads cache entries through a CacheStorage obtained once in the constructor. JSON
 * strings and single objects are stored under the key's string. Lists are split into one entry per
 * item, under a name built from the key, the page and the page size plus an item index. A list is
 * read back by rebuilding the same name and probing indices 0 to pageSize-1, so reads only find
 * items written with the same page and pageSize.
 */
package com.sylarix.businessframe.framework.model.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.framework.model.cache.BaseCache;
import com.sylarix.androidframe.framework.model.cache.CacheKey;
import com.sylarix.androidframe.framework.model.cache.PagedCacheKey;

import java.util.ArrayList;
import java.util.List;

public class DataCache <M> implements BaseCache<M> {

    private CacheStorage storage;

    public DataCache(@NonNull Context context) {
        this.storage = CacheStorage.getInstance(context);
    }

    /**
     * 将json数据存入缓存
     *
     * @param cacheKey
     * @param jsonData
     */
    @Override
    public void cacheJson(CacheKey cacheKey, String jsonData) {
        this.storage.putString(cacheKey.getKey(), jsonData);
    }

    /**
     * 通过缓存key获取保存的json数据
     *
     * @param key
     * @return 缓存的json数据
     */
    @Override
    public String getJson(CacheKey key) {
        return this.storage.getString(key.getKey());
    }

    /**
     * 将一个数据对象存入缓存
     *
     * @param cacheKey 缓存key
     * @param data
     */
    @Override
    public void cacheDataObject(CacheKey cacheKey, M data) {
        this.storage.putObject(cacheKey.getKey(), data);
    }

    /**
     * 通过缓存key获取一个数据对象
     *
     * @param cacheKey 缓存key
     * @return M
     */
    @Override
    public M getDataObject(CacheKey cacheKey) {
        // The cast is unchecked, so an object stored under this key with another type only fails
        // with ClassCastException where the caller uses it as M.
        return (M)this.storage.getObject(cacheKey.getKey());
    }

    /**
     * 将列表数据存入缓存
     *
     * @param pagedCacheKey
     * @param dataList
     */
    @Override
    public void cacheDataList(PagedCacheKey pagedCacheKey, List<M> dataList) {
        //List项在缓存中的存储方式： name + [page][pageSize][index]， 每一项单独保存
        // e.g.: pi:1ps:10item:1
        String cacheKey = pagedCacheKey.getKey();
        // An empty key would let lists from different caches share entry names, so it is rejected
        // before anything is written.
        if (StringUtils2.isEmpty(cacheKey)) {
            throw new IllegalArgumentException("CacheName should not be empty");
        }

        // For key "news", page 2 and pageSize 10 this gives "newspi:2ps:10", and the items become
        // "newspi:2ps:10item:0", "newspi:2ps:10item:1" and so on, counting from 0.
        String finalCacheName = cacheKey + "pi:" + pagedCacheKey.getPage() + "ps:" + pagedCacheKey.getPageSize();
        // Every item in dataList is written, but getDataList only reads indices below pageSize, so
        // items past that index are never returned.
        for (int i = 0; i < dataList.size(); i++) {
            this.storage.putObject(finalCacheName + "item:" + i, dataList.get(i));
        }
    }

    /**
     * 根据页数/页面大小 获取缓存的列表数据
     * 如果获取某页的数据， 应该只需要获取pageSize int次数
     *
     * @param pagedCacheKey
     * @return
     */
    @Override
    public List<M> getDataList(PagedCacheKey pagedCacheKey) {
        String cacheKey = pagedCacheKey.getKey();
        if (StringUtils2.isEmpty(cacheKey)) {
            throw new IllegalArgumentException("CacheName should not be empty");
        }

        String finalCacheName = cacheKey + "pi:" + pagedCacheKey.getPage() + "ps:" + pagedCacheKey.getPageSize();
        List<M> list = new ArrayList<>();
        // The loop always runs pageSize times and skips indices with no stored object, so a page
        // saved with 3 items and pageSize 10 returns those 3 in order. A pageSize of 0 or less
        // returns an empty list.
        for (int i = 0; i < pagedCacheKey.getPageSize(); i++) {
            M item = (M) this.storage.getObject(finalCacheName + "item:" + i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
