/*
 * Static checks on a RefundAccountBean that decide whether the customer still has to fill in a
 * refund account, combined in isRefundAccountEnabled. A null bean gives false from every method.
 */
package app.zalletix.a15509.utils;

import app.zalletix.a15509.model.javabean.order.RefundAccountBean;

import com.sylarix.androidframe.common.text.StringUtils2;

/**
 * 退款账户的判断。账户类型：0、3 支付宝，1、4 银行卡，6、7 原微信支付账户，14 不需要退款账户
 */
public class RefundAccountUtils {

    /**
     * 退款中有退回钱包的部分
     */
    public static boolean hasWallet(RefundAccountBean bean) {
        return bean != null && bean.getAccountAmount() > 0;
    }

    /**
     * 已填写完整的退款账户：银行卡要有卡号和持卡人，支付宝要有账号
     */
    public static boolean hasAccount(RefundAccountBean bean) {
        if (bean == null) {
            return false;
        }
        // Any type other than 0, 1, 3 and 4 counts as having no account.
        switch (bean.getAccountType()) {
            case 1:
            case 4:
                return !StringUtils2.isEmpty(bean.getBankCardNo()) && !StringUtils2.isEmpty(bean.getBankRealName());
            case 0:
            case 3:
                return !StringUtils2.isEmpty(bean.getAlipayAccount());
            default:
                return false;
        }
    }

    /**
     * 需要退款账户却还没填完整(退回原微信账户和类型14不需要填写)
     */
    public static boolean isAccountIncomplete(RefundAccountBean bean) {
        if (bean == null) {
            return false;
        }
        int type = bean.getAccountType();
        // Exempt types stop here; any other type, including unlisted ones such as 2, goes to
        // hasAccount and reports incomplete when that fails.
        if (type == 6 || type == 7 || type == 14) {
            return false;
        }
        return !hasAccount(bean);
    }

    /**
     * 是否要顾客完善退款账户：不能原路退回，且账户信息不完整
     */
    public static boolean isRefundAccountEnabled(RefundAccountBean bean) {
        // Example: type 1 with a card number but no holder name, and original-route refund
        // disabled, gives true.
        return bean != null && !bean.isEnableReturnBack() && isAccountIncomplete(bean);
    }
}
