/*
 * Holds the app-wide named values: string keys and action names on one side, small integer codes
 * for states, types, tabs and page kinds on the other, plus a page size and badge caps. Nothing
 * here runs. Every member is a public static final field set from a literal, so Java treats each
 * as a compile-time constant and copies its value into any class that reads it. A changed value
 * therefore reaches only the classes recompiled against this one. Several fields share one value,
 * so codes from different groups compare equal as plain ints or strings.
 */
package app.zalletix.a15509.center;

/**
 * Only fields are declared here: no state, no method, and no call order to keep. Fields are
 * grouped by name prefix, and an integer member carries no meaning in this class beyond its
 * number.
 */
public class Constants {

	/**
	 * Unlike most action values below, which repeat their upper-case field name, these two values
	 * use a dotted lowercase form. Any lookup compares the text, not the field name, so both sides
	 * must use this exact string.
	 */
	public static final String SHOP_PUSH_NOTIFICATION_ACTION = "com.android.u1city.shop.push.notification";    // 推送

	public static final String SHOP_EXIT_NOTIFICATION_ACTION = "com.android.u1city.shop.exit.notification";

	/**
	 * Default page size of 20 items. As a compile-time int it is folded into arithmetic, so a
	 * zero-based page index of 3 times this size gives an offset of 60.
	 */
	public static final int DEFAULT_PAGE_SIZE = 20;

	/**
	 * Holds 11, the same as ELEVEN and REQUEST_CODE_ELEVEN further down, so the three are
	 * interchangeable in any int comparison.
	 */
	public static final int CODE_ELEVEN = 11;

	/**
	 * STATE_FOUR to STATE_SIX (4, 5, 6) and STATE_ZERO and STATE_ONE further down form one prefix
	 * group split across the class. Values 2 and 3 have no STATE_ name.
	 */
	public static final int STATE_FOUR = 4;

	public static final int STATE_FIVE = 5;

	public static final int STATE_SIX = 6;

	/**
	 * MODE_ values are 1, 2, 5 and 14, with no names for the numbers between. A switch over them
	 * reaches its default for any other int.
	 */
	public static final int MODE_ONE = 1;

	public static final int MODE_TWO = 2;
	public static final int MODE_FIVE = 5;
	public static final int MODE_FOURTEEN = 14;

	public static final String EXTRA_BROADCAST_TYPE = "extra_broadcast_type";

	/**
	 * These key values are mixed case. String keys match case-sensitively, so the casing of each
	 * value, not of its field name, is what must line up with the reading side.
	 */
	public static final String CURRENT_LOCATION = "CurrentLocation";
	
	public static final String CURRENT_CITY="currentCity";

	public static final String CURRENT_CITY_CODE="currentCityCode";

	public static final String DEFAULT_ZERO_CODE = "000000";

	public static final String RECOMMEND_END_TIME = "recommend_end_time";

	public static final String RECOMMEND_START_TIME = "recommend_start_time";

	public static final String EXTRA_TAB_STATE = "extra_tab_state";

	public static final String IS_GUIDE = "isGuide";

	public static final String FOUND_PAGE_TYPE = "FOUND_PAGE_TYPE";

	/**
	 * The stored key is spelled differently from the field name. Any code that builds the same key
	 * as a literal must copy the value text, not the name.
	 */
	public static final String EXTRA_HAS_TO_CALL_REFRESH = "EXTRA_HAS_TO_CALL_REFREASH";

	public static final int FOUND_PAGE_TYPE_ZERO = 0;

	public static final int FOUND_PAGE_TYPE_ONE = 1;

	public static final int FOUND_PAGE_TYPE_TWO = 2;

	/**
	 * Equal to FOUND_PAGE_TYPE_TWO, the highest of the three found-page values 0, 1 and 2.
	 * Counting from FOUND_PAGE_TYPE_ZERO up to this value inclusive covers three page types.
	 */
	public static final int FOUND_PAGE_LAST_TYPE = 2;

