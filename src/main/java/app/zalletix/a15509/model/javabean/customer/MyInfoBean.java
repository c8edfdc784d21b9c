/*
 * Holds the user's profile as strings. Nickname, full name, sex and birthday have setters, so
 * those four can be changed after loading, while phone, address, logo and the points count can
 * only be read.
 */
package app.zalletix.a15509.model.javabean.customer;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 我的资料
 */
public class MyInfoBean implements Serializable {
    private String nickName;
    private String fullName;
    /**
     * sex and birthDay are kept as raw text, and no format or range of values is enforced here.
     */
    private String sex;
    private String birthDay;
    private String phone;
    private String address;
    private String logo;
    private String integralNum;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * integralNum stays text and is parsed to an int through IdParser each time it is read.
     */
    public int getIntegralNum() {
        return IdParser.parseInt(integralNum);
    }
}
