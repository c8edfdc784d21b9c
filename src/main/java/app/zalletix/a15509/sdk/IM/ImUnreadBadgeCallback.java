package app.zalletix.a15509.sdk.IM;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.core.App;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 与导购会话的未读消息角标：登录后和收到新消息时更新角标，记下未读数并通知其他页面
 */
public class ImUnreadBadgeCallback implements IYWPushListener {
    private final View badgeView;
    private boolean enabled = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImUnreadBadgeCallback(View badgeView) {
        this.badgeView = badgeView;
    }

    /** 关闭后只记未读数，不再改角标 */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onPushMessage(IYWContact contact, List<YWMessage> messages) {
        onUnreadCount(IMManager.getInstance().getServiceUnreadCount());
    }

    /**
     * 未读数有变化：保存，更新角标，并发出IMRefreshEvent(没有未读时needRefresh为true，各页面隐藏角标)
     */
    public void onUnreadCount(final int count) {
        PrefsHelper.putInt(App.getContext(), "UN_READ_COUNT", count);
        Runnable update = new Runnable() {
            @Override
            public void run() {
                setUnreadCount(count);
                IMRefreshEvent event = new IMRefreshEvent();
                event.setUnreadCount(count);
                event.setNeedRefresh(count == 0);
                EventBus.getDefault().post(event);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            update.run();
        } else {
            handler.post(update);
        }
    }

    /**
     * 有未读时显示角标(TextView显示数目)，否则隐藏
     */
    public void setUnreadCount(int count) {
        if (!enabled || badgeView == null) {
            return;
        }
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (badgeView instanceof TextView) {
            ((TextView) badgeView).setText(count > Constants.MAX_BADGE_COUNT ? Constants.BADGE_OVERFLOW_LABEL : String.valueOf(count));
        }
    }
}