	public static final String ACTION_CHANGE_ORDER_TO_SEND = "ACTION_CHANGE_ORDER_TO_SEND";

	public static final String CASH_COUPON_BEAN = "CashCouponBean";

	public static final String DETAIL_SUBBRANCH_INFO = "detail_subbranch_info";

	public static final String GUIDER_PHONE = "guider_phone";

	public static final String CURRENT_BRAND_ID = "CURRENT_BRAND_ID";

	public static final String DISTANCE = "distance";

	public static final String EXTRA_VIP_LEVEL = "EXTRA_VIP_LEVEL";

	public static final String EXTRA_GIFT_LIST_MODEL = "EXTRA_GIFT_LIST_MODEL";
	
	public static final String IS_FROM_REFUND_ORDER = "IS_FROM_REFUND_ORDER";
	
	public static final String IS_FIRST_VISIT = "is_first_visit";
	
	public static final String TOTAL_DYNAMIC_NUM = "total_dynamic_num";
	
	public static final String ACTION_REFRESH_GOODS_CATEGORY = "ACTION_REFRESH_GOODS_CATEGORY";
	
	public static final String ACTION_REFRESH_GOODS_BRAND = "ACTION_REFRESH_GOODS_BRAND";
	
	public static final String ACTION_REFRESH_GOODS_ALL_BRAND = "ACTION_REFRESH_GOODS_ALL_BRAND";

	public static final String ACTION_REFRESH_GOODS_THREE = "ACTION_REFRESH_GOODS_THREE";
	
	public static final String ACTION_REFRESH_FOR_ROB_WELFARE = "ACTION_REFRESH_FOR_ROB_WELFARE";
	
	public static final String ACTION_REFRESH_DYNAMIC_WELFARE = "ACTION_REFRESH_DYNAMIC_WELFARE";
	
	public static final String ACTION_REFRESH_PHOTOS_WELFARE = "ACTION_REFRESH_PHOTOS_WELFARE";
	
	public static final String ACTION_CLOSE_GUIDER_CODE = "ACTION_CLOSE_GUIDER_CODE";
	
	public static final String PREFERENCES_GIFT_LIST_MODEL = "PREFERENCES_GIFT_LIST_MODEL";

	/**
	 * Gift type two is declared before type one. Declaration order has no effect on the values.
	 */
	public static final int GIFT_TYPE_TWO = 2;

	public static final int GIFT_TYPE_ONE = 1;

	public static final int GIFT_STATE_ZERO = 0;

	public static final int GIFT_STATE_ONE = 1;

	public static final int GIFT_STATE_TWO = 2;

	/**
	 * Business types span 0 to 3, with three declared before two. DEFAULT_BUSINESS_TYPE is 2, the
	 * same number as BUSINESS_TYPE_TWO, so a default compares equal to an explicit type two.
	 */
	public static final int BUSINESS_TYPE_ZERO = 0;

	public static final int BUSINESS_TYPE_ONE = 1;

	public static final int BUSINESS_TYPE_THREE = 3;

	public static final int BUSINESS_TYPE_TWO = 2;

	public static final int DEFAULT_BUSINESS_TYPE = 2;

	public static final String APPLY_STORE_BUSINESS_TYPE = "APPLYSTOREBUSINESSTYPE";

	public static final int APPLY_TYPE_ZERO = 0;

	public static final int APPLY_TYPE_ONE = 1;
	
	public static final String ORDER_REFUND_TYPE = "ORDER_REFUND_TYPE";
	
	public static final String ORDER_REFUND_ID = "ORDER_REFUND_ID";
	
	public static final String REFUND_ACCOUNT_UPDATE_SUCCESS = "REFUND_ACCOUNT_UPDATE_SUCCESS";
	
	public static final String REFUND_TYPE_FROM = "refund_type_from";
	
	public static final String RETURN_GOODS_ID = "return_goods_id";
	
	public static final String ORDER_ID = "order_id";
	
	public static final String MONEY_ID = "money_id";
	
	public static final String REFUND_ACCOUNT_MODEL = "refund_account_model";

