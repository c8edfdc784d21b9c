/*
 * Robolectric tests that drive the app's real activities through the JobsHelper rule `app`, which
 * launches screens, clicks views, waits for toasts and texts, and gives access to the server's
 * data through data() and server(). The scenarios cover password and SMS sign-in, adding a shop to
 * bind a guider, binding a phone, push notification clicks, a forced version upgrade, guider and
 * service chat, and a share that earns points. Each test starts from launch, startMain or a
 * sign-in helper, then reaches each screen with app.follow in the order the previous step starts
 * them. Outcomes are checked both on screen and in the server data, such as the guiderId, mobile,
 * shares and points of a customer.
 */
package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.sdk.IM.IMManager;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.VersionUpdateDialog;
import app.zalletix.a15509.view.login.AddShopActivity;
import app.zalletix.a15509.view.login.BindingPhoneActivity;
import app.zalletix.a15509.view.login.BrandJoinActivity;
import app.zalletix.a15509.view.login.GuideActivity;
import app.zalletix.a15509.view.login.LoginActivity;
import app.zalletix.a15509.view.productDetail.ProDetailActivity;
import app.zalletix.a15509.view.settings.AccountSecurityActivity;
import app.zalletix.a15509.view.settings.SettingActivity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.conversation.YWConversationManager;
import com.alibaba.mobileim.ui.WxChattingActivity;
import com.umeng.message.PushAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;

