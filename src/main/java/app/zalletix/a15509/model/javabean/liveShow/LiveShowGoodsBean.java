package app.zalletix.a15509.model.javabean.liveShow;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 直播间里的商品
 */
public class LiveShowGoodsBean implements Serializable {
    private String title;
    private String picUrl;
    private String price;
    private String memberPrice;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getPrice() {
        return IdParser.parseDouble(price);
    }

    public double getMemberPrice() {
        return IdParser.parseDouble(memberPrice);
    }

    public String getPriceText() {
        return "¥" + new DecimalFormat("0.00").format(getPrice());
    }

    public String getMemberPriceText() {
        return "¥" + new DecimalFormat("0.00").format(getMemberPrice());
    }
}
