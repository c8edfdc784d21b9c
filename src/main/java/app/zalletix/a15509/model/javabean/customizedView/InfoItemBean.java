/*
 * Holds one entry of an article block, either an article or a guide event, together with the goods
 * it recommends as a list of InfoGoodsBean. Every field, including times, status and the picture
 * aspect ratio, is a plain String with a getter and setter, so nothing is parsed or range-checked
 * here.
 */
package app.zalletix.a15509.model.javabean.customizedView;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯模块里的一条资讯(文章或导购活动)
 */
public class InfoItemBean implements Serializable {
    private String title;
    private String picUrl;
    private String summary;
    /**
     * type is kept as text, and deciding which value marks an article and which an event is left
     * to the caller.
     */
    private String type;
    /**
     * activeStatus, startTime and endTime are stored as received, so any time comparison needs the
     * caller to parse them first.
     */
    private String activeStatus;
    private String startTime;
    private String endTime;
    private String created;
    private String itemWikipediaId;
    private String itemWikipediaType;
    /**
     * picAspectRatio stays text, so a caller that sizes an image must convert it and handle a null
     * or empty value itself.
     */
    private String picAspectRatio;
    private List<InfoGoodsBean> itemList;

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActiveStatus() {
        return activeStatus;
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

    public String getItemWikipediaType() {
        return itemWikipediaType;
    }

    public void setItemWikipediaType(String itemWikipediaType) {
        this.itemWikipediaType = itemWikipediaType;
    }

    public String getPicAspectRatio() {
        return picAspectRatio;
    }

    public void setPicAspectRatio(String picAspectRatio) {
        this.picAspectRatio = picAspectRatio;
    }

    /**
     * Returns and accepts the same list reference, so edits a caller makes show up in this bean.
     */
    public List<InfoGoodsBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<InfoGoodsBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * 资讯里推荐的商品
     */
    public static class InfoGoodsBean implements Serializable {
        /**
         * Each recommended item carries only an id, a title and a picture, and it is Serializable
         * so the outer entry can be serialized together with its list.
         */
        private String localItemId;
        private String title;
        private String picUrl;

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
        }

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
    }
}
