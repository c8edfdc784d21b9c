/*
 * Carries everything the product page reads: base data, prices, stock, stores, shop and brand,
 * presale, promotion, free shipping, cross-border tax, labels, group buying and SKU tables. Every
 * scalar field is stored as the raw JSON string. Getters for flags, statuses, counts and some ids
 * parse that string through IdParser on each call, while prices, times and texts are returned
 * unchanged. Arrays, lists and the map are stored and returned by reference, so editing one edits
 * the bean. The three SKU members work together: chosen SkuProp values form a ppathIdMap key, and
 * the skuId found there selects a SkuItemInfo.
 */
package app.zalletix.a15509.model.javabean.productDetail;

import app.zalletix.a15509.model.javabean.StoreBean;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 商品详情。skuProps、ppathIdMap、itemInfoList 是规格数据，由 ProSkuInfoBean 另行加载后填入
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class ProDetailBean implements Serializable {
    /**
     * Each field stays a String even when its getter returns an int, so a value that does not
     * parse is kept exactly as sent and only the getter's result is affected.
     */
    private String localItemId;
    private String itemType;
    private String title;
    private String picUrl;
    /**
     * Returned as the same array the setter received, without a copy.
     */
    private String[] picsPathList;
    /**
     * price, memberPrice and marketPrice are returned as strings, so formatting and arithmetic are
     * left to the caller, unlike storeCount, whose getter parses.
     */
    private String price;
    private String memberPrice;
    private String marketPrice;
    private String saleNum;
    private String storeCount;
    private String totalStoreCount;
    private String storeNo;
    /**
     * The StoreBean elements are held as given; for Java serialization of this bean to succeed,
     * each element must itself be serializable at run time.
     */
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
    /**
     * Like the other String arrays here, this tips list is stored and returned by reference.
     */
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
    /**
     * Both element types implement Serializable and expose setters, so fastjson can fill each list
     * element through them.
     */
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
    /**
     * ProDetailGroupBean is a static nested class, so its instances hold no reference to the outer
     * bean and can be serialized on their own.
     */
    private List<ProDetailGroupBean> groupList;
    /**
     * These three stay empty until the SKU data is set on the bean, so a caller reading them
     * earlier must handle null.
     */
    private SkuProp[] skuProps;
    private Map<String, String> ppathIdMap;
    private List<SkuItemInfo> itemInfoList;

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    /**
     * Parsed from the stored text on every call; the int setter below writes it back as text, so
     * both directions meet in the same String field.
     */
    public int getItemType() {
        return IdParser.parseInt(itemType);
    }

    /**
     * Unlike every other setter here, this one takes an int and stores String.valueOf of it. For
     * example 3 is stored as "3" and -1 as "-1", so the field always holds plain decimal text
     * after this call.
     */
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

    public void setPicsPathList(String[] picsPathList) {
        this.picsPathList = picsPathList;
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

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    /**
     * Parsed on each call. The setter takes the raw string, so whether a value parses is decided
     * here, not when it is stored.
     */
    public int getStoreCount() {
        return IdParser.parseInt(storeCount);
    }

    public void setStoreCount(String storeCount) {
        this.storeCount = storeCount;
    }

    public String getTotalStoreCount() {
        return totalStoreCount;
    }

    public void setTotalStoreCount(String totalStoreCount) {
        this.totalStoreCount = totalStoreCount;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    /**
     * Same reference as passed to setStoreList; no copy is made in either direction.
     */
    public StoreBean[] getStoreList() {
        return storeList;
    }

    public void setStoreList(StoreBean[] storeList) {
        this.storeList = storeList;
    }

    /**
     * proStatus and hasLike below come back as int codes rather than booleans, so callers compare
     * them against the codes themselves.
     */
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

    /**
     * businessId and brandId are parsed to int, while supplierId stays a String, so these ids
     * reach callers in different forms.
     */
    public int getBusinessId() {
        return IdParser.parseInt(businessId);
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

    public String getBusinessShopNotice() {
        return businessShopNotice;
    }

    public void setBusinessShopNotice(String businessShopNotice) {
        this.businessShopNotice = businessShopNotice;
    }

    public int getBrandId() {
        return IdParser.parseInt(brandId);
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandItemNum() {
        return brandItemNum;
    }

    public void setBrandItemNum(String brandItemNum) {
        this.brandItemNum = brandItemNum;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * This flag is parsed to an int on each call; callers test its numeric value rather than a
     * boolean.
     */
    public int getIsShowSupplierZone() {
        return IdParser.parseInt(isShowSupplierZone);
    }

    public void setIsShowSupplierZone(String isShowSupplierZone) {
        this.isShowSupplierZone = isShowSupplierZone;
    }

    public String getSellPointTips() {
        return sellPointTips;
    }

    public void setSellPointTips(String sellPointTips) {
        this.sellPointTips = sellPointTips;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * isPreSale and preSaleStatus are both int codes parsed on each call. The presale times that
     * follow are returned as raw strings.
     */
    public int getIsPreSale() {
        return IdParser.parseInt(isPreSale);
    }

    public void setIsPreSale(String isPreSale) {
        this.isPreSale = isPreSale;
    }

    public int getPreSaleStatus() {
        return IdParser.parseInt(preSaleStatus);
    }

    public void setPreSaleStatus(String preSaleStatus) {
        this.preSaleStatus = preSaleStatus;
    }

    public String getPreSaleStartTime() {
        return preSaleStartTime;
    }

    public void setPreSaleStartTime(String preSaleStartTime) {
        this.preSaleStartTime = preSaleStartTime;
    }

    public String getPreSaleEndTime() {
        return preSaleEndTime;
    }

    public void setPreSaleEndTime(String preSaleEndTime) {
        this.preSaleEndTime = preSaleEndTime;
    }

    public String getExpectDeliverGoodsTime() {
        return expectDeliverGoodsTime;
    }

    public void setExpectDeliverGoodsTime(String expectDeliverGoodsTime) {
        this.expectDeliverGoodsTime = expectDeliverGoodsTime;
    }

    /**
     * serverTime, like the presale, promotion and group end times, is returned exactly as
     * received. Any comparison between these times is left to the caller, working on the raw text.
     */
    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * The promotion flags and promotionStatus parse to int on each call, while promotionId and
     * promotionEndTime stay strings.
     */
    public int getIsPromotion() {
        return IdParser.parseInt(isPromotion);
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public int getIsPromotionPage() {
        return IdParser.parseInt(isPromotionPage);
    }

    public void setIsPromotionPage(String isPromotionPage) {
        this.isPromotionPage = isPromotionPage;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public int getPromotionStatus() {
        return IdParser.parseInt(promotionStatus);
    }

    public void setPromotionStatus(String promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public String getPromotionEndTime() {
        return promotionEndTime;
    }

    public void setPromotionEndTime(String promotionEndTime) {
        this.promotionEndTime = promotionEndTime;
    }

    /**
     * isFullReduce parses to an int code. The id, name and tips array of the full-reduce offer are
     * returned unchanged.
     */
    public int getIsFullReduce() {
        return IdParser.parseInt(isFullReduce);
    }

    public void setIsFullReduce(String isFullReduce) {
        this.isFullReduce = isFullReduce;
    }

    public String getFullReduceId() {
        return fullReduceId;
    }

    public void setFullReduceId(String fullReduceId) {
        this.fullReduceId = fullReduceId;
    }

    public String getFullReduceName() {
        return fullReduceName;
    }

    public void setFullReduceName(String fullReduceName) {
        this.fullReduceName = fullReduceName;
    }

    public String[] getFullReduceTipsList() {
        return fullReduceTipsList;
    }

    public void setFullReduceTipsList(String[] fullReduceTipsList) {
        this.fullReduceTipsList = fullReduceTipsList;
    }

    /**
     * Two separate free-shipping flags, each parsed to an int on its own; nothing here combines
     * them.
     */
    public int getIsFreeShipping() {
        return IdParser.parseInt(isFreeShipping);
    }

    public void setIsFreeShipping(String isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public int getIsFreeShippingByItem() {
        return IdParser.parseInt(isFreeShippingByItem);
    }

    public void setIsFreeShippingByItem(String isFreeShippingByItem) {
        this.isFreeShippingByItem = isFreeShippingByItem;
    }

    public String getFreeShippingTips() {
        return freeShippingTips;
    }

    public void setFreeShippingTips(String freeShippingTips) {
        this.freeShippingTips = freeShippingTips;
    }

    public String getFreeShippingMemo() {
        return freeShippingMemo;
    }

    public void setFreeShippingMemo(String freeShippingMemo) {
        this.freeShippingMemo = freeShippingMemo;
    }

    public String[] getFreeShippingRegionList() {
        return freeShippingRegionList;
    }

    public void setFreeShippingRegionList(String[] freeShippingRegionList) {
        this.freeShippingRegionList = freeShippingRegionList;
    }

    /**
     * The coupon array is stored and returned by reference.
     */
    public ProDetailCouponBean[] getCouponList() {
        return couponList;
    }

    public void setCouponList(ProDetailCouponBean[] couponList) {
        this.couponList = couponList;
    }

    public int getIsCrossBorderBusiness() {
        return IdParser.parseInt(isCrossBorderBusiness);
    }

    public void setIsCrossBorderBusiness(String isCrossBorderBusiness) {
        this.isCrossBorderBusiness = isCrossBorderBusiness;
    }

    /**
     * Unlike getIsCrossBorderBusiness just above, this flag is returned as the raw string, so
     * callers must compare it as text rather than as a number.
     */
    public String getIsCrossBorderProduct() {
        return isCrossBorderProduct;
    }

    public void setIsCrossBorderProduct(String isCrossBorderProduct) {
        this.isCrossBorderProduct = isCrossBorderProduct;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFlagIconUrl() {
        return flagIconUrl;
    }

    public void setFlagIconUrl(String flagIconUrl) {
        this.flagIconUrl = flagIconUrl;
    }

    /**
     * taxFee is kept as text like the other money values on this bean; the caller formats it.
     */
    public String getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(String taxFee) {
        this.taxFee = taxFee;
    }

    public String getItemTaxTips() {
        return itemTaxTips;
    }

    public void setItemTaxTips(String itemTaxTips) {
        this.itemTaxTips = itemTaxTips;
    }

    public List<ItemLabelBean> getItemLabelList() {
        return itemLabelList;
    }

    public void setItemLabelList(List<ItemLabelBean> itemLabelList) {
        this.itemLabelList = itemLabelList;
    }

    public List<ItemServiceTipsBean> getItemServiceTipsList() {
        return itemServiceTipsList;
    }

    public void setItemServiceTipsList(List<ItemServiceTipsBean> itemServiceTipsList) {
        this.itemServiceTipsList = itemServiceTipsList;
    }

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public void setGroupActivityId(String groupActivityId) {
        this.groupActivityId = groupActivityId;
    }

    public String getGroupDetailId() {
        return groupDetailId;
    }

    public void setGroupDetailId(String groupDetailId) {
        this.groupDetailId = groupDetailId;
    }

    /**
     * Group status parsed to an int on each call; the JSON key it binds to follows the setter name
     * setGroupStauts.
     */
    public int getGroupStauts() {
        return IdParser.parseInt(groupStauts);
    }

    public void setGroupStauts(String groupStauts) {
        this.groupStauts = groupStauts;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    /**
     * groupPrice stays a String, like the other price fields.
     */
    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getGroupTips() {
        return groupTips;
    }

    public void setGroupTips(String groupTips) {
        this.groupTips = groupTips;
    }

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public void setGroupEndTime(String groupEndTime) {
        this.groupEndTime = groupEndTime;
    }

    /**
     * Parsed to an int, as are the other group counts read through getters on this bean.
     */
    public int getGroupLimitQuantity() {
        return IdParser.parseInt(groupLimitQuantity);
    }

    public void setGroupLimitQuantity(String groupLimitQuantity) {
        this.groupLimitQuantity = groupLimitQuantity;
    }

    /**
     * Parsed to an int here, while ProDetailGroupBean and PaySuccessBean return their surplusNum
     * as a String.
     */
    public int getSurplusNum() {
        return IdParser.parseInt(surplusNum);
    }

    public void setSurplusNum(String surplusNum) {
        this.surplusNum = surplusNum;
    }

    public List<ProDetailGroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<ProDetailGroupBean> groupList) {
        this.groupList = groupList;
    }

    /**
     * Returned by reference; its elements supply the pid and vid halves of each ppathIdMap key.
     */
    public SkuProp[] getSkuProps() {
        return skuProps;
    }

    public void setSkuProps(SkuProp[] skuProps) {
        this.skuProps = skuProps;
    }

    /**
     * Map.get returns null for a key that is absent, so a caller must handle a combination of
     * values that has no skuId.
     */
    public Map<String, String> getPpathIdMap() {
        return ppathIdMap;
    }

    public void setPpathIdMap(Map<String, String> ppathIdMap) {
        this.ppathIdMap = ppathIdMap;
    }

    /**
     * Nothing here indexes this list by skuId, so the caller searches it to find the entry for a
     * chosen SKU.
     */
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
        /**
         * All four fields are plain strings with no parsing, unlike the outer bean's parsed
         * surplusNum.
         */
        private String groupId;
        private String picUrl;
        private String surplusNum;
        private String groupEndTime;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getSurplusNum() {
            return surplusNum;
        }

        public void setSurplusNum(String surplusNum) {
            this.surplusNum = surplusNum;
        }

        public String getGroupEndTime() {
            return groupEndTime;
        }

        public void setGroupEndTime(String groupEndTime) {
            this.groupEndTime = groupEndTime;
        }
    }

    /**
     * 一个规格(如颜色)及其可选值
     */
    public static class SkuProp implements Serializable {
        /**
         * pid supplies the property half of each ppathIdMap key pair.
         */
        private String pid;
        private String name;
        /**
         * The selectable values for this property, returned as the same array.
         */
        private SkuValue[] values;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public SkuValue[] getValues() {
            return values;
        }

        public void setValues(SkuValue[] values) {
            this.values = values;
        }

        public static class SkuValue implements Serializable {
            /**
             * Because the pid is part of each pair, the same vid under two different pids still
             * gives two different keys.
             */
            private String vid;
            private String name;

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * 一个 SKU：ppathIdMap 把 "pid:vid;pid:vid" 对应到 skuId
     */
    public static class SkuItemInfo implements Serializable {
        /**
         * Per-SKU price and memberPrice are strings like the outer bean's price fields, while
         * storeCount parses to an int like the outer getStoreCount.
         */
        private String skuId;
        private String price;
        private String memberPrice;
        private String storeCount;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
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

        /**
         * Parsed on each call from the stored string, so a later setStoreCount changes what this
         * returns.
         */
        public int getStoreCount() {
            return IdParser.parseInt(storeCount);
        }

        public void setStoreCount(String storeCount) {
            this.storeCount = storeCount;
        }
    }
}
