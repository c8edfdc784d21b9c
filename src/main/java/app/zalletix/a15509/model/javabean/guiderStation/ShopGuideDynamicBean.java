/*
 * Summary of one guide post: id, title, picture, like count and like flag, where only the count
 * and the flag can be changed.
 */
package app.zalletix.a15509.model.javabean.guiderStation;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 导购动态(我的动态、我赞过的)
 */
public class ShopGuideDynamicBean implements Serializable {
    private String dynamicId;
    private String dynamicTitle;
    private String picUrl;
    private String likeNum;
    private String hasLike;

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLikeNum() {
        return IdParser.parseInt(likeNum);
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public int getHasLike() {
        return IdParser.parseInt(hasLike);
    }

    /**
     * Takes an int but stores its decimal string, so setHasLike(1) keeps "1" and getHasLike parses
     * it back. setLikeNum, by contrast, takes a string.
     */
    public void setHasLike(int hasLike) {
        this.hasLike = String.valueOf(hasLike);
    }
}
