package com.custom;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.bean.CustomMsgBean;

import java.util.List;

/**
 * 直播间的聊天群：用顾客的IM账号登录并进群，群里的消息(CustomMsgBean，以json文本收发)交给NotifyDataListener
 */
public class TribeWork implements ReplyMessageSender {
    private YWIMKit imKit;
    private YWConversation tribeConversation;
    private String nick;
    private String avatar;
    private Handler handler;
    private NotifyDataListener notifyDataListener;

    /** 收到群里其他人的消息 */
    private final IYWPushListener pushListener = new IYWPushListener() {
        @Override
        public void onPushMessage(IYWContact contact, List<YWMessage> messages) {
            if (tribeConversation == null || !tribeConversation.getContact().getUserId().equals(contact.getUserId())) {
                return;
            }
            for (YWMessage message : messages) {
                notifyMessage(parse(message.getContent()));
            }
        }
    };

    public void init(Context context, String appKey, String userId, long tribeId, String nick, String avatar) {
        this.nick = nick;
        this.avatar = avatar;
        this.handler = new Handler(context.getMainLooper());
        quit();
        imKit = YWAPI.getIMKitInstance(userId, appKey);
        if (imKit == null) {
            // 没有IM账号，不能进群
            tribeConversation = null;
            return;
        }
        tribeConversation = imKit.getConversationService().getConversationCreater()
                .createConversationIfNotExist(YWContactFactory.createAPPContact(String.valueOf(tribeId), appKey));
        imKit.getConversationService().addPushListener(pushListener);
        if (imKit.isLoggedIn()) {
            join();
        } else {
            imKit.getLoginService().login(YWLoginParam.createLoginParam(userId, ""), new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    join();
                }

                @Override
                public void onError(int code, String info) {
                    tribeConversation = null;
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }
    }

    /** 离开直播间：不再收群里的消息 */
    public void quit() {
        if (imKit != null) {
            imKit.getConversationService().removePushListener(pushListener);
        }
    }

    /** 进群后告诉群里"我来了" */
    private void join() {
        CustomMsgBean message = new CustomMsgBean();
        message.setMessageType(1);
        message.setNick(nick);
        message.setAvatar(avatar);
        message.setContent(nick + " 来了");
        message.setSummary(nick + " 来了");
        sendMessage(message);
    }

    public void setNotifyDataListener(NotifyDataListener notifyDataListener) {
        this.notifyDataListener = notifyDataListener;
    }

    /**
     * 发送到群里，发出后自己的消息也显示出来；没有进群或发送失败时通知sendMessageError
     */
    public void sendMessage(final CustomMsgBean message) {
        if (tribeConversation == null) {
            if (notifyDataListener != null) {
                notifyDataListener.sendMessageError();
            }
            return;
        }
        tribeConversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(JSON.toJSONString(message)), 120, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                notifyMessage(message);
            }

            @Override
            public void onError(int code, String info) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (notifyDataListener != null) {
                            notifyDataListener.sendMessageError();
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    private void notifyMessage(final CustomMsgBean message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (notifyDataListener != null) {
                    notifyDataListener.updateMessageNotify(message, true, message.getMessageType());
                }
            }
        });
    }

    /** 不是json的消息当作普通文字消息 */
    private static CustomMsgBean parse(String content) {
        if (content != null && content.trim().startsWith("{")) {
            try {
                CustomMsgBean message = JSON.parseObject(content, CustomMsgBean.class);
                if (message != null) {
                    return message;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CustomMsgBean message = new CustomMsgBean();
        message.setMessageType(0);
        message.setContent(content);
        return message;
    }

    @Override
    public void send(CustomMsgBean msgBean) {
        sendMessage(msgBean);
    }

    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
