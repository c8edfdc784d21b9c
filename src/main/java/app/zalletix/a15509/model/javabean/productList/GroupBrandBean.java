/*
 * Holds one letter group for a brand index: the group key in firstLetters and the
 * GoodsAllBrandBean entries under it, both set by client code through setters.
 */
package app.zalletix.a15509.model.javabean.productList;

import java.io.Serializable;
import java.util.List;

/**
 * 按首字母分组的品牌
 */
public class GroupBrandBean implements Serializable {
    private String firstLetters;
    private List<GoodsAllBrandBean> sortModels;

    public String getFirstLetters() {
        return firstLetters;
    }

    public void setFirstLetters(String firstLetters) {
        this.firstLetters = firstLetters;
    }

    public List<GoodsAllBrandBean> getSortModels() {
        return sortModels;
    }

    public void setSortModels(List<GoodsAllBrandBean> sortModels) {
        this.sortModels = sortModels;
    }
}
