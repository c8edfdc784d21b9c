package app.zalletix.a15509.model.javabean.logstics;

import java.io.Serializable;

/**
 * 自提门店
 */
public class StoreSelfPickUpBean implements Serializable {
    private String storeId;
    private String storeName;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }
}
