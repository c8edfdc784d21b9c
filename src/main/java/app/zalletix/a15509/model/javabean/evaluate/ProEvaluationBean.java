/*
 * Holds one product review: the reviewer's name, avatar and member level, the review text and
 * time, the SKU reviewed, picture URLs and replies as ReplyBean. All values are read-only, with no
 * parsing.
 */
package app.zalletix.a15509.model.javabean.evaluate;

import app.zalletix.a15509.model.javabean.ReplyBean;

import java.io.Serializable;

/**
 * 商品的一条评价
 */
public class ProEvaluationBean implements Serializable {
    private String customerName;
    private String customerLogo;
    private String vipLevel;
    private String evaluationContent;
    private String evaluationTime;
    private String sku;
    private String[] picUrlList;
    private ReplyBean[] replyList;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Returns the stored array itself, which is null if it was never set, and any change to it
     * affects this bean.
     */
    public String[] getPicUrlList() {
        return picUrlList;
    }

    public ReplyBean[] getReplyList() {
        return replyList;
    }
}
