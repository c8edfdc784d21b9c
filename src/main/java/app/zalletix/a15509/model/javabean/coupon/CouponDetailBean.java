/*
 * Holds the detail view of one coupon as received in text form: its value and codes, times, tip
 * texts, increment amounts, an array of StoreBean for the stores where it applies, and two lists
 * of the nested ApplicableCategory and ApplicableItem entries. Unlike CashCouponBean, most getters
 * here return the raw string. recordId, couponType, useCouponTerminal, totalStoreNum and totalNum
 * are parsed with IdParser.parseInt, and totalIncrementValue is parsed as a double and then cut to
 * int. The array and list getters return the very object their setter received, so a caller's
 * changes to it show up in this bean. Both nested classes are inner, not static, so each entry
 * holds a reference to an enclosing CouponDetailBean.
 */
package app.zalletix.a15509.model.javabean.coupon;

import app.zalletix.a15509.model.javabean.StoreBean;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 优惠券详情实体类
 */
public class CouponDetailBean implements Serializable {

    private String couponValue;
    private String couponId;
    private String recordId;
    private String couponCode;
    private String startTime;
    private String endTime;
    private String storeLimitTips;
    private String useRangeTips;
    private String couponType;
    private String title;
    private String couponFrom;
    /**
     * Serializing this bean also serializes every non-null StoreBean in the array, so that class
     * must be serializable whenever the array holds elements.
     */
    private StoreBean storeList[];
    private String applicableCategory;
    private String shareAddValue;
    private String totalIncrementCoupon;
    private String alreadyIncrementCoupon;
    private String totalIncrementValue;
    private String backPic;
    private String useCouponTerminal;
    private String useCouponTerminalTips;
    private String totalStoreNum;
    private String totalNum;
    private String subTitle;
    private String couponMemo;
    /**
     * Kept and returned as a String, with no parsing to a number or boolean.
     */
    private String isApplicableItem;
    private String localItemId;
    /**
     * Like isApplicableItem, returned exactly as stored.
     */
    private String isCanUseDeposit;
    private String canUseDepositTips;

    /**
     * List itself is not Serializable, so the list objects actually stored must be serializable
     * for this bean to serialize. Their elements are inner-class instances that also drag in their
     * outer bean.
     */
    private List<ApplicableCategory> applicableCategoryList;
    private List<ApplicableItem> applicableItemList;



    public String getIsCanUseDeposit() {
        return isCanUseDeposit;
    }

    public void setIsCanUseDeposit(String isCanUseDeposit) {
        this.isCanUseDeposit = isCanUseDeposit;
    }

    public String getCanUseDepositTips() {
        return canUseDepositTips;
    }

    public void setCanUseDepositTips(String canUseDepositTips) {
        this.canUseDepositTips = canUseDepositTips;
    }


    public List<ApplicableCategory> getApplicableCategoryList() {
        return applicableCategoryList;
    }

    public void setApplicableCategoryList(List<ApplicableCategory> applicableCategoryList) {
        this.applicableCategoryList = applicableCategoryList;
    }

    public List<ApplicableItem> getApplicableItemList() {
        return applicableItemList;
    }

