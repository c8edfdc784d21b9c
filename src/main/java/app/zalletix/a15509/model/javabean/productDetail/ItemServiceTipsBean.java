package app.zalletix.a15509.model.javabean.productDetail;

import java.io.Serializable;

/**
 * 商品服务说明
 */
public class ItemServiceTipsBean implements Serializable {
    private String itemServiceTtile;

    public String getItemServiceTtile() {
        return itemServiceTtile;
    }
}