	public static final String EXTRA_CUSTOMER_ID = "EXTRA_CUSTOMER_ID";

	public static final int REFUND_TYPE_ONE = 1;

	public static final int REFUND_TYPE_TWO = 2;

	/**
	 * MONEY_ID_KEY and RETURN_GOODS_ID_KEY hold the same text as MONEY_ID and RETURN_GOODS_ID
	 * above, and ORDER_ID_KEY below matches ORDER_ID. Both names in each pair address one key, so
	 * editing one without the other splits that key in two.
	 */
	public static final String MONEY_ID_KEY = "money_id";

	public static final String RETURN_GOODS_ID_KEY = "return_goods_id";

	public static final String REFRESH_REFUND_DETAIL = "REFRESH_REFUND_DETAIL";
	
	public static final String REFRESH_RETURN_GOODS_DETAIL = "REFRESH_RETURN_GOODS_DETAIL";
	
	public static final String REFRESH_RETURN_GOODS_EXPRESS_INFO = "REFRESH_RETURN_GOODS_EXPRESS_INFO";

	/**
	 * Plain number names: 1 to 6, 9, 10, 11 and 12, with no 7 or 8. Every int group here shares
	 * the same small numbers, so FOUR == STATE_FOUR == DELIVERY_STATE_FOUR is true. Nothing at
	 * compile time stops a value from one group being passed where another group is meant.
	 */
	public static final int NINE = 9;

	public static final int ONE = 1;

	public static final int TWO = 2;

	public static final int THREE = 3;

	public static final int FOUR = 4;

	public static final int FIVE = 5;

	public static final int SIX = 6;

	public static final int TEN = 10;

	public static final int ELEVEN = 11;

	public static final int TWELVE = 12;

	/**
	 * The first two values spell the word differently from their field names. Lookups must use the
	 * value text exactly.
	 */
	public static final String DELETE_DYNAMIC_COMMENT = "DETELE_DYNAMIC_COMMENT";
	public static final String DELETE_DYNAMIC_REPLY = "DETELE_DYNAMIC_REPLY";
	public static final String REPLY_DYNAMIC_COMMENT = "REPLY_DYNAMIC_COMMENT";
	public static final String REPLY_DYNAMIC = "REPLY_DYNAMIC";
	public static final String UPDATE_LIKE_NUM = "UPDATE_LIKE_NUM";
	public static final String UPDATE_FIRST_COMMENT = "UPDATE_FIRST_COMMENT";

	/**
	 * Four levels, numbered 0 through 3 without a gap.
	 */
	public static final int LEVEL_ZERO = 0;

	public static final int LEVEL_ONE = 1;

	public static final int LEVEL_TWO = 2;

	public static final int LEVEL_THREE = 3;

	/**
	 * Message types are 1, 3 and 4 only. The four message strings after them are camelCase values,
	 * and the first is spelled as in its value rather than its field name.
	 */
	public static final int MESSAGE_TYPE_ONE = 1;

	public static final int MESSAGE_TYPE_THREE = 3;

	public static final int MESSAGE_TYPE_FOUR = 4;

	public static final String MESSAGE_COUPON_EXPIRE = "couponExipre";

	public static final String MESSAGE_SEND_COUPON = "sendCoupon";

	public static final String MESSAGE_GET_INTEGRAL = "getIntegral";

	public static final String MESSAGE_BIRTHDAY = "birthday";

	public static final int SOURCE_TYPE_ONE = 1;

	public static final int SOURCE_TYPE_TWO = 2;

	/**
	 * FLAG_ and STATE_ pairs both map to 0 and 1, so a flag and a state of the same number are
	 * indistinguishable as ints.
	 */
	public static final int FLAG_ZERO = 0;

	public static final int FLAG_ONE = 1;

	public static final int STATE_ZERO = 0;

	public static final int STATE_ONE = 1;

	public static final String ORDER_TYPE = "order_type";

	public static final int ORDER_TYPE_ZERO = 0;

