package app.zalletix.a15509.model.javabean.homepage;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 首页热点资讯(店铺活动)
 */
public class ArticleInfoBean implements Serializable {
    private String title;
    private String summary;
    private String picUrl;
    private String type;
    private String activeStatus;
    private String startTime;
    private String endTime;
    private String created;
    private String itemWikipediaId;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getType() {
        return type;
    }

    public int getActiveStatus() {
        return IdParser.parseInt(activeStatus);
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCreated() {
        return created;
    }

    public String getItemWikipediaId() {
        return itemWikipediaId;
    }
}
