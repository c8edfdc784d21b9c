/*
 * Holds one recharge card's balance as raw text and returns it unparsed.
 */
package app.zalletix.a15509.model.javabean.customer;

import java.io.Serializable;

/**
 * 充值卡
 */
public class RechargeBean implements Serializable {
    private String cardBalance;

    public String getCardBalance() {
        return cardBalance;
    }
}
