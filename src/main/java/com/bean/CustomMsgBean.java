/*
 * Serializable holder for one chat message, filled and read through plain setters and getters with
 * no checks.
 */
package com.bean;

import java.io.Serializable;

/**
 * 直播间聊天消息：类型(0 普通消息，1 进群、加购、购买等提醒)、发送者昵称和头像、内容和摘要
 */
public class CustomMsgBean implements Serializable {
    /**
     * Only 0 and 1 are described for this field; nothing here rejects other values.
     */
    private int messageType;
    private String nick;
    private String avatar;
    private String content;
    private String summary;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
