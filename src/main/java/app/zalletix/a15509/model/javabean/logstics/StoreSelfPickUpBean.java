/*
 * Holds one pickup store as an id and a name, both kept as strings with a plain getter and setter
 * each and no parsing or checks.
 */
package app.zalletix.a15509.model.javabean.logstics;

import java.io.Serializable;

/**
 * 自提门店
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class StoreSelfPickUpBean implements Serializable {
    private String storeId;
    private String storeName;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
