// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.YWLoginParam): the account to log in with.
package com.alibaba.mobileim;

public class YWLoginParam {
    private final String userId;
    private int loginTimeOut;

    private YWLoginParam(String userId) {
        this.userId = userId;
    }

    /** No server checks the password, so it is not kept. */
    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId);
    }

    public String getUserId() {
        return userId;
    }

    public void setLoginTimeOut(int loginTimeOut) {
        this.loginTimeOut = loginTimeOut;
    }
}
