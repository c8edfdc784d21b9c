/*
 * Checks three util rules with no screens involved. DeliveryAreaUtils is given one set of
 * polygons, parsed into both the cart bean and the speediness bean, and must answer the same for
 * each. BrandComparator must order brands by their sort letters alone. ChineseInputWatcher must
 * filter text typed into a live EditText, and its static length check must accept only passwords
 * of 6 to 16 characters.
 */
package app.zalletix.a15509.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.zalletix.a15509.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a15509.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15509.model.javabean.shoppingCart.DeliveryTypeBean;

/** The rules of the app's utils that can go wrong: delivery areas, brand order, password input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRulesTest {

    /** A U-shaped area (open toward higher latitude between longitudes 1 and 2) and a square far away. */
    private static final String AREAS = "{\"cityDeliveryList\":["
            + "{\"deliveryFee\":\"5\",\"deliveryAreaLocationList\":["
            + "{\"latitude\":\"0\",\"longitude\":\"0\"},{\"latitude\":\"0\",\"longitude\":\"3\"},"
            + "{\"latitude\":\"3\",\"longitude\":\"3\"},{\"latitude\":\"3\",\"longitude\":\"2\"},"
            + "{\"latitude\":\"1\",\"longitude\":\"2\"},{\"latitude\":\"1\",\"longitude\":\"1\"},"
            + "{\"latitude\":\"3\",\"longitude\":\"1\"},{\"latitude\":\"3\",\"longitude\":\"0\"}]},"
            + "{\"deliveryFee\":\"9\",\"deliveryAreaLocationList\":["
            + "{\"latitude\":\"10\",\"longitude\":\"10\"},{\"latitude\":\"10\",\"longitude\":\"12\"},"
            + "{\"latitude\":\"12\",\"longitude\":\"12\"},{\"latitude\":\"12\",\"longitude\":\"10\"}]}]}";

    /**
     * The point (2, 1.5) sits inside the U's bounding box but in its notch, so only a real polygon
     * test rejects it.
     */
    @Test
    public void deliveryAreasHoldOnlyThePointsInsideAnyOfTheirPolygons() {
        // Both beans are read from the same text, so the cart check and the speediness check face
        // identical polygons and must agree point by point.
        DeliveryTypeBean cart = new Gson().fromJson(AREAS, DeliveryTypeBean.class);
        SpeedinessBean speediness = new Gson().fromJson(AREAS, SpeedinessBean.class);

        // inside the base and an arm of the U, inside the second area
        for (LatLng in : Arrays.asList(new LatLng(0.5, 1.5), new LatLng(2, 0.5), new LatLng(11, 11))) {
            assertTrue(in.toString(), DeliveryAreaUtils.isInCityDelivery(in, cart));
            assertTrue(in.toString(), DeliveryAreaUtils.isInSpeedinessArea(in, speediness));
        }
        // in the notch of the U, between the areas, and beyond them
        for (LatLng out : Arrays.asList(new LatLng(2, 1.5), new LatLng(5, 5), new LatLng(11, 13), new LatLng(-1, 1))) {
            assertFalse(out.toString(), DeliveryAreaUtils.isInCityDelivery(out, cart));
            assertFalse(out.toString(), DeliveryAreaUtils.isInSpeedinessArea(out, speediness));
        }
        // no areas configured: never inside
        assertFalse(DeliveryAreaUtils.isInCityDelivery(new LatLng(0.5, 1.5), new DeliveryTypeBean()));
        // A bean built with no areas must answer false rather than throw.
        assertFalse(DeliveryAreaUtils.isInSpeedinessArea(new LatLng(0.5, 1.5), new SpeedinessBean()));
    }

    /**
     * Only the sort letters are set, since the comparator is judged on them alone.
     */
    private static GoodsAllBrandBean brand(String letters) {
        GoodsAllBrandBean bean = new GoodsAllBrandBean();
        bean.setSortLetters(letters);
        return bean;
    }

    @Test
    public void brandsSortByLetterWithHashLastAndAtFirst() {
        List<GoodsAllBrandBean> brands = new ArrayList<>();
        for (String s : new String[]{"#", "C", "A", "@", "#", "B", "A"}) {
            brands.add(brand(s));
        }
        Collections.sort(brands, new BrandComparator());
        StringBuilder order = new StringBuilder();
        for (GoodsAllBrandBean b : brands) {
            order.append(b.getSortLetters());
        }
        // From "#CA@#BA", "@" goes first, letters follow in ascending order with duplicates kept
        // together, and both "#" go last.
        assertEquals("@AABC##", order.toString());
    }

    @Test
    public void passwordInputKeepsVisibleAsciiOnlyAndLengthIsSixToSixteen() {
        EditText pwd = new EditText(RuntimeEnvironment.getApplication());
        // The watcher is attached to the field, so each setText below runs through it.
        pwd.addTextChangedListener(new ChineseInputWatcher(pwd, RuntimeEnvironment.getApplication()));
        // Chinese, spaces, tabs and other non-ASCII letters are stripped; symbols stay
        pwd.setText("ab 中文c\t!é~9");
        // "ab 中文c\t!é~9" loses the space, both Chinese letters, the tab and é, which leaves 6
        // characters with the cursor moved to the end.
        assertEquals("abc!~9", pwd.getText().toString());
        assertEquals(6, pwd.getSelectionEnd());
        pwd.setText("Pass_word1");
        assertEquals("Pass_word1", pwd.getText().toString());
        // Called directly, removeChinese drops spaces and Chinese but keeps é, so dropping é
        // happens in the watcher beyond this method.
        assertEquals("ab1é", ChineseInputWatcher.removeChinese(" a 中b1é "));

        // null and empty input fail, and the limits are inclusive: 5 fails, 6 and 16 pass, 17
        // fails.
        assertFalse(ChineseInputWatcher.isValidPasswordLength(null));
        assertFalse(ChineseInputWatcher.isValidPasswordLength(""));
        assertFalse(ChineseInputWatcher.isValidPasswordLength("12345"));
        assertTrue(ChineseInputWatcher.isValidPasswordLength("123456"));
        assertTrue(ChineseInputWatcher.isValidPasswordLength("1234567890123456"));
        assertFalse(ChineseInputWatcher.isValidPasswordLength("12345678901234567"));
    }
}
