/*
 * Event holding which chat-banner action was tapped, as an int code.
 */
package app.zalletix.a15509.sdk.IM;

/**
 * 聊天页提示条的点击：1 联系专属导购，2 联系在线客服
 */
public class ImActionEvent {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
