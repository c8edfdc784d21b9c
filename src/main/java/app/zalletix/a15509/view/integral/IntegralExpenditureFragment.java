/*
 * Reuses the points income list for spending records by setting detail type 2 and a minus sign.
 */
package app.zalletix.a15509.view.integral;

/**
 * 积分支出明细：与收入明细同一列表，类型为"2"，积分值以减号显示
 */
public class IntegralExpenditureFragment extends IntegralIncomeFragment {

    public IntegralExpenditureFragment() {
        detailType = "2";
        pointSign = "-";
    }
}
