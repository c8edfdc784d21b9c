/*
 * Holds one product shown in a live room. Prices are stored as strings and offered both as parsed
 * doubles and as formatted text. getPrice and getMemberPrice parse through IdParser, and the two
 * text getters build on them.
 */
package app.zalletix.a15509.model.javabean.liveShow;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 直播间里的商品
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class LiveShowGoodsBean implements Serializable {
    private String title;
    private String picUrl;
    private String price;
    private String memberPrice;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public double getPrice() {
        return IdParser.parseDouble(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getMemberPrice() {
        return IdParser.parseDouble(memberPrice);
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    /**
     * Formats the parsed price with exactly two decimals after a yuan sign. For example, "12.5"
     * gives ¥12.50, and 9.999 rounds to ¥10.00. The decimal separator follows the default locale's
     * symbols.
     */
    public String getPriceText() {
        return "¥" + new DecimalFormat("0.00").format(getPrice());
    }

    public String getMemberPriceText() {
        return "¥" + new DecimalFormat("0.00").format(getMemberPrice());
    }
}
