// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.conversation.YWMessage): one chat message.
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final String content;
    private String authorUserId = "";
    private long time;

    YWMessage(String content) {
        this.content = content == null ? "" : content;
        this.time = System.currentTimeMillis();
    }

    public String getContent() {
        return content;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId == null ? "" : authorUserId;
    }

    public long getTimeInMillisecond() {
        return time;
    }

    void setTime(long time) {
        this.time = time;
    }
}
