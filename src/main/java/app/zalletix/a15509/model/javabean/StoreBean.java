package app.zalletix.a15509.model.javabean;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 门店(商品详情、优惠券的适用门店)
 */
public class StoreBean implements Serializable {
    private String storeId;
    private String storeName;
    private String address;
    private String lat;
    private String lng;
    private String distance;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return IdParser.parseDouble(lat);
    }

    public double getLng() {
        return IdParser.parseDouble(lng);
    }

    public String getDistance() {
        return distance;
    }
}
