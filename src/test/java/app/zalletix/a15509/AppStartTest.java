package app.zalletix.a15509;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.login.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the README runs it: the launcher goes on to the main screen against the shop server
 * stand-in; each of the five tabs (the category tab too) is shown, its texts printed and a screenshot
 * written to target/start-tab-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void launcherGoesOnToTheMainScreenAndEveryTabShows() throws Exception {
        // The customer is signed in and the guide flag is off, so the welcome screen is expected
        // to go on to MainActivity.
        shop.signIn(1001);
        AppPrefs.setGuide(false);
        // the customer grants the location the app asks for, so the found tab's stores show their distance
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = null;
        // Up to 200 rounds of 100 ms looper time before the test gives up.
        for (int i = 0; i < 200 && next == null; i++) {
            idle(100);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the welcome screen went nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One entry per tab index, 0 through TAB_GOODS, which the test treats as the last tab.
        String[] shown = new String[MainActivity.TAB_GOODS + 1];
        for (int tab = 0; tab < shown.length; tab++) {
            main.switchTab(tab);
            // 50 rounds of 50 ms give the tab's server requests time to answer and render before
            // its texts are read.
            for (int i = 0; i < 50; i++) {
                idle(50);
            }
            View root = main.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            shown[tab] = texts.toString();
            System.out.println("tab " + tab + ": " + shown[tab]);
            screenshot(root, new File("target/start-tab-" + tab + ".png"));
        }
        // the me tab shows the customer the server holds
        assertTrue(shown[3], shown[3].contains("小明"));
        // the home tab shows the goods of the server's home modules
        assertTrue(shown[0], shown[0].contains("松果坊 每日坚果 750g 礼盒"));
        // the category tab shows the server's top-level classes
        assertTrue(shown[MainActivity.TAB_GOODS], shown[MainActivity.TAB_GOODS].contains("食品酒水"));
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // idleFor only moves the looper's clock. The short real sleep gives background network
        // threads wall-clock time to post their answers.
        Thread.sleep(5);
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Views that are GONE or INVISIBLE are skipped together with all their children, so only
        // what is on screen is collected.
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

    private static void screenshot(View root, File file) throws Exception {
        // The bitmap is at least 1×1, because createBitmap throws on a zero width or height, which
        // a root not yet laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // target/ may not exist yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
