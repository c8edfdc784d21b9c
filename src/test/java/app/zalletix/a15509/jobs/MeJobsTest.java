/*
 * Drives the me tab through whole user journeys under Robolectric. Each test opens the main screen
 * afresh through the JobsHelper rule, clicks views by id or by text, and follows the activities
 * those clicks start. It then checks both the text on screen and the records that app.data() holds
 * after the app's requests. The private helpers wrap the rule. me() opens the tab and waits for
 * the points line, so later clicks find loaded views. row() scrolls a ListView so the wanted row
 * has a child view, and customer() looks up the signed-in customer's record. Steps inside a test
 * must keep their order, because later steps reuse screens that earlier ones opened.
 */
package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.customer.AccountDetailActivity;
import app.zalletix.a15509.view.customer.AddressDetailActivity;
import app.zalletix.a15509.view.customer.AddressManageActivity;
import app.zalletix.a15509.view.customer.ModifyPwdActivity;
import app.zalletix.a15509.view.customer.MyInfoActivity;
import app.zalletix.a15509.view.customer.MyInfoEditActivity;
import app.zalletix.a15509.view.customer.MyPrivilegeActivity;
import app.zalletix.a15509.view.customer.MyWalletActivity;
import app.zalletix.a15509.view.customer.UpgradeGiftActivity;
import app.zalletix.a15509.view.found.BasicMapActivity;
import app.zalletix.a15509.view.login.LoginActivity;
import app.zalletix.a15509.view.message.MyMsgDetailActivity;
import app.zalletix.a15509.view.message.SystemMsgActivity;
import app.zalletix.a15509.view.settings.AboutActivity;
import app.zalletix.a15509.view.settings.AccountSecurityActivity;
import app.zalletix.a15509.view.settings.ModifyAccountActivity;
import app.zalletix.a15509.view.settings.OpinionActivity;
import app.zalletix.a15509.view.settings.SettingActivity;

