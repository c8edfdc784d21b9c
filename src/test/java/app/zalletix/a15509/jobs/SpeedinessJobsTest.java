package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.customer.AddressDetailActivity;
import app.zalletix.a15509.view.customer.SpeedAddressManagerActivity;
import app.zalletix.a15509.view.found.GetMapAddressesActivity;
import app.zalletix.a15509.view.productList.TakeAwayGoodsSearchActivity;
import app.zalletix.a15509.view.productList.speedinesss.SpeedinessActivity;
import app.zalletix.a15509.view.productList.speedinesss.SpeedinessSearchActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sylarix.module.pulltorefresh.PullToRefreshRecyclerView;
import com.sylarix.module.request.ApiResponse;

import java.util.Collections;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Issue [17]: the fast-delivery (speediness) shop and the take-away search, each from the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedinessJobsTest {

    @Rule
    public final JobsHelper shop = new JobsHelper();

    /**
     * The quick icon opens the shop of the store delivering to the default address; a tap adds goods
     * to its cart (a goods with several SKUs through its SKU choice); its search finds the store's goods. (One start: in a class run, a start after a search or an
     * address change showed a home without its quick icons.)
     */
    @Test
    public void speedinessShopShowsTheDeliveringStoreAndAddsToItsCart() throws Exception {
        SpeedinessActivity speed = openSpeediness();
        String shown = shop.waitForText(speed, "松果坊 手剥山核桃 250g");
        // The shown text joins the screen's texts in brackets: the store and default address show,
        // with 4 in the cart badge, and neither the no-store notice nor another store's goods.
        assertTrue(shown, shown.contains("[优选商城·西湖店]") && shown.contains("[文三路 100 号]") && shown.contains("[4]"));
        assertFalse(shown, shown.contains("附近暂无门店") || shown.contains("霞多丽"));

        View row = holderOf(speed, "松果坊 手剥山核桃 250g");
        shop.click(row, R.id.item_take_away_goods_num_add_iv);
        // The row showed 2 before the tap; it is polled because the cart answer binds the rows
        // anew.
        shop.waitFor(() -> "3".equals(numOf(speed, "松果坊 手剥山核桃 250g")));
        // The server's cart line must agree with the row, not only the screen.
        assertEquals(3, shop.data().find("cart", "itemCartId", 6002).getIntValue("itemNum"));
        // the shop's cart badge: 4 pieces before, 5 now
        TextView badge = (TextView) speed.findViewById(R.id.tv_cart_proCount);
        shop.waitFor(() -> "5".equals(badge.getText().toString()));

        // a goods with several SKUs: "+" opens its SKU choice (the sold-out one not choosable); the chosen SKU is added
        // the first row went up the short screen as "+" was scrolled to: a finger scrolls back to it
        ((PullToRefreshRecyclerView) speed.findViewById(R.id.pull_to_refresh_recycler_view)).getRefreshableView().scrollToPosition(0);
        View nuts = holderOf(speed, "松果坊 每日坚果 750g 礼盒");
        shop.click(nuts, R.id.item_take_away_goods_num_add_iv);
        // The SKU choice is a dialog, so it is searched through its own window.
        View skus = shop.dialog().getWindow().getDecorView();
        shop.waitForText(skus, "375g 袋装");
        // The sold-out SKU is still listed but cannot be chosen.
        assertFalse(shop.findText(skus, "375g 袋装").isEnabled());
        shop.clickText(skus, "750g 礼盒");
        assertTrue(shop.texts(skus), shop.texts(skus).contains("[已选：750g 礼盒]") && shop.texts(skus).contains("[库存60件]"));
        shop.click(skus, R.id.pro_sku_confirm_btn);
        shop.waitFor(() -> "2".equals(numOf(speed, "松果坊 每日坚果 750g 礼盒")));
        assertEquals(2, shop.data().find("cart", "itemCartId", 6001).getIntValue("itemNum"));

        // the search in the header, or in the title bar where the header went up with the list; it shows hot words; a
        // word lists the store's matching goods, a word nothing matches says so
        View header = speed.findViewById(R.id.llyt_speediness_search);
        // When the list has scrolled, the header is no longer shown and only the title-bar search
        // can be tapped.
        shop.click(header.isShown() ? header : speed.findViewById(R.id.llyt_speediness_search_title));
        SpeedinessSearchActivity search = shop.follow(SpeedinessSearchActivity.class);
        shop.waitForText(search, "酒庄");
        shop.clickText(search, "坚果");
        shown = shop.waitForText(search, "松果坊 每日坚果 750g 礼盒");
        assertFalse(shown, shown.contains("山核桃") || shown.contains("没有找到相关商品"));
        shop.clickText(search, "价格");
        // Tapping the price sort shows its direction arrow.
        assertTrue(search.findViewById(R.id.head_search_price_sort_drawable_iv).isShown());

        EditText box = (EditText) search.findViewById(R.id.title_search_cet);
        box.setText("榴莲");
        // The keyboard's send action submits the word, as there is no search button here.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shop.waitForText(search, "没有找到相关商品");
    }

    /**
     * Choosing another of my addresses makes it the default and reloads the shop for the store delivering there;
     * an address out of every store's range can't be chosen (the area's harmless mistake), and as the default it
     * leaves the shop without a store.
     */
    @Test
    public void choosingAnotherAddressReloadsTheShopForIt() throws Exception {
        SpeedinessActivity speed = openSpeediness();
        shop.click(speed, R.id.llyt_speediness_has_address);
        // This request is kept so that the address screen's result can be handed back against it
        // later.
        ShadowActivity.IntentForResult request = shadowOf(speed).getNextStartedActivityForResult();
        SpeedAddressManagerActivity addresses = shop.follow(SpeedAddressManagerActivity.class);
        // Row 2 sits under the out-of-range heading; tapping it only toasts and changes no
        // default.
        shop.click(addressRow(addresses, 2, "以下地址超出配送范围"), R.id.layout_main);
        assertEquals("人民大道 120 号不再商家配送范围 无法选择", shop.toast());
        // The in-range address offers no relocation.
        assertFalse(shop.texts(addressRow(addresses, 1, "网商路 699 号 公司前台")).contains("重新定位"));
        shop.click(addressRow(addresses, 1, "网商路 699 号 公司前台"), R.id.layout_main);
        // Choosing the address stores it as the default on the server.
        assertEquals(1, shop.data().find("addresses", "deliveryId", 3002).getIntValue("isDefault"));

        // the address screen hands its result back and the shop resumes
        shadowOf(speed).receiveResult(request.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // The result alone does not resume the shop, so it is resumed by hand, as the system would
        // after the address screen closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(speed);
        String shown = shop.waitForText(speed, "优选商城·滨江店");
        assertTrue(shown, shown.contains("[网商路 699 号]") && shown.contains("黄油曲奇 454g 铁盒") && !shown.contains("山核桃") && !shown.contains("[0]"));

        // a new address at a place chosen on the map, chosen in turn, reloads the shop for the store delivering there
        shop.click(speed, R.id.llyt_speediness_has_address);
        request = shadowOf(speed).getNextStartedActivityForResult();
        addresses = shop.follow(SpeedAddressManagerActivity.class);
        shop.click(addresses, R.id.btn_add_address);
        AddressDetailActivity add = shop.follow(AddressDetailActivity.class);
        ((EditText) add.findViewById(R.id.et_receiver_name)).setText("李雷");
        ((EditText) add.findViewById(R.id.et_tel_num)).setText("13900001111");
        shop.click(add, R.id.rl_area);
        // The area dialog is confirmed with whatever it preselects.
        shop.click(shop.dialog().getWindow().getDecorView(), R.id.city_choose_confirm_tv);
        shop.click(add, R.id.location_rl);
        // Kept so that the map's chosen place can be handed back to the add screen.
        ShadowActivity.IntentForResult place = shadowOf(add).getNextStartedActivityForResult();
        GetMapAddressesActivity map = shop.follow(GetMapAddressesActivity.class);
        EditText where = (EditText) map.findViewById(R.id.get_map_search_et);
        where.setText("西溪湿地");
        where.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shop.click(holderOf(map, "天目山路518号"));
        shadowOf(add).receiveResult(place.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The title bar's right button saves the new address.
        shop.click(add, R.id.tv_rightBtn);
        // The saved address lists as row 2, after the two in range.
        shop.click(addressRow(addresses, 2, "西溪湿地"), R.id.layout_main);
        shadowOf(speed).receiveResult(request.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(speed);
        shown = shop.waitForText(speed, "优选商城·城西店");
        assertTrue(shown, shown.contains("[西溪湿地]") && shown.contains("手剥山核桃"));

        // a default address that no store delivers to (set elsewhere) leaves the shop without a store
        shop.data().find("addresses", "deliveryId", 3002).put("isDefault", 0);
        shop.data().find("addresses", "deliveryId", 3003).put("isDefault", 1);
        // A pause before the resume gives the shop a full return to the front.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(speed);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(speed);
        shop.waitForText(speed, "附近暂无门店");
    }

    /**
     * A shop with the take-away list style opens the take-away search from home; its goods go to the store's cart;
     * a class tab narrows the list, and the stand-in keeps the list's settings (saveTakeAwayConfig).
     */
    @Test
    public void takeAwaySearchFindsTheStoresGoodsAndAddsThem() throws Exception {
        // This is set before the customer info is read below, which carries it into the saved list
        // settings.
        shop.data().business().put("itemListShowType", "4");
        // as the sign-in screen does (LoginActivity): it keeps the shop's list settings from the customer info
        AppPrefs.saveFoundPageConfig(new ApiResponse(new JSONObject(shop.server().call("getCustomerInfo",
                Collections.singletonMap("CustomerId", "1001")))));
        MainActivity main = shop.startMain();
        // In the take-away style, the home header's left icon opens the take-away search.
        shop.click(main, R.id.home_header_left_iv);
        TakeAwayGoodsSearchActivity search = shop.follow(TakeAwayGoodsSearchActivity.class);
        ((EditText) search.findViewById(R.id.title_search_cet)).setText("曲奇");
        shop.click(search, R.id.title_search_btn_tv);
        View row = holderOf(search, "黄油曲奇 454g 铁盒");
        shop.click(row, R.id.item_take_away_goods_to_shopcart_iv);
        // Exactly one cart line: a second tap or a duplicated add would show as 2.
        shop.waitFor(() -> shop.data().where("cart", "localItemId", 2003).size() == 1);
        assertEquals(101, shop.data().where("cart", "localItemId", 2003).get(0).getIntValue("storeId"));

        TabLayout classes = (TabLayout) search.findViewById(R.id.take_away_class_tabs);
        shop.waitFor(() -> classes.getTabCount() == 3);
        // Tab 2 is the third class; the search word has no goods in it, so the list empties.
        classes.getTabAt(2).select();
        shop.waitFor(() -> search.findViewById(R.id.take_away_search_empty_tv).isShown());
        // The kept settings hold the last word and class, so a later search can start from them.
        assertEquals("曲奇", shop.data().find("takeAwayConfigs", "customerId", 1001).getString("keyWord"));
        assertEquals(2, shop.data().find("takeAwayConfigs", "customerId", 1001).getIntValue("classId"));
    }

    /** Scrolls the address list to a row, as a finger would, once the row shows this text (the list may reload). */
    private View addressRow(SpeedAddressManagerActivity addresses, int position, String text) throws Exception {
        ListView list = (ListView) addresses.findViewById(R.id.lv_address);
        // A one-slot array, because the lambda can only capture effectively final locals.
        View[] row = new View[1];
        shop.waitFor(() -> {
            if (list.getCount() > position) {
                // setSelection scrolls like a finger would; the child is then found relative to
                // the first visible row.
                list.setSelection(position);
                // getChildAt is null until the row is laid out, which makes the wait poll again.
                row[0] = list.getChildAt(position - list.getFirstVisiblePosition());
            }
            // The text is checked on every poll, because a reload can put another address at this
            // position.
            return row[0] != null && shop.texts(row[0]).contains(text);
        });
        return row[0];
    }

    /** The class answer after the goods answer: the category tabs still show, in place of the goods tab strip. */
    @Test
    public void categoryTabsShowWhenTheGoodsAnswerFirst() throws Exception {
        // Holding the class answer lets the goods answer arrive first.
        shop.server().hold("getSpeedinessCategoryList");
        SpeedinessActivity speed = openSpeediness();
        shop.waitForText(speed, "松果坊 手剥山核桃 250g");
        shop.server().release();
        TabLayout classes = (TabLayout) speed.findViewById(R.id.speediness_first_level_tabs);
        shop.waitFor(() -> classes.getTabCount() == 3);
        // The texts of all tabs, joined in brackets.
        assertEquals("[全部][食品酒水][美妆个护]", shop.texts(classes));
        assertTrue(speed.findViewById(R.id.speediness_first_level_layout).isShown());
        // The goods tab strip stays hidden once the category tabs show.
        assertFalse(speed.findViewById(R.id.speediness_tabs).isShown());
    }

    /** The view holding this text (a list row, a tab), once it is shown. */
    private View holderOf(Activity activity, String text) throws Exception {
        View decor = activity.getWindow().getDecorView();
        shop.waitFor(() -> shop.findText(decor, text) != null);
        // The text's parent is the row or tab that takes the clicks.
        return (View) shop.findText(decor, text).getParent();
    }

    /** The count the row holding the text shows now: the answer binds the rows anew, past the pool that keeps their views. */
    private String numOf(Activity activity, String text) throws Exception {
        // The holder is looked up on each call, as a rebind can move the text into another pooled
        // view.
        return ((TextView) holderOf(activity, text).findViewById(R.id.item_take_away_goods_num_tv)).getText().toString();
    }

    private SpeedinessActivity openSpeediness() throws Exception {
        MainActivity main = shop.startMain();
        // The quick icon shows only after home has loaded.
        shop.waitForText(main, "极速达");
        shop.clickText(main, "极速达");
        SpeedinessActivity speed = shop.follow(SpeedinessActivity.class);
        // Returns only once the default address is shown, so callers start from a loaded shop.
        shop.waitForText(speed, "文三路 100 号");
        return speed;
    }
}
