package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import app.zalletix.a15509.ShopServerRule;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.login.WelcomeActivity;

import com.shop.serverstub.ShopData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The steps every job test repeats: the shop server stand-in (this rule starts it), the main screen
 * with the stand-in's customer signed in, a tab, a click by id or by text, the activity the app
 * started next (built from the app's own Intent), waiting for the server's answer, the texts shown.
 */
public class JobsHelper extends ShopServerRule {

    /** the customer of the stand-in's data */
    public static final long CUSTOMER_ID = 1001;

    private static final long TIMEOUT_MS = 30000;

    /** the screens this test opened, closed after it as leaving the app would (their listeners go with them) */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Override
    protected void after() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen the app already finished
            }
        }
        super.after();
    }

    /**
     * Signs the customer in and starts the app at its launcher, which goes on to the main screen.
     * The customer has granted the location permission the app asks for.
     */
    public MainActivity startMain() throws Exception {
        return startMain(CUSTOMER_ID);
    }

    /** The same, signed in as another customer of the stand-in's data. */
    public MainActivity startMain(long customerId) throws Exception {
        signIn(customerId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppPrefs.setGuide(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        launch();
        return follow(MainActivity.class);
    }

    /** Starts the app at its launcher, closed after the test as the other screens are. */
    public void launch() {
        screens.add(Robolectric.buildActivity(WelcomeActivity.class).setup());
    }

    /** Shows a tab of the main screen: MainActivity.TAB_HOME, TAB_FOUND, TAB_CART, TAB_ME. */
    public void tab(MainActivity main, int tab) throws Exception {
        main.switchTab(tab);
        settle();
    }

    public ShopData data() {
        return server().data();
    }

    // ---- finding and clicking ----

    public View find(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    public View find(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view with id " + root.getResources().getResourceEntryName(id), view);
        return view;
    }

    public void click(Activity activity, int id) throws Exception {
        click(find(activity, id));
    }

    public void click(View root, int id) throws Exception {
        click(find(root, id));
    }

    /**
     * Clicks as a finger would: the view, or the nearest parent that listens to clicks; in a ListView
     * or GridView, the item that holds it. Fails where a finger couldn't tap: a view not shown, with no
     * width or height, or off the screen once scrolled into view.
     */
    public void click(View view) throws Exception {
        finishScrolls(view.getRootView());
        assertTrue("not shown: " + view, view.isShown());
        scrollIntoView(view);
        tap(view);
    }

    /** Taps a shown view its list or scroll view has been scrolled to; fails where it has no size or is off the screen. */
    private void tap(View view) throws Exception {
        assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue("off the screen: " + view, view.getGlobalVisibleRect(new Rect()));
        for (View v = view; v != null; ) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                settle();
                return;
            }
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        throw new AssertionError("nothing listens to a click on " + view);
    }

    /**
     * Scrolls the scroll views and lists that hold the view until it stands on the screen, as a finger would;
     * once more where a list reloaded while it scrolled and went back to its top.
     */
    private void scrollIntoView(View view) throws Exception {
        scrollOnce(view);
        if (!view.getGlobalVisibleRect(new Rect())) {
            scrollOnce(view);
        }
    }

    private void scrollOnce(View view) throws Exception {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int top = 0; // the view's top in the row that holds it
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            top += child.getTop();
            if (parent instanceof AbsListView) {
                ((AbsListView) parent).setSelectionFromTop(((AbsListView) parent).getPositionForView(child), child.getTop() - top);
                top = 0;
            } else if (parent instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) parent;
                if (list.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(list.getChildAdapterPosition(child), child.getTop() - top);
                } else {
                    list.scrollToPosition(list.getChildAdapterPosition(child));
                }
                top = 0;
            }
        }
        settle();
    }

    /** Pulls the view down from its top as a finger would, by half its height, and lets go. */
    public void pull(View view) throws Exception {
        drag(view, 0, view.getHeight() / 2f);
    }

    /** Drags a finger down the view's middle from one height to another in ten moves, and lets go once it has stopped, so a list does not fling. */
    public void drag(View view, float fromY, float toY) throws Exception {
        finishScrolls(view.getRootView());
        assertTrue("not shown: " + view, view.isShown());
        float x = view.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 16 * step, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, toY, 0));
        settle();
    }

    /**
     * Lets the pagers and scrollers end the scroll they started (the test draws no frames, and drawing
     * is what moves them), as the screen has ended it by the time a finger taps.
     */
    private static void finishScrolls(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishScrolls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Clicks the first shown text that equals this one. */
    public void clickText(Activity activity, String text) throws Exception {
        clickText(activity.getWindow().getDecorView(), text);
    }

    public void clickText(View root, String text) throws Exception {
        finishScrolls(root.getRootView());
        View view = findText(root, text);
        assertNotNull("no shown text \"" + text + "\" in " + texts(root), view);
        scrollIntoView(view);
        // a list may have bound the row to other data while it scrolled: the text is found again
        view = findText(root, text);
        assertNotNull("no shown text \"" + text + "\" once scrolled to in " + texts(root), view);
        tap(view);
    }

    public View findText(View root, String text) {
        if (!root.isShown() || root.getParent() instanceof ViewPager && !root.getGlobalVisibleRect(new Rect())) {
            return null; // hidden, or a page beside the one the pager shows
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the next screen ----

    /** The Intent the app started last, or fails when it started none. */
    public Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        return next;
    }

    /**
     * Builds the activity the app started next (waiting for the server's answer that starts it), from
     * the app's own Intent, and waits for it to settle.
     */
    public <T extends Activity> T follow(Class<T> expected) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end) {
            idle();
        }
        Intent next = nextStarted();
        assertNotNull("the started Intent names no activity: " + next, next.getComponent());
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(expected, next).setup();
        screens.add(screen);
        T activity = screen.get();
        settle();
        return activity;
    }

    /** A screen that follow() opened, rebuilt as after a rotation: its fragments come back from the saved state. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T activity) throws Exception {
        ActivityController<?> screen = screenOf(activity).recreate();
        settle();
        return (T) screen.get();
    }

    /** A screen that follow() opened, closed as leaving it does. */
    public void close(Activity activity) throws Exception {
        screenOf(activity).pause().stop().destroy();
        settle();
    }

    private ActivityController<?> screenOf(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                return screen;
            }
        }
        throw new AssertionError("not opened by follow: " + activity);
    }

    /** The page that a pager of fragment pages shows now. */
    public View shownPage(FragmentActivity activity, int pagerId) {
        int shown = ((ViewPager) find(activity, pagerId)).getCurrentItem();
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + shown).getView();
    }

    // ---- waiting and reading ----

    /** Lets the main looper run for a while: Volley's answers, posted work, short animations. */
    public void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /** Idles the main looper until the condition holds (Volley delivers its answers there). */
    public void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the condition did not hold within " + TIMEOUT_MS + " ms");
            }
            idle();
        }
    }

    /** Waits until the activity shows this text, and returns all it shows. */
    public String waitForText(Activity activity, String text) throws Exception {
        return waitForText(activity.getWindow().getDecorView(), text);
    }

    public String waitForText(final View root, final String text) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!texts(root).contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("\"" + text + "\" was not shown within " + TIMEOUT_MS + " ms; shown: " + texts(root));
            }
            idle();
        }
        return texts(root);
    }

    /** The texts the activity shows, each in [brackets]. */
    public String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public String texts(View root) {
        StringBuilder out = new StringBuilder();
        collectTexts(root, out);
        return out.toString();
    }

    public String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The dialog shown last, or fails when none is showing. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog is showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
