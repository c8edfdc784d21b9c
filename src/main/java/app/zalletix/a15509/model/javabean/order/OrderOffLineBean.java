/*
 * Describes one in-store purchase record: shop and store names, the creation time, the amount
 * spent, a coupon summary, points, and arrays of coupons and goods. The amount and points are
 * parsed on each call through IdParser. The text helpers format that amount and cut the creation
 * time into a long and a short form.
 */
package app.zalletix.a15509.model.javabean.order;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 门店(线下)消费订单
 */
public class OrderOffLineBean implements Serializable {
    private String recordId;
    private String tmallShopName;
    private String storeName;
    private String created;
    private String consumpMoney;
    private String useCouponInfo;
    private String integralNum;
    /**
     * Both arrays are returned as the same references, not copies.
     */
    private OrderOffLineCouponBean[] couponList;
    private OrderOffLineGoodsBean[] itemList;

    public String getRecordId() {
        return recordId;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCreated() {
        return created;
    }

    public double getConsumpMoney() {
        return IdParser.parseDouble(consumpMoney);
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public int getIntegralNum() {
        return IdParser.parseInt(integralNum);
    }

    public OrderOffLineCouponBean[] getCouponList() {
        return couponList;
    }

    public OrderOffLineGoodsBean[] getItemList() {
        return itemList;
    }

    /**
     * Builds a new DecimalFormat("0.00") on each call: a parsed 12.5 gives "12.50" and 3 gives
     * "3.00". Unlike the goods price texts, no currency sign is added.
     */
    public String getConsumpMoneyText() {
        return new DecimalFormat("0.00").format(getConsumpMoney());
    }

    /**
     * 消费时间，如 2017-05-01 12:30:00
     */
    public String getTimeLong() {
        // Same value as getCreated, returned unchanged.
        return created;
    }

    /**
     * 消费日期，如 2017-05-01
     */
    public String getTimeShort() {
        // Keeps the first 10 characters only when created is longer than 10. A 19-character value
        // yields its first 10, a value of exactly 10 characters or fewer is returned as is, and
        // null stays null.
        return created != null && created.length() > 10 ? created.substring(0, 10) : created;
    }
}