/**
 * Sign-in, binding a guider, chat, push, sharing and the version upgrade.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountServiceJobsTest {

    /**
     * With password "123456" this phone signs in as JobsHelper.CUSTOMER_ID; "654321" is refused
     * with 密码错误.
     */
    private static final String PHONE = "13800000001";

    /**
     * JUnit applies the rule around every test, and every step below goes through it.
     */
    @Rule
    public final JobsHelper app = new JobsHelper();

    /** the launcher with nobody signed in; the guide pages only on the first run */
    private void launch(boolean firstRun) throws Exception {
        // Setting the guide flag before launch decides whether the launcher opens GuideActivity or
        // goes straight to LoginActivity.
        AppPrefs.setGuide(firstRun);
        app.launch();
    }

    private void type(LoginActivity login, int id, String text) {
        ((EditText) app.find(login, id)).setText(text);
    }

    @Test
    public void firstRunGoesThroughTheGuideToAPasswordSignIn() throws Exception {
        launch(true);
        GuideActivity guide = app.follow(GuideActivity.class);
        ((ViewPager) app.find(guide, R.id.guide_vp)).setCurrentItem(2);
        app.click(guide, R.id.guide_start_tv);
        LoginActivity login = app.follow(LoginActivity.class);
        type(login, R.id.login_phone_cet, PHONE);
        type(login, R.id.login_pwd_et, "123456");
        app.click(login, R.id.login_btn);
        MainActivity main = app.follow(MainActivity.class);
        // A successful sign-in stores the customer id in AppSession; the me tab then shows the
        // customer's name.
        assertEquals(JobsHelper.CUSTOMER_ID, AppSession.AppConfig.getCustomerId());
        app.tab(main, MainActivity.TAB_ME);
        app.waitForText(main, "小明");
    }

    @Test
    public void smsCodeSignsIn() throws Exception {
        launch(false);
        LoginActivity login = app.follow(LoginActivity.class);
        app.click(login, R.id.login_switch_tv);
        type(login, R.id.login_phone_cet, PHONE);
        app.click(login, R.id.login_code_btn);
        // The SMS code is read from the server only after the send toast confirms it was issued.
        app.waitFor(() -> "验证码已发送".equals(app.toast()));
        type(login, R.id.login_code_cet, app.server().lastSmsCode(PHONE));
        app.click(login, R.id.login_btn);
        app.follow(MainActivity.class);
        assertEquals(JobsHelper.CUSTOMER_ID, AppSession.AppConfig.getCustomerId());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyPhoneTheCodes() throws Exception {
        launch(false);
        LoginActivity login = app.follow(LoginActivity.class);
        type(login, R.id.login_phone_cet, "");
        app.click(login, R.id.login_btn);
        // The empty phone is refused with a toast from the login screen. The two settle calls run
        // the pending work before the second attempt.
        assertEquals("请输入手机号码", app.toast());
        app.settle();
        app.settle();
        type(login, R.id.login_phone_cet, PHONE);
        type(login, R.id.login_pwd_et, "654321");
        app.click(login, R.id.login_btn);
        // The server's refusal is expected in the login screen's texts, not as a toast.
        app.waitForText(login, "密码错误");
    }

    private MainActivity signInWithPassword(String phone) throws Exception {
        launch(false);
        LoginActivity login = app.follow(LoginActivity.class);
        type(login, R.id.login_phone_cet, phone);
        type(login, R.id.login_pwd_et, "123456");
        app.click(login, R.id.login_btn);
        return app.follow(MainActivity.class);
    }

    /**
     * the add-shop entry of the found tab (in its store form, where it has one), and a guider code;
     * the customer with a phone signs in with it, the Taobao customer has no phone to sign in with
     */
    private AddShopActivity addShop(long customerId, String guiderCode) throws Exception {
        // foundPageType 0 gives the found tab its store form, which has the 添加门店 entry clicked
        // below.
        app.data().business().put("foundPageType", 0);
        // Customer 1003 has no phone, so it is started signed in directly. Any other id signs in
        // with the second phone, which the tests then check as customer 1002.
        MainActivity main = customerId == 1003 ? app.startMain(customerId) : signInWithPassword("13800000002");
        app.tab(main, MainActivity.TAB_FOUND);
        app.clickText(main, "添加门店");
        AddShopActivity addShop = app.follow(AddShopActivity.class);
        ((EditText) app.find(addShop, R.id.add_shop_code_cet)).setText(guiderCode);
        app.click(addShop, R.id.add_shop_confirm_btn);
        return addShop;
    }

    private BrandJoinActivity claimGuider(long customerId, String guiderCode) throws Exception {
        addShop(customerId, guiderCode);
        return app.follow(BrandJoinActivity.class);
    }

    @Test
    public void addingAShopBindsTheGuiderAndTheHomeShowsHim() throws Exception {
        // In this data, code G502 belongs to guider 阿丽 with id 502.
        BrandJoinActivity join = claimGuider(1002, "G502");
        app.waitForText(join, "阿丽");
        app.click(join, R.id.tv_join);
        MainActivity main = app.follow(MainActivity.class);
        // The binding is checked in the server's customer record, not only on the home screen.
        assertEquals(502, app.data().customer(1002).getLongValue("guiderId"));
        app.waitForText(main, "阿丽");
        // the customer saved by the join has no phone: account security still opens
        app.tab(main, MainActivity.TAB_ME);
        app.click(main, R.id.ll_more);
        app.click(app.follow(SettingActivity.class), R.id.my_setting_account_security);
        AccountSecurityActivity security = app.follow(AccountSecurityActivity.class);
        // The assert message is the screen's texts, so a failure prints what was shown; the screen
        // title appears there in brackets.
        assertTrue(app.texts(security), app.find(security, R.id.rl_modify_pwd).isShown() && app.texts(security).contains("[账号安全]"));
    }

    @Test
    public void aTaobaoCustomerClaimsAGuiderThenBindsAPhone() throws Exception {
        // After the join, customer 1003 goes to BindingPhoneActivity instead of home, because it
        // has no phone.
        BrandJoinActivity join = claimGuider(1003, "G501");
        app.click(join, R.id.tv_join);
        BindingPhoneActivity binding = app.follow(BindingPhoneActivity.class);
        ((EditText) app.find(binding, R.id.layout_account_phone_cet)).setText("13800000003");
        app.click(binding, R.id.layout_account_verify_btn);
        ((EditText) app.find(binding, R.id.layout_account_verify_cet)).setText(app.server().lastSmsCode("13800000003"));
        // the code sent to one number does not verify another
        ((EditText) app.find(binding, R.id.layout_account_phone_cet)).setText("13800000004");
        app.click(binding, R.id.layout_account_next_btn);
        assertEquals("验证码错误", app.toast());
        assertTrue(app.find(binding, R.id.layout_account_phone_cet).isShown());
        ((EditText) app.find(binding, R.id.layout_account_phone_cet)).setText("13800000003");
        app.click(binding, R.id.layout_account_next_btn);
        // A matching number and code hide the phone step and show the password step.
        assertTrue(!app.find(binding, R.id.layout_account_phone_cet).isShown() && app.find(binding, R.id.layout_account_pwd_cet).isShown()
                && !app.find(binding, R.id.blank_password).isShown());
        ((EditText) app.find(binding, R.id.layout_account_pwd_cet)).setText("abc12345");
        app.click(binding, R.id.layout_account_confirm_btn);
        app.follow(MainActivity.class);
        // The server now holds the bound mobile, and the guider from G501 is kept.
        assertEquals("13800000003", app.data().customer(1003).getString("mobile"));
        assertEquals(501, app.data().customer(1003).getLongValue("guiderId"));
    }

    @Test
    public void anUnknownGuiderCodeShowsTheServersMessage() throws Exception {
        addShop(1002, "G999");
        // The server's message reaches the user as a toast that includes the unknown code.
        app.waitFor(() -> "导购不存在: G999".equals(app.toast()));
    }

    /** Job 4: a notification of each type the push click handler reads opens its screen with its ids. */
    @Test
    public void pushClickOpensEachNotificationsScreen() throws Exception {
        app.startMain();
        String category = "{\"CategoryInfo\":[{\"FirstCategoryId\":\"1\",\"FirstCategoryName\":\"食品酒水\",\"SecondCategoryName\":\"\"}]}";
        // Each row holds the extra's key, its value, the activity class under
        // app.zalletix.a15509.view, the intent extra to check (or null), its expected value, and
        // optionally a text the opened screen must show. Example: noti_sendGoods "5003,1" must
        // open order.OrderDetailActivity with order_id 5003.
        String[][] pushes = {
                {"noti_sendGoods", "5003,1", "order.OrderDetailActivity", "order_id", "5003"},
                {"noti_refundMoney", "9003", "order.RefundOrderDetailActivity", "money_id", "9003", "退款原因：地址填错了"},
                {"noti_returnGoods", "9002", "order.RefundGoodsOrderDetailsActivity", "return_goods_id", "9002", "退货原因：包装破损"},
                {"noti_cashCoupon", "7001", "coupon.VoucherDetailNewActivity", "recordId", "7001"},
                {"noti_msgFirstCategory", category, "productList.GoodsCategoryLevelActivity", "firstLevelName", "食品酒水"},
                {"noti_type", "getIntegral", "integral.IntegralDetailActivity", null, null},
                {"noti_type", "signTips", "integral.SignInActivity", null, null},
                {"noti_msgLiveTrailer", "801", "liveShow.LiveShowChannelListViewActivity", null, null},
                {"noti_msgNationHall", "2", "homepage.NationalPavilionActivity", "CountryId", "2"},
                {"noti_sysMessage", "1", "message.MyMsgDetailActivity", "messageId", "1"},
                {"noti_failGroupActivity", "9011", "groupOn.GroupOnDetailActivity", "groupOnItemId", "9011"},
                {"noti_msgGroup", "", "groupOn.GroupOnActivity", null, null},
                {"noti_msgBrandZone", "301", "productList.BrandPrefectureRcyActivity", "CURRENT_BRAND_ID", "301"},
                {"noti_msgPromotion", "601", "homepage.PromotionItemActivity", "promotionId", "601"},
                {"noti_msgItemDetail", "2001", "productDetail.ProDetailActivity", "itemId", "2001"},
        };
        Application context = RuntimeEnvironment.getApplication();
        for (String[] push : pushes) {
            Bundle extras = new Bundle();
            extras.putString(push[0], push[1]);
            // The push agent's click handler is called with the application context, as the push
            // service does.
            PushAgent.getInstance(context).getNotificationClickHandler().onNotificationClick(context, extras);
            // nextStarted takes the intent off the started queue, so each row sees only the screen
            // it started.
            Intent next = app.nextStarted();
            assertEquals(push[0], "app.zalletix.a15509.view." + push[2], next.getComponent().getClassName());
            // the push service's context is no activity: each screen starts in a new task
            assertTrue(push[0], (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            if (push[3] != null) {
                // String.valueOf lets an extra of any type match the expected text, e.g. a number
                // 2001 and "2001".
                assertEquals(push[0], push[4], String.valueOf(next.getExtras().get(push[3])));
            }
            // The screen is built from the very intent the handler sent. When the row has a sixth
            // field, that text shows its content was loaded for the given id.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            app.settle();
            if (push.length > 5) {
                app.waitForText(screen, push[5]);
            }
        }
    }

    /**
     * Job 6: in the settings the same version is current; a newer forced version shows the dialog with no way past it,
     * and its update downloads the package from the stand-in and hands it to the installer.
     */
    @Test
    public void versionUpgradeCurrentThenForcedNewerDownloads() throws Exception {
        MainActivity main = app.startMain();
        app.tab(main, MainActivity.TAB_ME);
        app.click(main, R.id.ll_more);
        SettingActivity settings = app.follow(SettingActivity.class);
        app.click(settings, R.id.my_setting_version_update);
        app.waitFor(() -> "当前安装版本已是最新版本".equals(app.toast()));

        JSONObject version = app.data().app().getJSONObject("version");
        // Raising minVersionCode together with versionCode makes the next check a forced upgrade.
        version.put("versionCode", 2);
        version.put("minVersionCode", 2);
        // a while later (quicker taps are ignored)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.click(settings, R.id.my_setting_version_update);
        // The second tap must bring up a VersionUpdateDialog rather than the "already latest"
        // toast.
        app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        Dialog dialog = app.dialog();
        assertTrue(app.texts(dialog.getWindow().getDecorView()), app.texts(dialog.getWindow().getDecorView()).contains("[2]"));
        // The close icon is invisible, cancel is gone and back leaves the dialog showing, so
        // nothing gets past the forced upgrade.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_version_update_close_iv).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_version_update_cancel_btn).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // The download is only started once the storage permission is granted to the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the file roots it saw first, and each test has its own files directory
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is FileProvider's private static map of providers. Clearing it makes the next
        // getUriForFile read the roots again for this test's directories.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app.click(dialog.findViewById(R.id.dialog_version_update_btn));
        app.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = app.nextStarted();
        // The installer intent carries the APK MIME type. Its data URI is read back through the
        // content resolver, and the "\\A" delimiter makes next() return the whole stream.
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (Scanner apk = new Scanner(settings.getContentResolver().openInputStream(install.getData()), "UTF-8")) {
            assertEquals("stand-in package of android version 2", apk.useDelimiter("\\A").next());
        }

        // at the start the forced upgrade holds the launcher: it goes on to no screen
        app.launch();
        // The relaunch must show a new VersionUpdateDialog, not the one from the settings.
        app.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds on the main looper start no activity, so the launcher stays behind the
        // dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Job 3: home's 咨询 opens the chat with the customer's guider; a sent message is kept; the guider's reply is
     * counted unread on the home and shown when the chat is open again; me's customer service opens the shop's service chat.
     */
    @Test
    public void chatWithTheGuiderAndTheCustomerService() throws Exception {
        // the app starts with the customer signed in: its start sets up the IM account
        app.signIn(JobsHelper.CUSTOMER_ID);
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        MainActivity main = app.startMain();
        app.waitForText(main, "咨询");
        app.clickText(main, "咨询");
        WxChattingActivity chat = chatOpened();
        // The chat title is the customer's guider, 小优.
        assertTrue(app.texts(chat), app.texts(chat).startsWith("[小优]"));
        // the customer's IM account was checked (made) on the server
        assertEquals(1, app.data().customer(JobsHelper.CUSTOMER_ID).getIntValue("imAccount"));
        ViewGroup root = (ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        // The send bar is the last child of the chat's root, with the text field first and the
        // send button second; the test relies on that layout order.
        ViewGroup sendBar = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        ((EditText) sendBar.getChildAt(0)).setText("750g 礼盒还有货吗");
        app.click(sendBar.getChildAt(1));
        // The chat shows the customer's own messages prefixed with "我: ".
        assertTrue(app.texts(chat), app.texts(chat).contains("我: 750g 礼盒还有货吗"));

        // the home rebuilt (rotated): its new header counts the unread, the old one no longer
        TextView oldUnread = (TextView) app.find(main, R.id.guider_contact_unread_tv);
        main = app.recreate(main);
        app.waitForText(main, "咨询");
        ((YWConversationManager) IMManager.getInstance().getConversationService()).receiveMessage("g501", "shop-guider", "有的，西湖店有货");
        TextView unread = (TextView) app.find(main, R.id.guider_contact_unread_tv);
        app.waitFor(() -> unread.isShown() && "1".equals(unread.getText().toString()));
        // Only the recreated header shows the count; the old view is not made visible.
        assertNotEquals(View.VISIBLE, oldUnread.getVisibility());
        app.clickText(main, "咨询");
        chat = chatOpened();
        // Reopening the chat shows the history in order, one message per line, the reply under the
        // guider's name.
        assertTrue(app.texts(chat), app.texts(chat).contains("我: 750g 礼盒还有货吗\n小优: 有的，西湖店有货"));

        app.tab(main, MainActivity.TAB_ME);
        app.click(main, R.id.unified_customer_center_ll);
        // Me's customer service chat is titled 商城客服.
        String service = app.texts(chatOpened());
        assertTrue(service, service.startsWith("[商城客服]"));
    }

    /** Job 5: from the detail's share dialog a cancelled share is not reported; a finished one is, and earns the share points. */
    @Test
    public void shareFromTheDetailIsReportedUnlessCancelled() throws Exception {
        MainActivity main = app.startMain();
        // the me page keeps the shop's share settings
        app.tab(main, MainActivity.TAB_ME);
        // The me tab is opened once before going home, so the shop's share settings are loaded
        // before the share.
        app.tab(main, MainActivity.TAB_HOME);
        app.waitForText(main, "松果坊 每日坚果 750g 礼盒");
        app.clickText(main, "松果坊 每日坚果 750g 礼盒");
        ProDetailActivity detail = app.follow(ProDetailActivity.class);
        app.waitForText(detail, "[松果坊 每日坚果 750g 礼盒]");
        // The customer's points are read before sharing, so the award can be checked as a
        // difference.
        int points = app.data().pointsOf(JobsHelper.CUSTOMER_ID);
        app.click(detail, R.id.iv_share);
        // The cancelled share must leave no record; the size check below shows that only the
        // second share was reported.
        app.clickText(app.dialog().getWindow().getDecorView(), "取消");
        app.click(detail, R.id.iv_share);
        app.clickText(app.dialog().getWindow().getDecorView(), "微信好友");
        app.waitFor(() -> "分享成功\n获得10积分".equals(app.toast()));
        assertEquals(1, app.data().list("shares").size());
        // The report names the item, 2001, the same id the detail was opened for.
        assertEquals("2001", app.data().list("shares").getJSONObject(0).getString("shareId"));
        assertEquals(points + 10, app.data().pointsOf(JobsHelper.CUSTOMER_ID));
    }

    private WxChattingActivity chatOpened() throws Exception {
        // Waits until some activity has been started, then follows it as the chat screen.
        app.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return app.follow(WxChattingActivity.class);
    }
}
