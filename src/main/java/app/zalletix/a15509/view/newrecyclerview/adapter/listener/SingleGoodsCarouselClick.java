/*
 * Single-method callback that receives only a HomeGoodsModulesBean, with no position.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.listener;

import app.zalletix.a15509.model.javabean.homepage.HomeGoodsModulesBean;

public interface SingleGoodsCarouselClick {
    void onMoreClick(HomeGoodsModulesBean goodsBean);
}
