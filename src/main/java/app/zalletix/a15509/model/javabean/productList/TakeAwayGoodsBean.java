/*
 * Describes one take-away product from server strings and converts them on read. Status, stock and
 * cart count become ints, and prices become doubles. The pre-sale and SKU flags become booleans
 * that are true only for 1. The two text getters format the parsed prices for display.
 */
package app.zalletix.a15509.model.javabean.productList;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 外卖(极速达)商品，itemNum 是购物车里的数量
 */
public class TakeAwayGoodsBean implements Serializable {
    private String localItemId;
    private String title;
    private String picUrl;
    private String itemStatus;
    private String price;
    private String memberPrice;
    private String storeCount;
    private String itemNum;
    private String isPreSale;
    private String isHasSku;

    public String getLocalItemId() {
        return localItemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getItemStatus() {
        return IdParser.parseInt(itemStatus);
    }

    public double getPrice() {
        return IdParser.parseDouble(price);
    }

    public double getMemberPrice() {
        return IdParser.parseDouble(memberPrice);
    }

    public int getStoreCount() {
        return IdParser.parseInt(storeCount);
    }

    public int getItemNum() {
        return IdParser.parseInt(itemNum);
    }

    /**
     * Takes a string while getItemNum returns an int, so the caller passes the count's text, for
     * example "3" for getItemNum to return 3.
     */
    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public boolean isPreSale() {
        return IdParser.parseInt(isPreSale) == 1;
    }

    public boolean isHasSku() {
        return IdParser.parseInt(isHasSku) == 1;
    }

    /**
     * The DecimalFormat pattern "0.00" gives two decimals and at least one integer digit, so 12.5
     * becomes "12.50" and 3 becomes "3.00", with the separator following the default locale.
     */
    public String getPriceText() {
        return new DecimalFormat("0.00").format(getPrice());
    }

    public String getMemberPriceText() {
        return new DecimalFormat("0.00").format(getMemberPrice());
    }
}
