/*
 * Drives the cart, checkout and payment through the app's real screens under Robolectric, on a
 * tall screen with native graphics, then checks the server's data set by table and id after each
 * action. The JobsHelper rule opens screens, clicks, waits for shown texts and follows started
 * activities. checkout selects a line, settles it, submits the order-check page's fields itself
 * and keeps the opened web page in page, which pay then uses, so pay only works after checkout in
 * the same test. PayService is static, so the tests that mark a payment reset it at their end.
 */
package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.presenter.H5.AndroidClickJsHandler;
import app.zalletix.a15509.view.H5.U1CityWebViewActivity;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.customer.SpeedAddressManagerActivity;
import app.zalletix.a15509.view.logistics.SelfPickupActivity;
import app.zalletix.a15509.view.pay.PayFailedActivity;
import app.zalletix.a15509.view.pay.PaySucceedActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.shop.paystub.PayService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/** Issue [19]: the shopping cart, checkout and payment, each job from the cart tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2000dp")
public class CartJobsTest {

    /**
     * A new helper for each test; every test reaches the app through it.
     */
    @Rule
    public final JobsHelper app = new JobsHelper();

    /**
     * Null until checkout runs; pay reads it.
     */
    private U1CityWebViewActivity page;

    /**
     * Returns only once a cart line's title is shown, so callers start with the lines loaded.
     */
    private MainActivity cartTab() throws Exception {
        MainActivity main = app.startMain();
        app.tab(main, MainActivity.TAB_CART);
        app.waitForText(main, "松果坊 手剥山核桃 250g");
        return main;
    }

    @Test
    public void cartListShowsTheLinesAndClearsTheInvalidOnes() throws Exception {
        MainActivity main = cartTab();
        // The returned text wraps each shown text in brackets, which is what the contains checks
        // below match against.
        String shown = app.waitForText(main, "以下商品已失效");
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
        // Selecting only this line gives 139.00.
        app.click(row(main, "松果坊 每日坚果 750g 礼盒"), R.id.check_rl);
        app.waitForText(main, "合计（不含运费）：¥139.00");
        assertEquals(0, app.data().find("cart", "itemCartId", 6002).getIntValue("isSelected"));
        app.click(main, R.id.full_checked_ll);
        // Selecting all adds the other line, 2 × 49.90 = 99.80, so 139.00 + 99.80 = 238.80.
        app.waitForText(main, "合计（不含运费）：¥238.80");
        app.clickText(main, "编辑");
        app.click(row(main, "松果坊 手剥山核桃 250g"), R.id.jia_num_btn);
        // One more in the editor makes 3 × 49.90 = 149.70, and 149.70 + 139.00 = 288.70.
        String edited = app.waitForText(main, "合计（不含运费）：¥288.70");
        assertFalse(edited, edited.contains("[X3]")); // the editor shows the count, no X3 beside it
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
        String head = app.waitForText(main, "送至：浙江省杭州市西湖区文三路 100 号 2 幢 301");
        // The pickup option must come before the delivery header, and the address placeholder text
        // must be gone once an address is shown.
        assertTrue(head, head.indexOf("[门店自提]") < head.indexOf("[送至：") && !head.contains("收货地址"));
        app.click(main, R.id.address_tv);
        SpeedAddressManagerActivity addresses = app.follow(SpeedAddressManagerActivity.class);
        app.waitForText(addresses, "网商路 699 号 公司前台");
        app.click(row(addresses, "浙江省 杭州市 滨江区 （网商路 699 号） 网商路 699 号 公司前台"), R.id.layout_main);
        app.waitForText(main, "送至：浙江省杭州市滨江区网商路 699 号 公司前台");
        assertEquals(1, app.data().find("addresses", "deliveryId", 3002).getIntValue("isDefault"));
        app.clickText(main, "门店自提");
        // Without this wait, the second tap on the address button within a second would be
        // ignored.
        Thread.sleep(1000); // the address button takes one tap a second (real time)
        app.click(main, R.id.address_tv);
        SelfPickupActivity stores = app.follow(SelfPickupActivity.class);
        app.clickText(stores, "优选商城·滨江店");
        String shown = app.waitForText(main, "自提门店：优选商城·滨江店");
        assertTrue(shown, shown.contains("[松果坊 手剥山核桃 250g][自提门店无此商品]"));
        app.clickText(main, "快递配送");
        app.waitFor(() -> !app.texts(main).contains("自提门店："));
        // Finishing and launching again makes a new cart screen, which must open pickup with the
        // store picked before.
        main.finish(); // leave the app, start it again: the new cart takes the picked store
        app.launch();
        MainActivity again = app.follow(MainActivity.class);
        app.tab(again, MainActivity.TAB_CART);
        app.waitForText(again, "门店自提");
        app.clickText(again, "门店自提");
        shown = app.waitForText(again, "自提门店无此商品");
        assertTrue(shown, shown.contains("[松果坊 手剥山核桃 250g][自提门店无此商品]"));
    }

    @Test
    public void homeDeliveryShowsItsTipAndMinimumWhicheverAnswerComesFirst() throws Exception {
        MainActivity main = cartTab();
        // Each round holds back one of the two answers until after the other has been handled, so
        // the tip and the minimum must show in either order.
        for (String heldBack : new String[]{"getDeliveryTypeList", "getUpdateCartItemList"}) {
            app.server().hold(heldBack);
            app.clickText(main, "送货上门");
            app.settle();
            app.server().release();
            String shown = app.waitForText(main, "满99元免配送费");
            assertTrue(shown, shown.contains("[30元起送]"));
            app.clickText(main, "门店自提");
            // Going back to pickup hides the tip, so the next round starts from the same state.
            app.waitFor(() -> !app.texts(main).contains("满99元免配送费"));
        }
    }

    @Test
    public void settlingOpensTheOrderCheckPageWhoseOrderGoesTheUnpaidWay() throws Exception {
        String tid = checkout(cartTab());
        JSONObject order = app.data().find("orders", "orderId", 5009);
        assertEquals(tid, order.getString("tid"));
        assertEquals(1, order.getIntValue("orderStatus"));
        assertEquals(20011, order.getJSONArray("items").getJSONObject(0).getIntValue("skuId"));
        assertNull(app.data().find("cart", "itemCartId", 6001));
        pay(tid);
        // Without markPaid the payment is unfinished, and only a toast is shown.
        assertEquals("支付未完成", app.toast());
    }

    @Test
    public void aPaidOrderShowsItsPaySucceededPageAndItsDetail() throws Exception {
        String tid = checkout(cartTab());
        PayService.markPaid(tid);
        pay(tid);
        PaySucceedActivity paid = app.follow(PaySucceedActivity.class);
        String shown = app.waitForText(paid, "订单编号：" + tid);
        assertTrue(shown, shown.contains("[订单金额：¥139.00]") && !shown.contains("[兑换成功]"));
        // Paying a paid order moves it to status 3 on the server.
        assertEquals(3, app.data().find("orders", "orderId", 5009).getIntValue("orderStatus"));
        app.clickText(paid, "查看订单");
        assertEquals(tid, app.nextStarted().getStringExtra("order_id"));
        PayService.reset();
    }

    @Test
    public void anOrderClosedBeforeItsPaymentGoesToPayFailed() throws Exception {
        String tid = checkout(cartTab());
        // Closing the order directly in the server's data, before paying, makes the succeeded page
        // hand over to the pay-failed page.
        app.data().find("orders", "orderId", 5009).put("orderStatus", 2); // the shop closed it meanwhile
        PayService.markPaid(tid);
        pay(tid);
        app.follow(PaySucceedActivity.class);
        PayFailedActivity failed = app.follow(PayFailedActivity.class);
        app.waitForText(failed, "退款金额：¥139.00");
        app.clickText(failed, "查看退款");
        assertEquals("5009", app.nextStarted().getStringExtra("money_id"));
        app.clickText(failed, "查看订单");
        assertEquals("5009", app.nextStarted().getStringExtra("order_id"));
        PayService.reset();
    }

    @Test
    public void withNothingCheckedSettleStaysDisabled() throws Exception {
        MainActivity main = cartTab();
        assertFalse(app.findText(main.getWindow().getDecorView(), "去结算").isEnabled());
        assertEquals(0, app.data().find("cart", "itemCartId", 6001).getIntValue("isSelected"));
    }

    /** Checks the first line and settles; the order-check page's part: the order it creates from its address. */
    private String checkout(MainActivity main) throws Exception {
        app.click(row(main, "松果坊 每日坚果 750g 礼盒"), R.id.check_rl);
        app.waitForText(main, "合计（不含运费）：¥139.00");
        app.clickText(main, "去结算");
        page = app.follow(U1CityWebViewActivity.class);
        String url = shadowOf((WebView) app.find(page, R.id.webview)).getLastLoadedUrl();
        String h5 = app.server().getH5BaseUrl() + "/";
        // The page's URL carries the order fields, starting with the shop and the selected cart
        // line, right after the H5 base and a slash.
        assertTrue(url, url.startsWith(h5 + "tmallShopId=8001&storeCartItems[0].cartItemId=6001&"));
        Map<String, String> fields = new HashMap<>();
        // Each pair is split at its first '=' only, so a value holding '=' stays whole; values are
        // passed on as they appear in the URL, without decoding.
        for (String pair : url.substring(h5.length()).split("&")) {
            fields.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
        }
        // The answer's Result is itself a JSON string, so it is parsed twice to reach tid.
        return JSON.parseObject(JSON.parseObject(app.server().call("submitCartOrder", fields)).getString("Result")).getString("tid");
    }

    /** The page's pay button: its call into the JS bridge. */
    private void pay(String tid) throws Exception {
        ((AndroidClickJsHandler) shadowOf((WebView) app.find(page, R.id.webview)).getJavascriptInterface("android")).clickOnAndroid(1, tid);
        // Settled twice, so that work posted while the first round runs is also done before the
        // caller checks the toast or the next screen.
        app.settle();
        app.settle();
    }

    /**
     * The direct parent of the first view showing the text, so a click by id stays inside that one
     * row.
     */
    private View row(Activity activity, String text) {
        return (View) app.findText(activity.getWindow().getDecorView(), text).getParent();
    }
}
