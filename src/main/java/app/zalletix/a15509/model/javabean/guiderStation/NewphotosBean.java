/*
 * Read-only group of album photos that share one albumDate. total is returned as the raw string,
 * and the PhotosBean list is returned as stored.
 */
package app.zalletix.a15509.model.javabean.guiderStation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 导购相册：某一天上新的照片
 */
public class NewphotosBean implements Serializable {
    private String total;
    private String albumDate;
    private ArrayList<PhotosBean> albumList;

    public String getTotal() {
        return total;
    }

    public String getAlbumDate() {
        return albumDate;
    }

    public ArrayList<PhotosBean> getAlbumList() {
        return albumList;
    }
}
