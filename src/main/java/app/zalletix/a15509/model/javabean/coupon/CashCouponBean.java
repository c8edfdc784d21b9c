/*
 * Holds one cash coupon as received in text form: its value, ids and codes, validity times, tip
 * texts, images, counts and status flags. Most numeric data is stored as String and turned into a
 * number by IdParser on each getter call, so the setters take strings while the getters return int
 * or double. Counts and type codes use parseInt, the value uses parseDouble, and status, isRecive
 * and totalIncrementCoupon use parseIntOrDefault with 0. Several text fields start as "", so their
 * getters return empty text rather than null until a setter passes null.
 */
package app.zalletix.a15509.model.javabean.coupon;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * CashAddValueCouponBean overrides the subTitle, shareAddValue and totalIncrementCoupon accessors
 * and keeps its own copies, so on such an instance the same-named fields here are never written by
 * those setters.
 */
public class CashCouponBean implements Serializable{

    /**
     * 优惠券价值
     */
    private String couponValue;

    /**
     * 优惠券ID，用于使用优惠券的时候传给后台
     */
    private String recordId = "";

    /**
     * 券码
     */
    private String couponCode = "";

    /**
     * 开始时间
     */
    private String startTime = "";

    /**
     * 结束时间
     */
    private String endTime = "";

    /**
     * 门店限定提示
     */
    private String storeLimitTips = "";

    /**
     * 使用范围提示
     */
    private String useRangeTips = "";

    /**
     * Starts as "" like the time and tip fields above, while fields such as remainNum and status
     * start as null.
     */
    private String backPic = "";  //背景图片 --大图用到

    /**
     * 剩余张数
     */
    private String remainNum;

    /**
     * (0.未使用1.已使用)
     */
    private String status;

    /**
     * 优惠券详情是否展开
     */
    boolean isExpand = false;

    /**
     * 优惠券状态 0：未有，1：已有(列表接口中)门店
     */
    private String isRecive;

    /**
     * 成长值
     */
    private String exchangePointNum;

    /**
     * 查询积分成长值时的cardId
     */
    private String availablePoint;

    /**
     * 优惠券类型：积分礼品优惠1,满额优惠2,店鋪滿減優惠3,店鋪滿折優惠4,全場滿減優惠5,全場滿折優惠6,現金券7
     */
    private String couponType;

    /**
     * 优惠券标题
     */
    private String title;

    /**
     * 优惠券的二维码地址（服务器那边会帮我们生成二维码）
     */
    private String qrCodeUrl;

    /**
     * 兑换时间
     */
    private String exchangeTime;

    /**
     * 优惠券过期量（只有在“我的优惠券”才有这个属性）
     */
    private String expireCouponNum;

    /**
     * These flags and codes are stored as strings, and each getter parses them to int on every
     * call.
     */
    private String isGuiderSend;// 是否导游送券
    private String couponFrom;// 是否门店现金券（0=否，1=是）2=翻卡券，3=抢红包券
    /**
     * For example, a stored "2" makes getUseCouponTerminal() return 2, one of the codes listed
     * here.
     */
    private String useCouponTerminal; // 使用渠道：0.所有渠道，1.线上，2，真实门店，3.mini门店
    private String useCouponTerminalTips; // 使用渠道文案提示

    private String barCodeUrl;//条形码地址

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    private String subTitle;

    public String getUseEffectiveDay() {
        return useEffectiveDay;
    }

    public void setUseEffectiveDay(String useEffectiveDay) {
        this.useEffectiveDay = useEffectiveDay;
    }

    /**
     * Starts as "", unlike subTitle just above, which starts as null.
     */
    private String useEffectiveDay= "";

    public int getUseCouponTerminal() {
        return IdParser.parseInt(useCouponTerminal);
    }

    public void setUseCouponTerminal(String useCouponTerminal) {
        this.useCouponTerminal = useCouponTerminal;
    }

    public String getUseCouponTerminalTips() {
        return useCouponTerminalTips;
    }

    public void setUseCouponTerminalTips(String useCouponTerminalTips) {
        this.useCouponTerminalTips = useCouponTerminalTips;
    }

    public String getBarCodeUrl() {
        return barCodeUrl;
    }

    public void setBarCodeUrl(String barCodeUrl) {
        this.barCodeUrl = barCodeUrl;
    }

    public int getCouponFrom() {
        return IdParser.parseInt(couponFrom);
    }

    public void setCouponFrom(String couponFrom) {
        this.couponFrom = couponFrom;
    }

    public int getIsGuiderSend() {
        return IdParser.parseInt(isGuiderSend);
    }

    public void setIsGuiderSend(String isGuiderSend) {
        this.isGuiderSend = isGuiderSend;
    }

    /**
     * Parses expireCouponNum on every call; for example, "3" gives 3.
     */
    public int getExpireCouponNum() {
        return IdParser.parseInt(expireCouponNum);
    }

