// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.channel.event.IWxCallback): the outcome of
// a login, logout or send.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
