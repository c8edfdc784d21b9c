package app.zalletix.a15509.model.javabean.productDetail;

import app.zalletix.a15509.model.javabean.StoreBean;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 商品详情。skuProps、ppathIdMap、itemInfoList 是规格数据，由 ProSkuInfoBean 另行加载后填入
 */
public class ProDetailBean implements Serializable {
    private String localItemId;
    private String itemType;
    private String title;
    private String picUrl;
    private String[] picsPathList;
    private String price;
    private String memberPrice;
    private String marketPrice;
    private String saleNum;
    private String storeCount;
    private String totalStoreCount;
    private String storeNo;
    private StoreBean[] storeList;
    private String proStatus;
    private String hasLike;
    private String businessId;
    private String businessName;
    private String businessLogo;
    private String businessShopNotice;
    private String brandId;
    private String brandName;
    private String brandLogo;
    private String brandItemNum;
    private String supplierId;
    private String supplierName;
    private String isShowSupplierZone;
    private String sellPointTips;
    private String levelName;
    private String isPreSale;
    private String preSaleStatus;
    private String preSaleStartTime;
    private String preSaleEndTime;
    private String expectDeliverGoodsTime;
    private String serverTime;
    private String isPromotion;
    private String isPromotionPage;
    private String promotionId;
    private String promotionStatus;
    private String promotionEndTime;
    private String isFullReduce;
    private String fullReduceId;
    private String fullReduceName;
    private String[] fullReduceTipsList;
    private String isFreeShipping;
    private String isFreeShippingByItem;
    private String freeShippingTips;
    private String freeShippingMemo;
    private String[] freeShippingRegionList;
    private ProDetailCouponBean[] couponList;
    private String isCrossBorderBusiness;
    private String isCrossBorderProduct;
    private String country;
    private String flagIconUrl;
    private String taxFee;
    private String itemTaxTips;
    private List<ItemLabelBean> itemLabelList;
    private List<ItemServiceTipsBean> itemServiceTipsList;
    private String groupActivityId;
    private String groupDetailId;
    private String groupStauts;
    private String groupNum;
    private String groupPrice;
    private String groupTips;
    private String groupEndTime;
    private String groupLimitQuantity;
    private String surplusNum;
    private List<ProDetailGroupBean> groupList;
    private SkuProp[] skuProps;
    private Map<String, String> ppathIdMap;
    private List<SkuItemInfo> itemInfoList;

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public int getItemType() {
        return IdParser.parseInt(itemType);
    }

