/*
 * Tests the app's request client against an in-process JDK HttpServer bound to a free loopback
 * port. Each test points the base-URL setting at that server and saves a customer, so the session
 * supplies the customer fields, then fires a model-work call. The handler records each request's
 * path and decoded form body, and replies with whatever JSON string answer holds at that moment,
 * so a test sets answer before each call. waitFor idles the main looper so that callbacks posted
 * there run and record their results.
 */
package app.zalletix.a15509.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.login.CustomerBean;
import app.zalletix.a15509.model.javabean.login.GuideBean;
import app.zalletix.a15509.model.modelWork.customer.CustomerActionModelWork;

import com.sun.net.httpserver.HttpServer;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's client posts a model work's call as form fields to its endpoint and hands the answer back. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Created fresh in startServer and stopped in stopServer, so each test gets its own port.
     */
    private HttpServer server;
    /**
     * paths and forms grow by one entry per request, in arrival order, so index 1 belongs to the
     * test's second call.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<Map<String, String>> forms = new ArrayList<>();
    /**
     * Read by the handler when a request arrives; while it is null, getBytes throws inside the
     * handler before any response is sent.
     */
    private String answer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so /api/addFavorite and /api/cancelFavorite both
        // reach this handler.
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            forms.add(parseForm(exchange.getRequestBody()));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The length must match the bytes written below, and the headers must be sent before
            // the body stream is used.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // The handler runs on the server's own thread, not the test thread, which is why the test
        // must wait for results.
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void favouritePostsItsFieldsAndHandsSuccessAndFailureToTheCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The port comes from the bound address, and the /api prefix is why the expected paths
        // begin with /api/.
        PrefsHelper.putString(activity, AppSession.PREF_BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/api");
        CustomerBean customer = new CustomerBean();
        customer.setCustomerId("1001");
        GuideBean guide = new GuideBean();
        guide.setBusinessId("5");
        customer.setGuideBean(guide);
        // The saved customer, read back by loadConfig, is where the asserted CustomerId 1001 and
        // BusinessId 5 form fields come from.
        AppDataCache.getInstance(activity).saveCustomer(customer);
        AppSession.loadConfig(activity);

        final List<String> results = new ArrayList<>();
        ApiCallback callback = new ApiCallback(activity, true) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                results.add("success:" + response.getResultString("favorId"));
            }

            @Override
            public void onFailed(int type) {
                results.add("failed:" + type);
            }
        };

        // Code 000 routes to handleSuccess; Result is itself a JSON string holding favorId 42, so
        // the callback records success:42.
        answer = "{\"Code\":\"000\",\"Message\":\"\",\"Result\":\"{\\\"favorId\\\":\\\"42\\\"}\"}";
        new CustomerActionModelWork().addFavorite("88", callback);
        waitFor(results, 1);
        assertEquals("/api/addFavorite", paths.get(0));
        assertEquals("1001", forms.get(0).get("CustomerId"));
        assertEquals("5", forms.get(0).get("BusinessId"));
        assertEquals("88", forms.get(0).get("ItemId"));
        assertEquals("success:42", results.get(0));

        // A non-000 code with a message routes to onFailed with TYPE_BUSINESS_ERROR instead of
        // handleSuccess.
        answer = "{\"Code\":\"001\",\"Message\":\"unknown item\",\"Result\":\"\"}";
        new CustomerActionModelWork().cancelFavorite("99", callback);
        waitFor(results, 2);
        assertEquals("/api/cancelFavorite", paths.get(1));
        assertEquals("failed:" + ApiCallback.TYPE_BUSINESS_ERROR, results.get(1));
    }

    /**
     * Counts are cumulative: after the second call the list must hold 2 entries.
     */
    private static void waitFor(List<String> results, int count) throws InterruptedException {
        // At most 500 rounds of idling plus a 10 ms sleep, so at least 5 seconds before giving up,
        // and it stops early once enough results arrive.
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer reached the callback", results.size() >= count);
    }

    private static Map<String, String> parseForm(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        // A pair with no '=' or an empty name, such as the single empty pair of an empty body, is
        // skipped; a repeated name keeps its last value.
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