	public static final int ORDER_TYPE_ONE = 1;

	public static final String EXTRA_ORDER_TAB_ID = "EXTRA_ORDER_TAB_ID";

	public static final String STORE_ORDER = "store_order";

	public static final String MODEL_ORDER = "model_order";

	public static final String ORDER_ID_KEY = "order_id";

	public static final String MULTI_PACKAGE = "multi_package";

	public static final String FROM_PAY_FAIL = "FROM_PAY_FAIL";

	/**
	 * Text forms of 1, 0 and -1. String.valueOf(ONE) equals ONE_STRING, but an int code never
	 * equals one of these strings until one side is converted. Compare them with equals, since two
	 * equal strings built at run time need not be the same object.
	 */
	public static final String ONE_STRING = "1";

	public static final String ZERO_STRING = "0";

	public static final String MINUS_ONE_STRING = "-1";

	public static final String FROM_REFUND_LIST = "from_refund_list";

	public static final String FROM_RETURN_GOODS_DETAIL = "FROM_RETURN_GOODS_DETAIL";

	public static final String FROM_ORDER_DETAIL = "FROM_ORDER_DETAIL";

	public static final String EXTRA_ENABLE_MODIFY = "EXTRA_ENABLE_MODIFY";

	public static final String ORDER_REFUND_APPLY_SUCCESS = "ORDER_REFUND_APPLY_SUCCESS";

	public static final String EXTRA_HAS_REQUEST_LOCATION = "EXTRA_HAS_REQUEST_LOCATION";

	/** 默认最多设置99的徽标 */
	public static final int MAX_BADGE_COUNT = 99;

	/**
	 * BADGE_NINE pairs with the "9+" label the way MAX_BADGE_COUNT pairs with "99+": each label is
	 * its cap followed by a plus sign. Raising a cap, for example to 999, leaves its label at
	 * "99+" until the label is edited too.
	 */
	public static final int BADGE_NINE = 9;

	public static final String BADGE_OVERFLOW_LABEL = "99+";

	public static final String BADGE_NINE_PLUS_LABEL = "9+";

	/**
	 * Badge type two is declared before type one, and declaration order has no effect on the
	 * values.
	 */
	public static final int BADGE_TYPE_TWO = 2;

	public static final int BADGE_TYPE_ONE = 1;

	/**
	 * Pay types cover 0 to 2, with zero declared last. Pay states cover 1 to 3 and have no zero.
	 */
	public static final int PAY_TYPE_ONE = 1;

	public static final int PAY_TYPE_TWO = 2;

	public static final int PAY_TYPE_ZERO = 0;

	public static final int PAY_STATE_ONE = 1;

	public static final int PAY_STATE_TWO = 2;

	public static final int PAY_STATE_THREE = 3;

	/**
	 * Four tabs, zero-based from 0 to 3.
	 */
	public static final int TAB_ZERO = 0;

	public static final int TAB_ONE = 1;

	public static final int TAB_TWO = 2;

	public static final int TAB_THREE = 3;

	/**
	 * Order statuses are sparse: 0, 1, 3, 5, 8 and 9. Only these numbers have names in this class.
	 */
	public static final int ORDER_STATUS_ZERO = 0;

	public static final int ORDER_STATUS_ONE = 1;

	public static final int ORDER_STATUS_THREE = 3;

	public static final int ORDER_STATUS_FIVE = 5;

	public static final int ORDER_STATUS_EIGHT = 8;

	public static final int ORDER_STATUS_NINE = 9;

	public static final int DELIVERY_TYPE_ZERO = 0;

	public static final int DELIVERY_TYPE_ONE = 1;

	public static final int DELIVERY_TYPE_TWO = 2;

	/**
	 * Refund statuses named here are 1, 3 and 4.
	 */
	public static final int REFUND_STATUS_ONE = 1;

	public static final int REFUND_STATUS_THREE = 3;

	public static final int REFUND_STATUS_FOUR = 4;

	public static final int SHOW_TYPE_ONE = 1;

