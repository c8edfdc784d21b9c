/*
 * Plain IM contact record that the IM SDK reads through the IYWContact getters, with a login
 * password kept alongside for the customer's own account.
 */
package app.zalletix.a15509.sdk.IM;

import com.alibaba.mobileim.contact.IYWContact;
import com.sylarix.androidframe.common.text.StringUtils2;

import java.io.Serializable;

/**
 * IM联系人：账号、所属appKey、昵称、头像和登录密码
 */
public class ContactInfo implements IYWContact, Serializable {
    private String userId;
    private String appKey;
    private String nickName;
    private String avatarPath;
    private String password;

    /**
     * Sets the value that getUserId returns; the setter and the getter use different names.
     */
    public void setId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** 没有昵称时显示账号 */
    @Override
    public String getShowName() {
        return StringUtils2.isBlank(nickName) ? userId : nickName;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
