/*
 * Callback for bitmap fetches: an error message, or the URL with its Bitmap.
 */
package com.sylarix.androidframe.common.image.listener;

import android.graphics.Bitmap;

public interface ImageBitmapListener {
    void getBitmapError(String message);

    void getBitmapSuccess(String url, Bitmap bitmap);
}
