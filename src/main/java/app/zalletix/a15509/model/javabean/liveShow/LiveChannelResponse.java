/*
 * Wraps the two live-room lists of the channel page, each a List of LiveBean with a getter and
 * setter. The getters return the stored lists themselves. Nothing here fills in an empty list, so
 * an unset field reads as null.
 */
package app.zalletix.a15509.model.javabean.liveShow;

import java.io.Serializable;
import java.util.List;

/**
 * 直播频道页：预告和直播列表
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class LiveChannelResponse implements Serializable {
    private List<LiveBean> liveAdvanceNoticeList;
    private List<LiveBean> liveList;

    public List<LiveBean> getLiveAdvanceNoticeList() {
        return liveAdvanceNoticeList;
    }

    public void setLiveAdvanceNoticeList(List<LiveBean> liveAdvanceNoticeList) {
        this.liveAdvanceNoticeList = liveAdvanceNoticeList;
    }

    public List<LiveBean> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveBean> liveList) {
        this.liveList = liveList;
    }
}
