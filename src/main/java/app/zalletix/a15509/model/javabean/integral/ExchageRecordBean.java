/*
 * Holds one points-redemption record as five read-only strings with no setters or parsing.
 * pointNum and created reach callers exactly as stored.
 */
package app.zalletix.a15509.model.javabean.integral;

import java.io.Serializable;

/**
 * 积分兑换记录
 */
public class ExchageRecordBean implements Serializable {
    private String title;
    private String picUrl;
    private String pointNum;
    private String created;
    private String statusLabel;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPointNum() {
        return pointNum;
    }

    public String getCreated() {
        return created;
    }

    public String getStatusLabel() {
        return statusLabel;
    }
}
