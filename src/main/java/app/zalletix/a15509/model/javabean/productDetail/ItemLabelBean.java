/*
 * Holds a product label's icon URL and name as plain strings. The getters and setters are named
 * after the fields because fastjson fills each field through its setter.
 */
package app.zalletix.a15509.model.javabean.productDetail;

import java.io.Serializable;

/**
 * 商品标签：图标和名称
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class ItemLabelBean implements Serializable {
    private String itemLabelIconUrl;
    private String itemLabelName;

    public String getItemLabelIconUrl() {
        return itemLabelIconUrl;
    }

    public void setItemLabelIconUrl(String itemLabelIconUrl) {
        this.itemLabelIconUrl = itemLabelIconUrl;
    }

    public String getItemLabelName() {
        return itemLabelName;
    }

    public void setItemLabelName(String itemLabelName) {
        this.itemLabelName = itemLabelName;
    }
}
