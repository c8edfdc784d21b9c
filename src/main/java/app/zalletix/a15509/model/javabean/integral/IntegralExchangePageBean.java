/*
 * Holds the points-page state as strings. The is-style switches isOpenSign, isOpenEvaluateItem,
 * isDownLoadPointNum and isMaxDownLoad are parsed to int through IdParser on each call. isSigned,
 * the available balance and every point amount are returned as raw strings. There are no setters.
 */
package app.zalletix.a15509.model.javabean.integral;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 积分乐园页：签到、评价、下载积分的配置和可兑换列表
 */
public class IntegralExchangePageBean implements Serializable {
    private String availablePoint;
    private String isOpenSign;
    private String isSigned;
    private String signPointNum;
    private String isOpenEvaluateItem;
    private String evaluatePointNum;
    private String isDownLoadPointNum;
    private String downLoadPointNum;
    private String isMaxDownLoad;
    private IntegralExchangeBean[] availableExchageList;

    public String getAvailablePoint() {
        return availablePoint;
    }

    public int getIsOpenSign() {
        return IdParser.parseInt(isOpenSign);
    }

    /**
     * Unlike the other is-style fields, this one is not parsed, so callers must compare its text
     * rather than an int.
     */
    public String getIsSigned() {
        return isSigned;
    }

    public String getSignPointNum() {
        return signPointNum;
    }

    public int getIsOpenEvaluateItem() {
        return IdParser.parseInt(isOpenEvaluateItem);
    }

    public String getEvaluatePointNum() {
        return evaluatePointNum;
    }

    public int getIsDownLoadPointNum() {
        return IdParser.parseInt(isDownLoadPointNum);
    }

    public String getDownLoadPointNum() {
        return downLoadPointNum;
    }

    public int getIsMaxDownLoad() {
        return IdParser.parseInt(isMaxDownLoad);
    }

    /**
     * Returns the stored array itself, so writes into it change this bean's list.
     */
    public IntegralExchangeBean[] getAvailableExchageList() {
        return availableExchageList;
    }
}
