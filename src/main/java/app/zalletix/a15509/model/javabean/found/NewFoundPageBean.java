/*
 * One page of store results for the discovery page: the store entries and the total, both
 * read-only, with the total left as the raw string.
 */
package app.zalletix.a15509.model.javabean.found;

import java.io.Serializable;
import java.util.List;

/**
 * 新发现页的门店分页
 */
public class NewFoundPageBean implements Serializable {
    private List<SubbranchInfoBean> storeList;
    private String total;

    public List<SubbranchInfoBean> getStoreList() {
        return storeList;
    }

    public String getTotal() {
        return total;
    }
}
