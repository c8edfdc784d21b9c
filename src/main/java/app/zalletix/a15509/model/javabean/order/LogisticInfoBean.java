/*
 * Describes one shipped parcel: the express number and carrier, the goods inside it, and its
 * tracking entries. Both lists are typed by the static nested classes below, and the getters
 * return them as stored. Only getters are present, so callers read the values as the deserializer
 * filled them and cannot change them through this class.
 */
package app.zalletix.a15509.model.javabean.order;

import java.io.Serializable;
import java.util.List;

/**
 * 一个包裹的物流：快递信息、商品和跟踪记录
 */
public class LogisticInfoBean implements Serializable {
    private String expressNo;
    private String expressCompany;
    private List<GoodsList> itemList;
    private List<LogisticList> expressList;

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public List<GoodsList> getItemList() {
        return itemList;
    }

    public List<LogisticList> getExpressList() {
        return expressList;
    }

    /**
     * Goods in the parcel. num stays a String here, while OrderGoodsBean parses its num to an int.
     */
    public static class GoodsList implements Serializable {
        private String title;
        private String picPath;
        private String productSKU;
        private String num;

        public String getTitle() {
            return title;
        }

        public String getPicPath() {
            return picPath;
        }

        public String getProductSKU() {
            return productSKU;
        }

        public String getNum() {
            return num;
        }
    }

    /**
     * Same two fields as ExpressInfoBean, but a separate nested type, so instances of the two
     * classes cannot be passed in place of each other.
     */
    public static class LogisticList implements Serializable {
        private String expressInfo;
        private String expressTime;

        public String getExpressInfo() {
            return expressInfo;
        }

        public String getExpressTime() {
            return expressTime;
        }
    }
}
