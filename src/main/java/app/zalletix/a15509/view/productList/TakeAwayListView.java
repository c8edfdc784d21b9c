/*
 * Callback contract through which a presenter hands the list screen a loaded batch of take-away
 * goods with a total count, and a goods classification.
 */
package app.zalletix.a15509.view.productList;

import app.zalletix.a15509.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15509.model.javabean.productList.TakeAwayGoodsBean;

import java.util.List;

/**
 * 外卖(极速达)商品列表页：TakeAwayPresenter 把商品和分类交到这里
 */
public interface TakeAwayListView {

    void onTakeAwayListLoad(List<TakeAwayGoodsBean> goodsList, int total);

    void onClassLoad(GoodsClassBean classBean);
}
