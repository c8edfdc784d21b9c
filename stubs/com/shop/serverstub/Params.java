/*
 * Part of the stand-in for the shop's server (see ShopServer): the form fields of one request.
 */
package com.shop.serverstub;

import java.util.Map;

public class Params {

    private final Map<String, String> values;

    public Params(Map<String, String> values) {
        this.values = values;
    }

    /** 字段值(去掉首尾空白)，没有时为"" */
    public String get(String name) {
        String value = values.get(name);
        return value == null ? "" : value.trim();
    }

    public boolean has(String name) {
        return !get(name).isEmpty();
    }

    /** 必填字段，缺少时请求失败 */
    public String required(String name) {
        String value = get(name);
        if (value.isEmpty()) {
            throw new ApiFailure("缺少参数 " + name);
        }
        return value;
    }

    public long requiredLong(String name) {
        String value = required(name);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ApiFailure("参数 " + name + " 不是数字: " + value);
        }
    }

    public int getInt(String name, int defaultValue) {
        try {
            return has(name) ? Integer.parseInt(get(name)) : defaultValue;
        } catch (NumberFormatException e) {
            throw new ApiFailure("参数 " + name + " 不是数字: " + get(name));
        }
    }

    /** 可选的id："0"或空表示没有 */
    public long getId(String name) {
        if (!has(name)) {
            return 0;
        }
        try {
            return Long.parseLong(get(name));
        } catch (NumberFormatException e) {
            throw new ApiFailure("参数 " + name + " 不是数字: " + get(name));
        }
    }

    /** 可选的小数，没有或不是数字时为NaN */
    public double getDouble(String name) {
        try {
            return has(name) ? Double.parseDouble(get(name)) : Double.NaN;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
