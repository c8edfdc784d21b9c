// Part of the Alibaba IM kit stand-in: the in-memory conversation service of one logged-in account.
// With no IM server, messages only arrive through receiveMessage (as a push from the server would:
// the conversation's unread count goes up and the push listeners are told). Not an IM kit class.
package com.alibaba.mobileim.conversation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWConversationManager implements IYWConversationService, IYWConversationService.ConversationCreater {
    private final String selfUserId;
    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();
    private final List<IYWPushListener> pushListeners = new ArrayList<>();

    public YWConversationManager(String selfUserId) {
        this.selfUserId = selfUserId;
    }

    private static String key(String userId, String appKey) {
        return appKey + "/" + userId;
    }

    @Override
    public ConversationCreater getConversationCreater() {
        return this;
    }

    @Override
    public synchronized YWConversation createConversationIfNotExist(IYWContact contact) {
        String key = key(contact.getUserId(), contact.getAppKey());
        YWConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new YWConversation(contact, selfUserId);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    @Override
    public YWConversation getConversation(EServiceContact contact) {
        return createConversationIfNotExist(contact);
    }

    @Override
    public synchronized YWConversation getConversationByUserId(String userId, String appKey) {
        return conversations.get(key(userId, appKey));
    }

    public synchronized List<YWConversation> getConversationList() {
        return Collections.unmodifiableList(new ArrayList<>(conversations.values()));
    }

    @Override
    public void markReaded(YWConversation conversation) {
        if (conversation != null) {
            conversation.markRead();
        }
    }

    @Override
    public synchronized void addPushListener(IYWPushListener listener) {
        if (listener != null && !pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    @Override
    public synchronized void removePushListener(IYWPushListener listener) {
        pushListeners.remove(listener);
    }

    /**
     * A message from the user arrives: it is kept unread in that user's conversation and the push
     * listeners hear of it on the main thread.
     */
    public YWMessage receiveMessage(String fromUserId, String appKey, String content) {
        final IYWContact contact;
        final YWMessage message = YWMessageChannel.createTextMessage(content);
        final List<IYWPushListener> listeners;
        synchronized (this) {
            YWConversation conversation = conversations.get(key(fromUserId, appKey));
            if (conversation == null) {
                conversation = createConversationIfNotExist(YWContactFactory.createAPPContact(fromUserId, appKey));
            }
            conversation.receive(message);
            contact = conversation.getContact();
            listeners = new ArrayList<>(pushListeners);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IYWPushListener listener : listeners) {
                    listener.onPushMessage(contact, Collections.singletonList(message));
                }
            }
        });
        return message;
    }
}
