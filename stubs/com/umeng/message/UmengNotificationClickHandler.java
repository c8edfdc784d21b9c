// Stand-in for Umeng push (com.umeng.message.UmengNotificationClickHandler). No push server here:
// a notification click is delivered by calling handleMessage (or onNotificationClick with the
// click's extras), which opens the app, a URL or the custom action as the message says.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.NOTIFICATION_GO_APP.equals(msg.after_open)) {
            launchApp(context, msg);
        } else if (UMessage.NOTIFICATION_GO_URL.equals(msg.after_open)) {
            openUrl(context, msg);
        } else {
            dealWithCustomAction(context, msg);
        }
    }

    /** Delivers a notification click whose extras carry the message's "extra" entries. */
    public void onNotificationClick(Context context, Bundle extras) {
        try {
            handleMessage(context, UMessage.fromExtras(extras));
        } catch (JSONException e) {
            Log.e("UmengPush", "bad click extras", e);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openUrl(Context context, UMessage msg) {
        if (msg.url != null && msg.url.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
