/*
 * Holds one logistics tracking entry: its description and time, kept as raw strings with getters
 * only.
 */
package app.zalletix.a15509.model.javabean.order;

import java.io.Serializable;

/**
 * 物流跟踪的一条记录
 */
public class ExpressInfoBean implements Serializable {
    private String expressInfo;
    private String expressTime;

    public String getExpressInfo() {
        return expressInfo;
    }

    public String getExpressTime() {
        return expressTime;
    }
}
