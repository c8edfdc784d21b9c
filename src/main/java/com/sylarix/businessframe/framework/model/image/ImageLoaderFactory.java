/*
 * Singleton factory that maps a key to an image loader. Only "UIL" is recognised, and it returns
 * the shared UilImageLoader. Any other key, including null, returns null.
 */
package com.sylarix.businessframe.framework.model.image;

import com.sylarix.businessframe.framework.model.image.impl.uil.UilImageLoader;

/**
 * 图片读取工厂
 *
 */
public class ImageLoaderFactory {

    public static final String UIL_KEY = "UIL";

    private static ImageLoaderFactory instance;

    public static ImageLoaderFactory getInstance() {
        // Creation is guarded by a lock on the UilImageLoader class object, not on this class.
        synchronized (UilImageLoader.class) {
            if (instance == null) {
                instance = new ImageLoaderFactory();
            }
        }
        return instance;
    }

    private ImageLoaderFactory() {

    }

    public com.sylarix.androidframe.framework.model.image.loader.ImageLoader getLoader(String config) {
        // Calling equals on the constant keeps a null config from throwing; null simply falls
        // through to return null.
        if (UIL_KEY.equals(config)) {
            return UilImageLoader.getInstance();
        }
        return null;
    }

}
