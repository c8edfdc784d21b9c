/*
 * Holds one promotion block of a custom page: layout fields, the promotion's id, status and
 * timing, and a list of PromotionpItemBean goods. The layout fields stay raw strings, while the
 * module id, status, show-more flag and item total are parsed to int through IdParser on each
 * read. Items implement MultiItemEntity, so a multi-type adapter from com.chad.library can choose
 * a row layout from getItemType.
 */
package app.zalletix.a15509.model.javabean.customizedView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 主推活动模块，类型、样式、宽高都保持服务器的字符串
 */
public class PromotionpBean implements Serializable {
    private String modularType;
    private String modularStyle;
    private String modularHeight;
    private String modularWidth;
    private String modularTitle;
    private String modularIcon;
    private String modularId;
    private String promotionId;
    private String promotionStatus;
    private String promotionStatusInfo;
    private String endTime;
    private String serverTime;
    private String isShowMore;
    private String itemTotal;
    private List<PromotionpItemBean> modularDataList;

    public String getModularType() {
        return modularType;
    }

    public String getModularStyle() {
        return modularStyle;
    }

    public String getModularHeight() {
        return modularHeight;
    }

    public String getModularWidth() {
        return modularWidth;
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public String getModularIcon() {
        return modularIcon;
    }

    public int getModularId() {
        return IdParser.parseInt(modularId);
    }

    /**
     * promotionId stays text while modularId is parsed to int, so the two ids are compared in
     * different ways.
     */
    public String getPromotionId() {
        return promotionId;
    }

    public int getPromotionStatus() {
        return IdParser.parseInt(promotionStatus);
    }

    public String getPromotionStatusInfo() {
        return promotionStatusInfo;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * serverTime arrives beside endTime, and both are raw text that must be parsed before any
     * remaining-time arithmetic.
     */
    public String getServerTime() {
        return serverTime;
    }

    public int getIsShowMore() {
        return IdParser.parseInt(isShowMore);
    }

    /**
     * itemTotal is its own count, separate from the size of modularDataList, which is simply
     * whatever list was received.
     */
    public int getItemTotal() {
        return IdParser.parseInt(itemTotal);
    }

    public List<PromotionpItemBean> getModularDataList() {
        return modularDataList;
    }

    /**
     * 活动里的商品，itemType 区分商品和"查看更多"
     */
    public static class PromotionpItemBean implements MultiItemEntity, Serializable {
        private String itemType;
        private String localItemId;
        private String title;
        private String picUrl;
        private String price;
        /**
         * price, memberPrice and discount are raw strings, so no arithmetic is done on them here.
         */
        private String memberPrice;
        private String discount;
        private String itemStatus;
        private String isPreSale;
        private String itemTradeType;
        private String endTime;
        private String serverTime;

        /**
         * Implements MultiItemEntity.getItemType by parsing the stored text on each call.
         */
        public int getItemType() {
            return IdParser.parseInt(itemType);
        }

        /**
         * Stores the int as decimal text, so setItemType(2) followed by getItemType() returns 2.
         * This is the only setter on the item.
         */
        public void setItemType(int itemType) {
            this.itemType = String.valueOf(itemType);
        }

        public String getLocalItemId() {
            return localItemId;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getMemberPrice() {
            return memberPrice;
        }

        public String getDiscount() {
            return discount;
        }

        public String getItemStatus() {
            return itemStatus;
        }

        public String getIsPreSale() {
            return isPreSale;
        }

        public String getItemTradeType() {
            return itemTradeType;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getServerTime() {
            return serverTime;
        }
    }
}
