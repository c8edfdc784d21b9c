// Stand-in for Umeng push (com.umeng.message.entity.UMessage): one push message, built from its
// JSON payload ({"body": {...}, "extra": {...}}) or from the extras of a notification click.
package com.umeng.message.entity;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String after_open;
    public String url;
    public Map<String, String> extra = new HashMap<>();

    private final JSONObject raw;

    public UMessage(JSONObject raw) throws JSONException {
        this.raw = raw;
        JSONObject body = raw.optJSONObject("body");
        if (body != null) {
            after_open = body.optString("after_open", NOTIFICATION_GO_CUSTOM);
            url = body.optString("url");
        } else {
            after_open = NOTIFICATION_GO_CUSTOM;
        }
        JSONObject extraJson = raw.optJSONObject("extra");
        if (extraJson != null) {
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }

    /**
     * The message of a notification click: every extra of the click becomes an entry of "extra",
     * the message opens the custom action.
     */
    public static UMessage fromExtras(Bundle extras) throws JSONException {
        JSONObject extraJson = new JSONObject();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                extraJson.put(key, value == null ? "" : String.valueOf(value));
            }
        }
        JSONObject raw = new JSONObject();
        raw.put("body", new JSONObject().put("after_open", NOTIFICATION_GO_CUSTOM));
        raw.put("extra", extraJson);
        return new UMessage(raw);
    }

    public JSONObject getRaw() {
        return raw;
    }
}
