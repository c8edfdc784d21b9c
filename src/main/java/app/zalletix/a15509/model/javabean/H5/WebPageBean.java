/*
 * Holds the settings for opening one in-app web page: the address, a numeric page type taken from
 * the constants at the bottom, flags for store-only pages and hiding the share button, an
 * alternate filter address, optional POST data, and a title and id. Every field is a String, int
 * or boolean with a plain getter and setter, so the object carries no logic and only holds what a
 * caller puts in. It implements Serializable, so a whole instance can be written and read back
 * with Java serialization.
 */
package app.zalletix.a15509.model.javabean.H5;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or renaming members changes it.
 */
public class WebPageBean implements Serializable{
    //网页地址
    private String webPageUrl;
    //网页类型
    private int webPageType;
    //是否是门店专属的
    private boolean isStore;
    //是否隐藏分享按钮，true代表隐藏
    private boolean isSharePage;
    //过滤页面
    private String filterPageUrl;
    //是否是门店专属二维码进入的页面
    private boolean isStorePage;

    /**
     * Only meaningful together with isPost; the class stores it as one opaque string and never
     * splits or checks it.
     */
    private String postKeyValue;

    /**
     * Defaults to false. The accessors are isPost()/setPost(), so JavaBeans introspection sees a
     * property named "post", not "isPost".
     */
    private boolean isPost;
    //页面title
    private String title;
    //页面id
    private String id;

    /**
     * Like isStore(), isStorePage() and isSharePage(), this drops the field's "is" prefix from the
     * property name, because the field itself is named isPost.
     */
    public boolean isPost() {
        return isPost;
    }

    public void setPost(boolean post) {
        isPost = post;
    }

    public String getPostKeyValue() {
        return postKeyValue;
    }

    public void setPostKeyValue(String postKeyValue) {
        this.postKeyValue = postKeyValue;
    }

    public boolean isStorePage() {
        return isStorePage;
    }

    public void setStorePage(boolean storePage) {
        isStorePage = storePage;
    }

    public String getFilterPageUrl() {
        return filterPageUrl;
    }

    public boolean isSharePage() {
        return isSharePage;
    }

    public void setSharePage(boolean sharePage) {
        isSharePage = sharePage;
    }

    public void setFilterPageUrl(String filterPageUrl) {
        this.filterPageUrl = filterPageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the raw int with no check against the constants below. An instance whose type was
     * never set returns 0, which matches none of them.
     */
    public int getWebPageType() {
        return webPageType;
    }

    public boolean isStore() {
        return isStore;
    }

    public void setStore(boolean store) {
        isStore = store;
    }

    public void setWebPageType(int webPageType) {
        this.webPageType = webPageType;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }
    /**
     * Page type codes. Together they cover 1 through 29 with no gaps or duplicates, but they are
     * not declared in order (5 comes before 3 and 4), so check the whole list before taking a new
     * number.
     */
    public static final  int WEB_ARTICLE_PAGE = 1;
    public static final  int WEB_NOTICE_PAGE = 2;

    public static final  int WEB_DYNAMIC_DETAIL = 5;//掌柜动态详情
    public static final  int WEB_HOME_SHOP_PAGE = 3; //首页提醒去购物
    public static final  int WEB_ORDER_CHECK = 4;//首页提醒交易状态
    public static final  int WEB_ORDER_PAY = 6;//首页提醒支付
    public static final  int WEB_ORDER_DETAIL = 7;//交易详情
    public static final  int WEB_APPLY_REFUND = 8; //申请退款
    public static final  int WEB_ORDER_PAY_SUCCESS = 9; //支付成功
    public static final  int WEB_ORDER_PAY_FAILED = 10; //支付失败
    public static final  int WEB_GO_TO_MAP = 11;
    public static final  int WEB_STORE_LIST = 12;
    public static final  int WEB_INTEGRL_EXCHANGE = 13;
    public static final  int WEB_SELF_CUSTOM_PAGE = 14;//自定义页面
    public static final  int WEB_SHOPPING_CART = 15;//购物车
    public static final  int WEB_LAKALA_PAY_PAGE = 16;//拉卡拉支付页面
    public static final  int WEB_NET_BANK_PAY_PAGE = 17;//网银支付页面
    public static final  int WEB_UNION_BANK_PAY_PAGE = 18;//银联支付
    public static final  int WEB_PRODUCT_DETAIL = 19;//商品详情页
    public static final  int WEB_INTEGRAL_PAY = 20;//积分支付
    public static final  int WEB_REGISTER_INTRODUCTION_PAGE = 21;//注册介绍页
    public static final  int WEB_CASH_COUPON_INTRODUCTION_PAGE = 22;//现金券介绍页面
    public static final  int WEB_INTEGRAL_POINT_INTRODUCTION_PAGE = 23;//积分说明页面
    public static final  int WEB_MEMBER_INTRODUCTION_PAGE = 24;//会员说明页面
    public static final  int WEB_GROUPON_INTRODUCTION_PAGE = 25;//团购说明页面
    public static final  int WEB_PAGE_OTHERS = 26;//其他
    public static final  int WEB_WALLET_FORGET_PASSWORD = 27;//支付密码忘记密码
    public static final  int WEB_OTHER_PAY_SUCCESS = 28;//第三方支付成功页面
    public static final  int WEB_GET_COUPON = 29;//领取现金券
}
