package com.sylarix.androidframe.framework.model.a.a;

import android.graphics.Bitmap;

/**
 * 图片加载/保存回调，按需覆写
 */
public abstract class ImageCallback {

    /**
     * 开始加载或保存
     */
    public void onStart() {
    }

    /**
     * 图片加载成功
     */
    public void onBitmapReady(Bitmap bmp) {
    }

    /**
     * 图片加载失败
     */
    public void onFailure() {
    }

    /**
     * 图片已保存，path 为文件绝对路径，保存失败时为 null
     */
    public void onSaved(String path) {
    }
}
