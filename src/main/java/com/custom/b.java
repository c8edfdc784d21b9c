package com.custom;

import com.bean.CustomMsgBean;

/**
 * 回复栏发出的消息交给它：a 发送，b 发送者昵称，c 发送者头像
 */
public interface b {
    /**
     * TribeWork implements this by forwarding to sendMessage and returning the nick and avatar
     * given to init.
     */
    void a(CustomMsgBean msgBean);

    String b();

    String c();
}
