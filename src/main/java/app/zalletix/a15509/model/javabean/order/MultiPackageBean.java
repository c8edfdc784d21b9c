/*
 * Groups the goods of an order into one package, under an id and a display name. Each item is an
 * OrderGoodsBean, so every package entry carries that class's selection state too.
 */
package app.zalletix.a15509.model.javabean.order;

import java.io.Serializable;
import java.util.List;

/**
 * 订单拆分出的包裹
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class MultiPackageBean implements Serializable {
    private String packageId;
    private String packageName;
    /**
     * Returned and replaced by reference; a caller that edits this list edits the package itself.
     */
    private List<OrderGoodsBean> itemList;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<OrderGoodsBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderGoodsBean> itemList) {
        this.itemList = itemList;
    }
}
