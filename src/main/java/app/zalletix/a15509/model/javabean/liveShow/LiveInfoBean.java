/*
 * Carries a linked live room: id, title, cover image and a type code, each with a getter and
 * setter. Only itemType is converted. It is written as a string and parsed to int through IdParser
 * on every read, so setItemType("1") reads back as 1.
 */
package app.zalletix.a15509.model.javabean.liveShow;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 商品详情里关联的直播。itemType 1 为直播中，其他为回放
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class LiveInfoBean implements Serializable {
    private String liveId;
    private String liveTitle;
    private String livePicUrl;
    private String itemType;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    public int getItemType() {
        return IdParser.parseInt(itemType);
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
