package app.zalletix.a15509.model.javabean.groupOn;

import java.io.Serializable;

/**
 * 拼团详情
 */
public class GroupOnDetailBean implements Serializable {
    private String groupStauts;
    private String groupDetailStatus;

    public String getGroupStauts() {
        return groupStauts;
    }

    public void setGroupStauts(String groupStauts) {
        this.groupStauts = groupStauts;
    }

    public String getGroupDetailStatus() {
        return groupDetailStatus;
    }

    public void setGroupDetailStatus(String groupDetailStatus) {
        this.groupDetailStatus = groupDetailStatus;
    }
}
