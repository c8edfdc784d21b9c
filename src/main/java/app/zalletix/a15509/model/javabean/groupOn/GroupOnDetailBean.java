/*
 * Holds the detail of one group-buying group: activity and group ids, item, store, title, picture,
 * prices, sizes, end time, two status codes and the member list. Every field has a getter and
 * setter. Most getters return the stored string, but getGroupNum, getSurplusNum and
 * Member.getIsLeader convert to int with IdParser.parseInt on each call. Prices stay strings here,
 * unlike GroupOnBean, which parses its group price to a double.
 */
package app.zalletix.a15509.model.javabean.groupOn;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 拼团详情
 */
public class GroupOnDetailBean implements Serializable {
    /**
     * 拼团活动状态：1进行中，3已结束
     */
    private String groupStauts;
    /**
     * 本团状态：1待成团，2已成团，3拼团失败
     */
    private String groupDetailStatus;
    private String groupActivityId;
    private String groupDetailId;
    private String itemId;
    private String itemType;
    private String storeId;
    private String title;
    private String picUrl;
    /**
     * Both prices are returned as raw strings, so any numeric comparison must parse them first.
     */
    private String groupPrice;
    private String marketPrice;
    private String groupNum;
    /**
     * groupNum and surplusNum are strings that their getters parse to int on every read. Their
     * setters take strings, so a value set here is parsed again on the next read.
     */
    private String surplusNum;
    private String endTime;
    /**
     * The getter returns this same list object, so changes made through it also change this bean.
     */
    private List<Member> memberList;

    /**
     * 参团成员
     */
    public static class Member implements Serializable {
        private String logo;
        private String nickName;
        private String isLeader;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getIsLeader() {
            return IdParser.parseInt(isLeader);
        }

        public void setIsLeader(String isLeader) {
            this.isLeader = isLeader;
        }
    }

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public void setGroupActivityId(String groupActivityId) {
        this.groupActivityId = groupActivityId;
    }

    public String getGroupDetailId() {
        return groupDetailId;
    }

    public void setGroupDetailId(String groupDetailId) {
        this.groupDetailId = groupDetailId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getGroupNum() {
        return IdParser.parseInt(groupNum);
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public int getSurplusNum() {
        return IdParser.parseInt(surplusNum);
    }

    public void setSurplusNum(String surplusNum) {
        this.surplusNum = surplusNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<Member> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }

    /**
     * Returns the activity status code as the raw string. No parsing happens here, so compare it
     * as a string, not as an int.
     */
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
