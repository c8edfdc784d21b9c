package app.zalletix.a15509.model.javabean.share;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 商家的分享送积分配置
 */
public class ShareBusinessConfigBean implements Serializable {
    private String isOpenShareItemSendIntegral;
    private String shareItemIntegralNum;
    private String maxItemIntegralNum;

    public String getShareItemIntegralNum() {
        return shareItemIntegralNum;
    }

    public String getMaxItemIntegralNum() {
        return maxItemIntegralNum;
    }

    public boolean isOpenShareItemSendIntegral() {
        return IdParser.parseInt(isOpenShareItemSendIntegral) == 1;
    }
}
