/*
 * Immutable wrapper for a cache key string; with no equals override, keys compare by identity.
 */
package com.sylarix.androidframe.framework.model.cache;

/**
 * 缓存key
 */
public class CacheKey {

    private String key;

    public CacheKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