import com.alibaba.fastjson.JSONObject;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Jobs of the me tab (issue [21]): each from the start, signed in as the stand-in's customer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeJobsTest {

    /**
     * The JUnit rule behind every step: it starts the app, drives its views, follows started
     * activities, reads toasts and exposes the data the app writes.
     */
    @Rule
    public final JobsHelper app = new JobsHelper();

    /**
     * Waiting for the customer's points text makes sure the tab has loaded before any test clicks
     * on it. The main screen is returned so tests can later check that their edits reach it.
     */
    private MainActivity me() throws Exception {
        MainActivity main = app.startMain();
        app.tab(main, MainActivity.TAB_ME);
        app.waitForText(main, "525 积分");
        return main;
    }

    /**
     * The cast assumes the id names an EditText; any other view type throws ClassCastException.
     */
    private void type(Activity activity, int id, String text) {
        ((EditText) app.find(activity, id)).setText(text);
    }

    /** The list's row at this position, scrolled to as a finger would. */
    private View row(ListView list, int position) throws Exception {
        // setSelection brings the position into the list's window, and settle lets layout run so
        // that row has a child view.
        list.setSelection(position);
        app.settle();
        // Children are indexed from the first visible row, not from the adapter's start: position
        // 1 with first visible 0 is child 1. A position still off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * The record is looked up again on each call rather than held, so each check sees the record
     * as it stands at that moment.
     */
    private JSONObject customer() {
        return app.data().customer(JobsHelper.CUSTOMER_ID);
    }

    @Test
    public void mePageShowsTheCustomerHisMemberCodeAndTheLevelUpGifts() throws Exception {
        // the app last saw the customer at Lv.1; the stand-in now has him at Lv.2
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "currentMemberLevel", 1);
        // The stored level of 1 is below the customer's Lv.2 record, so opening the tab brings up
        // the level-up dialog that the gift-button click below relies on.
        MainActivity main = me();
        String shown = app.texts(main);
        // The bracketed pieces match whole view texts: the nickname, the level label, the balance,
        // the unpaid-order badge with its count, and the voucher count.
        assertTrue(shown, shown.contains("[小明]") && shown.contains("[Lv.2 银卡会员]") && shown.contains("¥128.50")
                && shown.contains("[待付款][1]") && shown.contains("[1][代金券]"));
        // The birthday-privilege button inside the level-up dialog leads to the upgrade-gift
        // screen, where the gift line for the new level is awaited.
        app.click(app.dialog().getWindow().getDecorView(), R.id.dialog_content_upgrade_privilege_birthday_btn);
        UpgradeGiftActivity gifts = app.follow(UpgradeGiftActivity.class);
        app.waitForText(gifts, "银卡升级 100 积分");

        // The member-code icon opens a dialog that names the customer's mobile number as the
        // member code and shows the code image.
        app.click(main, R.id.iv_code);
        Dialog code = app.dialog();
        assertTrue(app.texts(code.getWindow().getDecorView()).contains("会员码：13800000001"));
        assertEquals(View.VISIBLE, code.findViewById(R.id.iv_dialog_code2_image).getVisibility());
    }

    @Test
    public void myInfoEditIsKeptAndShownOnTheMePage() throws Exception {
        // The nickname edit is checked in three places: the customer record, the info screen and
        // the main screen.
        MainActivity main = me();
        app.click(main, R.id.rl_my_info);
        MyInfoActivity info = app.follow(MyInfoActivity.class);
        assertTrue(app.waitForText(info, "张小明").contains("[手机号][13800000001]"));
        app.clickText(info, "小明");
        MyInfoEditActivity edit = app.follow(MyInfoEditActivity.class);
        type(edit, R.id.et_my_info, "明明");
        app.click(edit, R.id.tv_rightBtn);
        // Robolectric does not deliver the result by itself, so the edit screen's result code and
        // intent are handed to the info screen together with the intent that started the edit
        // screen.
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The success toast follows the save's answer, so it is polled for rather than read at
        // once.
        app.waitFor(() -> "保存成功!".equals(app.toast()));
        assertEquals("明明", customer().getString("nickName"));
        app.waitForText(info, "明明");
        app.waitForText(main, "明明");

        // a new photo from the camera is uploaded and becomes the customer's logo
        app.click(info, R.id.my_info_image_rl);
        // Choosing the camera starts an activity for result. The test answers it with an 8x8
        // bitmap under the "data" extra, which is how a camera thumbnail comes back.
        app.click(app.dialog().getWindow().getDecorView(), R.id.picture_take_camera_tv);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The upload has gone through once the customer's logo path points into the upload folder.
        app.waitFor(() -> customer().getString("customerLogo").contains("/img/upload"));
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        MainActivity main = me();
        app.click(main, R.id.rl_my_info);
        MyInfoActivity info = app.follow(MyInfoActivity.class);
        app.click(info, R.id.rtlt_city);
        AddressManageActivity manage = app.follow(AddressManageActivity.class);
        // The list has loaded once a known address detail line appears.
        app.waitForText(manage, "网商路 699 号 公司前台");

        // add: receiver, phone, area from the server's list, detail
        app.click(manage, R.id.btn_add_address);
        AddressDetailActivity add = app.follow(AddressDetailActivity.class);
        // A new address form keeps the real-name field hidden.
        assertTrue(!app.find(add, R.id.et_real_name).isShown());
        type(add, R.id.et_receiver_name, "李雷");
        type(add, R.id.et_tel_num, "1390000");
        app.click(add, R.id.tv_rightBtn);
        // A 7-digit number is refused before any area is chosen, and the format toast is read at
        // once.
        assertEquals("手机号码格式不正确！", app.toast());
        type(add, R.id.et_tel_num, "13900001111");
        app.click(add, R.id.rl_area);
        // Confirming the area dialog just as it opens sets an area without scrolling the picker.
        app.click(app.dialog().getWindow().getDecorView(), R.id.city_choose_confirm_tv);
        type(add, R.id.et_address_detail, "古墩路 1 号");
        app.click(add, R.id.tv_location);
        // The location button opens the map screen on top of the form. The form stays open
        // underneath and is saved next.
        app.waitForText(app.follow(BasicMapActivity.class), "杭州");
        app.click(add, R.id.tv_rightBtn);
        app.waitFor(() -> "保存成功!".equals(app.toast()));
        final ListView list = (ListView) app.find(manage, R.id.lv_address);
        // The three addresses from before plus the new one make four rows.
        app.waitFor(() -> list.getCount() == 4);
        // the default address's real name, for cross-border goods
        assertTrue(app.find(list.getChildAt(0), R.id.tv_real_name).isShown());
        // The new record is looked up by id 3004 and must hold the detail that was typed.
        assertEquals("古墩路 1 号", app.data().find("addresses", "deliveryId", 3004).getString("detailAddress"));

        // edit the second address
        app.click(row(list, 1), R.id.iv_address_edit);
        AddressDetailActivity edit = app.follow(AddressDetailActivity.class);
        type(edit, R.id.et_address_detail, "网商路 700 号");
        ImageView card = (ImageView) app.find(edit, R.id.iv_idcard_positive);
        // The drawable from before the upload is kept, so the wait below can tell when the card
        // image changes.
        Drawable noCard = card.getDrawable();
        app.click(card);
        app.click(app.dialog().getWindow().getDecorView(), R.id.picture_take_camera_tv);
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // the card shows once its upload is answered
        app.waitFor(() -> card.getDrawable() != noCard);
        app.click(edit, R.id.tv_rightBtn);
        app.waitFor(() -> "修改成功!".equals(app.toast()));
        app.waitForText(manage, "网商路 700 号");
        JSONObject edited = app.data().find("addresses", "deliveryId", 3002);
        // Both the new detail text and an uploaded card picture path must be saved in record 3002.
        assertTrue(edited.toString(), "网商路 700 号".equals(edited.getString("detailAddress")) && edited.getString("cardPositivePic").contains("/img/upload"));

        // make it the default
        app.click(row(list, 1), R.id.tv_set_default);
        // Making 3002 the default clears the flag on 3001, so only one address stays default.
        app.waitFor(() -> app.data().find("addresses", "deliveryId", 3002).getIntValue("isDefault") == 1);
        assertEquals(0, app.data().find("addresses", "deliveryId", 3001).getIntValue("isDefault"));

        // delete the first one
        app.click(manage, R.id.tv_rightBtn);
        // The title bar's right button is pressed first, so each row's selector can be clicked.
        app.click(row(list, 0), R.id.iv_selector);
        app.click(manage, R.id.btn_selected_delete);
        // The delete is proven by record 3001 disappearing from the data.
        app.waitFor(() -> app.data().find("addresses", "deliveryId", 3001) == null);
        // the rows left have no real name (the row view that showed the deleted address's shows none now) and no heading
        app.waitFor(() -> list.getCount() == 3);
        // settle lets the list rebind its recycled row views before they are checked.
        app.settle();
        // Every visible child is checked, including the view that used to show the deleted
        // address.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(app.find(list.getChildAt(i), R.id.tv_real_name).isShown() || app.find(list.getChildAt(i), R.id.tv_address_title).isShown());
        }
    }

    @Test
    public void walletShowsTheAccountDetailAndACardRechargesIt() throws Exception {
        MainActivity main = me();
        app.click(main, R.id.ll_wallet);
        MyWalletActivity wallet = app.follow(MyWalletActivity.class);
        // The wallet shows the customer's account amount of 128.50.
        app.waitForText(wallet, "¥128.50");
        app.click(wallet, R.id.rl_account_detail);
        AccountDetailActivity detail = app.follow(AccountDetailActivity.class);
        app.waitForText(detail, "订单 T202505010004 支付");
        ((TabLayout) app.find(detail, R.id.tab_layout)).getTabAt(1).select();
        app.waitForText(detail, "+¥200.00");

        app.click(wallet, R.id.rl_recharge_card);
        // The recharge-card screen is itself a MyWalletActivity and is started from the wallet
        // screen, which stays open.
        MyWalletActivity card = app.follow(MyWalletActivity.class);
        type(card, R.id.card_no_cet, "RC1000");
        type(card, R.id.verify_code_cet, "1000");
        app.click(card, R.id.recharge_btn);
        // A card number that has already been used is refused with its own toast.
        app.waitFor(() -> "该充值卡已被使用".equals(app.toast()));
        Thread.sleep(2000);
        type(card, R.id.card_no_cet, "RC2001");
        type(card, R.id.verify_code_cet, "8866");
        app.click(card, R.id.recharge_btn);
        // A valid card and code bring up a confirm dialog showing the card's value of 50.00.
        app.waitFor(() -> app.texts(app.dialog().getWindow().getDecorView()).contains("50.00"));
        app.click(app.dialog().getWindow().getDecorView(), R.id.confirm2_confirm_tv);
        app.waitForText(card, "50.00元");
        // 128.50 plus 50.00 gives 178.50. compareTo ignores scale, so a stored 178.5 would pass
        // too.
        assertEquals(0, customer().getBigDecimal("accountAmount").compareTo(new java.math.BigDecimal("178.50")));
        // The new balance has to reach both the wallet screen and the main screen, each opened
        // before the recharge.
        app.waitForText(wallet, "¥178.50");
        app.waitForText(main, "¥178.50");
    }

    @Test
    public void memberPrivilegesOfTheCustomersLevel() throws Exception {
        MainActivity main = me();
        app.click(main, R.id.ll_level);
        MyPrivilegeActivity privileges = app.follow(MyPrivilegeActivity.class);
        String shown = app.waitForText(privileges, "生日礼");
        // Only the level's own privileges show: member price is present and free shipping is
        // absent.
        assertTrue(shown, shown.contains("[Lv.2]") && shown.contains("[会员价]") && !shown.contains("包邮"));
    }

    @Test
    public void settingsMessagesOpinionSecurityCacheAboutAndSignOut() throws Exception {
        MainActivity main = me();
        app.click(main, R.id.ll_more);
        SettingActivity settings = app.follow(SettingActivity.class);
        // The red dot marks unread messages before the messages screen is opened.
        app.waitFor(() -> app.find(settings, R.id.iv_mymsg_red).getVisibility() == View.VISIBLE);

        // system messages: the newest first; a message read is read on the server
        app.click(settings, R.id.rl_sysmsg);
        SystemMsgActivity messages = app.follow(SystemMsgActivity.class);
        app.waitForText(messages, "会员日");
        app.clickText(messages, "会员日");
        app.waitForText(app.follow(MyMsgDetailActivity.class), "本周三会员日全场 9 折");
        // Opening message 3 sets its isRead flag to 1 in the data.
        assertEquals(1, app.data().find("messages", "messageId", 3).getIntValue("isRead"));

        // opinion: an empty text is refused
        app.click(settings, R.id.rl_opinion);
        OpinionActivity opinion = app.follow(OpinionActivity.class);
        app.click(opinion, R.id.btn_opinion_submit);
        // Submitting with the text still empty shows the refusal toast, which is read at once.
        assertEquals("请输入您的意见", app.toast());
        type(opinion, R.id.et_opinion_content, "希望多上新品");
        app.click(opinion, R.id.btn_opinion_submit);
        // A single opinion record proves that the second submit reached the server.
        app.waitFor(() -> app.data().list("opinions").size() == 1);

        // account security: password (a wrong old one refused), then the phone
        app.click(settings, R.id.my_setting_account_security);
        AccountSecurityActivity security = app.follow(AccountSecurityActivity.class);
        app.click(security, R.id.rl_modify_pwd);
        ModifyPwdActivity pwd = app.follow(ModifyPwdActivity.class);
        type(pwd, R.id.et_old_pwd, "000000");
        type(pwd, R.id.et_new_pwd, "654321");
        type(pwd, R.id.et_confirm_pwd, "654321");
        app.click(pwd, R.id.btn_modify_pwd);
        // A wrong old password is refused by the server's answer, so its toast is polled for.
        app.waitFor(() -> "原密码错误".equals(app.toast()));
        type(pwd, R.id.et_old_pwd, "123456");
        app.click(pwd, R.id.btn_modify_pwd);
        app.waitFor(() -> "密码修改成功".equals(app.toast()));
        // The stored password is compared with the exact value the record must hold after the
        // change.
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", customer().getString("password"));

        app.click(security, R.id.rl_account);
        ModifyAccountActivity phone = app.follow(ModifyAccountActivity.class);
        type(phone, R.id.et_new_mobile, "13811112222");
        app.click(phone, R.id.btn_get_sms_code);
        app.waitFor(() -> "验证码已发送".equals(app.toast()));
        // The code is taken from the server's record of the last SMS sent to the new number, as a
        // user would read it from the message.
        type(phone, R.id.et_sms_code, app.server().lastSmsCode("13811112222"));
        app.click(phone, R.id.btn_modify_account);
        app.waitFor(() -> "13811112222".equals(customer().getString("mobile")));

        // clear cache, about
        app.click(settings, R.id.my_setting_clear_cache);
        ((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The cache is cleared through the dialog's positive button, and settle runs the work that
        // this posts.
        app.settle();
        app.click(settings, R.id.rl_about);
        WebView about = (WebView) app.find(app.follow(AboutActivity.class), R.id.wv_about_me);
        // The about page loads a URL that carries the app version as a query parameter.
        assertTrue(shadowOf(about).getLastLoadedUrl().contains("/aboutUs?version="));

        // sign out: the session is cleared and the sign-in screen opens
        app.click(settings, R.id.btn_loginout);
        ((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        // Confirming sign-out leaves AppSession.AppConfig null and starts the sign-in screen.
        assertNull(AppSession.AppConfig);
        app.follow(LoginActivity.class);
    }
}
