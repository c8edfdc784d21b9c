/*
 * Holds what the user's own page shows: member level, points, wallet balance, coupon and order
 * counts, unread messages, code image URLs, the assigned guide and the business. All fields are
 * strings with no setters. Counts, flags and ids become ints, and the balance a double, through
 * IdParser on each read, while text and URLs pass through unchanged.
 */
package app.zalletix.a15509.model.javabean.customer;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 我的页面：会员等级、积分、钱包、优惠券和订单数量，以及导购信息
 */
public class NewCustomerMineInfoBean implements Serializable {
    private String nickName;
    private String currentVIPLevel;
    private String currentVIPLevelRemark;
    private String pointNum;
    private String favorCount;
    private String downLoadPointNum;
    private String isOpenWallet;
    private String accountAmount;
    private String cashCouponNum;
    private String giftCouponNum;
    private String disCountCouponNum;
    private String welfareCouponNum;
    private String waitBuyerPayNum;
    private String waitSellerSendGoodsNum;
    private String waitBuyerConfirmGoodsNum;
    private String unEvaluationItemNum;
    private String returnGoodsNum;
    private String unReadSystemMsg;
    private String isOpenSendPoint;
    private String qrCodeUrl;
    private String barCodeUrl;
    private String guiderId;
    private String guiderLogo;
    private String guiderNick;
    private String guiderBack;
    private String businessId;
    private String businessName;
    private String businessLogo;
    private String storeId;

    public String getNickName() {
        return nickName;
    }

    public int getCurrentVIPLevel() {
        return IdParser.parseInt(currentVIPLevel);
    }

    public String getCurrentVIPLevelRemark() {
        return currentVIPLevelRemark;
    }

    /**
     * pointNum is returned as raw text, unlike downLoadPointNum and favorCount, which are parsed
     * to int, so callers must not assume it is numeric.
     */
    public String getPointNum() {
        return pointNum;
    }

    public int getFavorCount() {
        return IdParser.parseInt(favorCount);
    }

    public int getDownLoadPointNum() {
        return IdParser.parseInt(downLoadPointNum);
    }

    /**
     * isOpenWallet and isOpenSendPoint come back as parsed ints, and which value means open is
     * left for the caller to decide.
     */
    public int getIsOpenWallet() {
        return IdParser.parseInt(isOpenWallet);
    }

    /**
     * The balance goes through parseDouble, so it becomes a binary floating value, and a text like
     * 0.1 may not stay exact when added to other amounts.
     */
    public double getAccountAmount() {
        return IdParser.parseDouble(accountAmount);
    }

    /**
     * The four coupon counts are kept separate, so any total must be summed by the caller from
     * getCashCouponNum through getWelfareCouponNum.
     */
    public int getCashCouponNum() {
        return IdParser.parseInt(cashCouponNum);
    }

    public int getGiftCouponNum() {
        return IdParser.parseInt(giftCouponNum);
    }

    public int getDisCountCouponNum() {
        return IdParser.parseInt(disCountCouponNum);
    }

    public int getWelfareCouponNum() {
        return IdParser.parseInt(welfareCouponNum);
    }

    /**
     * Each order stage count is parsed on every call from its own string.
     */
    public int getWaitBuyerPayNum() {
        return IdParser.parseInt(waitBuyerPayNum);
    }

    public int getWaitSellerSendGoodsNum() {
        return IdParser.parseInt(waitSellerSendGoodsNum);
    }

    public int getWaitBuyerConfirmGoodsNum() {
        return IdParser.parseInt(waitBuyerConfirmGoodsNum);
    }

    public int getUnEvaluationItemNum() {
        return IdParser.parseInt(unEvaluationItemNum);
    }

    public int getReturnGoodsNum() {
        return IdParser.parseInt(returnGoodsNum);
    }

    public int getUnReadSystemMsg() {
        return IdParser.parseInt(unReadSystemMsg);
    }

    public int getIsOpenSendPoint() {
        return IdParser.parseInt(isOpenSendPoint);
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getBarCodeUrl() {
        return barCodeUrl;
    }

    public int getGuiderId() {
        return IdParser.parseInt(guiderId);
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    /**
     * businessId stays a String while guiderId and storeId are parsed to int, so it must be
     * compared as text.
     */
    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public int getStoreId() {
        return IdParser.parseInt(storeId);
    }
}
