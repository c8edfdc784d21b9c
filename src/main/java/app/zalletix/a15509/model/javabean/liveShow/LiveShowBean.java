/*
 * Holds one live module of a configurable page together with its rooms. The outer class parses
 * modularType and modularStyle to int through IdParser on each read, and keeps the title, icon and
 * room list as stored. The nested class holds each room as read-only strings with no parsing at
 * all. Neither class has setters or constructors, so their getters only read.
 */
package app.zalletix.a15509.model.javabean.liveShow;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义页面的直播模块
 */
public class LiveShowBean implements Serializable {
    private String modularType;
    private String modularStyle;
    private String modularTitle;
    private String modularIcon;
    private List<LiveShowModularData> modularDataList;

    public int getModularType() {
        return IdParser.parseInt(modularType);
    }

    public int getModularStyle() {
        return IdParser.parseInt(modularStyle);
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public String getModularIcon() {
        return modularIcon;
    }

    /**
     * Returns the stored list itself, not a copy. It is null if never filled, since Java leaves
     * object fields null.
     */
    public List<LiveShowModularData> getModularDataList() {
        return modularDataList;
    }

    /**
     * 模块里的直播间，liveStatus 1、2 预告，3 直播中，4 回放
     */
    public static class LiveShowModularData implements Serializable {
        private String liveId;
        private String liveStatus;
        private String liveTitle;
        private String livePicUrl;
        private String anchorNick;
        private String anchorLogoUrl;
        private String audienceNum;
        private String startTime;
        private String liveHour;

        public String getLiveId() {
            return liveId;
        }

        /**
         * Kept as a string, so checks against the status codes in the class comment must compare
         * text, for example "3", not the int 3.
         */
        public String getLiveStatus() {
            return liveStatus;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public String getLivePicUrl() {
            return livePicUrl;
        }

        public String getAnchorNick() {
            return anchorNick;
        }

        public String getAnchorLogoUrl() {
            return anchorLogoUrl;
        }

        public String getAudienceNum() {
            return audienceNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getLiveHour() {
            return liveHour;
        }
    }
}
