/*
 * Callback for downloads: failure with no detail, or success with the resulting File.
 */
package com.sylarix.androidframe.common.image.listener;

import java.io.File;

public interface ImageDownLoadListener {
    void onDownLoadFail();

    void onDownLoadSuccess(File file);
}
