/*
 * Serializable holder for one cart line, used when editing quantity and in the invalid-goods
 * dialog. Every field is stored as a String. The count-like fields oldNum, limitItemNum,
 * buyItemNum and disabledType are turned into ints through IdParser.parseInt only when they are
 * read. itemNum is the only field with a setter, so it is the one value that callers change in
 * place.
 */
package app.zalletix.a15509.model.javabean.shoppingCart;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 购物车里的商品(改数量、失效商品弹框)
 */
public class ShoppingCartGoodsInfoBean implements Serializable {
    private String itemCartId;
    private String title;
    private String picUrl;
    private String skuProperty;
    private String memberPrice;
    private String itemNum;
    private String oldNum;
    private String storeCount;
    private String limitItemNum;
    private String buyItemNum;
    private String disabledType;

    public String getItemCartId() {
        return itemCartId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSkuProperty() {
        return skuProperty;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    /**
     * Returns an int while the field stays a String, so empty or non-numeric text becomes whatever
     * IdParser.parseInt gives for it.
     */
    public int getOldNum() {
        return IdParser.parseInt(oldNum);
    }

    public String getStoreCount() {
        return storeCount;
    }

    public int getLimitItemNum() {
        return IdParser.parseInt(limitItemNum);
    }

    public int getBuyItemNum() {
        return IdParser.parseInt(buyItemNum);
    }

    public int getDisabledType() {
        return IdParser.parseInt(disabledType);
    }
}
