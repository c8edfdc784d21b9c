/*
 * Runs the points and coupon journeys under Robolectric. These cover the points paradise with its
 * records, detail, tasks and daily sign-in, the coupon lists and a coupon's detail pages, claiming
 * a welfare coupon through the guide station, and a repeated sign-in. Each test starts the main
 * screen through the JobsHelper rule and follows the activities its clicks start. It checks the
 * screen text together with the points and coupon records that the helper's data holds. The points
 * totals carry over within a test, from 525 to 530 after one sign-in.
 */
package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.model.javabean.H5.WebPageBean;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.coupon.FuVoucherReceiveDetailActivity;
import app.zalletix.a15509.view.coupon.NewCouponActivity;
import app.zalletix.a15509.view.coupon.RobWelfareActivity;
import app.zalletix.a15509.view.coupon.VoucherApplyStoreActivity;
import app.zalletix.a15509.view.coupon.VoucherDetailNewActivity;
import app.zalletix.a15509.view.guiderStation.WayStationActivity;
import app.zalletix.a15509.view.integral.IntegralDetailActivity;
import app.zalletix.a15509.view.integral.IntegralParadiseActivity;
import app.zalletix.a15509.view.integral.IntegralRecordActivity;
import app.zalletix.a15509.view.integral.IntegralTaskActivity;
import app.zalletix.a15509.view.integral.SignInActivity;
import app.zalletix.a15509.view.productDetail.IntegralExchangeProDetailActivity;
import app.zalletix.a15509.view.productList.TicketToGoodsListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointsCouponJobsTest {

    /**
     * The rule behind every step: it starts the app, clicks, follows started activities, reads
     * toasts and exposes the data.
     */
    @Rule
    public JobsHelper h = new JobsHelper();

    /** 积分乐园的头部很高，可兑换的商品在一台较高的手机上才在首屏 */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void pointsParadiseRecordsDetailTasksAndSignIn() throws Exception {
        MainActivity main = h.startMain();
        h.tab(main, MainActivity.TAB_ME);
        h.click(main, R.id.ll_point);
        IntegralParadiseActivity paradise = h.follow(IntegralParadiseActivity.class);
        // The customer's 525 points appear once the first exchangeable item has loaded.
        assertTrue(h.waitForText(paradise, "优选商城 帆布购物袋").contains("[525]"));
        // inviting a friend earns the shop's download points
        assertTrue(h.texts(paradise.findViewById(R.id.rl_share)).contains("[+20]"));
        h.click(paradise, R.id.invite_friend);
        assertTrue(h.texts(h.dialog().getWindow().getDecorView()).contains("成功邀请好友并下载即可获得 20 积分哦~"));
        // The dialog is closed so the next text click reaches the paradise screen behind it.
        h.dialog().dismiss();
        h.clickText(paradise, "优选商城 帆布购物袋");
        // An item with no exchange limit shows the no-limit text beside its price in points.
        assertTrue(h.waitForText(h.follow(IntegralExchangeProDetailActivity.class), "150积分").contains("[无限制]"));

        h.click(paradise, R.id.integral_exchange_record);
        h.waitForText(h.follow(IntegralRecordActivity.class), "满 100 减 10 优惠券");
        h.click(paradise, R.id.integral_detail);
        IntegralDetailActivity detail = h.follow(IntegralDetailActivity.class);
        // The income list holds entries instead of the empty placeholder.
        assertFalse(h.waitForText(detail, "注册送积分").contains("暂无内容"));
        h.click(detail, R.id.integral_expenditure_button);
        // The expenditure button switches the list to points spent, such as the 150 of an
        // exchange.
        h.waitForText(detail, "-150 积分");

        h.click(paradise, R.id.all_integral_task);
        IntegralTaskActivity tasks = h.follow(IntegralTaskActivity.class);
        h.waitForText(tasks, "每日签到");
        // The task's go button opens the sign-in screen for the daily sign-in task.
        h.clickText(tasks, "去完成");
        SignInActivity signIn = h.follow(SignInActivity.class);
        h.waitForText(signIn, "今日签到可获得5积分");
        h.click(signIn, R.id.btn_sign_in);
        h.waitForText(signIn, "今日已签到");
        // The toast is read at once because the screen already shows the signed state.
        assertEquals("签到成功 +5 积分", h.toast());
        // Once signed in, the button is disabled, so this screen cannot send a second sign-in.
        assertFalse(signIn.findViewById(R.id.btn_sign_in).isEnabled());
        // 525 plus the 5 sign-in points gives 530, both in the data and on the paradise screen
        // opened earlier.
        assertEquals(530, h.data().pointsOf(JobsHelper.CUSTOMER_ID));
        h.waitForText(paradise, "530");
    }

    @Test
    public void couponsDetailStoresFriendsAndGoods() throws Exception {
        MainActivity main = h.startMain();
        h.tab(main, MainActivity.TAB_ME);
        h.click(main, R.id.ll_fu_vouchers);
        NewCouponActivity coupons = h.follow(NewCouponActivity.class);
        h.waitForText(coupons, "导购专享福利券");
        h.click(coupons, R.id.iv_share);
        // The share icon starts a web page whose bean carries the coupon introduction URL under
        // the H5 base URL.
        WebPageBean page = (WebPageBean) h.nextStarted().getSerializableExtra(Constants.WEB_PAGE_BEAN);
        assertEquals(h.server().getH5BaseUrl() + "/coupon/couponIntroduce", page.getWebPageUrl());

        h.clickText(coupons, "导购专享福利券");
        VoucherDetailNewActivity voucher = h.follow(VoucherDetailNewActivity.class);
        String shown = h.waitForText(voucher, "CP7005");
        // The detail shows the coupon code and its value of 7 yuan, without the detail heading
        // text.
        assertTrue(shown, shown.contains("[7元]") && !shown.contains("优惠券详情"));
        h.click(voucher, R.id.limit_store_rl);
        h.waitForText(h.follow(VoucherApplyStoreActivity.class), "优选商城·西湖店");
        h.click(voucher, R.id.receive_info_rl);
        h.waitForText(h.follow(FuVoucherReceiveDetailActivity.class), "小红");
        h.click(voucher, R.id.limit_range_rl);
        // The range row opens a goods list whose tip names the coupon's 30-yuan threshold and
        // 7-yuan value.
        h.waitForText(h.follow(TicketToGoodsListActivity.class), "该满30元7元福利券可在指定门店线下消费使用");

        // 代金券 → 历史: an expired coupon opens its detail too
        h.click(main, R.id.ll_dai_vouchers);
        NewCouponActivity cash = h.follow(NewCouponActivity.class);
        ((TabLayout) h.find(cash, R.id.tab_layout)).getTabAt(1).select();
        // settle lets the history tab load its rows before the text is searched.
        h.settle();
        h.clickText(cash, "春节满减券");
        // a finger's tap reaches only an enabled row (the click above would not tell)
        assertTrue("the history row is disabled", ((View) h.findText(cash.getWindow().getDecorView(), "春节满减券").getParent().getParent()).isEnabled());
        h.waitForText(h.follow(VoucherDetailNewActivity.class), "CP7004");
    }

    @Test
    public void robWelfareAddsCouponOnce() throws Exception {
        MainActivity main = h.startMain();
        // The home tab has loaded once the guide section's text appears.
        h.waitForText(main, "导购说");
        h.click(main, R.id.item_home_shop_guide_dymatic_tv);
        WayStationActivity station = h.follow(WayStationActivity.class);
        h.click(station, R.id.head_shop_guide_top_iv);
        RobWelfareActivity welfare = h.follow(RobWelfareActivity.class);
        h.waitForText(welfare, "立即领取");
        h.clickText(welfare, "立即领取");
        // After claiming, the row's button reads as claimed.
        assertTrue(h.waitForText(welfare, "西湖店周末福利券").contains("[已领取]"));
        // Claiming adds exactly one customer coupon, so the customer has six in the data.
        assertEquals(6, h.data().where("customerCoupons", "customerId", JobsHelper.CUSTOMER_ID).size());
        h.tab(main, MainActivity.TAB_ME);
        // The me tab's welfare coupon count reads 2 after the claim.
        h.waitForText(main.findViewById(R.id.tv_fu_vouchers_num), "2");
    }

    @Test
    public void secondSignInTheSameDayIsRefused() throws Exception {
        MainActivity main = h.startMain();
        h.waitForText(main, "导购说");
        h.click(main, R.id.item_home_shop_guide_check_in_tv);
        SignInActivity first = h.follow(SignInActivity.class);
        // Both sign-in screens are opened before either one signs in, so the second still has its
        // button enabled.
        h.click(main, R.id.item_home_shop_guide_check_in_tv);
        SignInActivity second = h.follow(SignInActivity.class);
        h.click(first, R.id.btn_sign_in);
        h.waitForText(first, "今日已签到");
        h.click(second, R.id.btn_sign_in);
        // The second screen's tap is refused by the server's same-day rule, shown as a toast.
        h.waitFor(() -> "今天已经签到过了，明天再来吧".equals(h.toast()));
        // The points rise only once: 525 plus 5 is 530.
        assertEquals(530, h.data().pointsOf(JobsHelper.CUSTOMER_ID));
    }
}
