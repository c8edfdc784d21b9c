// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.conversation.IYWConversationService): the
// customer's conversations (see YWConversationManager: kept in memory, no IM server).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.contact.IYWContact;

public interface IYWConversationService {

    interface ConversationCreater {
        YWConversation createConversationIfNotExist(IYWContact contact);
    }

    ConversationCreater getConversationCreater();

    /** The customer-service conversation, opened when there is none yet. */
    YWConversation getConversation(EServiceContact contact);

    /** The conversation with the user, or null when there is none. */
    YWConversation getConversationByUserId(String userId, String appKey);

    void markReaded(YWConversation conversation);

    void addPushListener(IYWPushListener listener);

    void removePushListener(IYWPushListener listener);
}
