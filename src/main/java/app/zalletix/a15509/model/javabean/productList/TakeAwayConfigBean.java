package app.zalletix.a15509.model.javabean.productList;

import java.io.Serializable;

/**
 * 外卖(极速达)商品列表的查询条件
 */
public class TakeAwayConfigBean implements Serializable {
}
