// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.login.IYWConnectionListener). With no IM
// server the connection never drops, so these are only called on logout (onDisconnect).
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onDisconnect(int code, String info);

    void onReConnecting();

    void onReConnected();
}