	public static final int SHOW_TYPE_TWO = 2;

	public static final int SORT_TYPE_ONE = 1;

	public static final int SORT_TYPE_TWO = 2;

	public static final int COUPON_STATE_ONE = 1;

	public static final int COUPON_STATE_TWO = 2;

	public static final int COUPON_STATE_THREE = 3;

	public static final int REFUND_APPLY_ONE = 1;

	public static final int REFUND_APPLY_TWO = 2;

	/**
	 * Request code eleven is declared before ten. Both values are also held by ELEVEN, CODE_ELEVEN
	 * and TEN.
	 */
	public static final int REQUEST_CODE_ELEVEN = 11;

	public static final int REQUEST_CODE_TEN = 10;

	public static final String REFUND_APPLY_TYPE = "REFUND_APPLY_TYPE";

	public static final String REFUND_APPLY_TYPE_IS_MULTI = "REFUND_APPLY_TYPE_IS_MULTI";

	public static final String REFUND_APPLY_REFUND_ACCOUNT_JSON = "REFUND_APPLY_REFUND_ACCOUNT_JSONITEMINFO";

	public static final String REFUND_APPLY_SUBMIT_JSON = "REFUND_APPLY_SUBMITAPPLY_JSONITEMINFO";

	public static final String CANCEL_APPLY_PAGE_TYPE = "CANCEL_APPLY_PAGE_TYPE";

	/**
	 * Five cancel-page kinds, 0 through 4, contiguous.
	 */
	public static final int CANCEL_PAGE_TYPE_ZERO = 0;

	public static final int CANCEL_PAGE_TYPE_ONE = 1;

	public static final int CANCEL_PAGE_TYPE_TWO = 2;

	public static final int CANCEL_PAGE_TYPE_THREE = 3;

	public static final int CANCEL_PAGE_TYPE_FOUR = 4;

	public static final String WEB_PAGE_BEAN = "WEB_PAGE_BEAN";

	public static final String REFRESH_SHOPPING_CART = "REFRESH_SHOPPING_CART";
	/**
	 * Three of these key values join their last two words without the underscore their field names
	 * use. Lookups must use the value text.
	 */
	public static final String GOODS_TYPE_SELECT_POSITION = "GOODS_TYPE_SELECT_POSITION";
	public static final String GOODS_TYPE_SELECT_PARENT_ID = "GOODS_TYPE_SELECT_PARENTID";
	public static final String GOODS_TYPE_SELECT_CHILD_ID = "GOODS_TYPE_SELECT_CHILDID";
	public static final String GOODS_TYPE_SELECT_TYPE_NAME = "GOODS_TYPE_SELECT_TYPENAME";

	public static final String CHANGE_LOGIN = "change_login";

	public static final String ACTION_IM_REINIT = "ACTION_IM_REINIT";

	public static final String EXTRA_PRO_ID = "EXTRA_PRO_ID";

	public static final String IM_ACCOUNT_HAS_CREATE = "IM_ACCOUNT_HAS_CREATE";

	public static final String ACTION_REFRESH_SHOP_STORE_LIST = "ACTION_REFRESH_SHOP_STORE_LIST";

	public static final String ORDER_PAY_PARAM_PAGE_TYPE = "ORDER_PAY_PARAM_PAGETYPE";

	public static final String ORDER_PAY_SUCCEED_PARAM_ORDER_NO = "ORDER_PAY_SUCCEED_PARAM_ORDERNO";

	public static final String IS_ORDER_LIST_INTO_PAY = "IS_ORDERLIST_INTO_PAY";

	/**
	 * Fifteen contiguous pay-page values from 0 to 14. Each field's number word equals its value,
	 * so PAY_PAGE_TYPE_FOURTEEN is 14, the same int as MODE_FOURTEEN.
	 */
	public static final int PAY_PAGE_TYPE_ZERO = 0;

	public static final int PAY_PAGE_TYPE_ONE = 1;

	public static final int PAY_PAGE_TYPE_TWO = 2;

