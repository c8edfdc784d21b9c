/*
 * Holds one discovery-page response. It has a list of SubbranchInfoBean stores, a store total and
 * a list of FoundActivityBean entries, and each has a plain getter and setter.
 */
package app.zalletix.a15509.model.javabean.found;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 新发现页：门店和资讯
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class FoundNewBean implements Serializable {
    private List<SubbranchInfoBean> storeList;
    /**
     * The total is stored as a string. getTotalStoreCount converts it with IdParser.parseInt on
     * every call, so the setter takes a string while the getter returns an int.
     */
    private String totalStoreCount;
    private List<FoundActivityBean> itemWikipediaList;

    public List<SubbranchInfoBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<SubbranchInfoBean> storeList) {
        this.storeList = storeList;
    }

    public int getTotalStoreCount() {
        return IdParser.parseInt(totalStoreCount);
    }

    public void setTotalStoreCount(String totalStoreCount) {
        this.totalStoreCount = totalStoreCount;
    }

    public List<FoundActivityBean> getItemWikipediaList() {
        return itemWikipediaList;
    }

    public void setItemWikipediaList(List<FoundActivityBean> itemWikipediaList) {
        this.itemWikipediaList = itemWikipediaList;
    }
}
