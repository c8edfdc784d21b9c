/*
 * Shows a system notification for IM push messages while the app's UI is not started. init
 * registers the single static pushListener on the conversation service. Each push is filtered
 * through the contact-profile callback and then handed to showNotification, which builds a chat
 * intent and posts one notification. init must run after IMManager has a conversation service;
 * otherwise nothing is registered.
 */
package app.zalletix.a15509.sdk.IM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.zalletix.a15509.core.App;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

/**
 * IM消息通知：应用界面没有启动时导购、客服发来的消息在通知栏提醒，点击打开与发送者的聊天
 */
public class IMNotificationInitHelper {
    private static final String CHANNEL_ID = "im_message";
    /**
     * A fixed id, so each new notification replaces the previous one and only the latest sender is
     * shown.
     */
    private static final int NOTIFICATION_ID = 1101;

    private static final IYWPushListener pushListener = new IYWPushListener() {
        @Override
        public void onPushMessage(IYWContact contact, List<YWMessage> messages) {
            App app = App.getContext();
            YWIMKit imKit = IMManager.getInstance().getImKit();
            // Any missing piece or an empty batch drops the push without a notification.
            if (app == null || app.isAppStart() || imKit == null || messages == null || messages.isEmpty()) {
                return;
            }
            // 只提醒应用设置了资料的联系人(导购、客服)的消息，直播群等其他消息不提醒
            IYWContactProfileCallback profileCallback = imKit.getIMCore().getContactService().getContactProfileCallback();
            IYWContact profile = profileCallback == null ? null : profileCallback.onFetchContactInfo(contact.getUserId());
            if (profile != null) {
                // The text is the content of the last message in the batch, and the title is the
                // profile's show name, not the pushing contact's.
                showNotification(app, imKit, contact, profile.getShowName(), messages.get(messages.size() - 1).getContent());
            }
        }
    };

    public static void init() {
        IYWConversationService conversationService = IMManager.getInstance().getConversationService();
        if (conversationService != null) {
            conversationService.addPushListener(pushListener);
        }
    }

    private static void showNotification(Context context, YWIMKit imKit, IYWContact contact, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The chat screen opens for the sender's userId and appKey; NEW_TASK is added because the
        // start comes from outside any activity task.
        Intent intent = imKit.getChattingActivityIntent(contact.getUserId(), contact.getAppKey());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 is shared by every notification, so FLAG_UPDATE_CURRENT makes the single
        // PendingIntent carry the latest sender's intent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Newer Android versions require pending intents to declare mutability, and nothing
            // fills this intent in later, so immutable is enough.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; creating an already existing channel again does not
            // reset its settings.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        // Falls back to a system chat icon when the application declares no icon (0).
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
