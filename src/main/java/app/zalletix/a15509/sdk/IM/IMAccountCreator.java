/*
 * Asks the server whether the logged-in customer has an IM account and caches the answer in
 * preferences under a fixed key. loadingAccount is true from the start of the request until its
 * callback finishes, so callers can poll isLoadingAccount to wait for the result.
 */
package app.zalletix.a15509.sdk.IM;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;

import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import org.json.JSONException;

public class IMAccountCreator {

    private boolean loadingAccount = false;

    private BaseActivity activity;

    public IMAccountCreator(BaseActivity activity){
        this.activity = activity;
    }

    public boolean isLoadingAccount(){
        return this.loadingAccount;
    }

    public void checkAndCreateAccount(){
        // A stored 0, or no stored value, means the account is not yet confirmed, so the check
        // runs; a server answer of 0 is saved as 0 and the check repeats next time.
        int isCreated  = PrefsHelper.getIntOrDefault(activity,"IM_ACCOUNT_HAS_CREATE",0);
        if(AppSession.isLoggedIn() && isCreated == 0){

            // Set before the request so a poller sees loading at once; every callback path resets
            // it, including JSON errors.
            loadingAccount = true;

            ApiClient.getInstance().checkIMAccount(AppSession.AppConfig.getCustomerId(), new ApiCallback(activity, true) {
                @Override
                public void onFailed(int i) {
                    loadingAccount = false;
                }

                @Override
                public void handleSuccess(ApiResponse apiResponse) {
                    try {
                        int isExistIMAccount = apiResponse.getInt("isExistIMAccount");
                        saveAccountCreated(isExistIMAccount);
                        loadingAccount = false;
                    } catch (JSONException e) {
                        loadingAccount = false;
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    public void saveAccountCreated(int isCreated){
        PrefsHelper.putInt(this.activity,"IM_ACCOUNT_HAS_CREATE",isCreated);
    }
}
