package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.coupon.VoucherDetailNewActivity;
import app.zalletix.a15509.view.productList.BrandPrefectureRcyActivity;
import app.zalletix.a15509.view.productList.GoodsBrandAllActivity;
import app.zalletix.a15509.view.productList.GoodsCategoryLevelActivity;
import app.zalletix.a15509.view.productList.MyLikeNewActivity;
import app.zalletix.a15509.view.productList.ProSearchActivity;
import app.zalletix.a15509.view.productList.SupplierZoneActivity;
import app.zalletix.a15509.view.productList.TicketToGoodsListActivity;
import app.zalletix.a15509.view.productList.supplier.AllSupplierActivity;

import com.alibaba.fastjson.JSONObject;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.umeng.message.PushAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Issue [16]: goods lists, categories, brands, suppliers, search and likes, each from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
public class GoodsListJobsTest {

    @Rule
    public final JobsHelper jobs = new JobsHelper();

    /** The category tab: the class tree, the brands by class, the suppliers (the 16th cell opens all of them by letter); a third-level class opens its goods. */
    @Test
    public void categoryPage() throws Exception {
        MainActivity main = goodsTab();
        String shown = jobs.texts(main);
        assertTrue(shown, shown.contains("[食品酒水]") && shown.contains("[美妆个护]") && shown.contains("[饼干糕点]"));
        jobs.clickText(main, "品牌");
        jobs.waitForText(main, "澳湾酒庄");
        jobs.clickText(main, "供应商");
        jobs.waitForText(main, "海外直采中心");
        GridView suppliers = (GridView) jobs.find(main, R.id.activity_shop_guide_goods_egv);
        jobs.click(suppliers.getChildAt(15 - suppliers.getFirstVisiblePosition()), R.id.item_goods_sub_evt_ll);
        AllSupplierActivity all = jobs.follow(AllSupplierActivity.class);
        shown = jobs.waitForText(all, "安吉白茶合作社");
        assertTrue(shown, inOrder(shown, "[A]", "安吉白茶合作社") && shown.contains("杭州优选供应链"));
        jobs.clickText(main, "分类");
        jobs.clickText(main, "坚果炒货");
        GoodsCategoryLevelActivity list = jobs.follow(GoodsCategoryLevelActivity.class);
        shown = jobs.waitForText(list, "松果坊 手剥山核桃 250g");
        assertTrue(shown, shown.contains("松果坊 每日坚果 750g 礼盒") && !shown.contains("黄油曲奇"));
    }

    /** Issue [34]: a class's goods scrolled by a finger show the square over the list; a tap on it takes the list back to its first row. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void categoryGoodsGoBackToTheirFirstRowFromTheScrollTopSquare() throws Exception {
        for (int i = 1; i <= 12; i++) {
            JSONObject goods = (JSONObject) jobs.data().goods(2001).clone();
            goods.put("localItemId", jobs.data().nextId("goods", "localItemId"));
            goods.put("title", "坚果" + i + "号");
            jobs.data().list("goods").add(goods);
        }
        MainActivity main = goodsTab();
        jobs.clickText(main, "坚果炒货");
        GoodsCategoryLevelActivity list = jobs.follow(GoodsCategoryLevelActivity.class);
        jobs.waitForText(list, "坚果1号");
        GridView grid = (GridView) ((PullToRefreshAdapterViewBase<?>) jobs.find(list, R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        View square = jobs.find(list, R.id.scroll_top_iv);
        for (int drags = 0; !square.isShown() && drags < 10; drags++) {
            jobs.drag(grid, grid.getHeight() * 3 / 4f, grid.getHeight() / 4f);
        }
        assertTrue("square shown", square.isShown());
        jobs.click(square);
        assertEquals(0, grid.getFirstVisiblePosition());
        assertFalse("square shown again", square.isShown());
    }

    /** A class's goods from a push: the sort tabs reorder them, the brand filter narrows them. */
    @Test
    public void categoryGoods() throws Exception {
        jobs.startMain();
        GoodsCategoryLevelActivity list = pushedCategory();
        String shown = jobs.waitForText(list, "澳湾酒庄 西拉干红 750ml");
        assertTrue(shown, inOrder(shown, "黄油曲奇", "每日坚果", "霞多丽", "山核桃", "西拉"));
        selectTab(list, 1);
        waitInOrder(list, "山核桃", "西拉", "每日坚果", "霞多丽", "黄油曲奇");
        selectTab(list, 4);
        jobs.click(inDrawer(jobs.find(list, R.id.fragment_goods_second_right_layout), "澳湾酒庄"));
        jobs.click(list, R.id.goods_second_ok_bt);
        jobs.waitFor(() -> !jobs.texts(list).contains("山核桃") && inOrder(jobs.texts(list), "西拉干红", "霞多丽"));
    }

