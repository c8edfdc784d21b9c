/*
 * Holds the home page header: the guide, the business and store, several counters, the number of
 * icons per line, the quick icon list and the list of ArticleInfoBean articles. guiderId, storeId
 * and the counters are strings converted to int with IdParser.parseInt on each getter call.
 * businessId and distance are returned as strings. Each setter for a single value takes a string.
 */
package app.zalletix.a15509.model.javabean.homepage;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页头部：导购和门店信息、快捷入口、热点资讯(fastjson 解析，所以每个字段都有 setter)
 */
public class HomeHeadBean implements Serializable {
    private String guiderId;
    private String guiderLogo;
    private String guiderNick;
    private String guiderBack;
    /**
     * businessId is returned as a string, while guiderId and storeId are parsed to int, so
     * comparing these ids needs matching types.
     */
    private String businessId;
    private String businessName;
    private String businessLogo;
    private String storeId;
    private String storeName;
    /**
     * Unlike SubbranchInfoBean, this class does not parse distance; getDistance returns the string
     * unchanged.
     */
    private String distance;
    private String shopActiveNum;
    private String signPointNum;
    private String couponNum;
    private String dynmaicNum;
    /**
     * Parsed to int by getEachLineIcon. Nothing here checks it against the size of iconList.
     */
    private String eachLineIcon;
    private List<QuickIconBean> iconList;
    /**
     * Declared as ArrayList rather than List, and its setter requires an ArrayList, unlike
     * iconList.
     */
    private ArrayList<ArticleInfoBean> hotStoreActiveList;

    public int getGuiderId() {
        return IdParser.parseInt(guiderId);
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public int getStoreId() {
        return IdParser.parseInt(storeId);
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getShopActiveNum() {
        return IdParser.parseInt(shopActiveNum);
    }

    public void setShopActiveNum(String shopActiveNum) {
        this.shopActiveNum = shopActiveNum;
    }

    public int getSignPointNum() {
        return IdParser.parseInt(signPointNum);
    }

    public void setSignPointNum(String signPointNum) {
        this.signPointNum = signPointNum;
    }

    public int getCouponNum() {
        return IdParser.parseInt(couponNum);
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public int getDynmaicNum() {
        return IdParser.parseInt(dynmaicNum);
    }

    public void setDynmaicNum(String dynmaicNum) {
        this.dynmaicNum = dynmaicNum;
    }

    public int getEachLineIcon() {
        return IdParser.parseInt(eachLineIcon);
    }

    public void setEachLineIcon(String eachLineIcon) {
        this.eachLineIcon = eachLineIcon;
    }

    public List<QuickIconBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<QuickIconBean> iconList) {
        this.iconList = iconList;
    }

    public ArrayList<ArticleInfoBean> getHotStoreActiveList() {
        return hotStoreActiveList;
    }

    public void setHotStoreActiveList(ArrayList<ArticleInfoBean> hotStoreActiveList) {
        this.hotStoreActiveList = hotStoreActiveList;
    }
}
