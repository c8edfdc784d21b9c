/*
 * Read-only goods entry: title, picture, SKU text and code, a tip string, two counts and a member
 * price. itemNum and num are returned as strings. memberPrice is parsed to a double with
 * IdParser.parseDouble on each read.
 */
package app.zalletix.a15509.model.javabean.homepage;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 购物车里(不可下单时)列出的商品
 */
public class AvailableGoodsBean implements Serializable {
    private String title;
    private String picUrl;
    private String skuProperty;
    private String productSKU;
    /**
     * A tip string passed through unchanged; nothing here builds or selects it.
     */
    private String invalidCartTypeTips;
    private String itemNum;
    private String num;
    private String memberPrice;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSkuProperty() {
        return skuProperty;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public String getInvalidCartTypeTips() {
        return invalidCartTypeTips;
    }

    public String getItemNum() {
        return itemNum;
    }

    public String getNum() {
        return num;
    }

    public double getMemberPrice() {
        return IdParser.parseDouble(memberPrice);
    }
}
