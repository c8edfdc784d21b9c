/*
 * Carries the result of a payment: the order id and number, the amount paid, points, refund and
 * excess-payment codes, delivery flags, a pickup code, and group-buying status with its goods.
 * Amounts are parsed to double, and codes and status to int, through IdParser on every call. The
 * cash-on-delivery and city-delivery flags become booleans by comparing with 1. isExcessPayment
 * stays an int code, and pointNum and surplusNum come back as raw strings.
 */
package app.zalletix.a15509.model.javabean.pay;

import app.zalletix.a15509.model.javabean.GoodsBean;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 支付结果：订单、拼团和退款的信息
 */
public class PaySuccessBean implements Serializable {
    private String orderId;
    private String orderNo;
    private String payment;
    private String pointNum;
    private String moneyId;
    private String refundMethod;
    private String isExcessPayment;
    private String isCashOnDelivery;
    private String isCityDelivery;
    private String storePickedUpCode;
    private String liveId;
    private String groupActivityId;
    private String groupDetailId;
    private String groupStatus;
    private String groupStatusTips;
    private String surplusNum;
    private String customerRoleTypeLabel;
    /**
     * The GoodsBean elements are held as given; for Java serialization of this bean to succeed,
     * each element must itself be serializable at run time.
     */
    private List<GoodsBean> groupItemList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Parsed on each call, so the double is never stored; the raw text remains the only kept
     * value.
     */
    public double getPayment() {
        return IdParser.parseDouble(payment);
    }

    public String getPointNum() {
        return pointNum;
    }

    public int getMoneyId() {
        return IdParser.parseInt(moneyId);
    }

    public int getRefundMethod() {
        return IdParser.parseInt(refundMethod);
    }

    /**
     * Returned as an int rather than a boolean, unlike the two delivery flags below, so callers
     * compare the code themselves.
     */
    public int getIsExcessPayment() {
        return IdParser.parseInt(isExcessPayment);
    }

    public String getStorePickedUpCode() {
        return storePickedUpCode;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public String getGroupDetailId() {
        return groupDetailId;
    }

    public int getGroupStatus() {
        return IdParser.parseInt(groupStatus);
    }

    public String getGroupStatusTips() {
        return groupStatusTips;
    }

    public String getSurplusNum() {
        return surplusNum;
    }

    public String getCustomerRoleTypeLabel() {
        return customerRoleTypeLabel;
    }

    public List<GoodsBean> getGroupItemList() {
        return groupItemList;
    }

    public boolean isCashOnDelivery() {
        // True only for a parsed value of 1; any other number, including 2, gives false.
        // isCityDelivery follows the same rule.
        return IdParser.parseInt(isCashOnDelivery) == 1;
    }

    public boolean isCityDelivery() {
        return IdParser.parseInt(isCityDelivery) == 1;
    }
}
