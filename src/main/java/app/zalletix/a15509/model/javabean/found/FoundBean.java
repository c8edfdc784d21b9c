/*
 * Holds the discovery page's store lists: all stores and joined stores as SubbranchInfoBean
 * arrays, favourite stores as RecommendStoreBean, and a store total parsed to int through
 * IdParser.
 */
package app.zalletix.a15509.model.javabean.found;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 发现页的门店：全部门店、我加入的门店、我关注的门店
 */
public class FoundBean implements Serializable {
    private SubbranchInfoBean[] storeList;
    private SubbranchInfoBean[] myAddStoreList;
    /**
     * Favourite stores use a different element type from the other two arrays.
     */
    private RecommendStoreBean[] myFavorStoreList;
    private String myStoreTotal;

    public SubbranchInfoBean[] getStoreList() {
        return storeList;
    }

    public SubbranchInfoBean[] getMyAddStoreList() {
        return myAddStoreList;
    }

    public RecommendStoreBean[] getMyFavorStoreList() {
        return myFavorStoreList;
    }

    public int getMyStoreTotal() {
        return IdParser.parseInt(myStoreTotal);
    }
}