	public static final int PAY_PAGE_TYPE_THREE = 3;

	public static final int PAY_PAGE_TYPE_FOUR = 4;

	public static final int PAY_PAGE_TYPE_FIVE = 5;

	public static final int PAY_PAGE_TYPE_SIX = 6;

	public static final int PAY_PAGE_TYPE_SEVEN = 7;

	public static final int PAY_PAGE_TYPE_EIGHT = 8;

	public static final int PAY_PAGE_TYPE_NINE = 9;

	public static final int PAY_PAGE_TYPE_TEN = 10;

	public static final int PAY_PAGE_TYPE_ELEVEN = 11;

	public static final int PAY_PAGE_TYPE_TWELVE = 12;

	public static final int PAY_PAGE_TYPE_THIRTEEN = 13;

	public static final int PAY_PAGE_TYPE_FOURTEEN = 14;

	public static final String ACTION_REFRESH_INTEGRAL_PARADISE = "ACTION_REFRESH_INTEGRAL_PARADISE";

	public static final String ACTION_REFRESH_DELIVERY_LIST = "ACTION_REFRESH_DELIVERYLIST";

	/**
	 * Delivery states cover 0 through 8 with no gap, nine values in all, though SIX is declared
	 * after EIGHT. Declaration order has no effect on the values.
	 */
	public static final int DELIVERY_STATE_ZERO = 0;

	public static final int DELIVERY_STATE_ONE = 1;

	public static final int DELIVERY_STATE_TWO = 2;

	public static final int DELIVERY_STATE_THREE = 3;

	public static final int DELIVERY_STATE_FOUR = 4;

	public static final int DELIVERY_STATE_FIVE = 5;

	public static final int DELIVERY_STATE_SEVEN = 7;

	public static final int DELIVERY_STATE_EIGHT = 8;

	public static final int DELIVERY_STATE_SIX = 6;

	public static final String CUSTOMER_SERVICE_PHONE = "CUSTOMER_SERVICE_PHONE"; // 客服电话

	public static final String CUSTOMER_SERVICE_NICK = "CUSTOMER_SERVICE_NICK";   // 客服昵称

	public static final String IS_OPEN_CUSTOMER_SERVICE = "IS_OPEN_CUSTOMER_SERVICE"; // 是否开通客服

	public static final String LOGIN_PHONE = "login_phone";
	public static final String LATEST_VISIT_GOODS = "LASTEST_VISIT_GOODS";

	public static final String IS_FROM_PRODUCT = "IS_FROM_PRODUCT";

	public static final String COUPON_TYPE = "CouponType";

	/**
	 * Coupon types are 0, 1, 3, 4 and 5. No COUPON_TYPE_ field holds 2.
	 */
	public static final int COUPON_TYPE_ZERO = 0;

	public static final int COUPON_TYPE_ONE = 1;

	public static final int COUPON_TYPE_THREE = 3;

	public static final int COUPON_TYPE_FOUR = 4;

	public static final int COUPON_TYPE_FIVE = 5;

	public static final String CURRENT_STORE_ID = "CURRENT_STORE_ID";

	public static final int STORE_TYPE_ONE = 1;

	public static final String CURRENT_BRAND_STORE_ID = "CURRENT_BRAND_STOREID";

	public static final String AMAP_LAT = "AMAP_LAT"; // 地图缓存的纬度

	public static final String AMAP_LNG = "AMAP_LNG"; // 地图缓存的经度

	public static final String AMAP_ADDRESS = "AMAP_ADDRESS"; // 地图缓存的地址

	public static final String ACTION_ORDER_STATE_CHANGE_REFRESH = "ACTION_ORDER_STATE_CHANGE_REFRESH";

	public static final String ACTION_SIGNIN_SUCCESS_REFRESH = "ACTION_SIGNINSUCCESS_REFRESH";

	public static final String ACTION_REFRESH_INTEGRAL_TASK = "ACTION_REFRESH_INTEGRAL_TASK";

	public static final String ACTION_TO_GOODS_FRAGMENT = "ACTION_TO_GOODS_FRAGMENT";  // 跳转商品页面

