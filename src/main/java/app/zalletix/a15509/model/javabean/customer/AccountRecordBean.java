/*
 * Holds one wallet ledger entry as four raw strings with no parsing, so callers must format
 * created and amount themselves, and every setter stores whatever it is given, null included.
 */
package app.zalletix.a15509.model.javabean.customer;

import java.io.Serializable;

/**
 * 钱包账户明细的一条记录(消费、充值或入账)
 */
public class AccountRecordBean implements Serializable {
    private String title;
    private String created;
    /**
     * amount stays text, unlike the numeric getters in sibling beans, so its sign and decimals
     * come back exactly as they were stored.
     */
    private String amount;
    private String remark;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
