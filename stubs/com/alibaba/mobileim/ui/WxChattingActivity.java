// Part of the Alibaba IM kit stand-in: the kit's chat screen, in its plainest form. With a target it
// shows the conversation with that user (the kit's custom view on top, the messages, a box to send
// more) and marks it read; without one it lists the account's conversations with their unread
// counts. Not an IM kit class; it must be declared in the manifest.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationManager;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;

public class WxChattingActivity extends Activity {
    public static final String EXTRA_USER_ID = "yw_user_id";
    public static final String EXTRA_APP_KEY = "yw_app_key";
    public static final String EXTRA_TARGET_ID = "yw_target_id";
    public static final String EXTRA_TARGET_APP_KEY = "yw_target_app_key";

    private YWIMKit kit;
    private YWConversation conversation;
    private TextView messagesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kit = YWAPI.findIMKit(getIntent().getStringExtra(EXTRA_USER_ID), getIntent().getStringExtra(EXTRA_APP_KEY));
        String targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        String targetAppKey = getIntent().getStringExtra(EXTRA_TARGET_APP_KEY);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 24);
        root.addView(titleView);
        if (kit != null && kit.getCustomView() != null) {
            View custom = kit.getCustomView();
            if (custom.getParent() instanceof ViewGroup) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            root.addView(custom);
        }
        ScrollView scrollView = new ScrollView(this);
        messagesView = new TextView(this);
        messagesView.setPadding(24, 12, 24, 12);
        scrollView.addView(messagesView);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (kit == null) {
            titleView.setText("未登录");
        } else if (targetId == null) {
            titleView.setText("消息");
            showConversationList();
        } else {
            YWConversationManager service = (YWConversationManager) kit.getConversationService();
            conversation = service.createConversationIfNotExist(YWContactFactory.createAPPContact(targetId, targetAppKey));
            service.markReaded(conversation);
            titleView.setText(showName(conversation.getContact()));
            addSendBar(root);
            showMessages();
        }
        setContentView(root);
    }

    /** The name the app's profile callback gives the user, else the contact's own. */
    private String showName(IYWContact contact) {
        IYWContactProfileCallback callback = kit.getIMCore().getContactService().getContactProfileCallback();
        IYWContact profile = callback == null ? null : callback.onFetchContactInfo(contact.getUserId());
        String name = profile == null ? null : profile.getShowName();
        return name == null || name.length() == 0 ? contact.getShowName() : name;
    }

    private void addSendBar(LinearLayout root) {
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    conversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(text), 120, null);
                    input.setText("");
                    // The new message shows up here only because this stub's sendMessage stores it
                    // before returning; the real kit sends over the network and reports through
                    // its callback later.
                    showMessages();
                }
            }
        });
        root.addView(bar);
    }

    private void showMessages() {
        StringBuilder text = new StringBuilder();
        for (YWMessage message : conversation.getMessageLoader().getMessageList()) {
            boolean mine = message.getAuthorUserId().equals(kit.getUserId());
            text.append(mine ? "我: " : showName(conversation.getContact()) + ": ")
                    .append(message.getContent()).append('\n');
        }
        messagesView.setText(text.toString());
    }

    private void showConversationList() {
        StringBuilder text = new StringBuilder();
        for (YWConversation c : ((YWConversationManager) kit.getConversationService()).getConversationList()) {
            text.append(showName(c.getContact()));
            if (c.getUnreadCount() > 0) {
                text.append(" (").append(c.getUnreadCount()).append(')');
            }
            text.append(": ").append(c.getLatestContent()).append('\n');
        }
        messagesView.setText(text.length() == 0 ? "暂无会话" : text.toString());
    }
}
