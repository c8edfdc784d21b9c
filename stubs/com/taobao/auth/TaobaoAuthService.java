/*
 * Stand-in for the Taobao sign-in (account authorization) service that TBaoAuthUtil links a customer to,
 * which can't be had here. It opens no page and calls no server: it authorizes the customer the app
 * has just bound with the shop server (the nick handed in), with no avatar, and answers on the main
 * looper as the real sign-in page would. An empty nick means the user left the page: it answers cancelled.
 */
package com.taobao.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TaobaoAuthService {

    public interface AuthListener {
        void onAuthorized(String nick, String avatarUrl);

        void onCancelled();
    }

    public static void authorize(Activity activity, final String nick, final AuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(nick == null ? null : nick.trim())) {
                    listener.onCancelled();
                } else {
                    listener.onAuthorized(nick.trim(), "");
                }
            }
        });
    }
}
