/*
 * Drives the home tab end to end under Robolectric. Each test seeds the server data held by the
 * JobsHelper rule, starts the main screen through the launcher, and then clicks, scrolls or pulls.
 * It then waits on shown texts, toasts, dialogs or the next started Intent. The private helpers
 * build on one another: homeList waits out the first page and the delayed refresh before any
 * scroll, clickLinkPicture relies on it to reach the picture strip, and startedDetail skips a
 * repeated start of the main screen.
 */
package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.found.SubbranchInfoActivity;
import app.zalletix.a15509.view.homepage.ActivityNewsActivity;
import app.zalletix.a15509.view.homepage.NationalPavilionActivity;
import app.zalletix.a15509.view.homepage.ProFullCutActivity;
import app.zalletix.a15509.view.homepage.ProHotSaleActivity;
import app.zalletix.a15509.view.homepage.ProNewArrivalActivity;
import app.zalletix.a15509.view.homepage.PromotionItemActivity;
import app.zalletix.a15509.view.homepage.SpecialSalesActivity;
import app.zalletix.a15509.view.integral.SignInActivity;
import app.zalletix.a15509.view.newrecyclerview.view.PullToRefreshRecycleViewEx;
import app.zalletix.a15509.view.productDetail.ProDetailActivity;
import app.zalletix.a15509.view.productList.ScannerCameraActivity;

import com.amap.api.location.AMapLocationClient;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;

