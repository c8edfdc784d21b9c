/*
 * Data holder for a product shared into chat, convertible to and from a JSON string with fastjson.
 */
package app.zalletix.a15509.sdk.IM;

import com.alibaba.fastjson.JSON;

/**
 * 发给导购/客服的商品：标题、图片、链接和描述(缓存为json)
 */
public class IMMessageModel {
    private String title;
    private String picUrl;
    private String url;
    private String remark;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String toJson() {
        // fastjson serializes through the getters, so the keys are title, picUrl, url and remark.
        return JSON.toJSONString(this);
    }

    public IMMessageModel fromJson(String json) {
        // Ignores this instance's fields and returns a new object parsed from json, so it can be
        // called on any instance.
        return JSON.parseObject(json, IMMessageModel.class);
    }
}
