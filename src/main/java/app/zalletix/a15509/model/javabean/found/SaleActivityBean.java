/*
 * Read-only record of one store promotion entry. It holds an id, a title, a link URL, and start
 * and end times, all kept as strings with no parsing or date handling here.
 */
package app.zalletix.a15509.model.javabean.found;

import java.io.Serializable;

/**
 * 门店的促销活动(资讯)
 */
public class SaleActivityBean implements Serializable {
    private String itemWikipediaId;
    private String itemWikipediaTitle;
    private String itemWikipediaUrl;
    private String startTime;
    private String endTime;

    public String getItemWikipediaId() {
        return itemWikipediaId;
    }

    public String getItemWikipediaTitle() {
        return itemWikipediaTitle;
    }

    public String getItemWikipediaUrl() {
        return itemWikipediaUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