	public static final String ACTION_TO_HOME_FRAGMENT = "ACTION_TO_HOME_FRAGMENT";    // 跳转首页

	public static final int HOME_TAB_ONE = 1;

	public static final String EXTRA_GUIDE_MESSAGE = "EXTRA_GUIDE_MESSAGE";

	public static final String ACTION_OPEN_ORDER_LIST = "ACTION_OPEN_ORDER_LIST";

	public static final String EXTRA_GOODS_TAG = "EXTRA_GOODS_TAG";

	public static final String EXTRA_GUIDER_APP_KEY = "EXTRA_GUIDER_APP_KEY";

	public static final String GUIDER_USE_UNION_SERVICE_ONLY = "GUIDER_USE_UNION_SERVICE_ONLY";

	public static final String DEFAULT_CONTACT_TYPE = "DEFAULT_CONTACT_TYPE";

	public static final String REFRESH_WEB_VIEW = "REFRESH_WEB_VIEW";

	/**
	 * Two web refresh values, 0 and 1.
	 */
	public static final int WEB_REFRESH_ZERO = 0;

	public static final int WEB_REFRESH_ONE = 1;

	public static final String FIRST_LEVEL_ID = "firstLevelId";

	public static final String FIRST_LEVEL_NAME = "firstLevelName";

	public static final String SECOND_LEVEL_ID = "secondLevelId";

	public static final String THREE_LEVEL_ID = "threeLevelId";

	public static final String SECOND_LEVEL_NAME = "secondLevelName";

	public static final String TICKET_DETAIL = "ticketDetail";

	public static final String SHARE_CONFIG = "SHARE_CONFIG";

	public static final String SUPPLIER_ID = "SUPPLIER_ID";

	public static final String ITEM_LIST_SHOW_TYPE = "ITEM_LIST_SHOW_TYPE";

	public static final String CACHE_LOCATION = "CACHE_LOCATION";

	public static final String HOME_REFRESH_MIN = "HOME_REFRESH_MIN";

	public static final String FOUND_REFRESH_MIN = "FOUND_REFRESH_MIN";

	public static final String ACTION_CLOSE_WELCOME = "ACTION_CLOSE_WELCOME";  // 开场白

	public static final String EXTRA_MEMBER_QRCODE = "EXTRA_MEMBER_QRCODE";        // 会员吗putExtra

	public static final String EXTRA_MEMBER_BARCODE = "EXTRA_MEMBER_BARCODE";     // 会员条形码putExtra

	public static final String SPEEDINESS_ADDRESS_TYPE = "SPEEDINESS_ADDRESS_TYPE"; // 极速达地址类型

	public static final String SPEEDINESS_ADDRESS = "SPEEDINESS_ADDRESS";        // 极速达地址

	public static final String LIVE_PAY_SUCCESS = "LIVE_PAY_SUCCESS";

	public static final String RECORD_ID = "recordId";

	public static final String COUPON_ID = "couponId";

	public static final String BUSINESS_MOBILE = "businessMobile";

	public static final String GUIDER_ALIAS = "guiderAlias";

	public static final String IS_OPEN_BRAND = "IS_OPEN_BRAND"; // 记录是否开通了品牌功能

	public static final String IS_OPEN_FOUND = "IS_OPEN_FOUND";   // 记录是否开通了发现

	public static final String IS_OPEN_NEW_ITEM = "IS_OPEN_NEW_ITEM";

	public static final String IS_OPEN_BRAND_FILTER = "IS_OPEN_BRAND_FILTER";   // 是否开通品牌会员版

	public static final String OPEN_REFUND_LIST = "OPEN_REFUND_LIST";

	//开通新首页
	public static final String IS_NEW_HOME = "IS_NEW_HOME";

	public static final String CACHE_NEW_HOME = "CACHE_NEW_HOME";

