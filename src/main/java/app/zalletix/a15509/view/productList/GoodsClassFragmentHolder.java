/*
 * Keeps the GoodsClassFragment passed to its constructor in a private field.
 */
package app.zalletix.a15509.view.productList;

public class GoodsClassFragmentHolder {
    private GoodsClassFragment goodsClassFragment;

    public GoodsClassFragmentHolder(GoodsClassFragment goodsClassFragment) {
        this.goodsClassFragment = goodsClassFragment;

    }
}