import welrevio.amapcenter.AmapConstants;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home tab's jobs, each reached from the main screen as the user does, against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    /**
     * The rule's after() destroys the screens it opened, last first, before its parent rule's own
     * teardown.
     */
    @Rule
    public final JobsHelper shop = new JobsHelper();

    @After
    public void forgetLocation() {
        // Two tests set a fixed device location, and it is cleared after every test so that a
        // later test starts with none.
        AMapLocationClient.resetDeviceLocation();
    }

    /** The new home's module list, once the first page is shown. */
    private PullToRefreshBase<RecyclerView> homeList(MainActivity main) throws Exception {
        // This goods title is on the first page, so its appearance shows that page is bound before
        // the list is looked up.
        shop.waitForText(main, "松果坊 每日坚果 750g 礼盒");
        PullToRefreshBase<RecyclerView> pull = (PullToRefreshBase<RecyclerView>) shop.find(main, R.id.main_ex);
        // the cached home shows first; the home's own first refresh starts half a second later
        shop.settle();
        // Each settle is ten idles of 50 ms, so two cover about one second, more than the
        // half-second delay before that refresh starts. waitFor then lets it finish, so later
        // scrolls and pulls do not race it.
        shop.settle();
        shop.waitFor(() -> !pull.isRefreshing());
        return pull;
    }

    private void waitForToast(String text) throws Exception {
        // toast() returns null when no toast was shown, so equals is called on the expected text
        // and the check simply stays false until one appears.
        shop.waitFor(() -> text.equals(shop.toast()));
    }

    /** The goods detail the app starts next (a second start of the main screen by the launcher may come first). */
    private Intent startedDetail() throws Exception {
        shop.waitFor(() -> {
            // peek leaves the Intent in the queue, so the check can look without taking it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                // A MainActivity Intent is taken off here and false is returned, so the loop keeps
                // idling until the next Intent, which must be the detail.
                shop.nextStarted();
                return false;
            }
            return next != null;
        });
        // The peek above found a non-main Intent, so this takes that same one.
        return shop.nextStarted();
    }

    /** Clicks the n-th picture of the home's strip of link pictures. */
    private void clickLinkPicture(MainActivity main, int n) throws Exception {
        // Scrolling the home list to position 9 binds the row that holds the picture strip, so
        // R.id.recycle_view can be found.
        homeList(main).getRefreshableView().scrollToPosition(9);
        shop.settle();
        RecyclerView pictures = (RecyclerView) shop.find(main, R.id.recycle_view);
        // The inner list has view holders only for bound positions, so it is scrolled to n first;
        // otherwise findViewHolderForAdapterPosition could return null.
        pictures.scrollToPosition(n);
        shop.settle();
        shop.click(pictures.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.item_banner_recycle_iv));
    }

    @Test
    public void homeShowsTheModulesPagesToTheEndAndReloadsOnPull() throws Exception {
        shop.data().business().put("homeRefreshMinutes", 0);
        MainActivity main = shop.startMain();
        PullToRefreshBase<RecyclerView> pull = homeList(main);
        // Scrolls to the last item at most three times, each scroll reaching for the next page,
        // and stops early once the end text shows. waitForText then fails after 30 s if that text
        // never comes.
        for (int i = 0; i < 3 && !shop.texts(main).contains("没有更多了"); i++) {
            pull.getRefreshableView().scrollToPosition(pull.getRefreshableView().getAdapter().getItemCount() - 1);
            shop.settle();
        }
        shop.waitForText(main, "没有更多了");
        // both pages of the customer's 11 home modules
        assertEquals(11, ((PullToRefreshRecycleViewEx) pull).getAdapter().getData().size());
        // Renames goods 2001, the first page's title, on the server after the first load, so the
        // new title appearing after the pull proves the list was reloaded.
        shop.data().goods(2001).put("title", "松果坊 每日坚果 新装");
        // The list is put back at its top before the pull is started.
        pull.getRefreshableView().scrollToPosition(0);
        pull.setRefreshing(true);
        shop.waitForText(main, "松果坊 每日坚果 新装");
    }

    @Test
    public void guiderCardShowsTheGuiderAndSignsIn() throws Exception {
        // With isNewHome at 0 the home shows the guider card; guider 501 is also set offline for
        // the check at the end.
        shop.data().business().put("isNewHome", 0);
        shop.data().guider(501).put("online", 0);
        MainActivity main = shop.startMain();
        String shown = shop.waitForText(main, "小优");
        assertTrue(shown, shown.contains("[优选商城·西湖店]"));
        shop.click(main, R.id.item_home_shop_guide_check_in_tv);
        // Both sign-in screens are opened before either signs in, so the second screen's click
        // reaches a server that has already recorded today's sign-in.
        SignInActivity first = shop.follow(SignInActivity.class);
        shop.click(main, R.id.item_home_shop_guide_check_in_tv);
        SignInActivity second = shop.follow(SignInActivity.class);
        // Signing in adds 5 points: 525 before and 530 after, and the server's own record must
        // agree.
        shop.waitForText(first, "525");
        shop.click(first, R.id.btn_sign_in);
        shop.waitForText(first, "530");
        assertEquals(530, shop.data().pointsOf(JobsHelper.CUSTOMER_ID));
        shop.click(second, R.id.btn_sign_in);
        waitForToast("今天已经签到过了，明天再来吧");
        // back on the home: the guider is shown offline
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        shop.waitFor(() -> shop.find(main, R.id.guider_offline_iv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void moduleLinksOpenWhatTheirTypeSays() throws Exception {
        MainActivity main = shop.startMain();
        // Index i of this array is the activity, under the view package, that picture i of the
        // strip must open.
        String[] targets = {"productDetail.ProDetailActivity", "homepage.PromotionItemActivity", "groupOn.GroupOnActivity",
                "productList.GoodsCategoryLevelActivity", "homepage.NationalPavilionActivity", "H5.U1CityWebViewActivity",
                "guiderStation.WayStationActivity", "coupon.NewCouponActivity", "integral.IntegralParadiseActivity",
                "homepage.ActivityNewsActivity", "productList.speedinesss.SpeedinessActivity",
                "liveShow.LiveShowChannelListViewActivity", "homepage.ProFullCutActivity"};
        for (int i = 0; i < targets.length; i++) {
            clickLinkPicture(main, i);
            // nextStarted takes each Intent off the queue, so every picture's check sees only its
            // own start.
            assertEquals("app.zalletix.a15509.view." + targets[i], shop.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void moreEntriesOfTheHomeListTheirItems() throws Exception {
        shop.data().business().put("isNewHome", 0);
        MainActivity main = shop.startMain();
        shop.waitForText(main, "小优");
        // Each entry is clicked on the main screen in turn; the screens opened earlier stay alive
        // until the rule closes them.
        shop.click(main, R.id.head_home_fragment_special_sales_banner_iv);
        SpecialSalesActivity sales = shop.follow(SpecialSalesActivity.class);
        shop.waitForText(sales, "澳湾酒庄 西拉干红 750ml");
        shop.clickText(sales, "澳湾酒庄 西拉干红 750ml");
        // The clicked row must pass goods id 2004 as its itemId extra.
        assertEquals("2004", shop.nextStarted().getStringExtra("itemId"));
        shop.click(main, R.id.hot_sale_more_tv);
        ProHotSaleActivity hot = shop.follow(ProHotSaleActivity.class);
        shop.waitForText(hot, "松果坊 手剥山核桃 250g");
        // Calls the pull-up handler directly with a null view to load the next page; the count
        // reaching 6 shows that page was appended.
        hot.onPullUpToRefresh(null);
        shop.waitFor(() -> hot.getCount() == 6);
        shop.click(main, R.id.layout_news_arrival_ll);
        shop.waitForText(shop.follow(ProNewArrivalActivity.class), "雪肌研 修护精华 30ml（预售）");
        shop.click(main, R.id.hot_news_iv);
        shop.waitForText(shop.follow(ActivityNewsActivity.class), "红酒怎么选：新手入门");
        // the first new goods' cell opens its detail: a presale item, with its delivery time
        shop.click(main, R.id.new_product_ll);
        ProDetailActivity detail = shop.follow(ProDetailActivity.class);
        assertTrue(shop.waitForText(detail, "预计发货时间:2099-12-31").contains("[雪肌研 修护精华 30ml（预售）]"));
    }

    @Test
    public void pavilionAndPromotionListTheirGoods() throws Exception {
        MainActivity main = shop.startMain();
        // Pictures 4 and 1 are the pavilion and promotion links, matching the targets array of the
        // link test.
        clickLinkPicture(main, 4);
        String shown = shop.waitForText(shop.follow(NationalPavilionActivity.class), "澳湾酒庄 西拉干红 750ml");
        // texts() wraps each shown text in brackets, so startsWith checks that the screen's title
        // comes first and that the empty-list text is absent.
        assertTrue(shown, shown.startsWith("[澳大利亚馆]") && !shown.contains("暂无相关商品"));
        clickLinkPicture(main, 1);
        shown = shop.waitForText(shop.follow(PromotionItemActivity.class), "澳湾酒庄 西拉干红 750ml");
        assertTrue(shown, shown.startsWith("[夏日美酒节][限时 8 折]"));
        // Row 8 of the home list holds a module whose more link also opens
        // NationalPavilionActivity, which follow asserts.
        homeList(main).getRefreshableView().scrollToPosition(8);
        shop.settle();
        shop.clickText(main, "更多");
        NationalPavilionActivity module = shop.follow(NationalPavilionActivity.class);
        shown = shop.waitForText(module, "雪肌研 保湿面霜 50g");
        assertTrue(shown, shown.startsWith("[爆款热卖]"));
        // findText skips hidden views and pager pages that are off screen, so the row tapped is
        // the one shown.
        shop.click(shop.findText(module.getWindow().getDecorView(), "雪肌研 保湿面霜 50g"));
        assertEquals("2005", shop.nextStarted().getStringExtra("itemId"));
    }

    @Test
    public void fullCutGoodsGoIntoTheCart() throws Exception {
        MainActivity main = shop.startMain();
        // Picture 12 is the last target, ProFullCutActivity.
        clickLinkPicture(main, 12);
        ProFullCutActivity cut = shop.follow(ProFullCutActivity.class);
        String shown = shop.waitForText(cut, "黄油曲奇 454g 铁盒");
        assertTrue(shown, shown.startsWith("[满 199 减 20][全场满 199 减 20]"));
        shop.clickText(cut, "加入购物车");
        // Adding to the cart opens a SKU dialog, and its decor view is searched for the option and
        // for the confirm button.
        View sku = shop.dialog().getWindow().getDecorView();
        shop.clickText(sku, "454g 铁盒");
        shop.clickText(sku, "确定");
        waitForToast("加入购物车成功");
        // Exactly one cart row with SKU 20031 shows that the server received the add.
        assertEquals(1, shop.data().where("cart", "skuId", 20031).size());
        // the cart badge counts the new piece
        shop.waitForText(main, "[购物车][5]");
    }

    @Test
    public void homeShowsTheStoreNearestTheDevice() throws Exception {
        // Grants the permissions that AmapConstants lists before the location is set, on top of
        // startMain's fine and coarse grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AmapConstants.LOCATION_PERMISSIONS);
        AMapLocationClient.setDeviceLocation(30.2090, 120.2100);
        shop.data().business().put("homeRefreshMinutes", 0);
        MainActivity main = shop.startMain();
        PullToRefreshBase<RecyclerView> pull = homeList(main);
        // the shop goes back to the old home: a pull reloads it from the nearby endpoints
        shop.data().business().put("isNewHome", 0);
        // The same list is pulled after the switch, so the refresh reads the changed isNewHome
        // setting.
        pull.setRefreshing(true);
        shop.waitForText(main, "热点资讯");
        pull.getRefreshableView().scrollToPosition(5);
        String shown = shop.waitForText(main, "优选商城·滨江店");
        assertTrue(shown, shown.contains("[阿丽]"));
    }

    @Test
    public void storeCardShowsItsDistanceAndOpensTheBranchWithItsNumber() throws Exception {
        // No extra grant is needed here, because startMain grants fine and coarse location itself.
        AMapLocationClient.setDeviceLocation(30.2090, 120.2100);
        MainActivity main = shop.startMain();
        homeList(main).getRefreshableView().scrollToPosition(7);
        String shown = shop.waitForText(main, "优选商城·滨江店");
        // The distance shown is computed from the fixed device location and the store's position,
        // 95 metres for this point.
        assertTrue(shown, shown.contains("[优选商城·滨江店][95米]"));
        // The store name's parent row holds the image view that opens the branch screen.
        shop.click(((View) shop.findText(main.getWindow().getDecorView(), "优选商城·滨江店").getParent()).findViewById(R.id.store_image_tv));
        SubbranchInfoActivity branch = shop.follow(SubbranchInfoActivity.class);
        shop.click(branch, R.id.rl_call);
        assertTrue(shop.texts(shop.dialog().getWindow().getDecorView()).contains("是否拨打0571-88880102"));
    }

    @Test
    public void scanOpensTheGoodsOfATypedCode() throws Exception {
        MainActivity main = shop.startMain();
        homeList(main);
        shop.click(main, R.id.home_header_right_iv);
        ScannerCameraActivity scan = shop.follow(ScannerCameraActivity.class);
        EditText code = (EditText) shop.find(scan, R.id.scanner_code_et);
        // An empty field is refused with a toast before any request is made, so it is read at once
        // without waiting.
        shop.click(scan, R.id.scanner_confirm_btn);
        assertEquals("请输入扫码内容", shop.toast());
        code.setText("6900000000000");
        shop.click(scan, R.id.scanner_confirm_btn);
        // A barcode that matches no goods needs the server's answer, hence the wait for the toast.
        waitForToast("没有找到条码对应的商品: 6900000000000");
        code.setText("6901234500011");
        shop.click(scan, R.id.scanner_confirm_btn);
        // A known barcode opens goods 2001. startedDetail skips a second main-screen start that
        // may come first.
        assertEquals("2001", startedDetail().getStringExtra("itemId"));
        // A query-string code names a product code and a store number; the detail must open with
        // store id 102.
        code.setText("productCode=ZLX2004&storeNo=HZ-BJ-02");
        shop.click(scan, R.id.scanner_confirm_btn);
        assertEquals("102", startedDetail().getStringExtra("storeId"));
    }
}
