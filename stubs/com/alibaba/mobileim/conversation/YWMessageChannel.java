// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.conversation.YWMessageChannel): builds
// messages to send.
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {

    public static YWMessage createTextMessage(String text) {
        return new YWMessage(text);
    }
}
