package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.zalletix.a15509.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Issue [19]: the shopping cart, checkout and payment, each job from the cart tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2000dp")
public class CartJobsTest {

    @Rule
    public final JobsHelper app = new JobsHelper();

    private MainActivity cartTab() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = app.startMain();
        app.tab(main, MainActivity.TAB_CART);
        app.waitForText(main, "松果坊 手剥山核桃 250g");
        return main;
    }

    @Test
    public void cartListShowsTheLinesAndClearsTheInvalidOnes() throws Exception {
        MainActivity main = cartTab();
        String shown = app.waitForText(main, "以下商品已失效");
        System.out.println(shown);
        assertTrue(shown, shown.contains("[松果坊 每日坚果 750g 礼盒][¥139.00][750g 礼盒][X1]"));
        assertTrue(shown, shown.contains("[¥49.90][椒盐 250g][X2]"));
        assertTrue(shown, shown.contains("[松果坊 蜜饯拼盘 500g][商品已下架]"));
        app.clickText(main, "清空失效宝贝");
        app.waitFor(() -> !app.texts(main).contains("以下商品已失效"));
        assertNull(app.data().find("cart", "itemCartId", 6004));
    }
}
