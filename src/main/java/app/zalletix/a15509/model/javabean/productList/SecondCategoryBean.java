/*
 * The middle node of the category tree, holding an id, a name and the ThirdCategoryBean list below
 * it, all read-only; FirstCategoryBean holds a list of these.
 */
package app.zalletix.a15509.model.javabean.productList;

import java.io.Serializable;
import java.util.List;

/**
 * 二级分类
 */
public class SecondCategoryBean implements Serializable {
    private String secondLevelId;
    private String secondLevelName;
    private List<ThirdCategoryBean> thirdLevelList;

    public String getSecondLevelId() {
        return secondLevelId;
    }

    public String getSecondLevelName() {
        return secondLevelName;
    }

    public List<ThirdCategoryBean> getThirdLevelList() {
        return thirdLevelList;
    }
}