    public void setExpireCouponNum(String expireCouponNum) {
        this.expireCouponNum = expireCouponNum;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    /**
     * The only getter that parses to double, so "12.5" returns 12.5. Its setter further down takes
     * the raw String.
     */
    public double getCouponValue() {
        return IdParser.parseDouble(couponValue);
    }

    public int getExchangePointNum() {
        return IdParser.parseInt(exchangePointNum);
    }

    public void setExchangePointNum(String exchangePointNum) {
        this.exchangePointNum = exchangePointNum;
    }

    /**
     * Parses availablePoint as an int like the counts around it, whatever its field comment says
     * it holds.
     */
    public int getAvailablePoint() {
        return IdParser.parseInt(availablePoint);
    }

    public void setAvailablePoint(String availablePoint) {
        this.availablePoint = availablePoint;
    }

    public int getCouponType() {
        return IdParser.parseInt(couponType);
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStoreLimitTips() {
        return storeLimitTips;
    }

    public void setStoreLimitTips(String storeLimitTips) {
        this.storeLimitTips = storeLimitTips;
    }

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public void setUseRangeTips(String useRangeTips) {
        this.useRangeTips = useRangeTips;
    }

    /**
     * Parsed each time it is read, so a new string passed to setRemainNum is reflected at once.
     */
    public int getRemainNum() {
        return IdParser.parseInt(remainNum);
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    /**
     * Passes 0 as the explicit default to IdParser.parseIntOrDefault, unlike the parseInt getters,
     * so an unset status is read with 0 as its fallback.
     */
    public int getStatus() {
        return IdParser.parseIntOrDefault(0, status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    /**
     * Uses the same fallback of 0 as getStatus. This string field is separate from the int field
     * isRecieve below, despite the similar names.
     */
    public int getIsRecive() {
        return IdParser.parseIntOrDefault(0, isRecive);
    }

    public void setIsRecive(String isRecive) {
        this.isRecive = isRecive;
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    /**
     * 获取现金券状态
     * 0.可领取  1.已领取
     */
    private int isRecieve;
    /**
     * isRecieve is a plain int that is stored and returned without any parsing; it defaults to 0.
     */
    public int getIsRecieve() {
        return isRecieve;
    }

    public void setIsRecieve(int isRecieve) {
        this.isRecieve = isRecieve;
    }

    /**
     * 现金券过每日上限的提示语
     */
    private String recieveCouponTitle;

    public String getRecieveCouponTitle() {
        return recieveCouponTitle;
    }

    public void setRecieveCouponTitle(String recieveCouponTitle) {
        this.recieveCouponTitle = recieveCouponTitle;
    }

    /**
     * 领取到现金券金额
     */
    private String addCouponMoney;

    public String getAddCouponMoney() {
        return addCouponMoney;
    }

    public void setAddCouponMoney(String addCouponMoney) {
        this.addCouponMoney = addCouponMoney;
    }
    /**
     * 现金券加值名字
     */
    private String couponTitle;

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }
    /**
     * 已领取金额
     */
    private String totalIncrementCoupon;

    /**
     * Returns the raw string field declared further down, next to its setter; it is not parsed.
     */
    public String getShareAddValue() {
        return shareAddValue;
    }

    /**
     * Prints the stored strings, not their parsed values, and leaves out eight fields: subTitle,
     * useEffectiveDay, isRecieve, recieveCouponTitle, addCouponMoney, couponTitle, shareAddValue
     * and totalIncrementCoupon.
     */
    @Override
    public String toString() {
        return "CashCouponBean [couponValue=" + couponValue + ", recordId="
                + recordId + ", couponCode=" + couponCode + ", startTime="
                + startTime + ", endTime=" + endTime + ", storeLimitTips="
                + storeLimitTips + ", useRangeTips=" + useRangeTips
                + ", backPic=" + backPic + ", remainNum=" + remainNum
                + ", status=" + status + ", isExpand=" + isExpand
                + ", isRecive=" + isRecive + ", exchangePointNum="
                + exchangePointNum + ", availablePoint=" + availablePoint
                + ", couponType=" + couponType + ", title=" + title
                + ", qrCodeUrl=" + qrCodeUrl + ", exchangeTime=" + exchangeTime
                + ", expireCouponNum=" + expireCouponNum + ", isGuiderSend="
                + isGuiderSend + ", couponFrom=" + couponFrom
                + ", useCouponTerminal=" + useCouponTerminal
                + ", useCouponTerminalTips=" + useCouponTerminalTips
                + ", barCodeUrl=" + barCodeUrl + "]";
    }

    public void setShareAddValue(String shareAddValue) {
        this.shareAddValue = shareAddValue;
    }
    private String shareAddValue;
    /**
     * Falls back to 0 through parseIntOrDefault, while the subclass override uses plain parseInt
     * on its own copy of the field.
     */
    public int getTotalIncrementCoupon() {
        return IdParser.parseIntOrDefault(0, totalIncrementCoupon);
    }

    public void setTotalIncrementCoupon(String totalIncrementCoupon) {
        this.totalIncrementCoupon = totalIncrementCoupon;
    }
}
