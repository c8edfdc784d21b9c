/*
 * The leaf of the category tree, holding only an id and a name, kept in the thirdLevelList of
 * SecondCategoryBean.
 */
package app.zalletix.a15509.model.javabean.productList;

import java.io.Serializable;

/**
 * 三级分类
 */
public class ThirdCategoryBean implements Serializable {
    private String thirdLevelId;
    private String thirdLevelName;

    public String getThirdLevelId() {
        return thirdLevelId;
    }

    public String getThirdLevelName() {
        return thirdLevelName;
    }
}
