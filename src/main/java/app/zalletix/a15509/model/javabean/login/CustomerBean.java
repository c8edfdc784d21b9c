/*
 * Holds the signed-in customer's profile as strings, plus the attached GuideBean, with a getter
 * and setter for every field. Only customerId is converted: it is parsed to int through IdParser
 * on each read, while its setter still takes the raw string. The class is Serializable, and its
 * guideBean field is a GuideBean, which is Serializable too. So the whole object, guide included,
 * can go through standard Java serialization.
 */
package app.zalletix.a15509.model.javabean.login;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 登录的顾客及其导购。整个对象用 fastjson 存入缓存再读出，所以每个字段都有 getter 和 setter
 */
public class CustomerBean implements Serializable {
    private String customerId;
    private String customerName;
    private String customerLogo;
    private String userNick;
    private String name;
    private String gender;
    private String mobile;
    private String password;
    private String appLogo;
    private String logourl;
    private String authenticated;
    private String shopId;
    private String isBusinessActive;
    private String isGuiderActive;
    private String registerTime;
    private GuideBean guideBean;

    /**
     * Returns an int while the field stays text. For example, setCustomerId("1024") makes
     * getCustomerId() return 1024, and the text itself cannot be read back through this class.
     */
    public int getCustomerId() {
        return IdParser.parseInt(customerId);
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    /**
     * logourl, customerLogo and appLogo are separate fields. Nothing here copies one into another,
     * so each must be set on its own.
     */
    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(String authenticated) {
        this.authenticated = authenticated;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * isBusinessActive and isGuiderActive are returned as raw strings, not parsed like customerId,
     * so callers compare their text.
     */
    public String getIsBusinessActive() {
        return isBusinessActive;
    }

    public void setIsBusinessActive(String isBusinessActive) {
        this.isBusinessActive = isBusinessActive;
    }

    public String getIsGuiderActive() {
        return isGuiderActive;
    }

    public void setIsGuiderActive(String isGuiderActive) {
        this.isGuiderActive = isGuiderActive;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * Returns the stored GuideBean itself, so edits to it change this customer. It is null until
     * setGuideBean is called.
     */
    public GuideBean getGuideBean() {
        return guideBean;
    }

    public void setGuideBean(GuideBean guideBean) {
        this.guideBean = guideBean;
    }
}
