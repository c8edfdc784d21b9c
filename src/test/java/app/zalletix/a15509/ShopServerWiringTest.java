package app.zalletix.a15509;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.login.WelcomeAdBean;
import app.zalletix.a15509.model.modelWork.login.CustomerGuiderWork;

import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The app's own client reaches the shop server stand-in, and its answers reach the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ShopServerWiringTest {

    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** Collects what one ApiCallback was given */
    static class Answer extends ApiCallback {
        ApiResponse response;
        int failure;
        String failureMessage;

        Answer() {
            super((Activity) null, true, false);
        }

        @Override
        public void handleSuccess(ApiResponse response) {
            this.response = response;
        }

        @Override
        public void onFailed(int type) {
            failure = type;
        }

        @Override
        public void onBusinessFailure(ApiResponse response) {
            failureMessage = response.getMessage();
        }

        Callable<Boolean> arrived() {
            return new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return response != null || failure != 0;
                }
            };
        }
    }

    @Test
    public void welcomeAdCartCountAndAFailureComeThroughTheAppsClient() throws Exception {
        shop.signIn(1001);
        assertEquals(1001, AppSession.AppConfig.getCustomerId());
        assertEquals(shop.server().getBaseUrl(), AppSession.getBaseUrl());

        Answer guider = new Answer();
        new CustomerGuiderWork().fetchGuiderInfo(guider);
        shop.idleUntil(guider.arrived());
        WelcomeAdBean ad = new JsonConverter<WelcomeAdBean>().fromJson(guider.response.getResult(), WelcomeAdBean.class);
        assertEquals("2001", ad.getLinkId());
        assertEquals(shop.server().getRootUrl() + "/img/welcome-1.png", ad.getAdvertisementPicUrl());
        assertEquals("小优", guider.response.getResultString("guiderNick"));

        Answer cart = new Answer();
        ApiClient.getInstance().getCartNum(1001, 8001, 101, cart);
        shop.idleUntil(cart.arrived());
        assertEquals(3, cart.response.getInt("num"));

        Answer unknown = new Answer();
        ApiClient.getInstance().getCartNum(4242, 8001, 0, unknown);
        shop.idleUntil(unknown.arrived());
        assertEquals(ApiCallback.TYPE_BUSINESS_ERROR, unknown.failure);
        assertTrue(unknown.failureMessage, unknown.failureMessage.contains("4242"));
    }
}
