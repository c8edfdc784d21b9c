/*
 * Holds the title text of one product service note; it is filled through its setter and read back
 * unchanged.
 */
package app.zalletix.a15509.model.javabean.productDetail;

import java.io.Serializable;

/**
 * 商品服务说明
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class ItemServiceTipsBean implements Serializable {
    private String itemServiceTtile;

    public String getItemServiceTtile() {
        return itemServiceTtile;
    }

    public void setItemServiceTtile(String itemServiceTtile) {
        this.itemServiceTtile = itemServiceTtile;
    }
}
