// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.contact.YWContactFactory): makes a contact
// from a user id and the app key of its account system.
package com.alibaba.mobileim.contact;

public class YWContactFactory {

    public static IYWContact createAPPContact(final String userId, final String appKey) {
        return new IYWContact() {
            @Override
            public String getUserId() {
                return userId;
            }

            @Override
            public String getAppKey() {
                return appKey;
            }

            @Override
            public String getShowName() {
                return userId;
            }

            @Override
            public String getAvatarPath() {
                return null;
            }
        };
    }
}
