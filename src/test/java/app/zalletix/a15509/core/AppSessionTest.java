package app.zalletix.a15509.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.login.CustomerBean;
import app.zalletix.a15509.model.javabean.login.GuideBean;

import com.sylarix.androidframe.framework.model.c.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The session rules every screen rests on: sign-in state, the stored customer, the server address. */
@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

    @Test
    public void needLoginUntilACustomerIsSavedAndTheSessionSurvivesARestart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // start signed out, as the settings screen leaves it (the cache outlives a test like a process would not)
        AppDataCache.getInstance(activity).getDatabase().execSQL("delete from customerinfo ");
        // Clears the in-memory session, so the sign-in state has to come from the stored customer
        // alone.
        AppSession.AppConfig = null;
        assertTrue(AppSession.needLogin(activity));
        assertFalse(AppSession.isLoggedIn());

        CustomerBean customer = new CustomerBean();
        customer.setCustomerId("1001");
        customer.setMobile("13800000000");
        GuideBean guide = new GuideBean();
        guide.setGuiderId("7");
        guide.setStoreId("3");
        customer.setGuideBean(guide);
        AppDataCache.getInstance(activity).saveCustomer(customer);
        AppSession.onLoginSuccess(activity);

        assertFalse(AppSession.needLogin(activity));
        assertTrue(AppSession.hasGuideInfo());
        assertTrue(AppSession.isBindStore());

        // a restart drops the session; it comes back from the stored customer, with the guide saved later
        GuideBean newGuide = new GuideBean();
        newGuide.setGuiderId("8");
        AppDataCache.getInstance(activity).saveGuideBean(newGuide);
        AppSession.AppConfig = null;
        AppSession.loadConfig(activity);
        assertEquals(1001, AppSession.AppConfig.getCustomerId());
        assertEquals("13800000000", AppSession.AppConfig.getMobile());
        // The guide saved later replaces the one from sign-in. It has no store id, so isBindStore
        // becomes false.
        assertEquals(8, AppSession.AppConfig.getGuideBean().getGuiderId());
        assertFalse(AppSession.isBindStore());

        // signing out removes the stored customer, so the next start asks for a sign-in again
        AppDataCache.getInstance(activity).deleteCustomer(1001);
        AppSession.AppConfig = null;
        assertTrue(AppSession.needLogin(activity));
        // With no customer stored, needLogin leaves AppConfig null.
        assertNull(AppSession.AppConfig);
    }

    @Test
    public void baseUrlFollowsItsSetting() {
        App app = App.getContext();
        // With no setting saved, the base URL is the R.string.base_url resource.
        assertEquals(app.getString(R.string.base_url), AppSession.getBaseUrl());
        // A saved setting takes effect at once, without loadConfig.
        PrefsHelper.putString(app, AppSession.PREF_BASE_URL, "http://127.0.0.1:5555/api");
        assertEquals("http://127.0.0.1:5555/api", AppSession.getBaseUrl());
    }
}
