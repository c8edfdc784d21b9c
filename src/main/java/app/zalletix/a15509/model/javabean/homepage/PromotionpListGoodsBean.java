/*
 * Groups one promotion's header data with its product list. Status and the show-more flag are
 * parsed to int through IdParser on each call. endTime and serverTime stay strings, and this class
 * does no time arithmetic on them.
 */
package app.zalletix.a15509.model.javabean.homepage;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的促销活动及其商品
 */
public class PromotionpListGoodsBean implements Serializable {
    private String promotionId;
    private String modularTtitle;
    private String promotionStatus;
    private String promotionStatusInfo;
    private String endTime;
    private String serverTime;
    private String isShowMore;
    private List<PromotionGoodsBean> itemList;

    public String getPromotionId() {
        return promotionId;
    }

    public String getModularTtitle() {
        return modularTtitle;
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

    public String getServerTime() {
        return serverTime;
    }

    public int getIsShowMore() {
        return IdParser.parseInt(isShowMore);
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<PromotionGoodsBean> getItemList() {
        return itemList;
    }
}
