/*
 * Read-only banner ad. advertisementId, advertisementType and advertisementWidth are strings
 * converted to int by IdParser.parseInt on each read. linkId and price stay strings, so callers
 * read the parsed type and decide for themselves how to use linkId.
 */
package app.zalletix.a15509.model.javabean.homepage;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 轮播广告：advertisementType 决定 linkId 的含义(见 Navigator.handleModelLink)
 */
public class BannerAdBean implements Serializable {
    private String advertisementId;
    private String advertisementType;
    private String title;
    private String content;
    private String bannerUrl;
    private String linkId;
    /**
     * Price is returned as the raw string, unlike the numeric-looking id, type and width fields,
     * which are parsed to int.
     */
    private String price;
    private String advertisementWidth;

    public int getAdvertisementId() {
        return IdParser.parseInt(advertisementId);
    }

    public int getAdvertisementType() {
        return IdParser.parseInt(advertisementType);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getPrice() {
        return price;
    }

    public int getAdvertisementWidth() {
        return IdParser.parseInt(advertisementWidth);
    }
}
