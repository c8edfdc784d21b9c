// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.conversation.YWConversation): a chat with
// one contact, kept in memory: the messages sent and received, and how many received ones are
// unread.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {

    public class MessageSender {
        /** Sends at once (there is no server to wait for) and reports success. */
        public void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback) {
            // timeoutSeconds is ignored here, while the real kit uses it as the send timeout; the
            // callback gets onSuccess before this method returns and never gets onError or
            // onProgress.
            message.setAuthorUserId(selfUserId);
            message.setTime(System.currentTimeMillis());
            synchronized (messages) {
                messages.add(message);
            }
            if (callback != null) {
                callback.onSuccess(message);
            }
        }
    }

    public class MessageLoader {
        public void deleteMessage(YWMessage message) {
            synchronized (messages) {
                messages.remove(message);
            }
        }

        public List<YWMessage> getMessageList() {
            synchronized (messages) {
                return new ArrayList<>(messages);
            }
        }
    }

    private final IYWContact contact;
    private final String selfUserId;
    private final List<YWMessage> messages = new ArrayList<>();
    private final MessageSender sender = new MessageSender();
    private final MessageLoader loader = new MessageLoader();
    private int unreadCount;

    YWConversation(IYWContact contact, String selfUserId) {
        this.contact = contact;
        this.selfUserId = selfUserId;
    }

    public String getConversationId() {
        return contact.getAppKey() + contact.getUserId();
    }

    public IYWContact getContact() {
        return contact;
    }

    public MessageSender getMessageSender() {
        return sender;
    }

    public MessageLoader getMessageLoader() {
        return loader;
    }

    /** The last message, or an empty one while the conversation has none. */
    public YWMessage getLastestMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? new YWMessage("") : messages.get(messages.size() - 1);
        }
    }

    public String getLatestContent() {
        return getLastestMessage().getContent();
    }

    public long getLatestTimeInMillisecond() {
        synchronized (messages) {
            return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getTimeInMillisecond();
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    void receive(YWMessage message) {
        message.setAuthorUserId(contact.getUserId());
        synchronized (messages) {
            messages.add(message);
        }
        unreadCount++;
    }

    void markRead() {
        unreadCount = 0;
    }
}
