package app.zalletix.a15509.model.javabean.liveShow;

import java.io.Serializable;
import java.util.List;

/**
 * 直播频道页：预告和直播列表
 */
public class LiveChannelResponse implements Serializable {
    private List<LiveBean> liveAdvanceNoticeList;
    private List<LiveBean> liveList;

    public List<LiveBean> getLiveAdvanceNoticeList() {
        return liveAdvanceNoticeList;
    }

    public List<LiveBean> getLiveList() {
        return liveList;
    }
}
