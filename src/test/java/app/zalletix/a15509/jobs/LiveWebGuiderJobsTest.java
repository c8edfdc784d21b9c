/*
 * Walks a customer from the app's start through the live-show channel, the guider station, the
 * store card and the in-app web page, checking what each screen shows and what the server's data
 * keeps. Every test opens a signed-in main screen through the JobsHelper rule, clicks on the home
 * tab, then builds each next screen with follow from the Intent the app itself started, and waits
 * on the main looper for the server's answers. The private helpers at the end find the home
 * RecyclerView, scroll it until a text is shown, and climb from a shown text to the row that holds
 * a given view.
 */
package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.presenter.H5.AndroidClickJsHandler;
import app.zalletix.a15509.presenter.H5.WebSourceJsHandler;
import app.zalletix.a15509.sdk.IM.ContactInfoManager;
import app.zalletix.a15509.view.H5.U1CityWebViewActivity;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.integral.IntegralParadiseActivity;
import app.zalletix.a15509.view.guiderStation.ShopGuideDynamicDetailActivity;
import app.zalletix.a15509.view.found.SubbranchInfoActivity;
import app.zalletix.a15509.view.guiderStation.WayStationActivity;
import app.zalletix.a15509.view.liveShow.LiveShowChannelListViewActivity;
import app.zalletix.a15509.view.liveShow.LiveShowRealTimeActivity;
import app.zalletix.a15509.view.liveShow.LiveShowTrailerActivity;
import app.zalletix.a15509.view.liveShow.VODPlayActivity;
import app.zalletix.a15509.view.productDetail.ProDetailActivity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWConversationManager;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.qiniusdk.pldroidplayer.PLMediaPlayerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/**
 * Live shows, web pages and the guider station, each from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWebGuiderJobsTest {

    /**
     * A JUnit rule, so each test gets its own helper whose after() destroys the screens it opened,
     * newest first.
     */
    @Rule
    public final JobsHelper jobs = new JobsHelper();

    @Test
    public void liveChannelTrailerRemindAndLiveRoomWithChat() throws Exception {
        // the player service answers its binder as the host would
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PLMediaPlayerService.class),
                Robolectric.setupService(PLMediaPlayerService.class).onBind(null));
        MainActivity main = jobs.startMain();
        jobs.tab(main, MainActivity.TAB_HOME);
        // The home list is a RecyclerView that only makes views for rows near the screen, so a row
        // further down has no text to find or click until the list is scrolled to it.
        scrollTo(main, "进入频道");
        jobs.clickText(main, "进入频道");
        LiveShowChannelListViewActivity channel = jobs.follow(LiveShowChannelListViewActivity.class);
        String shown = jobs.waitForText(channel, "坚果上新 直播间专享价");
        // the trailers roll in turn; any of them opens the trailer list
        String trailer = shown.contains("澳洲红酒品鉴会（预告）") ? "澳洲红酒品鉴会（预告）" : "零食开箱（预告）";
        // The channel must show one of the rolling trailers, and no view may show exactly the
        // call-button text.
        assertTrue(shown, shown.contains(trailer) && !shown.contains("[拨打电话]"));

        jobs.clickText(channel, trailer);
        LiveShowTrailerActivity trailers = jobs.follow(LiveShowTrailerActivity.class);
        jobs.waitForText(trailers, "零食开箱（预告）");
        // remind on, then off again: the server keeps it
        View bell = bellOf(trailers);
        // The bell is kept before the click because the wait below compares by identity: it ends
        // only once the row has been bound again and bellOf returns a new view.
        jobs.click(bell);
        // the answer redraws the row with the bell on
        jobs.waitFor(() -> bellOf(trailers) != bell);
        // By the time the row is redrawn the server has answered, so live show 802 is expected to
        // have isOpenTips set to 1.
        assertEquals(1, jobs.data().find("liveShows", "liveId", 802).getIntValue("isOpenTips"));
        jobs.click(bellOf(trailers));
        // The second tap turns the reminder off; the wait reads the server's record again on every
        // poll until it shows 0.
        jobs.waitFor(() -> jobs.data().find("liveShows", "liveId", 802).getIntValue("isOpenTips") == 0);

        // the live room plays the show's stream and its chat goes through the IM group
        jobs.clickText(channel, "直播中");
        jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        LiveShowRealTimeActivity room = jobs.follow(LiveShowRealTimeActivity.class);
        // The room gets its stream from the EXTRA_MEDIA_URL extra, which must point at live show
        // 801.
        assertEquals("rtmp://127.0.0.1/live/801", room.getIntent().getStringExtra("EXTRA_MEDIA_URL"));
        jobs.waitForText(room, "zhang_xiaoming 来了");
        assertTrue(App.getContext().getLiveShowManager().isPlaying());
        jobs.click(room, R.id.layout_live_show_real_time_emoji_iv);
        // an empty message is not sent
        jobs.click(room, R.id.msg_send_btn);
        // click settles the looper, so the toast for the empty message is already there to read.
        assertEquals("矮油~内容不能为空哦!", jobs.toast());
        ((EditText) jobs.find(room, R.id.msg_content_et)).setText("坚果还有货吗");
        jobs.click(room, R.id.msg_send_btn);
        String roomShows = jobs.waitForText(room, "坚果还有货吗");
        // The sent message must appear with the sender's name, and no view may show exactly the
        // chat-title text.
        assertTrue(roomShows, roomShows.contains("小优") && !roomShows.contains("[实时聊天]"));
        // the room left, the group's next message no longer reaches its chat
        ListView chat = (ListView) jobs.find(room, R.id.layout_live_show_real_time_chat_lv);
        // The number of chat rows before leaving the room; the same ListView object is read again
        // after the room is destroyed.
        int said = chat.getAdapter().getCount();
        jobs.close(room);
        ((YWConversationManager) YWAPI.findIMKit(ContactInfoManager.getInstance().getContactInfo().getUserId(), AppSession.appKey)
                .getConversationService()).receiveMessage("801", AppSession.appKey, "坚果明天还播吗");
        jobs.settle();
        // An unchanged count shows that the closed room no longer takes the group's messages.
        assertEquals(said, chat.getAdapter().getCount());

        // a recording plays from the channel's replay row
        ListView shows = ((PullToRefreshListView) jobs.find(channel, R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        // The replay row is the channel list's last row; setSelection jumps to it and settle lays
        // it out before clickText searches.
        shows.setSelection(shows.getCount() - 1);
        jobs.settle();
        jobs.clickText(channel, "护肤课堂 回放");
        jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        VODPlayActivity vod = jobs.follow(VODPlayActivity.class);
        // The replay player is given the recording's m3u8 address for show 803, not a live stream.
        assertEquals("http://127.0.0.1/vod/803.m3u8", vod.getIntent().getStringExtra("EXTRA_MEDIA_URL"));
        jobs.waitForText(vod, "护肤课堂 回放");
        assertTrue(App.getContext().getLiveShowManager().isPlaying());
    }

    @Test
    public void guiderStationDynamicsPraiseAndDetail() throws Exception {
        MainActivity main = jobs.startMain();
        jobs.tab(main, MainActivity.TAB_HOME);
        scrollTo(main, "专属导购");
        // The card is clicked by id rather than by text, since the card shows more than one
        // clickable text.
        jobs.click(main, R.id.item_home_shop_guide_dymatic_tv);
        WayStationActivity station = jobs.follow(WayStationActivity.class);
        jobs.waitForText(station, "优选商城·西湖店");
        // the dynamics follow the guider's header
        ListView list = ((PullToRefreshListView) jobs.find(station, R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        // Position 1 brings the first row after the guider's header to the top, so the dynamics
        // are on screen.
        list.setSelection(1);
        jobs.settle();
        String shown = jobs.waitForText(station, "周三会员日，全场 9 折");
        assertTrue(shown, shown.contains("松果坊 手剥山核桃 250g"));
        // praising the newest dynamic is kept and counted
        jobs.click(rowOf(station, "周三会员日，全场 9 折", R.id.item_shop_guide_like_tv).findViewById(R.id.item_shop_guide_like_tv));
        JSONObject dynamic = jobs.data().find("guiderDynamics", "themeId", 1102);
        // The record of dynamic 1102 is read again on each poll; the wait ends once the server has
        // counted the praise, so praiseNum is 6.
        jobs.waitFor(() -> dynamic.getIntValue("praiseNum") == 6);
        // waitForText matches any shown text that contains "6", so this only checks that some view
        // shows that digit.
        jobs.waitForText(station, "6");

        jobs.click(rowOf(station, "周三会员日，全场 9 折", R.id.item_shop_guide_comment_tv).findViewById(R.id.item_shop_guide_comment_tv));
        ShopGuideDynamicDetailActivity detail = jobs.follow(ShopGuideDynamicDetailActivity.class);
        jobs.waitForText(detail, "已赞 6");
        // Tapping the praise again on the detail takes it back: the count drops to 5 and the
        // dynamic's praisedBy list is left empty.
        jobs.click(detail, R.id.dynamic_detail_praise_tv);
        jobs.waitForText(detail, "赞 5");
        assertTrue(dynamic.getJSONArray("praisedBy").isEmpty());

        // the album tab: the dynamics' pictures by day
        list.setSelection(0);
        jobs.settle();
        jobs.click(station, R.id.head_shop_guide_photos_rl);
        list.setSelection(1);
        jobs.settle();
        // After switching, the first day of the album must show the picture count for that day.
        assertTrue(jobs.waitForText(station, "2025-06-18").contains("2 张"));
    }

    @Test
    public void guiderCardAndStationStoreShowTheStoresDistance() throws Exception {
        MainActivity main = jobs.startMain();
        jobs.tab(main, MainActivity.TAB_HOME);
        scrollTo(main, "专属导购");
        // The home card's distance to the store, as formatted by the app from the customer's
        // location.
        assertEquals("716米", ((TextView) jobs.find(main, R.id.item_home_shop_guide_distance_tv)).getText().toString());
        jobs.click(main, R.id.item_home_shop_guide_dymatic_tv);
        WayStationActivity station = jobs.follow(WayStationActivity.class);
        jobs.waitForText(station, "优选商城·西湖店");
        // The centre of the station's header opens the store's own info screen.
        jobs.click(station, R.id.center_rl);
        String shown = jobs.waitForText(jobs.follow(SubbranchInfoActivity.class), "优选商城·西湖店");
        // Brackets mark each TextView, so this asserts the address and the distance sit in two
        // views shown one right after the other.
        assertTrue(shown, shown.contains("[杭州市西湖区文三路 90 号][716米]"));
    }

    @Test
    public void webPageFromHomeWithTitleShareAndJsBridge() throws Exception {
        U1CityWebViewActivity web = webPageFromHome("会员日");
        ShadowWebView page = shadowOf((WebView) jobs.find(web, R.id.webview));
        // The page loaded is the server's H5 base address followed by the page's id, 701.
        assertEquals(jobs.server().getH5BaseUrl() + "/701", page.getLastLoadedUrl());
        // the page's script calls the app: its title, then a link to the points paradise
        ((WebSourceJsHandler) page.getJavascriptInterface("local_obj")).showTitle("会员日活动");
        jobs.waitForText(web, "会员日活动");
        jobs.click(web, R.id.iv_head_share);
        // dialog() fails unless the share dialog is showing; it is then dismissed so it does not
        // cover the page.
        jobs.dialog().dismiss();
        ((AndroidClickJsHandler) page.getJavascriptInterface("android")).clickOnAndroid(13, "");
        jobs.settle();
        jobs.follow(IntegralParadiseActivity.class);
    }

    @Test
    public void articleFromHomeNewsListsItsGoodsAndOpensOne() throws Exception {
        U1CityWebViewActivity web = webPageFromHome("会员日：全场 9 折");
        // the host's WebView finishes the article's page
        WebView webView = (WebView) jobs.find(web, R.id.webview);
        ShadowWebView page = shadowOf(webView);
        page.getWebViewClient().onPageStarted(webView, page.getLastLoadedUrl(), null);
        // A Robolectric WebView loads nothing and calls no client callbacks, so the test calls the
        // page's start and finish itself with the address last loaded.
        page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());
        jobs.waitForText(web, "相关商品4件");
        jobs.click(web, R.id.article_goods_expand_action_tv);
        // The expand button shows the goods in a popup window, whose content is outside the
        // activity's own views.
        View goods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The parent of the goods name is its row, so the click by id reaches that goods' own
        // action button.
        jobs.click((View) jobs.findText(goods, "黄油曲奇 454g 铁盒").getParent(), R.id.item_article_goods_expand_action_tv);
        jobs.waitForText(jobs.follow(ProDetailActivity.class), "黄油曲奇 454g 铁盒");
    }

    /**
     * Looked up again on every call, so after the row is bound anew it returns the new bell.
     */
    private View bellOf(LiveShowTrailerActivity trailers) {
        return rowOf(trailers, "澳洲红酒品鉴会（预告）", R.id.iv_live_trailer_is_notify).findViewById(R.id.iv_live_trailer_is_notify);
    }

    /**
     * Climbs from the view showing the text through its parents until one of them contains a view
     * with the id, and returns that ancestor.
     */
    private View rowOf(android.app.Activity activity, String text, int id) {
        View row = jobs.findText(activity.getWindow().getDecorView(), text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Opens the web page behind this text of the home list. */
    private U1CityWebViewActivity webPageFromHome(String text) throws Exception {
        MainActivity main = jobs.startMain();
        jobs.tab(main, MainActivity.TAB_HOME);
        scrollTo(main, text);
        jobs.clickText(main, text);
        return jobs.follow(U1CityWebViewActivity.class);
    }

    /** Scrolls the home list down until it shows the text. */
    private void scrollTo(MainActivity main, String text) throws Exception {
        // The first shown RecyclerView under the main window, which on the home tab is the home
        // list.
        RecyclerView list = findList(main.getWindow().getDecorView());
        jobs.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Steps through the adapter positions one by one, settling after each so the scrolled rows
        // are laid out, and stops once the text is shown or every position has been tried; for a
        // text in row 7 the loop ends after scrolling to position 7 or sooner.
        for (int i = 0; jobs.findText(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            jobs.settle();
        }
    }

    /**
     * A depth-first search that skips RecyclerViews not shown, such as the lists of other tabs,
     * and returns null when there are none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
