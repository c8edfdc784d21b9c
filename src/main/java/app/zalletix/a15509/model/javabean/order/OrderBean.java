/*
 * Holds one order record, covering amounts paid, refunds and returned goods, delivery and store
 * pickup, group buying and shipping packages. Every value is kept as a String and becomes a number
 * or flag only when it is read. Typed getters hand the raw text to IdParser, so a flag such as
 * isStorePicked is parsed to an int and compared with 1 on each call, and nothing is checked when
 * its setter stores it. The money setters work the other way and normalize on write: an empty
 * value becomes "0.00" and any other value is reformatted through the shared DecimalFormat df. The
 * bean is Serializable, and because df is transient, readObject rebuilds it after the default
 * field restore.
 */
package app.zalletix.a15509.model.javabean.order;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * Deserialization sets fields directly without calling any setter, so amounts keep whatever form
 * they had when the object was written. Nested records are held by reference as OrderGoodsBean and
 * OrderCouponBean arrays and as MultiPackageBean lists.
 */
public class OrderBean implements Serializable {

	private String tmallShopId; // 天猫商店id
	private String tmallShopName; // 天猫商店名称

	private String customerId;
	private String status; // 状态
	private String orderStatus; // 订单当前状态
	/**
	 * setPayment stores this already formatted to two decimals, so "8" is kept as "8.00".
	 */
	private String payment; // 实付费用
	private String taobaoTradeId; // 淘宝订单id
	private String tid;
	private String createDate; // 创建时间

	private String logo; // 商家logo
	private String cancleRemark;

	private String commission; // 分销佣金

	private String incomeStatus; // 佣金状态

	private String transportAmount; // 配送费用

	// 收货人信息
	private String receiverName;
	private String receiverAddress;
	private String receiverMobile;

	/**
	 * Kept as text; getTotalItemNum parses it again on every call.
	 */
	private String totalItemNum;

	private String backReason;// 退回原因
	private String backRemark;// 备注

	private String created; // 下单时间
	private String goodsNo; // 退货编号
	private String goodsId;
	private String moneyId; // 退款编号
	private String refundMoney; // 退款金额
	private String refundTime; // 退款时间
	private String refundReason; // 退款原因
	private String refundRejectReason; // 退款拒绝原因
	private String applyTime; // 申请退款时间

	/**
	 * getPicInfoList returns this same array rather than a copy, so a caller that writes into the
	 * returned array changes the bean.
	 */
	private String[] picInfoList; // 图片列表

	private String backMoney;
	/**
	 * Shared by reference in the same way as picInfoList, and printed element by element in
	 * toString.
	 */
	private OrderGoodsBean[] itemList;

	private String orderFrom;

	private String customerName;

	private String integralNum;

	/**
	 * Starts at "-1", so a bean whose coupon type is never set reads -1 from getCouponType, and
	 * hasUseCoupon reports true for it because that method only tests for 0.
	 */
	private String couponType = "-1"; // 优惠券类型
	private String couponValue; // 优惠

	private String reduceMoney;// 满减金额
	private String cardNo;// 卡号

	private String accountAmount;// 抵扣金额

	// 积分订单
	private String isIntegralOrder = "-1";
	private String integralOrderNum;

	// 快递信息
	private String expressName;
	private String expressNo;

	private String sendTime; // 发货时间

	/**
	 * Handed out by reference like itemList. It is also the last field that toString prints.
	 */
	private OrderCouponBean[] couponList;

	private String endPayTime;

	private String integralDay;

	private String serverTime;

	private String storeName;
	private String isStorePicked;
	private String pickedUpTime;
	private String storePickedUpCode;
	private String storePickedUpCodeBarCodeUrl;
	private String storePickedUpCodeQrCodeUrl;
	private String storeTelephone;
	private String storeAddress;
	private String latitude;
	private String longitude;
	private String isConfirmGoodsReceipt;
	private String isExcessPayment;
	private String businessType;
	private String refundMethod;
	private String exemptionAmount;
	private String totalTariffAmount;
	private String noRefundAccountAmount;
	private String buyerMessage;//买家留言
	private String isOrderCancleByPayAccountFailTips;//余额支付退回账户提示语
	private String isGoodsReceipt;//是否收货
	private String refundRemark;//退款备注

	private String customerSevicePhone;//客服电话
	private String expectGift;//预计赠送多少积分
	private String fullReduceMoney;//满减活动的减免金额

	private String integralReduceAmountTips;//积分抵现提示语

	private String surplusNum;//预售订单还剩多少件可购买

	private String expectDeliverGoodsTime;

	private String isPreSaleOrder; //是否预售订单

	private String cancelType;

	private String deliveryTypeTips;

