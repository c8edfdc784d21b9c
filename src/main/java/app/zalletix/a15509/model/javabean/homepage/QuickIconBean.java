/*
 * Describes one quick-entry icon, with a getter and setter pair for every field. All six values
 * are stored as strings. Only the advertisement type is converted, parsed to int through IdParser
 * on each read.
 */
package app.zalletix.a15509.model.javabean.homepage;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 首页快捷入口图标(fastjson 解析，所以每个字段都有 setter)
 */
public class QuickIconBean implements Serializable {
    private String advertisementType;
    private String linkId;
    private String title;
    private String subTitle;
    private String url;
    private String subUrl;

    /**
     * Reads as int but is written as String. For example, setAdvertisementType("3") followed by
     * getAdvertisementType() returns 3, and the stored text itself cannot be read back through
     * this class.
     */
    public int getAdvertisementType() {
        return IdParser.parseInt(advertisementType);
    }

    public void setAdvertisementType(String advertisementType) {
        this.advertisementType = advertisementType;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * url and subUrl are plain stored strings, and nothing here checks their form.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }
}
