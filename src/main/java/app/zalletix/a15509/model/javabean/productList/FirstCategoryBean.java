/*
 * Top node of a three-level category tree: an id and a name plus the SecondCategoryBean children,
 * each of which holds its ThirdCategoryBean children, all read through getters.
 */
package app.zalletix.a15509.model.javabean.productList;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类
 */
public class FirstCategoryBean implements Serializable {
    private String firstLevelId;
    private String firstLevelName;
    private List<SecondCategoryBean> secondLevelList;

    public String getFirstLevelId() {
        return firstLevelId;
    }

    public String getFirstLevelName() {
        return firstLevelName;
    }

    public List<SecondCategoryBean> getSecondLevelList() {
        return secondLevelList;
    }
}
