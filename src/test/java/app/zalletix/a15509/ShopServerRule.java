package app.zalletix.a15509;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.login.CustomerInfoResult;
import app.zalletix.a15509.sdk.IM.CustomerServiceConfig;
import app.zalletix.a15509.utils.AppPrefs;

import com.shop.serverstub.ShopServer;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Starts the shop server stand-in (com.shop.serverstub.ShopServer) on a free port before each
 * test, points the app's server-URL setting at it, and stops it after the test. Each test gets
 * the data set fresh from shop-data.json.
 */
public class ShopServerRule extends ExternalResource {

    private static final long TIMEOUT_MS = 10000;

    private ShopServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port. The URLs read below carry that port.
        server = ShopServer.start(0);
        // Written before the test runs any app code that makes requests.
        PrefsHelper.putString(app(), AppSession.PREF_BASE_URL, server.getBaseUrl());
        PrefsHelper.putString(app(), AppSession.PREF_H5_BASE_URL, server.getH5BaseUrl());
        // a fresh install: no customer kept from an earlier test (the cache is one object for the whole run)
        AppDataCache.getInstance(app()).getDatabase().delete("customerinfo", null, null);
        // Reloads the session from the customer table, which is now empty.
        AppSession.loadConfig(app());
    }

    @Override
    protected void after() {
        // before() may have failed before the server started, and then there is nothing to stop.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public ShopServer server() {
        return server;
    }

    /**
     * Signs the customer of the server's data in, the way the app keeps a signed-in customer:
     * the server's customer info read by CustomerInfoResult, saved in AppDataCache, then
     * AppSession.loadConfig.
     */
    public void signIn(long customerId) throws Exception {
        // Asks the server directly, not through the app's network code.
        String answer = server.call("getCustomerInfo", Collections.singletonMap("CustomerId", String.valueOf(customerId)));
        CustomerInfoResult result = new CustomerInfoResult(new JSONObject(answer));
        // A failed answer stops the test here rather than in a later, less clear assert.
        if (!result.isSuccess()) {
            throw new AssertionError("sign-in failed: " + result.getMessage());
        }
        // as the sign-in screen does: the customer is kept with the phone it signed in with
        result.getCustomer().setMobile(result.getResultString("mobile"));
        AppDataCache.getInstance(app()).saveCustomer(result.getCustomer());
        AppPrefs.setGuiderAlias(app(), result.getResultString("guiderAlias"));
        // as the sign-in screen keeps them: the found page, the store, the home template and its refresh interval,
        // the customer service
        AppPrefs.saveFoundPageConfig(result);
        AppPrefs.setCurrentStoreId(app(), result.getInt("storeId"));
        AppPrefs.setIsNewHome(result.getInt("isNewHome"));
        AppPrefs.setHomeRefreshMin(app(), result.getInt("homeRefreshMinutes"));
        CustomerServiceConfig.saveConfig(result);
        // Called last, so the session is built from everything saved above.
        AppSession.loadConfig(app());
    }

    /**
     * Idles the main looper (Volley delivers its answers there) until the condition holds.
     */
    public void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time (10 s), because the answers come from real threads.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle, so one that already holds returns after a
            // single pass.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the shop server stand-in within " + TIMEOUT_MS + " ms");
            }
            // The short real sleep lets the network threads post their answers to the looper.
            Thread.sleep(10);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