	/**
	 * Four groups packed without blank lines: the single new-home value, item types 0 to 3,
	 * address types 0 to 3 and live types 1 to 3. Item and address types use the same four ints,
	 * so the compiler cannot tell one from the other.
	 */
	public static final int NEW_HOME_ONE = 1;
	public static final int ITEM_TYPE_ZERO = 0;
	public static final int ITEM_TYPE_ONE = 1;
	public static final int ITEM_TYPE_TWO = 2;
	public static final int ITEM_TYPE_THREE = 3;
	public static final int ADDRESS_TYPE_ZERO = 0;
	public static final int ADDRESS_TYPE_ONE = 1;
	public static final int ADDRESS_TYPE_TWO = 2;
	public static final int ADDRESS_TYPE_THREE = 3;
	public static final int LIVE_TYPE_ONE = 1;
	public static final int LIVE_TYPE_TWO = 2;
	public static final int LIVE_TYPE_THREE = 3;

	public static final String EXTRA_FROM_H5 = "EXTRA_FROM_H5";

	public static final String EXTRA_FROM_CASH_ON_DELIVERY = "EXTRA_FROM_CASHONDELIVERY";

	public static final String EXTRA_TMALL_SHOP_MESSAGE = "EXTRA_TMALLSHOP_MESSAGE";

	/** 直播 */
	public static final String LIVE_ADD_CART = "LIVE_ADD_CART";

	public static final String LIVE_PAY_DATA = "LIVE_PAY_DATA";

	public static final String EXTRA_INTENT_FROM = "EXTRA_INTENT_FROM";

	public static final String ACTION_REFRESH_VOUCHERS = "ACTION_REFRESH_VOUCHERS";

	/**
	 * The value shortens the last word of the field name, so the reading side must use the value
	 * text.
	 */
	public static final String ACTION_REFRESH_VOUCHERS_HISTORY = "ACTION_REFRESH_VOUCHERS_HIS";

	public static final String ACTION_REFRESH_MAIN_ACTIVITY = "ACTION_REFRESH_MAINACTIVITY";

	public static final String ACTION_REFRESH_FOUND = "ACTION_REFRESH_FOUND";

	public static final String ACTION_REFRESH_ME = "ACTION_REFRESH_ME";

	public static final String REFRESH_MSG_LIST = "REFRESH_MSG_LIST";

	public static final String ACTION_REFRESH_CUSTOMER_HOME = "ACTION_REFRESH_CUSTOMER_HOME";

	public static final String ACTION_REFRESH_SHOP_CAR_NUM = "ACTION_REFRESH_SHOP_CAR_NUM";

	public static final String ACTION_REFRESH_PRO_DETAIL_INFO = "ACTION_REFRESH_PRODETAILINFO";

	public static final String ACTION_REFRESH_FAVOR_NUM = "ACTION_REFRESH_FAVOR_NUM";

	public static final String ACTION_CLOSE_LOGIN_TAOBAO = "ACTION_CLOSE_LOGIN_TAOBAO";

	public static final String ACTION_CLOSE_PROGRESS_BAR = "ACTION_CLOSE_PROGRESSBAR";

	/**
	 * Holds a fully qualified class name under this app's own package root as plain text. Renaming
	 * or moving that class does not change the string, so it has to be edited by hand to keep
	 * matching.
	 */
	public static final String MY_INFO_ACTIVITY_CLASS = "app.zalletix.a15509.MyInfoActivity";

	public static final String ACTION_ADD_BRAND_SUCCESS = "action_add_brand_success";

	public static final String ACTION_ORDER_GOTO = "action_order_goto";

	public static final String UN_READ_COUNT = "UN_READ_COUNT";

	public static final String ACTION_REFRESH_ORDER = "action_refresh_order";

	/**
	 * The value drops the underscores between the first two word pairs of the field name. Any
	 * match must be on the value text.
	 */
	public static final String PRO_SKU_CHANGE_SKU_STATE = "PROSKU_CHANGESKUSTATE";

	public static final String ACTION_CHANGE_ORDER_TAB = "ACTION_CHANGE_ORDER_TAB";

}
