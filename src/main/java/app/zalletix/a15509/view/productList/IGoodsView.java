/*
 * Common view contract plus category and brand data callbacks, each with a flag.
 */
package app.zalletix.a15509.view.productList;

public interface IGoodsView<B, T> extends IBaseView{

    /**
     * 商品Data
     */
    void loadCategoryData(B data,int flag);

    /**
     *  品牌Data
     */
    void loadBrandData(T data,int flag);
}
