/*
 * Reports, per ImageView and URL, whether an image load failed or succeeded.
 */
package com.sylarix.androidframe.common.image.listener;

import android.widget.ImageView;

public interface ImageLoadingListener {
    void onError(ImageView imageView, String url);

    void onSuccess(ImageView imageView, String url);
}
