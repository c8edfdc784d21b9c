package app.zalletix.a15509.model.javabean.productDetail;

import java.io.Serializable;

/**
 * 商品标签：图标和名称
 */
public class ItemLabelBean implements Serializable {
    private String itemLabelIconUrl;
    private String itemLabelName;

    public String getItemLabelIconUrl() {
        return itemLabelIconUrl;
    }

    public String getItemLabelName() {
        return itemLabelName;
    }
}
