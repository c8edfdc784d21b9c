// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): an image to share, from a URL,
// a bitmap or a drawable resource. It only keeps its source.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private String url;
    private Bitmap bitmap;
    private int resId;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    /** True when the image has a source to share. */
    public boolean isEmpty() {
        return (url == null || url.length() == 0) && bitmap == null && resId == 0;
    }
}