	private String deliveryType;

	private String payMethod;

	private String payMethodTips;

	private String cashOnDeliveryTips;

	private String cityDeliveryStatus;//同城配状态	1-配送中 2-已送达

	private String refundDetailPageType;//退款详情页类型

	private String orderTradeType;//订单交易类型

	private String isGroupOrder;

	private String groupActivityId;

	private String groupDetailId;

	private String groupStatus;

	private String groupStautsLabel;

	private String groupEndTime;
	private String realName;
	private String productAmount;
	private String cardPositivePic; //	身份证正面照片
	private String cardNativePic; //	身份证反面照片

	private String crossBorderTips;

	/**
	 * Starts at "-1", the same value getReturnGoodsStatus passes as its default, so an untouched
	 * bean reports -1.
	 */
	private String returnGoodsStatus = "-1";

	/**
	 * Starts at "-1" to match the default that getRefundStatus passes to IdParser.
	 */
	private String refundStatus = "-1";

	private String orderExplain; //订单说明

	private String extraAmount; //追加金额

	private String extraAmountTips; //追加金额tips

	private String accountAmountTips;//账户抵扣tips

	private String afterSaleOrderType; //	售后订单类型

	private String multiPackage;
	/**
	 * isMultiPackage is true only when this parses to 1.
	 */
	private String isMultiPackage; // 是否多件商品发多个包裹，1：是，0：否
	/**
	 * The getter returns this list itself, so packages a caller adds or removes show up in the
	 * bean.
	 */
	private List<MultiPackageBean> multiPackageList; // 发货包裹列表
	private String multiPackageTips; //	拆分包裹列表顶部的提示语

	private String[] multiReturnGoodsList; //  退货编号列表

	private List<MultiPackageBean> returnGoodsPackageList; //  退货包裹列表

	private String isSendGoods; //   是否确认发货 1:是

	private String isTakeAwayOrder; //	是否外卖单 1：是，0：否

	private String isSelfPurchaseOrder; //是否自购订单

	private String orderPlatformType; //	订单平台类型

	private String isEnableRefund;
	private String isEnableReturnGoods;

	/**
	 * Parsed on every call with no default argument. isMultiReturnGoodsOrder builds on this value
	 * and treats type 1 as a multi return goods order.
	 */
	public int getAfterSaleOrderType() {
		return IdParser.parseInt(afterSaleOrderType);
	}

	public String getExtraAmount() {
		return extraAmount;
	}

	/**
	 * True only when the stored text parses to 1. As with the other flag readers, the raw string
	 * is not checked until this call.
	 */
	public boolean isSelfPurchaseOrder() {
		return IdParser.parseInt(isSelfPurchaseOrder) == 1;
	}

	public void setIsSelfPurchaseOrder(String isSelfPurchaseOrder) {
		this.isSelfPurchaseOrder = isSelfPurchaseOrder;
	}

	public void setExtraAmount(String extraAmount) {
		this.extraAmount = extraAmount;
	}

	public String getOrderExplain() {
		return orderExplain;
	}

	public void setOrderExplain(String orderExplain) {
		this.orderExplain = orderExplain;
	}

	public String getExtraAmountTips() {
		return extraAmountTips;
	}

	public void setExtraAmountTips(String extraAmountTips) {
		this.extraAmountTips = extraAmountTips;
	}

	public String getAccountAmountTips() {
		return accountAmountTips;
	}

	public void setAccountAmountTips(String accountAmountTips) {
		this.accountAmountTips = accountAmountTips;
	}

	public void setAfterSaleOrderType(String afterSaleOrderType) {
		this.afterSaleOrderType = afterSaleOrderType;
	}

	public boolean isMultiPackage() {
		return IdParser.parseInt(isMultiPackage) == 1;
	}

	public void setIsMultiPackage(String isMultiPackage) {
		this.isMultiPackage = isMultiPackage;
	}

	/**
	 * Derived from afterSaleOrderType, not from a field of its own. Only type 1 qualifies, and
	 * multiReturnGoodsList and returnGoodsPackageList are stored whatever this check returns.
	 */
	public boolean isMultiReturnGoodsOrder() {
		return getAfterSaleOrderType() == 1;
	}

	public String[] getMultiReturnGoodsList() {
		return multiReturnGoodsList;
	}

	public void setMultiReturnGoodsList(String[] multiReturnGoodsList) {
		this.multiReturnGoodsList = multiReturnGoodsList;
	}

	public List<MultiPackageBean> getReturnGoodsPackageList() {
		return returnGoodsPackageList;
	}

	public void setReturnGoodsPackageList(List<MultiPackageBean> returnGoodsPackageList) {
		this.returnGoodsPackageList = returnGoodsPackageList;
	}

