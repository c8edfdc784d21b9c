package app.zalletix.a15509.model.javabean.productList;

import java.io.Serializable;

/**
 * 外卖(极速达)搜索的条件
 */
public class TakeAwaySearchConfigBean implements Serializable {
}
