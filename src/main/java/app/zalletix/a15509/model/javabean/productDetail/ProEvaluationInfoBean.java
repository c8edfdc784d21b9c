/*
 * Carries a product's review summary: a count parsed from its string form on each read, a tip text
 * and a list of ProEvaluationBean entries, with getters only.
 */
package app.zalletix.a15509.model.javabean.productDetail;

import app.zalletix.a15509.model.javabean.evaluate.ProEvaluationBean;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情里的评价摘要
 */
public class ProEvaluationInfoBean implements Serializable {
    private String evaluationTotal;
    private String evaluationTips;
    private List<ProEvaluationBean> evaluationList;

    /**
     * Parsed on every call, since nothing caches the int.
     */
    public int getEvaluationTotal() {
        return IdParser.parseInt(evaluationTotal);
    }

    public String getEvaluationTips() {
        return evaluationTips;
    }

    public List<ProEvaluationBean> getEvaluationList() {
        return evaluationList;
    }
}
