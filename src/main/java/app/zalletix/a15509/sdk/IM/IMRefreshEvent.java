/*
 * Event posted on the EventBus to tell subscribers whether IM views need a refresh; it also
 * carries an unread count.
 */
package app.zalletix.a15509.sdk.IM;

public class IMRefreshEvent {
    private int unreadCount;
    private boolean needRefresh;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
