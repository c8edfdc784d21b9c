/*
 * Read-only row of a group-buying list. groupNum, joinedNum and groupStatus are strings converted
 * to int by IdParser.parseInt on each read. groupPrice and groupStatusLabel are returned unparsed,
 * so the numeric status and its display text come from separate fields.
 */
package app.zalletix.a15509.model.javabean.groupOn;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 拼团列表的一项
 */
public class GroupOnItemBean implements Serializable {
    private String groupDetailId;
    private String title;
    private String picUrl;
    private String groupPrice;
    private String groupNum;
    private String joinedNum;
    /**
     * 1待成团，2已成团，3拼团失败
     */
    private String groupStatus;
    /**
     * Text supplied alongside groupStatus. Nothing here derives one from the other or checks that
     * they agree.
     */
    private String groupStatusLabel;

    public String getGroupDetailId() {
        return groupDetailId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public int getGroupNum() {
        return IdParser.parseInt(groupNum);
    }

    public int getJoinedNum() {
        return IdParser.parseInt(joinedNum);
    }

    public int getGroupStatus() {
        return IdParser.parseInt(groupStatus);
    }

    public String getGroupStatusLabel() {
        return groupStatusLabel;
    }
}
