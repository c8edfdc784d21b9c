/*
 * Serializable bean describing one home-page link. Most members are plain getters and setters;
 * getLinkId parses linkId into a number and getKeyWords falls back to linkValue. Because it is
 * Serializable, CacheStorage writes it to disk as well as memory.
 */
package com.sylarix.businessframe.framework.model.javabean;

import java.io.Serializable;

/**
 * 首页链接模型：广告、轮播图、模块点击后统一转换成该模型，由 Navigator.handleModelLink 按 type 跳转
 */
public class BaseModel implements Serializable {

    private int id;
    private int type;           // 链接类型
    private String linkId;      // 链接id, 分类时为 "一级,二级[,三级]"
    private String linkValue;   // 链接附带的值(如搜索关键词)
    private String keyWords;
    private String url;         // 网页地址
    private String picUrl;
    private String title;
    private String content;
    private String price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 数字形式的链接id, 为空或不是数字时返回0
     */
    public int getLinkId() {
        // For " 12 " this returns 12; for a null linkId the NullPointerException is caught and it
        // returns 0, as it does for the category form "3,7", which getLinkIdString returns as
        // text.
        try {
            return Integer.parseInt(linkId.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getLinkIdString() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    /**
     * 搜索关键词，未单独设置时取 linkValue
     */
    public String getKeyWords() {
        // An empty keyWords falls back too: with keyWords "" and linkValue "shoes", "shoes" is
        // returned.
        if (keyWords == null || keyWords.length() == 0) {
            return linkValue;
        }
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