    public void setItemType(int itemType) {
        this.itemType = String.valueOf(itemType);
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

    public String[] getPicsPathList() {
        return picsPathList;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public int getStoreCount() {
        return IdParser.parseInt(storeCount);
    }

    public void setStoreCount(String storeCount) {
        this.storeCount = storeCount;
    }

    public String getTotalStoreCount() {
        return totalStoreCount;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public StoreBean[] getStoreList() {
        return storeList;
    }

    public int getProStatus() {
        return IdParser.parseInt(proStatus);
    }

    public void setProStatus(String proStatus) {
        this.proStatus = proStatus;
    }

    public int getHasLike() {
        return IdParser.parseInt(hasLike);
    }

    public void setHasLike(String hasLike) {
        this.hasLike = hasLike;
    }

    public int getBusinessId() {
        return IdParser.parseInt(businessId);
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public String getBusinessShopNotice() {
        return businessShopNotice;
    }

    public int getBrandId() {
        return IdParser.parseInt(brandId);
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrandItemNum() {
        return brandItemNum;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public int getIsShowSupplierZone() {
        return IdParser.parseInt(isShowSupplierZone);
    }

    public String getSellPointTips() {
        return sellPointTips;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getIsPreSale() {
        return IdParser.parseInt(isPreSale);
    }

    public int getPreSaleStatus() {
        return IdParser.parseInt(preSaleStatus);
    }

    public String getPreSaleStartTime() {
        return preSaleStartTime;
    }

    public String getPreSaleEndTime() {
        return preSaleEndTime;
    }

    public String getExpectDeliverGoodsTime() {
        return expectDeliverGoodsTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public int getIsPromotion() {
        return IdParser.parseInt(isPromotion);
    }

    public int getIsPromotionPage() {
        return IdParser.parseInt(isPromotionPage);
    }

    public String getPromotionId() {
        return promotionId;
    }

    public int getPromotionStatus() {
        return IdParser.parseInt(promotionStatus);
    }

    public String getPromotionEndTime() {
        return promotionEndTime;
    }

    public int getIsFullReduce() {
        return IdParser.parseInt(isFullReduce);
    }

    public String getFullReduceId() {
        return fullReduceId;
    }

    public String getFullReduceName() {
        return fullReduceName;
    }

    public String[] getFullReduceTipsList() {
        return fullReduceTipsList;
    }

    public int getIsFreeShipping() {
        return IdParser.parseInt(isFreeShipping);
    }

    public int getIsFreeShippingByItem() {
        return IdParser.parseInt(isFreeShippingByItem);
    }

    public String getFreeShippingTips() {
        return freeShippingTips;
    }

    public String getFreeShippingMemo() {
        return freeShippingMemo;
    }

    public String[] getFreeShippingRegionList() {
        return freeShippingRegionList;
    }

    public ProDetailCouponBean[] getCouponList() {
        return couponList;
    }

    public int getIsCrossBorderBusiness() {
        return IdParser.parseInt(isCrossBorderBusiness);
    }

    public String getIsCrossBorderProduct() {
        return isCrossBorderProduct;
    }

    public String getCountry() {
        return country;
    }

    public String getFlagIconUrl() {
        return flagIconUrl;
    }

    public String getTaxFee() {
        return taxFee;
    }

    public String getItemTaxTips() {
        return itemTaxTips;
    }

    public List<ItemLabelBean> getItemLabelList() {
        return itemLabelList;
    }

    public List<ItemServiceTipsBean> getItemServiceTipsList() {
        return itemServiceTipsList;
    }

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public String getGroupDetailId() {
        return groupDetailId;
    }

    public int getGroupStauts() {
        return IdParser.parseInt(groupStauts);
    }

    public String getGroupNum() {
        return groupNum;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getGroupTips() {
        return groupTips;
    }

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public int getGroupLimitQuantity() {
        return IdParser.parseInt(groupLimitQuantity);
    }

    public int getSurplusNum() {
        return IdParser.parseInt(surplusNum);
    }

    public List<ProDetailGroupBean> getGroupList() {
        return groupList;
    }

    public SkuProp[] getSkuProps() {
        return skuProps;
    }

    public void setSkuProps(SkuProp[] skuProps) {
        this.skuProps = skuProps;
    }

    public Map<String, String> getPpathIdMap() {
        return ppathIdMap;
    }

    public void setPpathIdMap(Map<String, String> ppathIdMap) {
        this.ppathIdMap = ppathIdMap;
    }

    public List<SkuItemInfo> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<SkuItemInfo> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    /**
     * 正在拼的团
     */
    public static class ProDetailGroupBean implements Serializable {
        private String groupId;
        private String picUrl;
        private String surplusNum;
        private String groupEndTime;

        public String getGroupId() {
            return groupId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSurplusNum() {
            return surplusNum;
        }

        public String getGroupEndTime() {
            return groupEndTime;
        }
    }

    /**
     * 一个规格(如颜色)及其可选值
     */
    public static class SkuProp implements Serializable {
        private String pid;
        private String name;
        private SkuValue[] values;

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public SkuValue[] getValues() {
            return values;
        }

        public static class SkuValue implements Serializable {
            private String vid;
            private String name;

            public String getVid() {
                return vid;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * 一个 SKU：ppathIdMap 把 "pid:vid;pid:vid" 对应到 skuId
     */
    public static class SkuItemInfo implements Serializable {
        private String skuId;
        private String price;
        private String memberPrice;
        private String storeCount;

        public String getSkuId() {
            return skuId;
        }

        public String getPrice() {
            return price;
        }

        public String getMemberPrice() {
            return memberPrice;
        }

        public int getStoreCount() {
            return IdParser.parseInt(storeCount);
        }
    }
}
