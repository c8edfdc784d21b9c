/*
 * Holds one home-page entry as private strings with no setter or constructor, so its getters only
 * read. The type, price, member price and advertisement-type getters parse their string through
 * IdParser on every call. IDs, text and image addresses are returned exactly as stored.
 */
package app.zalletix.a15509.model.javabean.homepage;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 新品/专场/热销的一项，可以是商品也可以是广告
 */
public class NewArrivalBean implements Serializable {
    private String localItemId;
    private String itemType;
    private String title;
    private String picUrl;
    private String bannerUrl;
    private String price;
    private String memberPrice;
    private String advertisementType;
    private String linkId;

    public String getLocalItemId() {
        return localItemId;
    }

    public int getItemType() {
        return IdParser.parseInt(itemType);
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * Parsed afresh on each call, so callers get a double, not the stored text, and can format it
     * however they need.
     */
    public double getPrice() {
        return IdParser.parseDouble(price);
    }

    public double getMemberPrice() {
        return IdParser.parseDouble(memberPrice);
    }

    public int getAdvertisementType() {
        return IdParser.parseInt(advertisementType);
    }

    public String getLinkId() {
        return linkId;
    }
}
