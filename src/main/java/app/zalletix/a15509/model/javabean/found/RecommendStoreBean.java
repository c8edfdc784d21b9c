/*
 * Read-only data for one recommended shop: its shop and store ids, name, logo, city, item image
 * URLs and distance.
 */
package app.zalletix.a15509.model.javabean.found;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 推荐的店铺
 */
public class RecommendStoreBean implements Serializable {
    private String tmallShopId;
    private String tmallShopName;
    private String tmallShopLogo;
    private String distance;
    private String city;
    private String[] localItemUrl;
    private String storeId;

    public String getTmallShopId() {
        return tmallShopId;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public String getTmallShopLogo() {
        return tmallShopLogo;
    }

    /**
     * Distance is stored as a string and parsed with IdParser.parseDouble on every call. The
     * numeric value is not cached.
     */
    public double getDistance() {
        return IdParser.parseDouble(distance);
    }

    public String getCity() {
        return city;
    }

    public String[] getLocalItemUrl() {
        return localItemUrl;
    }

    public String getStoreId() {
        return storeId;
    }
}