	/**
	 * Returns a boolean despite the get prefix. It is true only when the flag parses to 1.
	 */
	public boolean getIsTakeAwayOrder() {
		return IdParser.parseInt(isTakeAwayOrder) == 1;
	}

	public void setIsTakeAwayOrder(String isTakeAwayOrder) {
		this.isTakeAwayOrder = isTakeAwayOrder;
	}

	public int getOrderPlatformType() {
		return IdParser.parseInt(orderPlatformType);
	}

	public void setOrderPlatformType(String orderPlatformType) {
		this.orderPlatformType = orderPlatformType;
	}

	public boolean getIsEnableRefund() {
		return IdParser.parseInt(isEnableRefund) == 0;
	}

	public void setIsEnableRefund(String isEnableRefund) {
		this.isEnableRefund = isEnableRefund;
	}

	public boolean getIsEnableReturnGoods() {
		return IdParser.parseInt(isEnableReturnGoods) == 0;
	}

	public void setIsEnableReturnGoods(String isEnableReturnGoods) {
		this.isEnableReturnGoods = isEnableReturnGoods;
	}

	public List<MultiPackageBean> getMultiPackageList() {
		return multiPackageList;
	}

	public void setMultiPackageList(List<MultiPackageBean> multiPackageList) {
		this.multiPackageList = multiPackageList;
	}

	public String getMultiPackageTips() {
		return multiPackageTips;
	}

	public void setMultiPackageTips(String multiPackageTips) {
		this.multiPackageTips = multiPackageTips;
	}

	public boolean getIsSendGoods() {
		return IdParser.parseInt(isSendGoods) == 1;
	}

	public void setIsSendGoods(String isSendGoods) {
		this.isSendGoods = isSendGoods;
	}

	/**
	 * setFullReduceMoney keeps the raw text, unlike the setters for payment and the other amounts,
	 * so this getter formats on each read: "12.5" is parsed to 12.5 and returned as "12.50".
	 */
	public String getFullReduceMoney() {
		return df.format(getFullReduceMoneyInDouble());
	}

	/**
	 * Returns the parsed double without rounding, for arithmetic. getFullReduceMoney gives the
	 * two-decimal display form of the same field.
	 */
	public double getFullReduceMoneyInDouble() {
		return IdParser.parseDouble(fullReduceMoney);
	}

	public void setFullReduceMoney(String fullReduceMoney) {
		this.fullReduceMoney = fullReduceMoney;
	}

	public String getExpectGift() {
		return expectGift;
	}

	public void setExpectGift(String expectGift) {
		this.expectGift = expectGift;
	}

	public String getIntegralReduceAmountTips() {
		return integralReduceAmountTips;
	}

	public void setIntegralReduceAmountTips(String integralReduceAmountTips) {
		this.integralReduceAmountTips = integralReduceAmountTips;
	}

	public boolean isGoodsReceipt() {
		return IdParser.parseInt(isGoodsReceipt) == 1;
	}

	public void setIsGoodsReceipt(String isGoodsReceipt) {
		this.isGoodsReceipt = isGoodsReceipt;
	}

	public String getCustomerSevicePhone() {
		return customerSevicePhone;
	}

	public void setCustomerSevicePhone(String customerSevicePhone) {
		this.customerSevicePhone = customerSevicePhone;
	}

	/**
	 * Parsed on each call with no default argument, like most of the int readers here.
	 */
	public int getRefundDetailPageType() {
		return IdParser.parseInt(refundDetailPageType);
	}

	public void setRefundDetailPageType(String refundDetailPageType) {
		this.refundDetailPageType = refundDetailPageType;
	}

	public int getOrderTradeType() {
		return IdParser.parseInt(orderTradeType);
	}

	public void setOrderTradeType(String orderTradeType) {
		this.orderTradeType = orderTradeType;
	}
	public int getCityDeliveryStatus() {
		return IdParser.parseInt(cityDeliveryStatus);
	}

	/**
	 * Calls getCityDeliveryStatus up to twice, parsing the field each time. A parsed 1 or 2 gives
	 * its label, and any other parsed value gives an empty string rather than null, so the result
	 * can be shown as it is.
	 */
	public String getCityDeliveryStatusTip() {
		return (getCityDeliveryStatus() == 1)?"配送中":(getCityDeliveryStatus() == 2)?"已送达":"";
	}

	public void setCityDeliveryStatus(String cityDeliveryStatus) {
		this.cityDeliveryStatus = cityDeliveryStatus;
	}

	public String getCashOnDeliveryTips() {
		return cashOnDeliveryTips;
	}

