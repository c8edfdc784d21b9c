/*
 * Read-only home page content. It holds the banner, new-item and hot-sale lists of NewArrivalBean,
 * a GoodsBean list, a new-product flag and two totals. The flag and both totals are strings parsed
 * to int by IdParser.parseInt on every call, and the lists are returned as stored.
 */
package app.zalletix.a15509.model.javabean.homepage;

import app.zalletix.a15509.model.javabean.GoodsBean;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 首页内容：专场、新品、热销和商品列表
 */
public class HomeContentBean implements Serializable {
    private List<NewArrivalBean> bannerUrlList;
    /**
     * getIsNewProduct parses this flag to an int. Nothing here ties it to whether newLocalItems is
     * empty.
     */
    private String isNewProduct;
    private List<NewArrivalBean> newLocalItems;
    private String totalhotSaleProduct;
    private List<NewArrivalBean> hotSaleProductList;
    private List<GoodsBean> localItems;
    /**
     * The total sent for local items. Nothing here checks it against localItems.size(), so the two
     * can differ.
     */
    private String localItemsTotal;

    public List<NewArrivalBean> getBannerUrlList() {
        return bannerUrlList;
    }

    public int getIsNewProduct() {
        return IdParser.parseInt(isNewProduct);
    }

    public List<NewArrivalBean> getNewLocalItems() {
        return newLocalItems;
    }

    public int getTotalhotSaleProduct() {
        return IdParser.parseInt(totalhotSaleProduct);
    }

    public List<NewArrivalBean> getHotSaleProductList() {
        return hotSaleProductList;
    }

    public List<GoodsBean> getLocalItems() {
        return localItems;
    }

    public int getLocalItemsTotal() {
        return IdParser.parseInt(localItemsTotal);
    }
}
