package com.sylarix.androidframe.framework.model.request;

import java.util.Set;

/**
 * 请求中心，按标签取消请求
 */
public interface BaseRequestCenter {

    /**
     * 根据标签取消任务，集合中每一项为一个标签
     */
    void cancelTag(Set<String> tags);
}