	public void setCashOnDeliveryTips(String cashOnDeliveryTips) {
		this.cashOnDeliveryTips = cashOnDeliveryTips;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getPayMethodTips() {
		return payMethodTips;
	}

	public void setPayMethodTips(String payMethodTips) {
		this.payMethodTips = payMethodTips;
	}

	/**
	 * Raw delivery code. isCityOnDelivery checks this same value against 2.
	 */
	public int getDeliveryType() {
		return IdParser.parseInt(deliveryType);
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getDeliveryTypeTips() {
		return deliveryTypeTips;
	}

	public void setDeliveryTypeTips(String deliveryTypeTips) {
		this.deliveryTypeTips = deliveryTypeTips;
	}

	/**
	 * True only when the parsed cancelType equals 1. getCancelType exposes the code itself for the
	 * other cases.
	 */
	public boolean isSellerCancel() {
		return getCancelType() == 1;
	}

	public int getCancelType() {
		return IdParser.parseInt(cancelType);
	}

	public void setCancelType(String cancelType) {
		this.cancelType = cancelType;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * Compares the raw string with "1" instead of parsing it, so only that exact text counts. "01"
	 * or " 1" give false, and a null field gives false because String.equals accepts a null
	 * argument.
	 */
	public boolean isGroupOrder() {
		return "1".equals(isGroupOrder);
	}

	public void setIsGroupOrder(String isGroupOrder) {
		this.isGroupOrder = isGroupOrder;
	}

	public String getIsOrderCancleByPayAccountFailTips() {
		return isOrderCancleByPayAccountFailTips;
	}

	public void setIsOrderCancleByPayAccountFailTips(String isOrderCancleByPayAccountFailTips) {
		this.isOrderCancleByPayAccountFailTips = isOrderCancleByPayAccountFailTips;
	}

	/**
	 * Raw int view of the presale flag. isPreSaleOrder compares this result with 1.
	 */
	public int getIsPreSaleOrder() {
		return IdParser.parseInt(isPreSaleOrder);
	}

	public void setIsPreSaleOrder(String isPreSaleOrder) {
		this.isPreSaleOrder = isPreSaleOrder;
	}

	public String getExpectDeliverGoodsTime() {
		return expectDeliverGoodsTime;
	}

	public void setExpectDeliverGoodsTime(String expectDeliverGoodsTime) {
		this.expectDeliverGoodsTime = expectDeliverGoodsTime;
	}

	public int getSurplusNum() {
		return IdParser.parseInt(surplusNum);
	}

	public void setSurplusNum(String surplusNum) {
		this.surplusNum = surplusNum;
	}

	public String getCardPositivePic() {
		return cardPositivePic;
	}

	public void setCardPositivePic(String cardPositivePic) {
		this.cardPositivePic = cardPositivePic;
	}

	public String getCardNativePic() {
		return cardNativePic;
	}

	public void setCardNativePic(String cardNativePic) {
		this.cardNativePic = cardNativePic;
	}

	public String getCrossBorderTips() {
		return crossBorderTips;
	}

	public void setCrossBorderTips(String crossBorderTips) {
		this.crossBorderTips = crossBorderTips;
	}

	/**
	 * Uses parseLong with no fallback argument, whereas getGroupDetailId passes -1L as its
	 * default.
	 */
	public long getGroupActivityId() {
		return IdParser.parseLong(groupActivityId);
	}

	public void setGroupActivityId(String groupActivityId) {
		this.groupActivityId = groupActivityId;
	}

	/**
	 * -1L is passed to IdParser as the default for this id.
	 */
	public long getGroupDetailId() {
		return IdParser.parseLongOrDefault(-1L, groupDetailId);
	}

	public void setGroupDetailId(String groupDetailId) {
		this.groupDetailId = groupDetailId;
	}

	public int getGroupStatus() {
		return IdParser.parseInt(groupStatus);
	}

	public void setGroupStatus(String groupStatus) {
		this.groupStatus = groupStatus;
	}

	public String getGroupStautsLabel() {
		return groupStautsLabel;
	}

	public void setGroupStautsLabel(String groupStautsLabel) {
		this.groupStautsLabel = groupStautsLabel;
	}

	public String getGroupEndTime() {
		return groupEndTime;
	}

	public void setGroupEndTime(String groupEndTime) {
		this.groupEndTime = groupEndTime;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getProductAmount() {
		return productAmount;
	}

	public void setProductAmount(String productAmount) {
		this.productAmount = productAmount;
	}

	/**
	 * Raw int view of the store-pickup flag. isStorePicked reads the same field and compares it
	 * with 1.
	 */
	public int getIsStorePicked() {
		return IdParser.parseInt(isStorePicked);
	}

	/**
	 * Boolean view of the field that getIsExcessPayment returns as a parsed int. Only 1 gives
	 * true.
	 */
	public boolean isExcessPayment() {
		return IdParser.parseInt(isExcessPayment) == 1;
	}

	/**
	 * -1 is passed as the default, unlike getDeliveryType and getOrderTradeType, which parse
	 * without one.
	 */
	public int getBusinessType() {
		return IdParser.parseIntOrDefault(-1, businessType);
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	/**
	 * Reads the same refundMethod field as getRefundMethod, and is true only when it parses to 2.
	 */
	public boolean isEnabledReturnBack() {
		return IdParser.parseInt(refundMethod) == 2;
	}

	public int getRefundMethod() {
		return IdParser.parseInt(refundMethod);
	}

	public void setRefundMethod(String refundMethod) {
		this.refundMethod = refundMethod;
	}

	public int getIsExcessPayment() {
		return IdParser.parseInt(isExcessPayment);
	}

	public void setIsExcessPayment(String isExcessPayment) {
		this.isExcessPayment = isExcessPayment;
	}

	public boolean isStorePicked() {
		return IdParser.parseInt(isStorePicked) == 1;
	}

	public void setIsStorePicked(String isStorePicked) {
		this.isStorePicked = isStorePicked;
	}

	/**
	 * getIsConfirmGoodsReceipt below parses the same field. This view narrows it to a check for 1.
	 */
	public boolean isConfirmGoodsReceipt() {
		return IdParser.parseInt(isConfirmGoodsReceipt) == 1;
	}

	public int getIsConfirmGoodsReceipt() {
		return IdParser.parseInt(isConfirmGoodsReceipt);
	}

	public void setIsConfirmGoodsReceipt(String isConfirmGoodsReceipt) {
		this.isConfirmGoodsReceipt = isConfirmGoodsReceipt;
	}

	/**
	 * Coordinates are stored as text and parsed to double on each read, so code that reads them
	 * repeatedly parses them again every time.
	 */
	public double getLatitude() {
		return IdParser.parseDouble(latitude);
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return IdParser.parseDouble(longitude);
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getStoreTelephone() {
		return storeTelephone;
	}

	public void setStoreTelephone(String storeTelephone) {
		this.storeTelephone = storeTelephone;
	}

	public String getPickedUpTime() {
		return pickedUpTime;
	}

	public void setPickedUpTime(String pickedUpTime) {
		this.pickedUpTime = pickedUpTime;
	}

	public String getStorePickedUpCode() {
		return storePickedUpCode;
	}

	public void setStorePickedUpCode(String storePickedUpCode) {
		this.storePickedUpCode = storePickedUpCode;
	}

	public String getStorePickedUpCodeBarCodeUrl() {
		return storePickedUpCodeBarCodeUrl;
	}

	public void setStorePickedUpCodeBarCodeUrl(String storePickedUpCodeBarCodeUrl) {
		this.storePickedUpCodeBarCodeUrl = storePickedUpCodeBarCodeUrl;
	}

	public String getStorePickedUpCodeQrCodeUrl() {
		return storePickedUpCodeQrCodeUrl;
	}

	public void setStorePickedUpCodeQrCodeUrl(String storePickedUpCodeQrCodeUrl) {
		this.storePickedUpCodeQrCodeUrl = storePickedUpCodeQrCodeUrl;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getEndPayTime() {
		return endPayTime;
	}

	public void setEndPayTime(String endPayTime) {
		this.endPayTime = endPayTime;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * Tariff, exemption and the account amounts below are parsed to double with no formatting
	 * step, unlike the String amount getters.
	 */
	public double getTotalTariffAmount() {
		return IdParser.parseDouble(totalTariffAmount);
	}

	public void setTotalTariffAmount(String totalTariffAmount) {
		this.totalTariffAmount = totalTariffAmount;
	}

	public double getExemptionAmount() {
		return IdParser.parseDouble(exemptionAmount);
	}

	public void setExemptionAmount(String exemptionAmount) {
		this.exemptionAmount = exemptionAmount;
	}

	/**
	 * reasonId is declared just below and starts at "-1", which is also the default given here, so
	 * a bean whose reason was never set reports -1.
	 */
	public int getReasonId() {
		return IdParser.parseIntOrDefault(-1, reasonId);
	}

	private String reasonId = "-1";

	public void setReasonId(String reasonId) {
		this.reasonId = reasonId;
	}

	public double getNoRefundAccountAmount() {
		return IdParser.parseDouble(noRefundAccountAmount);
	}

	public void setNoRefundAccountAmount(String noRefundAccountAmount) {
		this.noRefundAccountAmount = noRefundAccountAmount;
	}

	/**
	 * The backing field, refundAccountAmount, is declared after its accessors. Java allows that,
	 * and its order among the fields does not change the value read.
	 */
	public double getRefundAccountAmount() {
		return IdParser.parseDouble(refundAccountAmount);
	}

	public void setRefundAccountAmount(String refundAccountAmount) {
		this.refundAccountAmount = refundAccountAmount;
	}

	private String refundAccountAmount;

	/**
	 * Gives the parsed code with -1 as the default. The boolean isOrderCancleByPayAccountFail
	 * further down reads the same field and tests for 1.
	 */
	public int getIsOrderCancleByPayAccountFail() {
		return IdParser.parseIntOrDefault(-1, isOrderCancleByPayAccountFail);
	}

	public void setIsOrderCancleByPayAccountFail(String isOrderCancleByPayAccountFail) {
		this.isOrderCancleByPayAccountFail = isOrderCancleByPayAccountFail;
	}

	/**
	 * Starts at "-1", so a fresh bean reads -1 here and false from isOrderCancleByPayAccountFail.
	 */
	private String isOrderCancleByPayAccountFail = "-1";//是否余额支付退回账户失败订单

	public boolean isOrderCancleByPayAccountFail() {
		return IdParser.parseInt(isOrderCancleByPayAccountFail) == 1;
	}

	public String getBuyerMessage() {
		return buyerMessage;
	}

	public void setBuyerMessage(String buyerMessage) {
		this.buyerMessage = buyerMessage;
	}

	/**
	 * -1 is the default, which matches the field's initial "-1".
	 */
	public int getCouponType() {
		return IdParser.parseIntOrDefault(-1, couponType);
	}

	/**
	 * Only an explicit 0 makes this false. A fresh bean holds "-1", which parses to -1, and -1 !=
	 * 0 gives true; any other code counts as a coupon in use too.
	 */
	public boolean hasUseCoupon() {
		return IdParser.parseIntOrDefault(-1, couponType) != 0;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	/**
	 * When the field is empty, the getter writes "0.00" into it before returning, so this read can
	 * change the bean. A non-empty value was already formatted by setCouponValue and is returned
	 * as stored.
	 */
	public String getCouponValue() {
		if (StringUtils2.isEmpty(couponValue)) {
			couponValue = "0.00";
		}
		return couponValue;
	}

	/**
	 * Empty input is replaced by "0.00". Any other value goes through IdParser.parseDouble and df,
	 * so "5" is stored as "5.00" and "3.456" as "3.46".
	 */
	public void setCouponValue(String couponValue) {
		if (StringUtils2.isEmpty(couponValue)) {
			couponValue = "0.00";
		}
		this.couponValue = df.format(IdParser.parseDouble(couponValue));
	}

	/**
	 * The raw text is parsed on each read. No "0.00" fill-in or formatting applies to this amount.
	 */
	public double getAccountAmount() {
		return IdParser.parseDouble(accountAmount);
	}

	public void setAccountAmount(String accountAmount) {
		this.accountAmount = accountAmount;
	}

	public int getIsIntegralOrder() {
		return IdParser.parseIntOrDefault(-1, isIntegralOrder);
	}

	public void setIsIntegralOrder(String isIntegralOrder) {
		this.isIntegralOrder = isIntegralOrder;
	}

	public int getIntegralOrderNum() {
		return IdParser.parseInt(integralOrderNum);
	}

	/**
	 * Goes through getIsIntegralOrder, so the initial "-1" gives false until the flag is set to 1.
	 */
	public boolean isIntegralOrder() {
		return getIsIntegralOrder() == 1;
	}

	public boolean isPreSaleOrder() {
		return getIsPreSaleOrder() == 1;
	}

	/**
	 * payMethod is compared as the exact text "21" and is never parsed. A null payMethod gives
	 * false.
	 */
	public boolean isCashOnDelivery() {
		return "21".equals(getPayMethod());
	}

	/**
	 * City delivery is the case where the parsed delivery type equals 2.
	 */
	public boolean isCityOnDelivery() {
		return 2 == getDeliveryType();
	}

	public void setIntegralOrderNum(String integralOrderNum) {
		this.integralOrderNum = integralOrderNum;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * Uses the same lazy fill-in as getCouponValue: an empty field is replaced and stored as
	 * "0.00" on first read.
	 */
	public String getReduceMoney() {
		if (StringUtils2.isEmpty(reduceMoney)) {
			reduceMoney = "0.00";
		}
		return reduceMoney;
	}

	/**
	 * "" is stored as "0.00" and "10" as "10.00". The value is parsed and formatted before it is
	 * stored.
	 */
	public void setReduceMoney(String reduceMoney) {
		if (StringUtils2.isEmpty(reduceMoney)) {
			reduceMoney = "0.00";
		}
		this.reduceMoney = df.format(IdParser.parseDouble(reduceMoney));
	}

	public String getBackReasonId() {
		return backReasonId;
	}

	public void setBackReasonId(String backReasonId) {
		this.backReasonId = backReasonId;
	}

	private String backReasonId;// 退回原因id

	public String getExpressName() {
		return expressName;
	}

	public String getRefundRemark() {
		return refundRemark;
	}

	public void setRefundRemark(String refundRemark) {
		this.refundRemark = refundRemark;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public String getRefundTime() {
		return refundTime;
	}

	public void setRefundTime(String refundTime) {
		this.refundTime = refundTime;
	}

	/**
	 * An empty refund amount is written back as "0.00" and returned. Otherwise the setter's
	 * formatted text is returned.
	 */
	public String getRefundMoney() {
		if (StringUtils2.isEmpty(refundMoney)) {
			refundMoney = "0.00";
		}
		return refundMoney;
	}

	/**
	 * Normalizes like setPayment: "7.1" is kept as "7.10".
	 */
	public void setRefundMoney(String refundMoney) {
		if (StringUtils2.isEmpty(refundMoney)) {
			refundMoney = "0.00";
		}
		this.refundMoney = df.format(IdParser.parseDouble(refundMoney));
	}

	public String getMoneyId() {
		return moneyId;
	}

	public void setMoneyId(String moneyId) {
		this.moneyId = moneyId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getRefundRejectReason() {
		return refundRejectReason;
	}

	public void setRefundRejectReason(String refundRejectReason) {
		this.refundRejectReason = refundRejectReason;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String[] getPicInfoList() {
		return picInfoList;
	}

	public void setPicInfoList(String[] picInfoList) {
		this.picInfoList = picInfoList;
	}

	public String getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * -1 is passed as the default, the same as the field's initial value.
	 */
	public int getReturnGoodsStatus() {
		return IdParser.parseIntOrDefault(-1, returnGoodsStatus);
	}

	public void setReturnGoodsStatus(String returnGoodsStatus) {
		this.returnGoodsStatus = returnGoodsStatus;
	}

	/**
	 * Reads refundStatus with -1 as the default, and the field also starts at "-1".
	 */
	public int getRefundStatus() {
		return IdParser.parseIntOrDefault(-1, refundStatus);
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getCancleRemark() {
		return cancleRemark;
	}

	public void setCancleRemark(String cancleRemark) {
		this.cancleRemark = cancleRemark;
	}

	public int getIntegralDay() {
		return IdParser.parseInt(integralDay);
	}

	public void setIntegralDay(String integralDay) {
		this.integralDay = integralDay;
	}

	public OrderCouponBean[] getCouponList() {
		return couponList;
	}

	public void setCouponList(OrderCouponBean[] couponList) {
		this.couponList = couponList;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public String getTmallShopName() {
		return tmallShopName;
	}

	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Parses orderStatus. getStatus returns the separate status field as raw text, and the two are
	 * never reconciled here.
	 */
	public int getOrderStatus() {
		return IdParser.parseInt(orderStatus);
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * Fills an empty payment with "0.00" and keeps it in the field, so later reads and toString
	 * see that value.
	 */
	public String getPayment() {
		if (StringUtils2.isEmpty(payment)) {
			payment = "0.00";
		}
		return payment;
	}

	/**
	 * "" becomes "0.00", and "99.9" is parsed to 99.9 and stored as "99.90".
	 */
	public void setPayment(String payment) {
		if (StringUtils2.isEmpty(payment)) {
			payment = "0.00";
		}
		this.payment = df.format(IdParser.parseDouble(payment));
	}

	public String getTaobaoTradeId() {
		return taobaoTradeId;
	}

	public void setTaobaoTradeId(String taobaoTradeId) {
		this.taobaoTradeId = taobaoTradeId;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Same lazy "0.00" write-back as getPayment.
	 */
	public String getCommission() {
		if (StringUtils2.isEmpty(commission)) {
			commission = "0.00";
		}
		return commission;
	}

	/**
	 * The commission is normalized to two decimals at write time, so "3" is stored as "3.00".
	 */
	public void setCommission(String commission) {
		if (StringUtils2.isEmpty(commission)) {
			commission = "0.00";
		}
		this.commission = df.format(IdParser.parseDouble(commission));
	}

	public String getIncomeStatus() {
		return incomeStatus;
	}

	public void setIncomeStatus(String incomeStatus) {
		this.incomeStatus = incomeStatus;
	}

	/**
	 * An empty delivery fee reads as "0.00", and that value is stored in the field.
	 */
	public String getTransportAmount() {
		if (StringUtils2.isEmpty(transportAmount)) {
			transportAmount = "0.00";
		}
		return transportAmount;
	}

	/**
	 * "" becomes "0.00" and "6" becomes "6.00" before the value is stored.
	 */
	public void setTransportAmount(String transportAmount) {
		if (StringUtils2.isEmpty(transportAmount)) {
			transportAmount = "0.00";
		}
		this.transportAmount = df.format(IdParser.parseDouble(transportAmount));
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public int getTotalItemNum() {
		return IdParser.parseInt(totalItemNum);
	}

	public void setTotalItemNum(String totalItemNum) {
		this.totalItemNum = totalItemNum;
	}

	public String getBackReason() {
		return backReason;
	}

	public void setBackReason(String backReason) {
		this.backReason = backReason;
	}

	public String getBackRemark() {
		return backRemark;
	}

	public void setBackRemark(String backRemark) {
		this.backRemark = backRemark;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	/**
	 * Same lazy fill-in as the other amount getters: an empty field becomes "0.00" and stays that
	 * way.
	 */
	public String getBackMoney() {
		if (StringUtils2.isEmpty(backMoney)) {
			backMoney = "0.00";
		}
		return backMoney;
	}

	/**
	 * Formatted on write, so "20.456" is stored as "20.46".
	 */
	public void setBackMoney(String backMoney) {
		if (StringUtils2.isEmpty(backMoney)) {
			backMoney = "0.00";
		}
		this.backMoney = df.format(IdParser.parseDouble(backMoney));
	}

	public OrderGoodsBean[] getItemList() {
		return itemList;
	}

	public void setItemList(OrderGoodsBean[] itemList) {
		this.itemList = itemList;
	}

	public int getIntegralNum() {
		return IdParser.parseInt(integralNum);
	}

	public void setIntegralNum(String integralNum) {
		this.integralNum = integralNum;
	}

	@Override
	public String toString() {
		// Reads fields directly rather than through getters, so an amount that was never set
		// prints as null, not "0.00", and the getters' write-back never runs. Arrays are printed
		// with Arrays.toString, which prints "null" for a null array. Only part of the fields
		// appear: store, group, package and delivery data are left out.
		return "OrderBean [tmallShopId=" + tmallShopId + ", tmallShopName=" + tmallShopName + ", customerId="
				+ customerId + ", status=" + status + ", orderStatus=" + orderStatus + ", payment=" + payment
				+ ", taobaoTradeId=" + taobaoTradeId + ", tid=" + tid + ", createDate=" + createDate + ", logo=" + logo
				+ ", cancleRemark=" + cancleRemark + ", commission=" + commission + ", incomeStatus=" + incomeStatus
				+ ", transportAmount=" + transportAmount + ", receiverName=" + receiverName + ", receiverAddress="
				+ receiverAddress + ", receiverMobile=" + receiverMobile + ", totalItemNum=" + totalItemNum
				+ ", backReason=" + backReason + ", backRemark=" + backRemark + ", created=" + created + ", goodsNo="
				+ goodsNo + ", goodsId=" + goodsId + ", backMoney=" + backMoney + ", picInfoList="
				+ Arrays.toString(picInfoList) + ", returnGoodsStatus=" + returnGoodsStatus + ", moneyId=" + moneyId
				+ ", refundMoney=" + refundMoney + ", refundTime=" + refundTime + ", refundReason=" + refundReason
				+ ", refundRejectReason=" + refundRejectReason + ", applyTime=" + applyTime + ", refundStatus="
				+ refundStatus + ", integralNum=" + integralNum + ", itemList=" + Arrays.toString(itemList)
				+ ", orderFrom=" + orderFrom + ", customerName=" + customerName + ", integralDay=" + integralDay
				+ ", couponType=" + couponType + ", couponValue=" + couponValue + ", accountAmount=" + accountAmount
				+ ", couponList=" + Arrays.toString(couponList) + "]";
	}

	// Format 保留两位小数
	private transient DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * Deserialization runs none of this class's field initializers, and df is transient, so
	 * nothing is read from the stream for it. Without the reassignment, every money setter and
	 * getFullReduceMoney would throw NullPointerException on a deserialized bean.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Restores every non-transient field as it was written, including amounts the setters had
		// already formatted, so they are not formatted again.
		in.defaultReadObject();
		// The pattern matches the field initializer, so rebuilt and newly created beans format
		// alike: at least one integer digit and exactly two decimals, with 0.5 giving "0.50". The
		// decimal separator comes from the default locale.
		df = new DecimalFormat("0.00");
	}
}
