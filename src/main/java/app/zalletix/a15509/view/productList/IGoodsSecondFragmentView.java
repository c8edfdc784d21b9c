/*
 * Extends the common view contract, used without a type argument, with one callback for a goods
 * list and one for brand beans.
 */
package app.zalletix.a15509.view.productList;

import app.zalletix.a15509.model.javabean.productList.GoodsAllBrandBean;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public interface IGoodsSecondFragmentView<B extends MvpView> extends IBaseView {

    /**
     * 三级商品数据
     */
    void loadThreeGoodsData(List<B> data);

    /**
     * 品牌接口
     */
    void loadItemBrandList(List<GoodsAllBrandBean> data);
}
