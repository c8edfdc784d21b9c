// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.contact.IYWContactProfileCallback): the app
// tells the kit who a user id is (name, avatar) and which profile screen to open.
package com.alibaba.mobileim.contact;

import android.content.Intent;

public interface IYWContactProfileCallback {
    IYWContact onFetchContactInfo(String userId);

    Intent onShowProfileActivity(String userId);
}
