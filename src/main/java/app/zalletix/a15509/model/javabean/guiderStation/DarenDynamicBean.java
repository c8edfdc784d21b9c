/*
 * One post in a guide's feed: id, text, creation time, comment and praise counts, a praised flag,
 * comments, images and linked goods. The counts and the flag are strings parsed to int by
 * IdParser.parseInt on each read. Only praiseNum and isPraised have setters, so only those two can
 * change after parsing. The lists come back as the stored ArrayList objects.
 */
package app.zalletix.a15509.model.javabean.guiderStation;

import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.model.javabean.comment.CommentBean;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 导购(达人)的动态
 */
public class DarenDynamicBean implements Serializable {
    private String themeId;
    private String dynamicContents;
    private String created;
    private String commentTotal;
    private String praiseNum;
    private String isPraised;
    private ArrayList<CommentBean> commentContentList;
    private ArrayList<ShopGuideImageBean> picUrlList;
    private ArrayList<GoodsBean> goodsModels;

    public String getThemeId() {
        return themeId;
    }

    public String getDynamicContents() {
        return dynamicContents;
    }

    public String getCreated() {
        return created;
    }

    public int getCommentTotal() {
        return IdParser.parseInt(commentTotal);
    }

    public int getPraiseNum() {
        return IdParser.parseInt(praiseNum);
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraised() {
        return IdParser.parseInt(isPraised);
    }

    /**
     * Like setPraiseNum, this takes the string form, and the matching getter parses it again on
     * the next read.
     */
    public void setIsPraised(String isPraised) {
        this.isPraised = isPraised;
    }

    public ArrayList<CommentBean> getCommentContentList() {
        return commentContentList;
    }

    public ArrayList<ShopGuideImageBean> getPicUrlList() {
        return picUrlList;
    }

    public ArrayList<GoodsBean> getGoodsModels() {
        return goodsModels;
    }
}
