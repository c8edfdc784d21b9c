/*
 * Carries one article entry, the type held in HomeHeadBean's hotStoreActiveList: title, summary,
 * picture, type, activity status, start, end and creation times, and an item id. Each field has a
 * getter and setter. All values are returned as stored strings except activeStatus, which
 * getActiveStatus converts to int with IdParser.parseInt on every call.
 */
package app.zalletix.a15509.model.javabean.homepage;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 首页热点资讯(店铺活动)
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class ArticleInfoBean implements Serializable {
    private String title;
    private String summary;
    private String picUrl;
    private String type;
    /**
     * Stored as a string so that it and its setter take the same form. Only the getter returns an
     * int.
     */
    private String activeStatus;
    /**
     * startTime, endTime and created stay unparsed strings, so any date comparison or formatting
     * must be done by the caller.
     */
    private String startTime;
    private String endTime;
    private String created;
    private String itemWikipediaId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getActiveStatus() {
        return IdParser.parseInt(activeStatus);
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getItemWikipediaId() {
        return itemWikipediaId;
    }

    public void setItemWikipediaId(String itemWikipediaId) {
        this.itemWikipediaId = itemWikipediaId;
    }
}
