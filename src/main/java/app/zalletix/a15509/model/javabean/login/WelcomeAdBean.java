/*
 * Holds one launch advertisement as read-only strings, exposes id and type as parsed ints, and
 * converts the whole ad into a BaseModel.
 */
package app.zalletix.a15509.model.javabean.login;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;

import java.io.Serializable;

/**
 * 启动广告，点击后按 advertisementType 跳转
 */
public class WelcomeAdBean implements Serializable {
    private String advertisementId;
    private String advertisementType;
    private String title;
    private String advertisementPicUrl;
    private String linkId;

    public int getAdvertisementId() {
        return IdParser.parseInt(advertisementId);
    }

    public int getAdvertisementType() {
        return IdParser.parseInt(advertisementType);
    }

    public String getTitle() {
        return title;
    }

    public String getAdvertisementPicUrl() {
        return advertisementPicUrl;
    }

    public String getLinkId() {
        return linkId;
    }

    /**
     * 转成首页的跳转模型，linkId 是网址时作为 url
     */
    public BaseModel transfer2BaseModel() {
        // Builds a new BaseModel on each call, with id and type as parsed ints and title and image
        // address as stored. linkId is routed by a substring test. Any value containing http
        // anywhere becomes the url. An id such as 305, or null, is set as linkId instead, and the
        // url is not set here.
        BaseModel model = new BaseModel();
        model.setId(getAdvertisementId());
        model.setType(getAdvertisementType());
        model.setTitle(title);
        model.setPicUrl(advertisementPicUrl);
        if (linkId != null && linkId.contains("http")) {
            model.setUrl(linkId);
        } else {
            model.setLinkId(linkId);
        }
        return model;
    }
}
