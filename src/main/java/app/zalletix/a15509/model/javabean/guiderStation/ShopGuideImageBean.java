/*
 * Holds only the halfUrl of one image in a guide post, read-only.
 */
package app.zalletix.a15509.model.javabean.guiderStation;

import java.io.Serializable;

/**
 * 动态里的图片
 */
public class ShopGuideImageBean implements Serializable {
    private String halfUrl;

    public String getHalfUrl() {
        return halfUrl;
    }
}
