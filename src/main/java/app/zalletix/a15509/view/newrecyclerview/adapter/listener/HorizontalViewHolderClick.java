/*
 * Callback with two methods, each receiving the HomeGoodsModulesBean and an int position; the
 * implementer tells the two events apart by which method is called.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.listener;

import app.zalletix.a15509.model.javabean.homepage.HomeGoodsModulesBean;

public interface HorizontalViewHolderClick {
    void onGoodClick(HomeGoodsModulesBean goodsBean,int position);
    void onMoreClick(HomeGoodsModulesBean goodsBean,int position);
}
