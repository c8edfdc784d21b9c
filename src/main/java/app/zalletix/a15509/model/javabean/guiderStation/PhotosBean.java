/*
 * Read-only pair of image URLs, url and halfUrl, for one photo. Neither falls back to the other.
 */
package app.zalletix.a15509.model.javabean.guiderStation;

import java.io.Serializable;

/**
 * 相册里的一张照片：原图和缩略图
 */
public class PhotosBean implements Serializable {
    private String url;
    private String halfUrl;

    public String getUrl() {
        return url;
    }

    public String getHalfUrl() {
        return halfUrl;
    }
}
