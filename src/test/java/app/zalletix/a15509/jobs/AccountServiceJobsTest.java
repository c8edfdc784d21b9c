package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.login.AddShopActivity;
import app.zalletix.a15509.view.login.BindingPhoneActivity;
import app.zalletix.a15509.view.login.BrandJoinActivity;
import app.zalletix.a15509.view.login.GuideActivity;
import app.zalletix.a15509.view.login.LoginActivity;
import app.zalletix.a15509.view.login.WelcomeActivity;

import android.support.v4.view.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sign-in, binding a guider, chat, push, sharing and the version upgrade.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountServiceJobsTest {

    private static final String PHONE = "13800000001";

    @Rule
    public final JobsHelper jobs = new JobsHelper();

    /** the launcher with nobody signed in; the guide pages only on the first run */
    private void launch(boolean firstRun) throws Exception {
        AppPrefs.setGuide(firstRun);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
    }

    private void type(LoginActivity login, int id, String text) {
        ((EditText) jobs.find(login, id)).setText(text);
    }

    @Test
    public void firstRunGoesThroughTheGuideToAPasswordSignIn() throws Exception {
        launch(true);
        GuideActivity guide = jobs.follow(GuideActivity.class);
        ((ViewPager) jobs.find(guide, R.id.guide_vp)).setCurrentItem(2);
        jobs.click(guide, R.id.guide_start_tv);
        LoginActivity login = jobs.follow(LoginActivity.class);
        type(login, R.id.login_phone_cet, PHONE);
        type(login, R.id.login_pwd_et, "123456");
        jobs.click(login, R.id.login_btn);
        MainActivity main = jobs.follow(MainActivity.class);
        assertEquals(JobsHelper.CUSTOMER_ID, AppSession.AppConfig.getCustomerId());
        jobs.tab(main, MainActivity.TAB_ME);
        jobs.waitForText(main, "小明");
    }

    @Test
    public void smsCodeSignsIn() throws Exception {
        launch(false);
        LoginActivity login = jobs.follow(LoginActivity.class);
        jobs.click(login, R.id.login_switch_tv);
        type(login, R.id.login_phone_cet, PHONE);
        jobs.click(login, R.id.login_code_btn);
        jobs.waitFor(() -> "验证码已发送".equals(jobs.toast()));
        type(login, R.id.login_code_cet, jobs.server().lastSmsCode(PHONE));
        jobs.click(login, R.id.login_btn);
        jobs.follow(MainActivity.class);
        assertEquals(JobsHelper.CUSTOMER_ID, AppSession.AppConfig.getCustomerId());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyPhoneTheCodes() throws Exception {
        launch(false);
        LoginActivity login = jobs.follow(LoginActivity.class);
        type(login, R.id.login_phone_cet, "");
        jobs.click(login, R.id.login_btn);
        assertEquals("请输入手机号码", jobs.toast());
        jobs.settle();
        jobs.settle();
        type(login, R.id.login_phone_cet, PHONE);
        type(login, R.id.login_pwd_et, "654321");
        jobs.click(login, R.id.login_btn);
        jobs.waitForText(login, "密码错误");
    }

    private MainActivity signInWithPassword(String phone) throws Exception {
        launch(false);
        LoginActivity login = jobs.follow(LoginActivity.class);
        type(login, R.id.login_phone_cet, phone);
        type(login, R.id.login_pwd_et, "123456");
        jobs.click(login, R.id.login_btn);
        return jobs.follow(MainActivity.class);
    }

    /**
     * the add-shop entry of the found tab (in its store form, where it has one), and a guider code;
     * the customer with a phone signs in with it, the Taobao customer has no phone to sign in with
     */
    private AddShopActivity addShop(long customerId, String guiderCode) throws Exception {
        jobs.data().business().put("foundPageType", 0);
        MainActivity main = customerId == 1003 ? jobs.startMain(customerId) : signInWithPassword("13800000002");
        jobs.tab(main, MainActivity.TAB_FOUND);
        jobs.clickText(main, "添加门店");
        AddShopActivity addShop = jobs.follow(AddShopActivity.class);
        ((EditText) jobs.find(addShop, R.id.add_shop_code_cet)).setText(guiderCode);
        jobs.click(addShop, R.id.add_shop_confirm_btn);
        return addShop;
    }

    private BrandJoinActivity claimGuider(long customerId, String guiderCode) throws Exception {
        addShop(customerId, guiderCode);
        return jobs.follow(BrandJoinActivity.class);
    }

    @Test
    public void addingAShopBindsTheGuiderAndTheHomeShowsHim() throws Exception {
        BrandJoinActivity join = claimGuider(1002, "G502");
        jobs.waitForText(join, "阿丽");
        jobs.click(join, R.id.tv_join);
        MainActivity main = jobs.follow(MainActivity.class);
        assertEquals(502, jobs.data().customer(1002).getLongValue("guiderId"));
        jobs.waitForText(main, "阿丽");
    }

    @Test
    public void aTaobaoCustomerClaimsAGuiderThenBindsAPhone() throws Exception {
        BrandJoinActivity join = claimGuider(1003, "G501");
        jobs.click(join, R.id.tv_join);
        BindingPhoneActivity binding = jobs.follow(BindingPhoneActivity.class);
        ((EditText) jobs.find(binding, R.id.layout_account_phone_cet)).setText("13800000003");
        jobs.click(binding, R.id.layout_account_verify_btn);
        ((EditText) jobs.find(binding, R.id.layout_account_verify_cet)).setText(jobs.server().lastSmsCode("13800000003"));
        jobs.click(binding, R.id.layout_account_next_btn);
        ((EditText) jobs.find(binding, R.id.layout_account_pwd_cet)).setText("abc12345");
        jobs.click(binding, R.id.layout_account_confirm_btn);
        jobs.follow(MainActivity.class);
        assertEquals("13800000003", jobs.data().customer(1003).getString("mobile"));
        assertEquals(501, jobs.data().customer(1003).getLongValue("guiderId"));
    }

    @Test
    public void anUnknownGuiderCodeShowsTheServersMessage() throws Exception {
        addShop(1002, "G999");
        jobs.waitFor(() -> "导购不存在: G999".equals(jobs.toast()));
    }
}
