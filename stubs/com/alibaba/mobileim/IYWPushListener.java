// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.IYWPushListener): told of messages that
// arrive for the logged-in account.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

public interface IYWPushListener {
    void onPushMessage(IYWContact contact, List<YWMessage> messages);
}
