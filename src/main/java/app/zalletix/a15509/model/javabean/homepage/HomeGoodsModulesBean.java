/*
 * Describes one goods module of a custom page: id, type, style, title, icon, show-more flag, item
 * total, an advertisement image with its height, and the goods in modularDataList. Numeric fields
 * are stored as strings and parsed on each getter call, to int with IdParser.parseInt or, for
 * advertisementHeight, to a double with parseDouble. Their setters take strings. The nested
 * ModularData follows the same pattern, except that its two prices are typed BigDecimal in both
 * the field and the accessors.
 */
package app.zalletix.a15509.model.javabean.homepage;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 自定义页面的商品模块(fastjson 解析，所以每个字段都有 setter)
 */
public class HomeGoodsModulesBean implements Serializable {
    private String modularId;
    /**
     * No getter returns the raw type or style string. A value that does not parse is seen only as
     * whatever IdParser.parseInt returns for it.
     */
    private String modularType;
    private String modularStyle;
    private String modularTitle;
    private String modularIcon;
    private String isShowMore;
    private String itemTotal;
    private String advertisementPicUrl;
    /**
     * This is the only field in the class read through IdParser.parseDouble instead of parseInt.
     */
    private String advertisementHeight;
    /**
     * Never initialized here, so it stays null until setModularDataList runs. The getter returns
     * the stored list object itself.
     */
    private List<ModularData> modularDataList;

    public int getModularId() {
        return IdParser.parseInt(modularId);
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public int getModularType() {
        return IdParser.parseInt(modularType);
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public int getModularStyle() {
        return IdParser.parseInt(modularStyle);
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }

    public String getModularIcon() {
        return modularIcon;
    }

    public void setModularIcon(String modularIcon) {
        this.modularIcon = modularIcon;
    }

    public int getIsShowMore() {
        return IdParser.parseInt(isShowMore);
    }

    public void setIsShowMore(String isShowMore) {
        this.isShowMore = isShowMore;
    }

    public int getItemTotal() {
        return IdParser.parseInt(itemTotal);
    }

    public void setItemTotal(String itemTotal) {
        this.itemTotal = itemTotal;
    }

    public String getAdvertisementPicUrl() {
        return advertisementPicUrl;
    }

    public void setAdvertisementPicUrl(String advertisementPicUrl) {
        this.advertisementPicUrl = advertisementPicUrl;
    }

    public double getAdvertisementHeight() {
        return IdParser.parseDouble(advertisementHeight);
    }

    public void setAdvertisementHeight(String advertisementHeight) {
        this.advertisementHeight = advertisementHeight;
    }

    public List<ModularData> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<ModularData> modularDataList) {
        this.modularDataList = modularDataList;
    }

    /**
     * 模块里的商品，价格用 BigDecimal 比较
     */
    public static class ModularData implements Serializable {
        private String localItemId;
        private String title;
        private String picUrl;
        /**
         * Discount is returned as the string given; no arithmetic on it happens here.
         */
        private String discount;
        private String isPreSale;
        /**
         * Because these are BigDecimal, equals also compares scale while compareTo does not. For
         * example, 1.0 and 1.00 are not equal under equals but compare as 0.
         */
        private BigDecimal price;
        private BigDecimal memberPrice;
        private String itemTradeType;
        private String itemStatus;

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public int getIsPreSale() {
            return IdParser.parseInt(isPreSale);
        }

        public void setIsPreSale(String isPreSale) {
            this.isPreSale = isPreSale;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public BigDecimal getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(BigDecimal memberPrice) {
            this.memberPrice = memberPrice;
        }

        public int getItemTradeType() {
            return IdParser.parseInt(itemTradeType);
        }

        public void setItemTradeType(String itemTradeType) {
            this.itemTradeType = itemTradeType;
        }

        public int getItemStatus() {
            return IdParser.parseInt(itemStatus);
        }

        public void setItemStatus(String itemStatus) {
            this.itemStatus = itemStatus;
        }
    }
}
