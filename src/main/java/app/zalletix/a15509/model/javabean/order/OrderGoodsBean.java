/*
 * Holds one ordered product. Every field except isChecked is stored as the raw JSON string.
 * Getters for prices parse to double, getters for counts and the free-shipping flag parse to int,
 * each through IdParser on every call, and texts and ids come back unchanged. Setters always take
 * the raw string, so what counts as a valid number is decided at read time, not when the value is
 * stored.
 */
package app.zalletix.a15509.model.javabean.order;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 订单里的商品。isChecked 和 seletedNum 是申请退货时选择的状态
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class OrderGoodsBean implements Serializable {
    private String itemOrderId;
    private String localItemId;
    private String storeId;
    private String title;
    private String picPath;
    private String productSKU;
    private String discountTag;
    private String productPrice;
    private String originalPrice;
    private String num;
    private String returnNum;
    private String isFreeShipping;
    /**
     * seletedNum stays a String like the other counts and is parsed in getSeletedNum, so it can be
     * set from text the same way num and returnNum are.
     */
    private String seletedNum;
    /**
     * A primitive boolean, so a freshly built instance starts unchecked (false) until setIsChecked
     * is called.
     */
    private boolean isChecked;

    public String getItemOrderId() {
        return itemOrderId;
    }

    public void setItemOrderId(String itemOrderId) {
        this.itemOrderId = itemOrderId;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }

    /**
     * Parsed again on each call rather than cached, so a later setProductPrice changes what this
     * returns. The same holds for getOriginalPrice.
     */
    public double getProductPrice() {
        return IdParser.parseDouble(productPrice);
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public double getOriginalPrice() {
        return IdParser.parseDouble(originalPrice);
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getNum() {
        return IdParser.parseInt(num);
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getReturnNum() {
        return IdParser.parseInt(returnNum);
    }

    public void setReturnNum(String returnNum) {
        this.returnNum = returnNum;
    }

    /**
     * Returned as an int code rather than a boolean, so callers compare the number themselves.
     */
    public int getIsFreeShipping() {
        return IdParser.parseInt(isFreeShipping);
    }

    public void setIsFreeShipping(String isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public int getSeletedNum() {
        return IdParser.parseInt(seletedNum);
    }

    public void setSeletedNum(String seletedNum) {
        this.seletedNum = seletedNum;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
