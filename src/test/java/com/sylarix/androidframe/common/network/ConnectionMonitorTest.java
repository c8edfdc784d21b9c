package com.sylarix.androidframe.common.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sylarix.androidframe.framework.model.RestrictedModelState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** ConnectionMonitor posts a RestrictedModelState only when the wifi/mobile connection really changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionMonitorTest {

    public static class Recorder {
        final List<Integer> states = new ArrayList<>();

        @Subscribe
        public void onState(RestrictedModelState state) {
            states.add(state.getState());
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A singleton: its state carries over between tests, hence the init calls below.
     */
    private final ConnectionMonitor monitor = ConnectionMonitor.getInstance();
    private final Recorder recorder = new Recorder();
    private ShadowConnectivityManager connectivity;

    @Before
    public void setUp() {
        connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The default bus is process-wide, so the recorder is unregistered after each test, or it
        // would keep collecting later posts.
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
    }

    private void set(int type, boolean connected) {
        connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** One connectivity broadcast, handled as ConnectionBroadcastReceiver does: mobile, then wifi. */
    private List<Integer> broadcast() {
        // The order is mobile first, then wifi, as in a real broadcast.
        monitor.updateMobileState(context);
        monitor.updateWifiState(context);
        // Anything queued on the main looper runs before the posts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The posts are copied and then cleared, so each call returns only its own.
        List<Integer> posted = new ArrayList<>(recorder.states);
        recorder.states.clear();
        return posted;
    }

    private static List<Integer> states(Integer... s) {
        List<Integer> list = new ArrayList<>();
        for (Integer i : s) list.add(i);
        return list;
    }

    @Test
    public void postsOnlyRealTransitionsBetweenConnectedAndNot() {
        int lost = RestrictedModelState.STATE_DISCONNECTED;
        int back = RestrictedModelState.STATE_RECONNECTED;

        // init reads the current state and posts nothing, even when it is offline
        set(ConnectivityManager.TYPE_WIFI, false);
        set(ConnectivityManager.TYPE_MOBILE, false);
        monitor.init(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(states(), recorder.states);
        assertEquals(states(), broadcast());

        // mobile comes up: reconnected once, not again while it stays up
        set(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(states(back), broadcast());
        assertEquals(states(), broadcast());
        // mobile goes down: disconnected once
        set(ConnectivityManager.TYPE_MOBILE, false);
        assertEquals(states(lost), broadcast());
        assertEquals(states(), broadcast());

        // wifi counted as up from init; losing mobile while wifi stays up is no change
        set(ConnectivityManager.TYPE_WIFI, true);
        set(ConnectivityManager.TYPE_MOBILE, true);
        // init re-reads both networks without posting, so wifi counts as up.
        monitor.init(context);
        set(ConnectivityManager.TYPE_MOBILE, false);
        // Wifi is still up, so losing mobile is no change.
        assertEquals(states(), broadcast());
        // wifi lost with no mobile: disconnected once
        set(ConnectivityManager.TYPE_WIFI, false);
        assertEquals(states(lost), broadcast());
        assertEquals(states(), broadcast());
        // then mobile comes up: that is a reconnection too
        set(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(states(back), broadcast());
    }
}
