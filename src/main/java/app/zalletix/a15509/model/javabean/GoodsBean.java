package app.zalletix.a15509.model.javabean;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.sylarix.androidframe.common.number.NumberUtil;

import java.text.DecimalFormat;

public class GoodsBean extends BaseBean implements MvpView {
    private String itemType;
    private String goodsName = "";
    private String nick = "";
    private String goodsDeS = "";
    /**
     * Marked transient, so it is left out of serialized state. It is only used to format the
     * promotion price.
     */
    private transient DecimalFormat df = new DecimalFormat("0.00");//decimal format

    private String localItemId = "";
    private String tmallShopId = "";
    private boolean publish; //op标示
    private String updateTime;//店铺更新修改日期

    private String storeId;

    private String saleNum;//动销量

    private String itemStatus;

    private String isPreSale;//是否是预售1是0否

    /**
     * Converted from its string on every call, so a new string from the setter takes effect
     * immediately.
     */
    public int getItemStatus() {
        return NumberUtil.toInt(itemStatus);
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    private String itemTradeType;

    public int getItemTradeType() {
        return NumberUtil.toInt(itemTradeType);
    }

    public void setItemTradeType(String itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    public int getStoreId() {
        return NumberUtil.toInt(storeId);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The default "0.00" makes getMemberPrice return 0.0 if the value is never set.
     */
    private String memberPrice = "0.00";

    public double getMemberPrice() {
        return NumberUtil.toDouble(memberPrice);
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    private String hasLike;
    private String likeNum;
    private String summary;

    public int getHasLike() {
        return NumberUtil.toInt(hasLike);
    }

    public int getItemType() {
        return NumberUtil.toInt(itemType);
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setHasLike(String hasLike) {
        this.hasLike = hasLike;
    }

    public int getLikeNum() {
        return NumberUtil.toInt(likeNum);
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    private String flag;

    public int getFlag() {
        return NumberUtil.toInt(flag);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    private String salesPrice = "0.00";

    public double getSalesPrice() {
        return NumberUtil.toDouble(salesPrice);
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Default "0.0", so an unset promotion price reads as "0.00".
     */
    private String promotionPrice = "0.0";

    /**
     * Parses and then formats with "0.00". For example, "12.5" gives "12.50" and "3.456" gives
     * "3.46" (DecimalFormat rounds half-even by default).
     */
    public String getPromotionPrice() {
        return df.format(NumberUtil.toDouble(promotionPrice));
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    private String stockNum;

    public int getStockNum() {
        return NumberUtil.toInt(stockNum);
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    private String commission = "0.00";

    public double getCommission() {
        return NumberUtil.toDouble(commission);
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    private boolean recommend;

    /**
     * Plain boolean with no string conversion, unlike most fields here.
     */
    public boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDeS() {
        return goodsDeS;
    }

    public void setGoodsDeS(String goodsDeS) {
        this.goodsDeS = goodsDeS;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    @Override
    public double getPrice() {
        // price is inherited from BaseBean and parsed from its string on each call.
        return NumberUtil.toDouble(price);
    }

    @Override
    public void setPrice(String price) {
        this.price = price;
    }

    private String tmallShopName = "";

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    private String discount;

    /**
     * Returned as the raw string, with no numeric conversion.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getSaleNum() {
        return NumberUtil.toInt(saleNum);
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public int getIsPreSale() {
        return NumberUtil.toInt(isPreSale);
    }

    /**
     * Takes an int but stores it as text, so 1 becomes "1". getIsPreSale parses it back.
     */
    public void setIsPreSale(int isPreSale) {
        this.isPreSale = String.valueOf(isPreSale);
    }

}
