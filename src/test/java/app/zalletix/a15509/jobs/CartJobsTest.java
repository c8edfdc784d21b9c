package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.customer.SpeedAddressManagerActivity;
import app.zalletix.a15509.view.logistics.SelfPickupActivity;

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

    @Test
    public void selectingChangingAndDeletingFollowTheTotalsAndTheBadge() throws Exception {
        MainActivity main = cartTab();
        app.click(row(main, "松果坊 每日坚果 750g 礼盒"), R.id.check_rl);
        app.waitForText(main, "合计（不含运费）：¥139.00");
        assertEquals(0, app.data().find("cart", "itemCartId", 6002).getIntValue("isSelected"));
        app.click(main, R.id.full_checked_ll);
        app.waitForText(main, "合计（不含运费）：¥238.80");
        app.clickText(main, "编辑");
        app.click(row(main, "松果坊 手剥山核桃 250g"), R.id.jia_num_btn);
        app.waitForText(main, "合计（不含运费）：¥288.70");
        assertEquals(3, app.data().find("cart", "itemCartId", 6002).getIntValue("itemNum"));
        app.clickText(main, "删除");
        app.waitFor(() -> !app.texts(main).contains("松果坊 手剥山核桃 250g"));
        assertNull(app.data().find("cart", "itemCartId", 6001));
        assertEquals("1", ((TextView) app.find(main, R.id.main_tab_cart_num_tv)).getText().toString());
    }

    @Test
    public void deliveryTypeAddressAndPickUpStoreReloadTheLines() throws Exception {
        MainActivity main = cartTab();
        app.clickText(main, "送货上门");
        app.waitForText(main, "送至：浙江省杭州市西湖区文三路 100 号 2 幢 301");
        app.click(main, R.id.address_tv);
        SpeedAddressManagerActivity addresses = app.follow(SpeedAddressManagerActivity.class);
        app.waitForText(addresses, "网商路 699 号 公司前台");
        app.click(row(addresses, "浙江省 杭州市 滨江区 （网商路 699 号） 网商路 699 号 公司前台"), R.id.layout_main);
        app.waitForText(main, "送至：浙江省杭州市滨江区网商路 699 号 公司前台");
        assertEquals(1, app.data().find("addresses", "deliveryId", 3002).getIntValue("isDefault"));
        app.clickText(main, "门店自提");
        app.click(main, R.id.address_tv);
        SelfPickupActivity stores = app.follow(SelfPickupActivity.class);
        app.clickText(stores, "优选商城·滨江店");
        String shown = app.waitForText(main, "自提门店：优选商城·滨江店");
        System.out.println(shown);
        assertTrue(shown, shown.contains("[松果坊 手剥山核桃 250g][自提门店无此商品]"));
    }

    private View row(Activity activity, String text) {
        return (View) app.findText(activity.getWindow().getDecorView(), text).getParent();
    }
}
