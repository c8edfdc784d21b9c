/*
 * Sends one form POST through VolleyRequestManager to an in-process HTTP server and checks,
 * through a recording callback, which callback methods run and in what order for five outcomes:
 * success, a "001" business error, an exception thrown while handling success, a refused
 * connection and no network. Before each test a fresh server starts on a free local port, records
 * each request's method and body, and answers with a JSON envelope chosen by the path. The helper
 * send builds the request, hands it to the manager, then idles Robolectric's main looper until the
 * callback records "end" or about five seconds pass. The cases share one method and run in order,
 * because the last two depend on stopping the server and then removing the active network.
 */
package com.sylarix.businessframe.framework.model.request.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;
import com.sylarix.androidframe.framework.model.analysis.BaseAnalysis;
import com.sylarix.androidframe.framework.model.request.RequestParams;
import com.sylarix.androidframe.framework.model.request.RetryConfig;
import com.sylarix.businessframe.framework.model.analysis.JsonAnalysis;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A form POST through VolleyRequestManager to a local server: each outcome reaches its callback method. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolleyRequestFlowTest {

    /** Records the callback methods in the order they are called. */
    static class Recorder extends JsonResponseCallback<String> {
        /**
         * Method names are appended as they run, so calls.toString() gives the exact order, for
         * example "[start, tag, data, analysis, success, end]"; send also polls it for "end".
         */
        final List<String> calls = new ArrayList<>();
        BaseAnalysis<String> analysis;
        Throwable error;
        String result;
        /**
         * When set, onResponseData throws after recording "data", so the test can see how an
         * exception inside a success handler is turned into a data error.
         */
        boolean failInData;

        @Override public void onRequestStart() { calls.add("start"); }
        @Override public void onAddTag(String tag) { calls.add("tag"); }
        @Override public void onResponseData(JsonAnalysis<String> a) {
            calls.add("data");
            if (failInData) throw new IllegalStateException("bad data");
        }
        @Override public void onGetAnalysisResponse(BaseAnalysis<String> a) { calls.add("analysis"); }
        @Override public void onResponseSuccess(JsonAnalysis<String> a) { calls.add("success"); result = a.getResult(); }
        /**
         * The isServer flag is folded into the entry ("netError:true" or "netError:false") so one
         * string comparison checks both the method and the flag.
         */
        @Override public void onNetErrorResponse(Throwable t, boolean isServer) { calls.add("netError:" + isServer); error = t; }
        @Override public void onDataErrorResponse(Throwable t, BaseAnalysis<String> a) { calls.add("dataError"); error = t; analysis = a; }
        @Override public void onRequestEnd() { calls.add("end"); }
        @Override public RetryConfig getBaseRequestErrorConfig() { return null; }
        @Override public void setBaseRequestErrorConfig(RetryConfig errorConfig) { }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String baseUrl;
    /**
     * Filled by the server handler with one "METHOD body" string per request received, in arrival
     * order; the test inspects only the first, from the "/ok" call.
     */
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, so parallel or repeated runs don't collide; the
        // real port is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads the request body in 1024-byte chunks until read returns -1 at end of stream;
            // the loop also stops on 0.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            // The handler runs on the server's threads, so additions to the shared list are
            // synchronized on it.
            synchronized (bodies) {
                bodies.add(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
            }
            // A path ending in "/fail" gets code "001" with message "no stock" and an empty
            // Result; any other path gets "000" whose Result is itself a JSON string, escaped
            // twice, that decodes to {"total":2}.
            String reply = exchange.getRequestURI().getPath().endsWith("/fail")
                    ? "{\"Code\":\"001\",\"Message\":\"no stock\",\"Result\":\"\"}"
                    : "{\"Code\":\"000\",\"Message\":\"\",\"Result\":\"{\\\"total\\\":2}\"}";
            byte[] bytes = reply.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // A fixed Content-Length equal to bytes.length is sent, so exactly that many bytes
            // must follow; closing the stream in try-with-resources completes the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Built from the bound port, so every request in send goes to this server instance.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Recorder send(String path, Recorder callback) throws Exception {
        RequestParams params = new RequestParams(baseUrl + path, "getGoods");
        params.addParam("GoodsId", "7");
        new VolleyRequestManager(context).sendRequest(params, callback);
        // Up to 250 rounds of 20 ms, about five seconds, stopping early once "end" is recorded; if
        // it never is, send returns anyway and the order assertion fails showing what was
        // recorded.
        for (int i = 0; i < 250 && !callback.calls.contains("end"); i++) {
            // Drains the main looper so that any callback posted to it runs before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return callback;
    }

    @Test
    public void successBusinessErrorAndNetworkErrorReachTheirCallbacks() throws Exception {
        Recorder ok = send("/ok", new Recorder());
        // On success every stage runs, from start through tag, data, analysis and success to end,
        // and result holds the decoded Result string.
        assertEquals("[start, tag, data, analysis, success, end]", ok.calls.toString());
        assertEquals("{\"total\":2}", ok.result);
        // the form fields arrive as a POST body, with the token computed from them
        assertTrue(bodies.get(0), bodies.get(0).startsWith("POST ") && bodies.get(0).contains("GoodsId=7")
                && bodies.get(0).contains("token="));

        // "001" is a data error with no throwable, carrying the server's message
        Recorder failed = send("/fail", new Recorder());
        assertEquals("[start, tag, dataError, end]", failed.calls.toString());
        assertNull(failed.error);
        assertEquals("no stock", failed.analysis.getNoticeMessage());

        // an exception while handling a success becomes a data error carrying it
        Recorder throwing = new Recorder();
        throwing.failInData = true;
        send("/ok", throwing);
        // "data" appears because the exception is thrown after it is recorded, while "analysis"
        // and "success" never run.
        assertEquals("[start, tag, data, dataError, end]", throwing.calls.toString());
        assertTrue(throwing.error instanceof IllegalStateException);

        // server gone: a Volley error, reported as a server-side network error
        server.stop(0);
        // The port is still the old one but nothing listens, so the connection is refused.
        Recorder refused = send("/ok", new Recorder());
        assertEquals("[start, tag, netError:true, end]", refused.calls.toString());
        assertTrue(refused.error instanceof VolleyError);

        // offline: network error without a server, and nothing is queued
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Recorder offline = send("/ok", new Recorder());
        // With no active network, only start, a non-server network error and end are expected, and
        // no "tag".
        assertEquals("[start, netError:false, end]", offline.calls.toString());
        assertNull(offline.error);
        assertFalse(offline.calls.contains("tag"));
    }
}
