/*
 * Runs the IM start-up sequence on a background thread: account check, IM login, then opening a
 * chat with the seller and broadcasting a refresh. Each stage is awaited by polling every 50 ms,
 * so the worker thread blocks until the earlier asynchronous step has finished.
 */
package app.zalletix.a15509.sdk.IM;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import app.zalletix.a15509.core.App;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

public class IMInitTask extends AsyncTask<Void,Void,Void>{

    private Context context;
    private ImUnreadBadgeCallback initCallback;

    public IMInitTask(ImUnreadBadgeCallback initCallback, Context context){
        this.initCallback = initCallback;
        this.context = context;
    }

    public IMInitTask(Context context){
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The context must be a BaseActivity, otherwise the cast throws ClassCastException.
        IMAccountCreator accountCreator = new IMAccountCreator((BaseActivity) context);
        accountCreator.checkAndCreateAccount();
        while (accountCreator.isLoadingAccount()) SystemClock.sleep(50);
        IMManager imManager = IMManager.getInstance();
        ContactInfoManager contactInfoManager = ContactInfoManager.getInstance();
        if (!imManager.hasLogined()) imManager.loginGuider(initCallback);
        while (imManager.isLoggingIn()) SystemClock.sleep(50);
        // If login did not succeed, no chat is opened, no listener added, no event posted and the
        // unread counter is left as is.
        if(imManager.hasLogined()){
            imManager.openChatWithContact(context, contactInfoManager.getSellerContact());
            imManager.addPushListener(initCallback);
			IMRefreshEvent imEvent = new IMRefreshEvent();
			imEvent.setNeedRefresh(true);
			EventBus.getDefault().post(imEvent);
			PrefsHelper.putInt(App.getContext(),"UN_READ_COUNT",0);
        }
        return null;
    }
}
