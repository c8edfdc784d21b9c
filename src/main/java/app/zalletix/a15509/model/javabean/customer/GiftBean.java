/*
 * Holds one membership upgrade gift as read-only strings. Only type is converted, parsed to an int
 * by IdParser on each getType call, and no setters exist to change any field.
 */
package app.zalletix.a15509.model.javabean.customer;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 会员升级礼包：type 1 优惠券，0 实物
 */
public class GiftBean implements Serializable {
    private String type;
    private String title;
    private String summary;
    private String picUrl;

    public int getType() {
        return IdParser.parseInt(type);
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
