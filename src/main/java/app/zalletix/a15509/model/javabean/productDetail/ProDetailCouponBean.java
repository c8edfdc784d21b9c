/*
 * Holds one coupon entry for the product detail page: a name, a single CashCouponBean, a list of
 * them, and two numeric codes kept as strings. The int setters write the decimal text, and the int
 * getters parse it back with IdParser.parseInt. Callers work in ints while the stored form stays a
 * string.
 */
package app.zalletix.a15509.model.javabean.productDetail;

import app.zalletix.a15509.model.javabean.coupon.CashCouponBean;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情的优惠券。在领券弹框里也用作一行：itemType 区分标题行和券行，couponAvailable 1 可用 2 不可用
 * (fastjson 解析，所以每个字段都有 setter)
 */
public class ProDetailCouponBean implements Serializable {
    private String couponName;
    private String itemType;
    private String couponAvailable;
    private CashCouponBean cashCouponBean;
    private List<CashCouponBean> list;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getItemType() {
        return IdParser.parseInt(itemType);
    }

    /**
     * setItemType(3) stores "3", which getItemType parses back to 3, and couponAvailable makes the
     * same round trip.
     */
    public void setItemType(int itemType) {
        this.itemType = String.valueOf(itemType);
    }

    public int getCouponAvailable() {
        return IdParser.parseInt(couponAvailable);
    }

    public void setCouponAvailable(int couponAvailable) {
        this.couponAvailable = String.valueOf(couponAvailable);
    }

    public CashCouponBean getCashCouponBean() {
        return cashCouponBean;
    }

    public void setCashCouponBean(CashCouponBean cashCouponBean) {
        this.cashCouponBean = cashCouponBean;
    }

    public List<CashCouponBean> getList() {
        return list;
    }

    public void setList(List<CashCouponBean> list) {
        this.list = list;
    }
}
