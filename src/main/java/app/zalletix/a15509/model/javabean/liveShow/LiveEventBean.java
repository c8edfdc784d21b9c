/*
 * Holds an event code and name fixed at construction, since there are no setters. The int code is
 * stored as text: code 1 is kept as "1" and parsed back to 1.
 */
package app.zalletix.a15509.model.javabean.liveShow;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 直播间里的购物事件(EventBus)：0 加入购物车，1 正在购买
 */
public class LiveEventBean implements Serializable {
    private String eventType;
    private String eventName;

    public int getEventType() {
        return IdParser.parseInt(eventType);
    }

    public String getEventName() {
        return eventName;
    }

    public LiveEventBean(int eventType, String eventName) {
        this.eventType = String.valueOf(eventType);
        this.eventName = eventName;
    }
}