    /** Without the server the class tree and the brands fail to load: the progress goes each time. */
    @Test
    public void aFailedClassOrBrandRequestEndsTheProgress() throws Exception {
        MainActivity main = jobs.startMain();
        jobs.server().stop();
        jobs.click(main, R.id.main_tab_goods_tv);
        View progress = jobs.find(main, R.id.pb_loading);
        jobs.waitFor(() -> !progress.isShown());
        jobs.clickText(main, "品牌");
        jobs.waitFor(() -> !progress.isShown());
    }

    /** All brands, then a brand's area: its goods, sorted by price; liking the brand is kept. */
    @Test
    public void brandArea() throws Exception {
        MainActivity main = goodsTab();
        jobs.clickText(main, "品牌");
        jobs.clickText(main, "全部品牌");
        GoodsBrandAllActivity brands = jobs.follow(GoodsBrandAllActivity.class);
        jobs.waitForText(brands, "松果坊");
        jobs.clickText(brands, "松果坊");
        BrandPrefectureRcyActivity area = jobs.follow(BrandPrefectureRcyActivity.class);
        String shown = jobs.waitForText(area, "松果坊专区");
        assertTrue(shown, inOrder(shown, "黄油曲奇", "每日坚果", "山核桃") && !shown.contains("暂无商品") && !shown.contains("暂无分类"));
        jobs.click(area, R.id.head_search_price_sort_btn);
        waitInOrder(area, "每日坚果", "山核桃", "黄油曲奇");
        jobs.click(area, R.id.tv_bran_like);
        jobs.waitForText(area, "已喜欢");
        assertEquals(2, jobs.data().where("brandFavorites", "customerId", JobsHelper.CUSTOMER_ID).size());
        MyLikeNewActivity likes = myLikes(main);
        jobs.click(likes, R.id.my_like_brand);
        jobs.waitForText(likes, "松果坊");
    }

    /** A supplier of the category page opens its zone with its goods in the customer's store. */
    @Test
    public void supplierZone() throws Exception {
        MainActivity main = goodsTab();
        jobs.clickText(main, "供应商");
        jobs.waitForText(main, "海外直采中心");
        jobs.clickText(main, "海外直采中心");
        SupplierZoneActivity zone = jobs.follow(SupplierZoneActivity.class);
        String shown = jobs.waitForText(zone, "海外直采中心专区");
        assertTrue(shown, shown.contains("西拉干红") && shown.contains("保湿面霜") && !shown.contains("霞多丽") && !shown.contains("松果坊"));
        // a goods cell opens the goods from its title too
        jobs.clickText(zone, "澳湾酒庄 西拉干红 750ml");
        assertEquals("2004", jobs.nextStarted().getStringExtra("itemId"));
    }

    /** Search from the category page: hot words, a hot word lists the goods whose names hold it, no match shows the empty view. */
    @Test
    public void goodsSearch() throws Exception {
        MainActivity main = goodsTab();
        jobs.click(main, R.id.title_search_rl);
        ProSearchActivity search = jobs.follow(ProSearchActivity.class);
        jobs.waitForText(search, "酒庄");
        jobs.clickText(search, "酒庄");
        String shown = jobs.waitForText(search, "澳湾酒庄 西拉干红 750ml");
        assertTrue(shown, shown.contains("澳湾酒庄 霞多丽干白 750ml") && !shown.contains("松果坊"));
        type(search, "巧克力");
        jobs.waitForText(search, "暂无相关商品,先去别的地方逛逛吧~");
    }

    /** An empty keyword searches nothing: the hot words and history stay. */
    @Test
    public void emptyKeyword() throws Exception {
        MainActivity main = jobs.startMain();
        jobs.click(main, R.id.home_header_left_iv);
        ProSearchActivity search = jobs.follow(ProSearchActivity.class);
        jobs.waitForText(search, "坚果");
        type(search, " ");
        String shown = jobs.texts(search);
        assertTrue(shown, shown.contains("[热门搜索]") && !shown.contains("暂无相关商品"));
    }

    /** A coupon's goods, from its detail (opened by a coupon push): only the goods the coupon names. */
    @Test
    public void couponGoods() throws Exception {
        jobs.startMain();
        VoucherDetailNewActivity detail = push("noti_disCountCoupon", "7003", VoucherDetailNewActivity.class);
        jobs.waitForText(detail, "满200减30元");
        jobs.click(detail, R.id.limit_range);
        TicketToGoodsListActivity goods = jobs.follow(TicketToGoodsListActivity.class);
        String shown = jobs.waitForText(goods, "雪肌研 保湿面霜 50g");
        assertTrue(shown, shown.contains("雪肌研 修护精华") && !shown.contains("松果坊"));
    }

