package app.zalletix.a15509.view.customer;

/**
 * 账户明细：充值与入账记录
 */
public class RechargeAndAccountFragment extends ConsumptionFragment {

    @Override
    protected int getType() {
        return TYPE_RECHARGE_AND_ACCOUNT;
    }

    @Override
    protected String getEmptyText() {
        return "暂无充值与入账记录";
    }

    /**
     * Records here are money coming in, so amounts get a plus sign.
     */
    @Override
    protected String getAmountSign() {
        return "+";
    }
}
