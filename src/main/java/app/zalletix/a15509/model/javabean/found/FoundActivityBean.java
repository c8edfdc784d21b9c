package app.zalletix.a15509.model.javabean.found;

import java.io.Serializable;

/**
 * 发现页的会员活动
 */
public class FoundActivityBean implements Serializable {
    private String itemWikipediaUrl;
    private String itemWikipediaTitle;
    private String startTime;
    private String endTime;

    public String getItemWikipediaUrl() {
        return itemWikipediaUrl;
    }

    public String getItemWikipediaTitle() {
        return itemWikipediaTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
