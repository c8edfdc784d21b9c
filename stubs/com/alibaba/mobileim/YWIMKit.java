// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.YWIMKit): one account's IM kit. No IM
// server: logging in succeeds at once for any non-empty account, conversations and sent messages
// are kept in memory (YWConversationManager), and the chat screens it opens are the plain
// WxChattingActivity of this stand-in, which shows the custom view set with showCustomView.
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversationManager;
import com.alibaba.mobileim.ui.WxChattingActivity;

public class YWIMKit {
    private static final String TAG = "YWIMKit";

    private final String userId;
    private final String appKey;
    private final YWIMCore imCore = new YWIMCore();
    private final YWConversationManager conversationService;
    private volatile boolean loggedIn;
    private View customView;

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            String user = param == null ? null : param.getUserId();
            if (user == null || user.trim().length() == 0) {
                Log.i(TAG, "login refused: no account");
                if (callback != null) {
                    callback.onError(1, "empty account");
                }
                return;
            }
            loggedIn = true;
            Log.i(TAG, "logged in " + user);
            if (callback != null) {
                callback.onSuccess(user);
            }
        }

        @Override
        public void logout(IWxCallback callback) {
            loggedIn = false;
            imCore.disconnected(0, "logout");
            if (callback != null) {
                callback.onSuccess();
            }
        }
    };

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        this.conversationService = new YWConversationManager(userId);
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    /** The view shown on top of the chat screen, or null. */
    public View getCustomView() {
        return customView;
    }

    public void showCustomView(View view) {
        this.customView = view;
    }

    public void hideCustomView() {
        this.customView = null;
    }

    public Intent getChattingActivityIntent(EServiceContact contact) {
        return chatIntent(contact.getUserId(), contact.getAppKey());
    }

    public Intent getChattingActivityIntent(String targetUserId, String targetAppKey) {
        return chatIntent(targetUserId, targetAppKey);
    }

    /** The conversation list: the chat screen without a target. */
    public Intent getConversationActivityIntent() {
        return chatIntent(null, null);
    }

    private Intent chatIntent(String targetUserId, String targetAppKey) {
        Context context = YWAPI.getContext();
        Intent intent = context == null ? new Intent() : new Intent(context, WxChattingActivity.class);
        intent.putExtra(WxChattingActivity.EXTRA_USER_ID, userId);
        intent.putExtra(WxChattingActivity.EXTRA_APP_KEY, appKey);
        intent.putExtra(WxChattingActivity.EXTRA_TARGET_ID, targetUserId);
        intent.putExtra(WxChattingActivity.EXTRA_TARGET_APP_KEY, targetAppKey);
        return intent;
    }
}
