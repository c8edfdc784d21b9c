/*
 * Carries one promotion product as strings. Unlike NewArrivalBean, price and member price come
 * back as the raw strings, not as parsed doubles. Only itemType, itemTradeType and itemStatus are
 * converted to int through IdParser, on every call.
 */
package app.zalletix.a15509.model.javabean.homepage;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 促销活动里的商品
 */
public class PromotionGoodsBean implements Serializable {
    private String localItemId;
    private String itemType;
    private String title;
    private String picUrl;
    private String discount;
    private String isPreSale;
    private String price;
    private String memberPrice;
    private String itemTradeType;
    private String itemStatus;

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

    public String getDiscount() {
        return discount;
    }

    /**
     * Returned as the raw string, not parsed to a number or boolean, so callers must compare its
     * text themselves.
     */
    public String getIsPreSale() {
        return isPreSale;
    }

    public String getPrice() {
        return price;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public int getItemTradeType() {
        return IdParser.parseInt(itemTradeType);
    }

    public int getItemStatus() {
        return IdParser.parseInt(itemStatus);
    }
}
