// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.IYWLoginService). No IM server: logging in
// succeeds for the kit's own account (any password), at once; see YWIMKit.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
