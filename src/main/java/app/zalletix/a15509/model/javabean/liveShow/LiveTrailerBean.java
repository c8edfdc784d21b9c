/*
 * Holds one upcoming live broadcast as read-only strings. The reminder flag is the only value a
 * setter can change after construction.
 */
package app.zalletix.a15509.model.javabean.liveShow;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 直播预告
 */
public class LiveTrailerBean implements Serializable {
    private String liveId;
    private String liveTitle;
    private String anchorNick;
    private String anchorLogoUrl;
    private String livePicUrl;
    private String liveDate;
    private String liveTime;
    private String isOpenTips;

    public String getLiveId() {
        return liveId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getAnchorNick() {
        return anchorNick;
    }

    public String getAnchorLogoUrl() {
        return anchorLogoUrl;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public String getLiveTime() {
        return liveTime;
    }

    /**
     * Named like a boolean getter but returns int. For example, setOpenTips(1) stores "1", and
     * isOpenTips() parses it back to 1 through IdParser on each call.
     */
    public int isOpenTips() {
        return IdParser.parseInt(isOpenTips);
    }

    public void setOpenTips(int openTips) {
        this.isOpenTips = String.valueOf(openTips);
    }
}
