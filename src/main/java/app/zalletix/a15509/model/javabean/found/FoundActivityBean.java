/*
 * Holds one member activity on the discovery page: its URL, title, start time and end time. All
 * four are plain strings with a getter and setter each, and nothing is parsed or validated.
 */
package app.zalletix.a15509.model.javabean.found;

import java.io.Serializable;

/**
 * 发现页的会员活动
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class FoundActivityBean implements Serializable {
    private String itemWikipediaUrl;
    private String itemWikipediaTitle;
    /**
     * startTime and endTime keep the format they were received in, so callers must parse them
     * before checking whether the activity is running.
     */
    private String startTime;
    private String endTime;

    public String getItemWikipediaUrl() {
        return itemWikipediaUrl;
    }

    public void setItemWikipediaUrl(String itemWikipediaUrl) {
        this.itemWikipediaUrl = itemWikipediaUrl;
    }

    public String getItemWikipediaTitle() {
        return itemWikipediaTitle;
    }

    public void setItemWikipediaTitle(String itemWikipediaTitle) {
        this.itemWikipediaTitle = itemWikipediaTitle;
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
}