    public void setApplicableItemList(List<ApplicableItem> applicableItemList) {
        this.applicableItemList = applicableItemList;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Parsed on every call; "40" returns 40.
     */
    public int getTotalNum() {
        return IdParser.parseInt(totalNum);
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Parsed the same way as getTotalNum.
     */
    public int getTotalStoreNum() {
        return IdParser.parseInt(totalStoreNum);
    }

    public void setTotalStoreNum(String totalStoreNum) {
        this.totalStoreNum = totalStoreNum;
    }

    public int getUseCouponTerminal() {
        return IdParser.parseInt(useCouponTerminal);
    }

    public String getCouponMemo() {
        return couponMemo;
    }

    public void setCouponMemo(String couponMemo) {
        this.couponMemo = couponMemo;
    }

    public void setUseCouponTerminal(String useCouponTerminal) {
        this.useCouponTerminal = useCouponTerminal;
    }

    public String getUseCouponTerminalTips() {
        return useCouponTerminalTips;
    }

    public void setUseCouponTerminalTips(String useCouponTerminalTips) {
        this.useCouponTerminalTips = useCouponTerminalTips;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    /**
     * Returns the raw text here, whereas CashCouponBean parses its couponValue to double.
     */
    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    /**
     * Returns an int here, while CashCouponBean returns recordId as a String. An int holds at most
     * 2147483647, so a longer digit string cannot come back as its own value.
     */
    public int getRecordId() {
        return IdParser.parseInt(recordId);
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStoreLimitTips() {
        return storeLimitTips;
    }

    public void setStoreLimitTips(String storeLimitTips) {
        this.storeLimitTips = storeLimitTips;
    }

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public void setUseRangeTips(String useRangeTips) {
        this.useRangeTips = useRangeTips;
    }

    public int getCouponType() {
        return IdParser.parseInt(couponType);
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Raw String here, while CashCouponBean parses couponFrom to int.
     */
    public String getCouponFrom() {
        return couponFrom;
    }

    public void setCouponFrom(String couponFrom) {
        this.couponFrom = couponFrom;
    }

    public StoreBean[] getStoreList() {
        return storeList;
    }

    public void setStoreList(StoreBean[] storeList) {
        this.storeList = storeList;
    }

    public String getApplicableCategory() {
        return applicableCategory;
    }

    public void setApplicableCategory(String applicableCategory) {
        this.applicableCategory = applicableCategory;
    }

    public String getShareAddValue() {
        return shareAddValue;
    }

    public void setShareAddValue(String shareAddValue) {
        this.shareAddValue = shareAddValue;
    }

    /**
     * Raw String, while both cash coupon classes parse this amount to int.
     */
    public String getTotalIncrementCoupon() {
        return totalIncrementCoupon;
    }

    public void setTotalIncrementCoupon(String totalIncrementCoupon) {
        this.totalIncrementCoupon = totalIncrementCoupon;
    }

    public String getAlreadyIncrementCoupon() {
        return alreadyIncrementCoupon;
    }

    public void setAlreadyIncrementCoupon(String alreadyIncrementCoupon) {
        this.alreadyIncrementCoupon = alreadyIncrementCoupon;
    }

    /**
     * Parses as double and then casts. The cast truncates toward zero, so "15.8" gives 15 and
     * "-2.7" gives -2. A double above 2147483647 becomes 2147483647, and NaN becomes 0.
     */
    public int getTotalIncrementValue() {
        return (int)IdParser.parseDouble(totalIncrementValue);
    }

    public void setTotalIncrementValue(String totalIncrementValue) {
        this.totalIncrementValue = totalIncrementValue;
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    public String getIsApplicableItem() {
        return isApplicableItem;
    }

    public void setIsApplicableItem(String isApplicableItem) {
        this.isApplicableItem = isApplicableItem;
    }


    /**
     * Quotes each string and prints storeList with Arrays.toString, which gives "null" for a null
     * array. The two lists print through their own toString, which calls each nested entry's
     * toString.
     */
    @Override
    public String toString() {
        return "CouponDetailBean{" +
                "couponValue='" + couponValue + '\'' +
                ", couponId='" + couponId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", couponCode='" + couponCode + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", storeLimitTips='" + storeLimitTips + '\'' +
                ", useRangeTips='" + useRangeTips + '\'' +
                ", couponType='" + couponType + '\'' +
                ", title='" + title + '\'' +
                ", couponFrom='" + couponFrom + '\'' +
                ", storeList=" + Arrays.toString(storeList) +
                ", applicableCategory='" + applicableCategory + '\'' +
                ", shareAddValue='" + shareAddValue + '\'' +
                ", totalIncrementCoupon='" + totalIncrementCoupon + '\'' +
                ", alreadyIncrementCoupon='" + alreadyIncrementCoupon + '\'' +
                ", totalIncrementValue='" + totalIncrementValue + '\'' +
                ", backPic='" + backPic + '\'' +
                ", useCouponTerminal='" + useCouponTerminal + '\'' +
                ", useCouponTerminalTips='" + useCouponTerminalTips + '\'' +
                ", totalStoreNum='" + totalStoreNum + '\'' +
                ", totalNum='" + totalNum + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", couponMemo='" + couponMemo + '\'' +
                ", isApplicableItem='" + isApplicableItem + '\'' +
                ", localItemId='" + localItemId + '\'' +
                ", isCanUseDeposit='" + isCanUseDeposit + '\'' +
                ", canUseDepositTips='" + canUseDepositTips + '\'' +
                ", applicableCategoryList=" + applicableCategoryList +
                ", applicableItemList=" + applicableItemList +
                '}';
    }

    /**
     * Because this is an inner class, creating an instance needs an enclosing CouponDetailBean,
     * and serializing an entry also serializes that outer bean.
     */
    public class ApplicableCategory  implements Serializable{
        /**
         * firstLevelId : 711028207497420383
         * secondLevelId : 714465974963187058
         * secondLevelName : 睡裙
         */
        private String thirdCategoryId;
        /**
         * The ids are kept as String. The 18-digit sample values in the comment above exceed int's
         * maximum of 2147483647, though they fit in a long.
         */
        private String firstLevelId;
        private String secondLevelId;
        private String secondLevelName;

        public String getThirdCategoryId() {
            return thirdCategoryId;
        }



        public void setThirdCategoryId(String thirdCategoryId) {
            this.thirdCategoryId = thirdCategoryId;
        }

        public String getFirstLevelId() {
            return firstLevelId;
        }

        public void setFirstLevelId(String firstLevelId) {
            this.firstLevelId = firstLevelId;
        }

        public String getSecondLevelId() {
            return secondLevelId;
        }

        public void setSecondLevelId(String secondLevelId) {
            this.secondLevelId = secondLevelId;
        }

        public String getSecondLevelName() {
            return secondLevelName;
        }

        public void setSecondLevelName(String secondLevelName) {
            this.secondLevelName = secondLevelName;
        }

        /**
         * Leaves out thirdCategoryId, which the class stores and exposes through its own getter
         * and setter.
         */
        @Override
        public String toString() {
            return "ApplicableCategory{" +
                    "firstLevelId='" + firstLevelId + '\'' +
                    ", secondLevelId='" + secondLevelId + '\'' +
                    ", secondLevelName='" + secondLevelName + '\'' +
                    '}';
        }
    }

    /**
     * Also an inner class, so it follows the same rule as ApplicableCategory: each item holds and
     * serializes a reference to its outer bean.
     */
    public class ApplicableItem  implements Serializable{
        /**
         * localItemId : 717358390715409405
         * title : 1
         */

        private String localItemId;
        /**
         * This item's localItemId and title are separate from the outer bean's localItemId and
         * title fields.
         */
        private String title;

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

        /**
         * Prints both fields quoted; a null field shows as 'null'.
         */
        @Override
        public String toString() {
            return "ApplicableItem{" +
                    "localItemId='" + localItemId + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
