/*
 * Exercises the product detail screen under Robolectric. It covers what the screen shows, picking
 * a SKU for the cart or for buying now, taking a coupon, removing a favourite, the reviews, the
 * links to brand, supplier, stores and promotion, group buys and a points exchange. openDetail
 * starts the main screen only once per test and keeps it in the main field. It then scrolls the
 * home list until the item's title appears and follows the detail screen that the tap starts.
 * Steps check the screen's text and layout, the intents started, and the records that the
 * JobsHelper data holds.
 */
package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.model.javabean.H5.WebPageBean;
import app.zalletix.a15509.view.evaluate.ProEvalutionListActivity;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15509.view.found.ApplyStoreActivity;
import app.zalletix.a15509.view.integral.IntegralParadiseActivity;
import app.zalletix.a15509.view.productDetail.IntegralExchangeProDetailActivity;

import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.productDetail.ProDetailActivity;

import welrevio.umengcenter.share.view.ShareDialog;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Issue [18]: the product detail's jobs, each from the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDetailJobsTest {

    /**
     * The rule that starts the app and gives the click, follow, toast and data helpers.
     */
    @Rule
    public final JobsHelper shop = new JobsHelper();

    /**
     * JUnit makes a new instance for each test, so this starts null each time.
     * groupBuyAndPromotionLinks opens two items on the same main screen through it.
     */
    private MainActivity main;

    /** a goods item on the home tab opens the detail of the stand-in's item */
    private ProDetailActivity openDetail(String title) throws Exception {
        if (main == null) {
            main = shop.startMain();
            // The first item's title marks the home list as loaded.
            shop.waitForText(main, "松果坊 每日坚果 750g 礼盒");
        }
        // the home list scrolls down to the item
        RecyclerView home = recycler(main.getWindow().getDecorView());
        // At most 20 scrolls of 200 px, 4000 px in all. After that the loop stops and the click is
        // tried anyway.
        for (int i = 0; i < 20 && shop.findText(main.getWindow().getDecorView(), title) == null; i++) {
            home.scrollBy(0, 200);
            shop.settle();
        }
        shop.clickText(main, title);
        return shop.follow(ProDetailActivity.class);
    }

    /**
     * Depth-first search for the first RecyclerView. A RecyclerView returns itself, a plain view
     * returns null, and a group returns the first match among its children in child order.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView || !(view instanceof ViewGroup)) {
            return view instanceof RecyclerView ? (RecyclerView) view : null;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void detailShowsTheItem() throws Exception {
        ProDetailActivity detail = openDetail("松果坊 每日坚果 750g 礼盒");
        // The review count marks the detail as loaded before its texts are read.
        String shown = shop.waitForText(detail, "已有3人评价");
        // group price over the struck-through price, market price, 2 pictures, coupons, the store
        for (String text : new String[]{"[119.00]", "[¥168.00]", "市场价: ¥168.00", "[1/2]", "[40元代金券]", "[优选商城·西湖店]", "[线下门店(3)]", "[杭州吃货]"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // a chip per coupon (at most three), each naming its kind
        assertEquals("[10元代金券][40元代金券][礼品券]", shop.texts(shop.find(detail, R.id.top_pro_coupon_ll)));
        // the countdown's time beside 限时活动, not over it; the struck price right under the price
        assertTrue(shop.find(detail, R.id.tvCountdownTime).getLeft() >= shop.find(detail, R.id.pro_count_down_type_tv).getRight());
        // An equal bottom and top means the struck price sits directly under the current price.
        assertEquals(shop.find(detail, R.id.tv_currentprice).getBottom(), shop.find(detail, R.id.tvSameOriginalprice).getTop());
    }

    @Test
    public void chosenSkuGoesIntoTheCart() throws Exception {
        ProDetailActivity detail = openDetail("松果坊 每日坚果 750g 礼盒");
        shop.waitForText(detail, "已有3人评价");
        TextView badge = (TextView) shop.find(detail, R.id.tv_cart_proCount);
        // The badge is awaited before the SKU dialog opens, so the change checked later is
        // measured from a known start.
        shop.waitFor(() -> "4".equals(badge.getText().toString()));
        shop.click(detail, R.id.rl_productspecification);
        View sku = shop.dialog().getWindow().getDecorView();
        shop.clickText(sku, "375g 袋装");
        shop.click(sku, R.id.pro_sku_addcart_btn);
        // The other SKU has no stock, so adding it is refused and the toast is read at once.
        assertEquals("商品库存不足", shop.toast());
        shop.clickText(sku, "750g 礼盒");
        // The chosen SKU shows its stock of 60 pieces.
        assertTrue(shop.texts(sku), shop.texts(sku).contains("库存60件"));
        // One tap on plus raises the quantity to 2, which both the record and the badges must
        // gain.
        shop.click(sku, R.id.pro_sku_num_add_tv);
        shop.click(sku, R.id.pro_sku_addcart_btn);
        shop.waitFor(() -> "添加购物车成功".equals(shop.toast()));
        assertEquals(3, shop.data().find("cart", "itemCartId", 6001).getIntValue("itemNum"));
        // the detail's and the main screen's cart badges: 4 pieces in the store's cart before, 6 now
        shop.waitFor(() -> "6".equals(badge.getText().toString()));
        TextView mainBadge = (TextView) shop.find(main, R.id.main_tab_cart_num_tv);
        shop.waitFor(() -> "6".equals(mainBadge.getText().toString()));
    }

    @Test
    public void buyNowGoesOnToTheOrderCheckPage() throws Exception {
        ProDetailActivity detail = openDetail("松果坊 每日坚果 750g 礼盒");
        shop.waitForText(detail, "已有3人评价");
        shop.clickText(detail, "直接购买");
        View sku = shop.dialog().getWindow().getDecorView();
        shop.clickText(sku, "750g 礼盒");
        shop.click(sku, R.id.pro_sku_confirm_btn);
        // The buy-now page is started through the application, so the test waits until a started
        // intent is queued.
        shop.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WebPageBean page = (WebPageBean) shop.nextStarted().getSerializableExtra(Constants.WEB_PAGE_BEAN);
        // The order-check URL carries the chosen SKU, its shop and the item's local id as the
        // first cart item.
        assertTrue(page.getWebPageUrl(), page.getWebPageUrl().startsWith(shop.server().getH5BaseUrl())
                && page.getWebPageUrl().contains("storeCartItems[0].skuId=20011&storeCartItems[0].tmallShopId=8001&storeCartItems[0].localItemId=2001"));
    }

    @Test
    public void couponOnTheDetailBecomesTheCustomers() throws Exception {
        // A clone of coupon 1, with a fresh id, amount 15 and taken equal to total, is a coupon
        // with none left. It is added before the detail loads so the coupon list includes it.
        JSONObject allTaken = (JSONObject) shop.data().find("coupons", "couponId", 1).clone();
        allTaken.put("couponId", shop.data().nextId("coupons", "couponId"));
        allTaken.put("amount", 15);
        allTaken.put("taken", allTaken.get("total"));
        shop.data().list("coupons").add(allTaken);
        ProDetailActivity detail = openDetail("松果坊 每日坚果 750g 礼盒");
        shop.waitForText(detail, "40元代金券");
        shop.click(detail, R.id.top_pro_coupon_ll);
        View coupons = shop.dialog().getWindow().getDecorView();
        View take = shop.findText(coupons, "立即领取");
        shop.click(take);
        // The tapped button's text turns to the claimed text once the take is answered.
        shop.waitFor(() -> ((TextView) take).getText().toString().startsWith("已领取"));
        // Coupon 2 is the one taken, exactly once.
        assertEquals(1, shop.data().where("customerCoupons", "couponId", 2).size());
        // the list is bound again: each row reads its own coupon, and only an untaken one that is left takes a tap
        assertFalse(take.hasOnClickListeners());
        RecyclerView list = recycler(coupons);
        // The added coupon was appended last, so scrolling to the last position brings its row
        // into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shop.settle();
        // The button is looked up inside the same row as the coupon's amount text.
        TextView allTakenButton = (TextView) ((View) shop.findText(coupons, "¥ 15 代金券").getParent()).findViewById(R.id.item_get_coupon_tv);
        assertEquals("立即领取", allTakenButton.getText().toString());
        // It still reads as takeable at full opacity, yet it has no click listener.
        assertEquals(1f, allTakenButton.getAlpha(), 0);
        assertFalse(allTakenButton.hasOnClickListeners());
    }

    @Test
    public void favouriteIsTakenBack() throws Exception {
        ProDetailActivity detail = openDetail("松果坊 每日坚果 750g 礼盒");
        shop.waitForText(detail, "已有3人评价");
        // The item starts as a favourite, so one tap removes it along with the favorites record
        // for item 2001.
        shop.click(detail, R.id.iv_love);
        shop.waitFor(() -> "不再喜欢该宝贝~".equals(shop.toast()));
        assertTrue(shop.data().where("favorites", "localItemId", 2001).isEmpty());
        shop.click(detail, R.id.iv_share);
        // Share opens the share dialog rather than starting an activity.
        assertTrue(shop.dialog() instanceof ShareDialog);
    }

    @Test
    public void reviewsOfTheItem() throws Exception {
        ProDetailActivity detail = openDetail("松果坊 每日坚果 750g 礼盒");
        shop.waitForText(detail, "已有3人评价");
        shop.click(detail, R.id.rlytProEvaluateNum);
        ProEvalutionListActivity reviews = shop.follow(ProEvalutionListActivity.class);
        String shown = shop.waitForText(reviews, "坚果很新鲜，礼盒送人有面子");
        // Three reviews in all, one of them with pictures.
        assertTrue(shown, shown.contains("[全部(3)]") && shown.contains("[有图(1)]") && shown.contains("[味道不错，就是快递慢了点]"));
        shop.clickText(reviews, "有图(1)");
        // Filtering to reviews with pictures drops the one without and keeps the other.
        shop.waitFor(() -> !shop.texts(reviews).contains("味道不错"));
        assertTrue(shop.texts(reviews).contains("坚果很新鲜"));
    }

    @Test
    public void linksOpenWithTheItemsIds() throws Exception {
        ProDetailActivity detail = openDetail("松果坊 每日坚果 750g 礼盒");
        shop.waitForText(detail, "已有3人评价");
        shop.click(detail, R.id.llytBrand);
        // The brand id is read as an int extra, with 0 if it is missing.
        assertEquals(301, shop.nextStarted().getIntExtra("CURRENT_BRAND_ID", 0));
        shop.click(detail, R.id.product_supplier_rl);
        // SUPPLIER_ID is compared as text, so the check holds whether the extra is a number or a
        // string.
        assertEquals("401", String.valueOf(shop.nextStarted().getExtras().get("SUPPLIER_ID")));
        shop.click(detail, R.id.rl_store);
        // The store row starts a screen that carries the store's info bean.
        SubbranchInfoBean map = (SubbranchInfoBean) shop.nextStarted().getSerializableExtra("detail_subbranch_info");
        assertEquals("优选商城·西湖店", map.storeName);
        shop.click(detail, R.id.rl_showallstore);
        ApplyStoreActivity stores = shop.follow(ApplyStoreActivity.class);
        // The full store list shows the other stores of the shop.
        String shown = shop.waitForText(stores, "优选商城·城西店");
        assertTrue(shown, shown.contains("优选商城·滨江店"));
    }

    /** 积分乐园的兑换商品在较高的手机上才在首屏 */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void pointsExchangeSpendsThePoints() throws Exception {
        // Set here directly, because this test never calls openDetail.
        main = shop.startMain();
        shop.tab(main, MainActivity.TAB_ME);
        shop.click(main, R.id.ll_point);
        IntegralParadiseActivity paradise = shop.follow(IntegralParadiseActivity.class);
        // 525 points less 300, then 225 are too few for a second one
        for (String[] step : new String[][]{{"到店自提", "兑换成功"}, {"快递配送", "积分不足"}}) {
            shop.waitForText(paradise, "松果坊 手剥山核桃 250g");
            shop.clickText(paradise, "松果坊 手剥山核桃 250g");
            IntegralExchangeProDetailActivity exchange = shop.follow(IntegralExchangeProDetailActivity.class);
            shop.waitForText(exchange, "300积分");
            shop.click(exchange, R.id.btn_exchange);
            // The dialog's text picks this pass's delivery mode: pickup succeeds first, then
            // delivery is refused.
            shop.clickText(shop.dialog().getWindow().getDecorView(), step[0]);
            shop.waitFor(() -> step[1].equals(shop.toast()));
        }
        // 525 - 300 = 225, with a single exchange record for goods 1.
        assertEquals(225, shop.data().pointsOf(JobsHelper.CUSTOMER_ID));
        assertEquals(1, shop.data().where("pointExchanges", "integralGoodsId", 1).size());
        // The paradise screen, open throughout, shows the 225 points left.
        assertTrue(shop.texts(paradise).contains("[225]"));
    }

    @Test
    public void groupBuyAndPromotionLinks() throws Exception {
        ProDetailActivity detail = openDetail("黄油曲奇 454g 铁盒");
        // only the customer's own group: no other group to join
        assertFalse(shop.waitForText(detail, "查看我的团").contains("[去参团]"));
        // Buying a group item directly starts a screen with group item id 9011.
        shop.click(detail, R.id.btn_buy_direct);
        assertEquals("9011", shop.nextStarted().getStringExtra("groupOnItemId"));
        // Join group opens the share dialog.
        shop.click(detail, R.id.btn_join_group);
        assertTrue(shop.dialog() instanceof ShareDialog);
        // The second item is opened on the same main screen; it has a promotion but no group buy.
        detail = openDetail("澳湾酒庄 西拉干红 750ml");
        assertFalse(shop.waitForText(detail, "限时 8 折").contains("[去参团]"));
        // This item has no buy-direct text.
        assertFalse(shop.texts(detail).contains("[直接购买]"));
        // no review: the no-review tip, not the review rows' 查看全部评价; no group: no 拼团说明
        String shown = shop.waitForText(detail, "[暂无评价]");
        assertFalse(shown, shown.contains("[查看全部评价]") || shown.contains("[拼团说明]"));
        assertFalse(shop.find(detail, R.id.group_limit_tips_tv).isShown()); // no empty stock chip under 领券
        // The countdown row opens the promotion whose id is 601.
        shop.click(detail, R.id.rlCountdown);
        assertEquals("601", shop.nextStarted().getStringExtra("promotionId"));
    }
}
