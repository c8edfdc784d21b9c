/*
 * Thin wrapper over fastjson that turns JSON text into objects of T. Neither method catches parse
 * errors, so malformed JSON throws to the caller.
 */
package com.sylarix.androidframe.framework.model.analysis;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * json 转换成 model
 */
public class JsonAnalyzer<T> {

    /**
     * json 对象转成 model，空串返回 null
     */
    public T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    /**
     * json 数组转成 model 列表，空串返回空列表
     */
    public List<T> parseList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<T>();
        }
        List<T> list = JSON.parseArray(json, clazz);
        // With this null guard, parseList never returns null.
        return list == null ? new ArrayList<T>() : list;
    }
}
