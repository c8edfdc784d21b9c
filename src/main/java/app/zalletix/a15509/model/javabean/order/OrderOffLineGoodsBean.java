/*
 * Describes one product in an in-store order. Prices are parsed on each call and can be formatted
 * with a currency sign. The image path is only exposed resized for a requested width.
 */
package app.zalletix.a15509.model.javabean.order;

import app.zalletix.a15509.core.App;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 门店订单里的商品
 */
public class OrderOffLineGoodsBean implements Serializable {
    private String localItemId;
    private String storeId;
    private String title;
    private String picPath;
    private String productSKU;
    private String productPrice;
    private String originalPrice;
    private String num;

    public String getLocalItemId() {
        return localItemId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTitle() {
        return title;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public double getProductPrice() {
        return IdParser.parseDouble(productPrice);
    }

    public double getOriginalPrice() {
        return IdParser.parseDouble(originalPrice);
    }

    /**
     * Returned as the raw string, unlike the parsed counts in OrderGoodsBean.
     */
    public String getNum() {
        return num;
    }

    /**
     * 按给定宽度缩放过的商品图片地址
     */
    public String getPicPath(int size) {
        // There is no plain picPath getter. Each call passes the application context from App, the
        // raw path and the requested size to ImageUrlUtils.
        return ImageUrlUtils.getResizedUrl(App.getContext(), picPath, size);
    }

    public String getProductPriceText() {
        // Prefixes "¥" to a two-decimal format, so a parsed price of 9.9 gives "¥9.90". A new
        // DecimalFormat is built per call, and getOriginalPriceText works the same way on
        // originalPrice.
        return "¥" + new DecimalFormat("0.00").format(getProductPrice());
    }

    public String getOriginalPriceText() {
        return "¥" + new DecimalFormat("0.00").format(getOriginalPrice());
    }
}
