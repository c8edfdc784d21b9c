package com.custom;

import com.bean.CustomMsgBean;

/**
 * 回复栏发出的消息交给它：send 发送，getNick 发送者昵称，getAvatar 发送者头像
 */
public interface ReplyMessageSender {
    void send(CustomMsgBean msgBean);

    String getNick();

    String getAvatar();
}
