/*
 * Holds one points-income line as three read-only strings. pointNum is not parsed, so any number
 * formatting is left to the caller.
 */
package app.zalletix.a15509.model.javabean.integral;

import java.io.Serializable;

/**
 * 积分收入明细
 */
public class IntegralDetailBean implements Serializable {
    private String title;
    private String created;
    private String pointNum;

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }

    public String getPointNum() {
        return pointNum;
    }
}
