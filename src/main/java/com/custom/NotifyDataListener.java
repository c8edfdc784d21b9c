/*
 * Callbacks for a message update with a shake flag and type, a send error, and tribe disband.
 */
package com.custom;

import com.bean.CustomMsgBean;

public interface NotifyDataListener {
    void updateMessageNotify(CustomMsgBean msgBean, boolean isNeedShake, int messageType);
    void sendMessageError() ;
    void tribeDisband();
}
