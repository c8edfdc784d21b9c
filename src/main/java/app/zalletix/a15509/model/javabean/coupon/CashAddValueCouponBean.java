/*
 * Adds add-value coupon data to CashCouponBean: an ad image, an applicable-category text, the
 * amount added per share, and three increment amounts. It declares its own private subTitle,
 * shareAddValue and totalIncrementCoupon fields and overrides the matching accessors, so on an
 * instance of this class those calls read and write these copies and leave the parent's same-named
 * fields untouched. Increment amounts are kept as strings and converted to int by IdParser each
 * time they are read.
 */
package app.zalletix.a15509.model.javabean.coupon;

import com.sylarix.androidframe.common.number.IdParser;

/**
 * 现金券加值
 */
public class CashAddValueCouponBean extends CashCouponBean{
	
	
	/**
	 * The explicit serialVersionUID fixes this class's stream identifier, so it stays the same
	 * when members change.
	 */
	private static final long serialVersionUID = -4460561323716881826L;

	private String advisementPic;  //广告图
	
	private String applicableCategory;  //适用品类
	
	private String  shareAddValue; //分享每次可获得的加值金额
	
	private String   totalIncrementCoupon; //每人可享受加值总金额
	
	private String   alreadyIncrementCoupon; //已经提升的金额
	
	private String   totalIncrementValue; //可以提升的总面值

	@Override
	public String getSubTitle() {
		return subTitle;
	}

	@Override
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	/**
	 * Hides the parent's private field of the same name, so the parent's own toString never shows
	 * the value set here.
	 */
	private String subTitle;



	@Override
	public String  getShareAddValue() {
		return shareAddValue;
	}

	@Override
	public void setShareAddValue(String shareAddValue) {
		this.shareAddValue = shareAddValue;
	}

	/**
	 * Uses IdParser.parseInt, while the parent's version passes an explicit default of 0 to
	 * parseIntOrDefault, so the two can differ on empty or non-numeric text.
	 */
	@Override
	public int getTotalIncrementCoupon() {
		return IdParser.parseInt(totalIncrementCoupon);
	}

	@Override
	public void setTotalIncrementCoupon(String totalIncrementCoupon) {
		this.totalIncrementCoupon = totalIncrementCoupon;
	}

	/**
	 * Parsed on every call; for example, a stored "30" returns 30.
	 */
	public int getAlreadyIncrementCoupon() {
		return IdParser.parseInt(alreadyIncrementCoupon);
	}

	public void setAlreadyIncrementCoupon(String alreadyIncrementCoupon) {
		this.alreadyIncrementCoupon = alreadyIncrementCoupon;
	}

	public int getTotalIncrementValue() {
		return IdParser.parseInt(totalIncrementValue);
	}

	public void setTotalIncrementValue(String totalIncrementValue) {
		this.totalIncrementValue = totalIncrementValue;
	}

	/**
	 * A static accessor that only returns the serialization constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAdvisementPic() {
		return advisementPic;
	}

	public void setAdvisementPic(String advisementPic) {
		this.advisementPic = advisementPic;
	}

	public String getApplicableCategory() {
		return applicableCategory;
	}

	public void setApplicableCategory(String applicableCategory) {
		this.applicableCategory = applicableCategory;
	}

	

	/**
	 * Lists only this class's own fields and does not call super.toString(), so inherited data
	 * such as couponValue and recordId is left out.
	 */
	@Override
	public String toString() {
		return "CashAddValueCouponBean{" +
				"shareAddValue=" + shareAddValue +
				", totalIncrementCoupon=" + totalIncrementCoupon +
				", alreadyIncrementCoupon=" + alreadyIncrementCoupon +
				", totalIncrementValue=" + totalIncrementValue +
				", advisementPic='" + advisementPic + '\'' +
				", applicableCategory='" + applicableCategory + '\'' +
				", subTitle='" + subTitle + '\'' +
				'}';
	}
}
