/*
 * Robolectric tests that drive the found tab in each of its forms, the store and branch screens it
 * leads to, and the group-buy screens, through the JobsHelper rule. Each test edits jobs.data()
 * before MainActivity starts, so the changes are in place when the screens load, then follows the
 * activities each click starts. Order on screen is checked by comparing indexOf positions in the
 * text that waitForText returns. The device location is the one state shared outside the helper,
 * and it is reset after every test.
 */
package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.found.CollectStoreActivity;
import app.zalletix.a15509.view.found.MoreSubbranchActivity;
import app.zalletix.a15509.view.found.SubbranchInfoActivity;
import app.zalletix.a15509.view.found.SubbranchMapActivity;
import app.zalletix.a15509.view.groupOn.GroupOnActivity;
import app.zalletix.a15509.view.groupOn.GroupOnDetailActivity;
import app.zalletix.a15509.view.groupOn.GroupOnListActivity;
import app.zalletix.a15509.view.homepage.NationalPavilionActivity;
import app.zalletix.a15509.view.H5.U1CityWebViewActivity;
import app.zalletix.a15509.view.productDetail.ProDetailActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The found tab in its three forms, the stores it leads to, and group buying.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoundJobsTest {

    /**
     * JUnit makes a new instance of the class for every test method, so each test gets its own
     * helper and its own data.
     */
    @Rule
    public final JobsHelper jobs = new JobsHelper();

    @After
    public void forgetLocation() {
        // The location is set through a static call in the custom-form test; without this reset,
        // later tests would still see that position.
        AMapLocationClient.resetDeviceLocation();
    }

    /** the found tab in the form that the found page type, saved at sign-in, picks */
    private MainActivity foundTab(int foundPageType) throws Exception {
        // The type must be stored before startMain. The tests use 0 for the store form, 1 for the
        // custom form and 2 for the new form.
        jobs.data().business().put("foundPageType", foundPageType);
        MainActivity main = jobs.startMain();
        jobs.tab(main, MainActivity.TAB_FOUND);
        return main;
    }

    @Test
    public void storeFormShowsTheCollectedStoresNearestFirst() throws Exception {
        // The wait is on the store expected last, so the whole list is on screen before its order
        // is checked.
        String shown = jobs.waitForText(foundTab(0), "优选商城·海曙店");
        assertTrue(shown, shown.indexOf("优选商城·西湖店") < shown.indexOf("优选商城·滨江店"));
        assertTrue(shown, shown.indexOf("优选商城·滨江店") < shown.indexOf("优选商城·海曙店"));
        // 716米 shows both beside the nearest store and in the header line about the nearest store.
        assertTrue(shown, shown.contains("[716米]") && shown.contains("[最近的门店距您716米]"));
    }

    @Test
    public void customFormShowsTheFeedElseTheStoresNearTheDeviceNearestFirst() throws Exception {
        // This is set before the tab starts, so the stores are ordered by their distance from this
        // point.
        AMapLocationClient.setDeviceLocation(31.2290, 121.4650);
        MainActivity main = foundTab(1);
        jobs.waitForText(main, "红酒怎么选：新手入门");
        // While the feed is showing, neither store block may be visible.
        assertFalse(jobs.find(main, R.id.fragment_found_all_store_ll).isShown() || jobs.find(main, R.id.fragment_found_nearby_store_ll).isShown());
        // without found modules the stores near the device stand in for the feed
        jobs.data().list("modules").removeIf(m -> "found".equals(((JSONObject) m).getString("page")));
        // foundTab starts MainActivity again, so the data without the found modules is read
        // afresh.
        View stores = jobs.find(foundTab(1), R.id.fragment_found_all_store_ll);
        // texts() wraps each text in brackets, one after another, so this checks that the distance
        // sits right after its store's name.
        String shown = jobs.waitForText(stores, "[优选商城·静安店][684米]");
        assertTrue(shown, shown.indexOf("优选商城·海曙店") < shown.indexOf("优选商城·西湖店"));
        // a store opening beside the device shows first, once, when the found page is told to refresh
        JSONObject store = (JSONObject) jobs.data().store(104).clone();
        // A fresh id keeps the new row from clashing with store 104.
        store.put("storeId", jobs.data().nextId("stores", "storeId"));
        store.put("storeName", "优选商城·人民广场店");
        store.put("lng", 121.4660);
        jobs.data().list("stores").add(store);
        // The broadcast reloads the tab in place, with no restart; the stores view found before it
        // is still the one checked.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Constants.ACTION_REFRESH_FOUND));
        shown = jobs.waitForText(stores, "优选商城·人民广场店");
        assertTrue(shown, shown.indexOf("优选商城·人民广场店") < shown.indexOf("优选商城·静安店"));
        // The count includes the new store, so a refresh that added rows on top of the old ones
        // would give more than six.
        assertEquals(6, ((ViewGroup) jobs.find(stores, R.id.left_slide_content)).getChildCount());
    }

    @Test
    public void newFormShowsTheFoundModulesAndTheGoodsModuleListsItsGoods() throws Exception {
        // with more than three goods in the customer's store the module offers 更多
        jobs.data().find("modules", "modularId", 25).getJSONArray("itemIds").add(2003);
        MainActivity main = foundTab(2);
        jobs.waitForText(main, "红酒怎么选：新手入门");
        ListView list = ((PullToRefreshListView) jobs.find(main, R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        // A ListView builds only the rows near the visible part, so the list is scrolled to its
        // last row and settled before the goods module is looked up.
        list.setSelection(list.getCount() - 1);
        jobs.settle();
        // The title's parent is the module's row, which holds its goods and its more_btn.
        View goods = (View) jobs.findText(list, "跨境好货").getParent();
        assertTrue(jobs.texts(goods), jobs.texts(goods).contains("[澳湾酒庄 西拉干红 750ml]"));
        jobs.click(goods, R.id.more_btn);
        NationalPavilionActivity module = jobs.follow(NationalPavilionActivity.class);
        String shown = jobs.waitForText(module, "雪肌研 修护精华 30ml（预售）");
        // The module page starts with the module's title and waits for goods past the first three.
        assertTrue(shown, shown.startsWith("[跨境好货]") && !shown.contains("澳湾酒庄 霞多丽干白 750ml"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void customFormsPromotionModuleShowsItsGoodsAgainOnRefreshAndListsThem() throws Exception {
        jobs.data().business().put("homeRefreshMinutes", 0);
        MainActivity main = foundTab(1);
        jobs.waitForText(main, "松果坊 每日坚果 750g 礼盒");
        // the promotion's goods change, and the customer pulls the feed at its top
        jobs.data().find("promotions", "promotionId", 602).put("itemIds", JSONArray.parseArray("[2005, 2004, 2003]"));
        // The pull is made on main_ex inside the customer feed layout, which is where the feed
        // refreshes from its top.
        jobs.pull(jobs.find(jobs.find(main, R.id.fragment_found_update_customer_ll), R.id.main_ex));
        jobs.waitForText(main, "雪肌研 保湿面霜 50g");
        // Two parents up from the title is the whole module: its header row and its goods.
        View module = (View) jobs.findText(main.getWindow().getDecorView(), "零食狂欢").getParent().getParent();
        // After the refresh the first goods of the new order, 2005, leads, with its sale price
        // before its original price.
        assertTrue(jobs.texts(module), jobs.texts(module).startsWith("[零食狂欢][雪肌研 保湿面霜 50g][￥219][￥260][澳湾酒庄 西拉干红 750ml]"));
        jobs.click(module, R.id.module_head_rl);
        String shown = jobs.waitForText(jobs.follow(NationalPavilionActivity.class), "黄油曲奇 454g 铁盒");
        // Goods no longer in the promotion, such as 每日坚果, must be gone from the list page as well.
        assertTrue(shown, shown.startsWith("[零食狂欢]") && shown.contains("雪肌研 保湿面霜 50g") && !shown.contains("每日坚果"));
    }

    @Test
    public void moreThanThreeCollectedStoresOpenTheFullList() throws Exception {
        MainActivity main = foundTab(0);
        jobs.waitForText(main, "优选商城·海曙店");
        jobs.click(main, R.id.ll_collect_store_head);
        String shown = jobs.waitForText(jobs.follow(CollectStoreActivity.class), "优选商城·海曙店");
        // 城西店 is a branch that is not among the collected stores, so the full collected list must
        // not show it.
        assertTrue(shown, shown.contains("优选商城·西湖店") && !shown.contains("优选商城·城西店"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void allBranchesLeadToABranchWithItsSalesAndMap() throws Exception {
        MainActivity main = foundTab(0);
        jobs.waitForText(main, "附近全部门店");
        // This header opens every nearby branch, not only the collected ones.
        jobs.click(main, R.id.head_all_store_nearly_rl);
        MoreSubbranchActivity branches = jobs.follow(MoreSubbranchActivity.class);
        jobs.waitForText(branches, "优选商城·城西店");
        jobs.clickText(branches, "优选商城·西湖店");
        SubbranchInfoActivity branch = jobs.follow(SubbranchInfoActivity.class);
        String shown = jobs.waitForText(branch, "会员日：全场 9 折");
        assertTrue(shown, shown.contains("杭州市西湖区文三路 90 号") && shown.contains("活动中"));
        jobs.click(branch, R.id.subbranch_info);
        jobs.follow(SubbranchMapActivity.class);
        // the call button offers the number the header shows
        jobs.click(branch, R.id.rl_call);
        // The dialog is not part of the activity's view tree, so its own window is searched.
        assertTrue(jobs.texts(jobs.dialog().getWindow().getDecorView()).contains("是否拨打0571-88880101"));
        jobs.dialog().dismiss();
        jobs.clickText(branch, "会员日：全场 9 折");
        // The Robolectric shadow records the last URL the WebView loaded, so the link can be
        // checked without loading a page.
        String url = shadowOf((WebView) jobs.find(jobs.follow(U1CityWebViewActivity.class), R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/h5/701"));
    }

    @Test
    public void groupBuysListMineAndTheirDetail() throws Exception {
        MainActivity main = jobs.startMain();
        jobs.waitForText(main, "拼团");
        jobs.clickText(main, "拼团");
        GroupOnActivity groupOn = jobs.follow(GroupOnActivity.class);
        assertFalse(jobs.waitForText(groupOn, "¥29.90").contains("暂无相关商品"));
        // The title is read from the data, so the test still holds if the goods' title changes.
        String title = jobs.data().goods(2003).getString("title");
        // the whole row opens the goods, its title too
        jobs.clickText(groupOn, title);
        jobs.follow(ProDetailActivity.class);
        jobs.tab(main, MainActivity.TAB_ME);
        jobs.click(main, R.id.ll_groupon);
        GroupOnListActivity mine = jobs.follow(GroupOnListActivity.class);
        jobs.waitForText(mine, title);
        jobs.clickText(mine, title);
        GroupOnDetailActivity detail = jobs.follow(GroupOnDetailActivity.class);
        String shown = jobs.waitForText(detail, "还差2人成团");
        assertTrue(shown, shown.contains("小明(团长)") && shown.contains("邀请好友参团"));
        // my group buys turned on the failed ones' tab (the screen rebuilt): that tab still lists none
        ((ViewPager) jobs.find(mine, R.id.vp_groupOn)).setCurrentItem(3);
        mine = jobs.recreate(mine);
        String failed = jobs.waitForText(jobs.shownPage(mine, R.id.vp_groupOn), "暂无相关拼团订单哦~");
        assertFalse(failed, failed.contains(title));
    }

    @Test
    public void joiningAnotherCustomersGroupShowsInMyGroupBuys() throws Exception {
        MainActivity main = jobs.startMain();
        jobs.waitForText(main, "松果坊 每日坚果 750g 礼盒");
        jobs.clickText(main, "松果坊 每日坚果 750g 礼盒");
        ProDetailActivity item = jobs.follow(ProDetailActivity.class);
        jobs.waitForText(item, "还差1人成团");
        jobs.click(item, R.id.group_one_view);
        GroupOnDetailActivity group = jobs.follow(GroupOnDetailActivity.class);
        jobs.waitForText(group, "我要参团");
        jobs.clickText(group, "我要参团");
        View sku = jobs.dialog().getWindow().getDecorView();
        jobs.clickText(sku, "750g 礼盒");
        jobs.click(sku, R.id.pro_sku_confirm_btn);
        // the order-check page's part: the order it creates, as the signed-in customer, joins the group
        String url = shadowOf((WebView) jobs.find(jobs.follow(U1CityWebViewActivity.class), R.id.webview)).getLastLoadedUrl();
        Map<String, String> fields = new HashMap<>();
        fields.put("customerId", String.valueOf(JobsHelper.CUSTOMER_ID));
        // Only the query from storeCartItems on is parsed. A limit of 2 on the second split keeps
        // values that contain "=" whole. A customerId in the URL would replace the one put above.
        for (String pair : url.substring(url.indexOf("storeCartItems")).split("&")) {
            fields.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
        }
        // 9021 is the group that was joined, passed on from the group detail through the SKU
        // dialog into the order URL.
        assertEquals("9021", fields.get("groupDetailId"));
        // The order is submitted straight to the fake server, as the web page would do, and its
        // JSON reply must carry code 000.
        assertTrue(jobs.server().call("submitCartOrder", fields).contains("\"Code\":\"000\""));
        jobs.tab(main, MainActivity.TAB_ME);
        jobs.click(main, R.id.ll_groupon);
        // The customer's join makes two members in a two-person group.
        jobs.waitForText(jobs.follow(GroupOnListActivity.class), "2人团，已参团2人");
    }

    @Test
    public void aStoreWithoutGroupBuysSaysSo() throws Exception {
        // The list is cleared before startMain, so the group-buy screen gets an empty reply from
        // the start.
        jobs.data().list("groupBuys").clear();
        MainActivity main = jobs.startMain();
        jobs.waitForText(main, "拼团");
        jobs.clickText(main, "拼团");
        GroupOnActivity groupOn = jobs.follow(GroupOnActivity.class);
        jobs.waitForText(groupOn, "您所在的门店暂时不参与该活动！");
        // the empty text takes the list's place, not the bottom edge under it
        assertEquals(jobs.find(groupOn, R.id.pull_to_refresh_adapter_view).getTop(), jobs.find(groupOn, R.id.custom_empty_view).getTop());
    }
}
