/*
 * Checks, as a screen would see it, how ApiCallback reacts to each server answer and to a network
 * error: which overridable methods run and in what order, which toast tip appears, and how loading
 * dialogs and views are switched. A real activity is built for each test so that tips and dialogs
 * are observable through Robolectric's ShadowToast and ShadowDialog. The callbacks are fed
 * directly through onResponse and onErrorResponse with hand-made JSON envelopes, so no network is
 * involved.
 */
package com.sylarix.module.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.Button;

import com.android.volley.NoConnectionError;
import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** How ApiCallback/ResponseCallback treat each answer, as a screen sees it: tip, loading, callback methods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiCallbackTest {

    /**
     * A BaseActivity subclass that adds nothing, giving Robolectric a concrete activity to build
     * and the callbacks a screen whose startLoading dialog can be checked.
     */
    public static class Screen extends BaseActivity {
    }

    /** Records which callback methods ran. */
    static class Recorder extends ApiCallback {
        final List<String> calls = new ArrayList<>();
        /**
         * When set, handleSuccess throws after recording its entry, so both "success:r" and the
         * following failure appear.
         */
        boolean throwInSuccess;

        Recorder(Screen screen, boolean useServerMessage) {
            super(screen, useServerMessage);
        }

        @Override public void handleSuccess(ApiResponse response) throws Exception {
            calls.add("success:" + response.getResult());
            if (throwInSuccess) throw new IllegalStateException("bad result");
        }
        /**
         * The test expects type 1 for answers that are not a clean success and type 2 for network
         * errors.
         */
        @Override public void onFailed(int type) { calls.add("failed:" + type); }
        @Override public void onBusinessFailure(ApiResponse response) { calls.add("business:" + response.getCode()); }
    }

    /**
     * The fallback tip the test expects whenever the server's message is not used.
     */
    private static final String DEFAULT = "服务器开了会小差，稍后再试吧~";
    private Screen screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Clears toasts shown while building the activity so that counts and the latest text start
        // empty.
        ShadowToast.reset();
    }

    /**
     * Every envelope carries Result "r", so a success records "success:r".
     */
    private static JSONObject answer(String code, String message) throws Exception {
        return new JSONObject().put("Code", code).put("Message", message).put("Result", "r");
    }

    @Test
    public void eachAnswerReachesItsMethodsWithTheRightTip() throws Exception {
        // success: handleSuccess, no tip, the screen's loading dialog stops
        screen.startLoading();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Recorder ok = new Recorder(screen, true);
        ok.onResponse(answer("000", ""));
        assertEquals("[success:r]", ok.calls.toString());
        assertEquals(0, ShadowToast.shownToastCount());
        // The loading dialog started on the screen is expected to be dismissed by the success path
        // of a callback built on that screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // "001": the server's message or the default one; onFailed, then onBusinessFailure
        Recorder server = new Recorder(screen, true);
        server.onResponse(answer("001", "no stock"));
        // onFailed comes before onBusinessFailure, and the tip is the server's "no stock" because
        // useServerMessage is true.
        assertEquals("[failed:1, business:001]", server.calls.toString());
        assertEquals("no stock", ShadowToast.getTextOfLatestToast());
        Recorder plain = new Recorder(screen, false);
        plain.onResponse(answer("001", "no stock"));
        assertEquals("[failed:1, business:001]", plain.calls.toString());
        // With useServerMessage false, the same answer shows DEFAULT instead.
        assertEquals(DEFAULT, ShadowToast.getTextOfLatestToast());

        // any other code takes the failure path too
        Recorder other = new Recorder(screen, true);
        other.onResponse(answer("002", "later"));
        assertEquals("[failed:1, business:002]", other.calls.toString());
        assertEquals("later", ShadowToast.getTextOfLatestToast());

        // an exception in handleSuccess is a business failure without a tip
        ShadowToast.reset();
        Recorder throwing = new Recorder(screen, true);
        throwing.throwInSuccess = true;
        throwing.onResponse(answer("000", ""));
        // No tip is expected for an exception in handleSuccess, checked against a toast count
        // reset just before.
        assertEquals("[success:r, failed:1]", throwing.calls.toString());
        assertEquals(0, ShadowToast.shownToastCount());

        // network error: the default message even when the server's is asked for
        Recorder offline = new Recorder(screen, true);
        offline.onErrorResponse(new NoConnectionError());
        assertEquals("[failed:2]", offline.calls.toString());
        // NoConnectionError gives type 2 and DEFAULT even though this callback asks for the
        // server's message.
        assertEquals(DEFAULT, ShadowToast.getTextOfLatestToast());
        // with tips off nothing is shown
        ShadowToast.reset();
        Recorder quiet = new Recorder(screen, true);
        // Turning tips off still runs every callback method, as the recorded calls show, but no
        // toast appears, so the latest toast text stays null after the reset.
        quiet.setShowErrorTip(false);
        quiet.onErrorResponse(new NoConnectionError());
        quiet.onResponse(answer("001", "no stock"));
        assertEquals("[failed:2, failed:1, business:001]", quiet.calls.toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideLoadingDismissesTheDialogAndEnablesTheView() throws Exception {
        Dialog dialog = new Dialog(screen);
        Button button = new Button(screen);
        Recorder callback = new Recorder(screen, false);
        // withDialog returns something that accepts withView, so both targets attach in one chain.
        callback.withDialog(dialog).withView(button);

        // Loading shows the dialog and disables the button; the end of a request reverses both.
        callback.showLoading();
        assertTrue(dialog.isShowing());
        assertFalse(button.isEnabled());
        callback.onResponse(answer("000", ""));
        assertFalse(dialog.isShowing());
        assertTrue(button.isEnabled());

        // an error ends loading too
        callback.showLoading();
        callback.onErrorResponse(new NoConnectionError());
        assertFalse(dialog.isShowing());
        assertTrue(button.isEnabled());
    }
}
