/*
 * Holds one page of product reviews plus two totals, one for all reviews and one for reviews with
 * pictures, each parsed to int through IdParser on every read.
 */
package app.zalletix.a15509.model.javabean.evaluate;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 商品评价分页
 */
public class ProEvalutionListBean implements Serializable {
    private String evaluationTotal;
    private String picEvaluationTotal;
    private ProEvaluationBean[] evaluationList;

    public int getEvaluationTotal() {
        return IdParser.parseInt(evaluationTotal);
    }

    public int getPicEvaluationTotal() {
        return IdParser.parseInt(picEvaluationTotal);
    }

    /**
     * The array is returned as stored, not copied.
     */
    public ProEvaluationBean[] getEvaluationList() {
        return evaluationList;
    }
}
