// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.YWIMCore): the kit's connection and contact
// service.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<>();
    private final IYWContactService contactService = new IYWContactService() {
        private IYWContactProfileCallback callback;

        @Override
        public void setContactProfileCallback(IYWContactProfileCallback callback) {
            this.callback = callback;
        }

        @Override
        public IYWContactProfileCallback getContactProfileCallback() {
            return callback;
        }
    };

    public synchronized void addConnectionListener(IYWConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public synchronized void removeConnectionListener(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    /** Tells the connection listeners the connection ended (code 0: logged out). */
    synchronized void disconnected(int code, String info) {
        for (IYWConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onDisconnect(code, info);
        }
    }
}
