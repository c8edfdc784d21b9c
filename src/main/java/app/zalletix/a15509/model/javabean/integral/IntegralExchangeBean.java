/*
 * Holds one redeemable points item as read-only strings. None of the five values is parsed, so
 * comparing exchagePointNum or surplusNum with numbers needs the caller to convert them first.
 */
package app.zalletix.a15509.model.javabean.integral;

import java.io.Serializable;

/**
 * 积分乐园里可兑换的一项
 */
public class IntegralExchangeBean implements Serializable {
    private String integralGoodsId;
    private String title;
    private String picUrl;
    private String exchagePointNum;
    private String surplusNum;

    public String getIntegralGoodsId() {
        return integralGoodsId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getExchagePointNum() {
        return exchagePointNum;
    }

    public String getSurplusNum() {
        return surplusNum;
    }
}