    /** Liking goods in the search results adds them to my likes; unliking there removes them on the server; my liked dynamics show. */
    @Test
    public void myLikes() throws Exception {
        MainActivity main = goodsTab();
        jobs.click(main, R.id.title_search_rl);
        ProSearchActivity search = jobs.follow(ProSearchActivity.class);
        type(search, "曲奇");
        jobs.waitForText(search, "黄油曲奇 454g 铁盒");
        jobs.click(likeOf(search, "黄油曲奇 454g 铁盒"));
        jobs.waitFor(() -> liked(2003));
        MyLikeNewActivity likes = myLikes(main);
        jobs.waitForText(likes, "黄油曲奇 454g 铁盒");
        jobs.click(likeOf(likes, "黄油曲奇 454g 铁盒"));
        jobs.waitFor(() -> !liked(2003) && !jobs.texts(likes).contains("黄油曲奇"));
        jobs.click(likes, R.id.my_like_dynamic);
        jobs.waitForText(likes, "今日到店：每日坚果新包装");
        jobs.click(likes, R.id.dynamic_like_tv); // its like count (12) takes the like back
        jobs.waitFor(() -> !jobs.texts(likes).contains("每日坚果新包装"));
        assertTrue(jobs.data().where("dynamicFavorites", "customerId", JobsHelper.CUSTOMER_ID).isEmpty());
        assertEquals(11, jobs.data().find("dynamics", "dynamicId", 1101).getIntValue("likeNum"));
    }

    private MyLikeNewActivity myLikes(MainActivity main) throws Exception {
        jobs.tab(main, MainActivity.TAB_ME);
        jobs.click(main, R.id.ll_favor);
        return jobs.follow(MyLikeNewActivity.class);
    }

    private MainActivity goodsTab() throws Exception {
        MainActivity main = jobs.startMain();
        jobs.click(main, R.id.main_tab_goods_tv);
        jobs.waitForText(main, "坚果炒货");
        return main;
    }

    /** A push for the first-level class 食品酒水, as the push click handler opens it. */
    private GoodsCategoryLevelActivity pushedCategory() throws Exception {
        return push("noti_msgFirstCategory", "{\"CategoryInfo\":[{\"FirstCategoryId\":\"1\",\"FirstCategoryName\":\"食品酒水\",\"SecondCategoryName\":\"\"}]}",
                GoodsCategoryLevelActivity.class);
    }

    /** A notification click with this extra, and the screen the app's push handler opens for it. */
    private <T extends Activity> T push(String key, String value, Class<T> opens) throws Exception {
        Bundle extras = new Bundle();
        extras.putString(key, value);
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .onNotificationClick(RuntimeEnvironment.getApplication(), extras);
        return jobs.follow(opens);
    }

    /** A brand in the filter drawer (Robolectric does not run the drawer's slide-in). */
    private static View inDrawer(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = inDrawer(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void selectTab(Activity activity, int tab) throws Exception {
        ((TabLayout) jobs.find(activity, R.id.activity_goods_three_level_tabs)).getTabAt(tab).select();
        jobs.settle();
    }

    private void type(Activity search, String keyword) throws Exception {
        ((EditText) jobs.find(search, R.id.title_search_cet)).setText(keyword);
        jobs.click(search, R.id.title_search_btn_tv);
    }

    /** The like button in the list row of these goods. */
    private View likeOf(Activity activity, String title) {
        View view = jobs.findText(activity.getWindow().getDecorView(), title);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return jobs.find(view, R.id.item_goods_like_tv);
    }

    private boolean liked(long localItemId) {
        for (JSONObject row : jobs.data().where("favorites", "customerId", JobsHelper.CUSTOMER_ID)) {
            if (row.getLongValue("localItemId") == localItemId) {
                return true;
            }
        }
        return false;
    }

    private void waitInOrder(Activity activity, String... parts) throws Exception {
        jobs.waitFor(() -> inOrder(jobs.texts(activity), parts));
    }

    /** The parts are shown in this order (and each once before the next). */
    private static boolean inOrder(String shown, String... parts) {
        int at = -1;
        for (String part : parts) {
            int next = shown.indexOf(part, at + 1);
            if (next <= at) {
                return false;
            }
            at = next;
        }
        return true;
    }
}
