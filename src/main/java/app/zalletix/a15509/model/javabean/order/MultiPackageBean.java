package app.zalletix.a15509.model.javabean.order;

import java.io.Serializable;
import java.util.List;

/**
 * 订单拆分出的包裹
 */
public class MultiPackageBean implements Serializable {
    private String packageId;
    private String packageName;
    private List<OrderGoodsBean> itemList;

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<OrderGoodsBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderGoodsBean> itemList) {
        this.itemList = itemList;
    }
}
