package app.zalletix.a15509.model.javabean.order;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 订单里的商品。isChecked 和 seletedNum 是申请退货时选择的状态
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
    private String seletedNum;
    private boolean isChecked;

    public String getItemOrderId() {
        return itemOrderId;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public double getProductPrice() {
        return IdParser.parseDouble(productPrice);
    }

    public double getOriginalPrice() {
        return IdParser.parseDouble(originalPrice);
    }

    public int getNum() {
        return IdParser.parseInt(num);
    }

    public int getReturnNum() {
        return IdParser.parseInt(returnNum);
    }

    public int getIsFreeShipping() {
        return IdParser.parseInt(isFreeShipping);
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
