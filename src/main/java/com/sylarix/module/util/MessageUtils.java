/*
 * Shows a short toast with the given context, and does nothing when the context is null.
 */
package com.sylarix.module.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 消息提示
 */
public class MessageUtils {

    public static void showMessage(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
