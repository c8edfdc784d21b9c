package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.productList.speedinesss.SpeedinessActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Issue [17]: the fast-delivery (speediness) shop and the take-away search, each from the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedinessJobsTest {

    @Rule
    public final JobsHelper shop = new JobsHelper();

    /** The quick icon opens the shop of the store delivering to the default address; a tap adds goods to its cart. */
    @Test
    public void speedinessShopShowsTheDeliveringStoreAndAddsToItsCart() throws Exception {
        SpeedinessActivity speed = openSpeediness();
        String shown = shop.waitForText(speed, "松果坊 手剥山核桃 250g");
        assertTrue(shown, shown.contains("[优选商城·西湖店]") && shown.contains("[文三路 100 号]") && shown.contains("[3]"));
        assertFalse(shown, shown.contains("附近暂无门店") || shown.contains("霞多丽"));

        View row = (View) shop.findText(speed.getWindow().getDecorView(), "松果坊 手剥山核桃 250g").getParent();
        shop.click(row, R.id.item_take_away_goods_num_add_iv);
        shop.waitFor(() -> "3".equals(((TextView) row.findViewById(R.id.item_take_away_goods_num_tv)).getText().toString()));
        assertEquals(3, shop.data().find("cart", "itemCartId", 6002).getIntValue("itemNum"));

        // a tab of the TabLayout listens by performClick, not by a click listener
        ((View) shop.findText(speed.getWindow().getDecorView(), "美妆个护").getParent()).performClick();
        shown = shop.waitForText(speed, "雪肌研 保湿面霜 50g");
        assertFalse(shown, shown.contains("山核桃"));
    }

    private SpeedinessActivity openSpeediness() throws Exception {
        MainActivity main = shop.startMain();
        shop.waitForText(main, "极速达");
        shop.clickText(main, "极速达");
        return shop.follow(SpeedinessActivity.class);
    }
}
