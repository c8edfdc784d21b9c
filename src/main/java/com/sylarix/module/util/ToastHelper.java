/*
 * Shows a short toast through the application context; a null context shows nothing.
 */
package com.sylarix.module.util;

import android.content.Context;
import android.widget.Toast;

/**
 * toast提示
 */
public class ToastHelper {

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
