// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.conversation.EServiceContact): a customer
// service account (Taobao e-service) with its service group.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class EServiceContact implements IYWContact {
    public static final String ESERVICE_APP_KEY = "cntaobao";

    private final String userId;

    public EServiceContact(String userId, int groupId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getAppKey() {
        return ESERVICE_APP_KEY;
    }

    @Override
    public String getShowName() {
        return userId;
    }

    @Override
    public String getAvatarPath() {
        return null;
    }
}
