/*
 * Models one live room entry with a getter and setter per field, storing most values as strings.
 * liveType, itemType, num and isOpenTips are parsed to int through IdParser on every read. num and
 * isOpenTips are also written from an int and turned back into text with String.valueOf, so they
 * round-trip. showHead is the only field held as a real boolean, and no parsing touches it.
 */
package app.zalletix.a15509.model.javabean.liveShow;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 直播间(直播、回放、预告)。showHead 只是列表显示用的状态
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class LiveBean implements Serializable {
    private String liveId;
    private String liveType;
    private String liveStatus;
    private String itemType;
    private String liveTitle;
    private String anchorNick;
    private String anchorLogoUrl;
    private String livePicUrl;
    private String startTime;
    private String liveHour;
    private String num;
    private String isOpenTips;
    private boolean showHead;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getLiveType() {
        return IdParser.parseInt(liveType);
    }

    /**
     * The setter takes a String while the getter returns int, so whatever text is stored here is
     * what gets parsed on the next read.
     */
    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    /**
     * liveStatus stays a string here, unlike liveType and itemType, so any comparison on it is a
     * text comparison.
     */
    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getItemType() {
        return IdParser.parseInt(itemType);
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getAnchorNick() {
        return anchorNick;
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    public String getAnchorLogoUrl() {
        return anchorLogoUrl;
    }

    public void setAnchorLogoUrl(String anchorLogoUrl) {
        this.anchorLogoUrl = anchorLogoUrl;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getLiveHour() {
        return liveHour;
    }

    public void setLiveHour(String liveHour) {
        this.liveHour = liveHour;
    }

    public int getNum() {
        return IdParser.parseInt(num);
    }

    /**
     * Stores the count as text. For example, setNum(128) saves "128", and getNum() parses it back
     * to 128.
     */
    public void setNum(int num) {
        this.num = String.valueOf(num);
    }

    public int getIsOpenTips() {
        return IdParser.parseInt(isOpenTips);
    }

    public void setIsOpenTips(int isOpenTips) {
        this.isOpenTips = String.valueOf(isOpenTips);
    }

    /**
     * No default is set here, so a new bean reads false, as Java initialises boolean fields, until
     * setShowHead is called.
     */
    public boolean isShowHead() {
        return showHead;
    }

    public void setShowHead(boolean showHead) {
        this.showHead = showHead;
    }
}
