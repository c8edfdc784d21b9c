/*
 * Describes where a refund goes and how much moves: an account type code, several money amounts,
 * tip texts for the screens, and bank card or Alipay details. Money fields are parsed to double
 * and the type to int on every call through IdParser. The return-back flag is turned into a
 * boolean, and the remaining getters return text unchanged. With no setters, callers only read
 * what deserialization filled in.
 */
package app.zalletix.a15509.model.javabean.order;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 退款到账的账户：钱包、原路退回或银行卡/支付宝
 */
public class RefundAccountBean implements Serializable {
    private String isEnableReturnBack;
    private String accountType;
    private String refundMoney;
    private String returnMoney;
    private String accountAmount;
    private String extraAmount;
    private String retundByAccountAmountTips;
    private String refundMethodTips;
    private String receiveAccountMoneyTips;
    private String bankName;
    private String bankRealName;
    private String bankCardNo;
    private String alipayAccount;
    private String alipayRealName;

    /**
     * An int code rather than an enum; callers branch on its numeric value.
     */
    public int getAccountType() {
        return IdParser.parseInt(accountType);
    }

    /**
     * Each of the four amounts is parsed on its own, so they are not checked against one another
     * here.
     */
    public double getRefundMoney() {
        return IdParser.parseDouble(refundMoney);
    }

    public double getReturnMoney() {
        return IdParser.parseDouble(returnMoney);
    }

    public double getAccountAmount() {
        return IdParser.parseDouble(accountAmount);
    }

    public double getExtraAmount() {
        return IdParser.parseDouble(extraAmount);
    }

    public String getRetundByAccountAmountTips() {
        return retundByAccountAmountTips;
    }

    public String getRefundMethodTips() {
        return refundMethodTips;
    }

    public String getReceiveAccountMoneyTips() {
        return receiveAccountMoneyTips;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankRealName() {
        return bankRealName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayRealName() {
        return alipayRealName;
    }

    public boolean isEnableReturnBack() {
        // True only when the parsed value equals exactly 1: "1" gives true, while "0" or "2" give
        // false.
        return IdParser.parseInt(isEnableReturnBack) == 1;
    }
}
