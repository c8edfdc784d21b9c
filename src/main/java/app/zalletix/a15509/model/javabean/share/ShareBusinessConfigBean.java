/*
 * Holds a business's share-to-earn-points setup: an on/off flag and two point amounts, all strings
 * with setters. The flag is read through a boolean method that returns true only when the flag
 * parses to 1.
 */
package app.zalletix.a15509.model.javabean.share;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 商家的分享送积分配置
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class ShareBusinessConfigBean implements Serializable {
    /**
     * Has a setter but no plain getter, so it is read through isOpenShareItemSendIntegral.
     */
    private String isOpenShareItemSendIntegral;
    /**
     * Kept as text, and nothing here parses it or checks it against maxItemIntegralNum.
     */
    private String shareItemIntegralNum;
    private String maxItemIntegralNum;

    public void setIsOpenShareItemSendIntegral(String isOpenShareItemSendIntegral) {
        this.isOpenShareItemSendIntegral = isOpenShareItemSendIntegral;
    }

    public String getShareItemIntegralNum() {
        return shareItemIntegralNum;
    }

    public void setShareItemIntegralNum(String shareItemIntegralNum) {
        this.shareItemIntegralNum = shareItemIntegralNum;
    }

    public String getMaxItemIntegralNum() {
        return maxItemIntegralNum;
    }

    public void setMaxItemIntegralNum(String maxItemIntegralNum) {
        this.maxItemIntegralNum = maxItemIntegralNum;
    }

    public boolean isOpenShareItemSendIntegral() {
        return IdParser.parseInt(isOpenShareItemSendIntegral) == 1;
    }
}
