// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.contact.IYWContactService): holds the app's
// profile callback.
package com.alibaba.mobileim.contact;

public interface IYWContactService {
    void setContactProfileCallback(IYWContactProfileCallback callback);

    IYWContactProfileCallback getContactProfileCallback();
}
