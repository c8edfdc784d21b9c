// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.contact.IYWContact): an IM account.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getShowName();

    String getAvatarPath();
}
