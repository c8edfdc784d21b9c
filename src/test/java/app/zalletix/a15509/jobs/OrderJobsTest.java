/*
 * Runs the customer's order jobs from the me tab: order lists by state, an order's detail,
 * cancelling, confirming receipt, logistics, refund and cancellation applications, changing a
 * refund account, a review with a photo and customs clearance. Most tests open the orders screen
 * through orders(), which signs in, shows the me tab, clicks one of its order entries and follows
 * the screen it starts. The main screen stays open in a field, so a later step can click another
 * me-tab entry. Checks read the shown texts and the records in the server's data; the tall h4000dp
 * screen lets long pages and lists lay out more rows at once.
 */
package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.customer.CustomsClearanceMsgActivity;
import app.zalletix.a15509.view.evaluate.EvaluatsCenterActivity;
import app.zalletix.a15509.view.order.MultiLogisticsDetailActivity;
import app.zalletix.a15509.view.order.OrderDetailActivity;
import app.zalletix.a15509.view.order.OrderFragment;
import app.zalletix.a15509.view.order.OrderLogisticsDetailActivity;
import app.zalletix.a15509.view.order.OrderOffLineDetailActivity;
import app.zalletix.a15509.view.order.OrdersActivity;
import app.zalletix.a15509.view.order.RefundCancelApplyActivity;
import app.zalletix.a15509.view.order.RefundCancelDetatilActivity;
import app.zalletix.a15509.view.order.RefundGoodsOrderDetailsActivity;
import app.zalletix.a15509.view.order.RefundListActivity;
import app.zalletix.a15509.view.order.RefundModifyTypeActivity;
import app.zalletix.a15509.view.order.RefundMultiGoodsSelectionActivity;
import app.zalletix.a15509.view.order.RefundOrderApplyActivity;
import app.zalletix.a15509.view.order.RefundOrderDetailActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Issue [20]: orders, logistics, refunds and reviews, each from the me tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h4000dp")
public class OrderJobsTest {

    @Rule
    public final JobsHelper app = new JobsHelper();

    /**
     * Set by orders() or by the test itself, and left open until the rule's after() closes it.
     */
    private MainActivity main;

    /**
     * button is the id of the me-tab entry for one order state; the screen it opens is returned
     * once built.
     */
    private OrdersActivity orders(int button) throws Exception {
        main = app.startMain();
        app.tab(main, MainActivity.TAB_ME);
        app.click(main, button);
        return app.follow(OrdersActivity.class);
    }

    /**
     * Sets the text directly, with no focus or keyboard.
     */
    private void type(Activity activity, int id, String text) {
        ((EditText) app.find(activity, id)).setText(text);
    }

    /**
     * Compares the latest toast's text on each poll until it matches exactly.
     */
    private void waitForToast(final String text) throws Exception {
        app.waitFor(() -> text.equals(app.toast()));
    }

    /** the list row that shows this text */
    private View row(Activity activity, String text) {
        // Climbs until the parent is the list itself, so the view returned is the whole list item.
        View view = app.findText(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** a radio button: the group listens, not the button */
    private void check(Activity activity, int id) throws Exception {
        // app.click looks for a view with a click listener, but a radio button checks itself in
        // performClick and its group's check listener reacts, so the button is clicked directly.
        app.find(activity, id).performClick();
        app.settle();
    }

    @Test
    public void orderListsByStateAndStoreConsumption() throws Exception {
        OrdersActivity orders = orders(R.id.rl_waiting_send);
        app.waitForText(orders, "订单金额：¥229.00");
        // turned (the screen rebuilt): the tab still lists the orders waiting to be sent, and only those
        orders = app.recreate(orders);
        String shown = app.texts(app.shownPage(orders, R.id.activity_orders_viewpager));
        assertTrue(shown, shown.contains("订单金额：¥229.00") && !shown.contains("交易成功") && !shown.contains("待付款"));
        app.clickText(orders, "查看提货码");
        // The pickup code is shown in a dialog, so it is read from the dialog's own window.
        app.waitForText(app.dialog().getWindow().getDecorView(), "提货码：80015008");
        app.clickText(orders, "门店消费");
        app.waitForText(orders, "消费金额：¥228.90");
        app.clickText(orders, "优选商城·西湖店");
        // Tapping the store name of a store-consumption row opens that purchase's offline detail.
        OrderOffLineDetailActivity detail = app.follow(OrderOffLineDetailActivity.class);
        assertTrue(app.waitForText(detail, "¥228.90").contains("获得积分：22积分"));
    }

    @Test
    public void orderDetailCancelsAnUnpaidOrderAndTheListConfirmsReceipt() throws Exception {
        OrdersActivity orders = orders(R.id.rl_payment);
        app.waitForText(orders, "订单金额：¥49.90");
        OrderDetailActivity detail = detail(orders, "松果坊 手剥山核桃 250g", "订单状态：待付款");
        String shown = app.texts(detail);
        // Brackets mark each view, so comparing their positions in the joined text checks the
        // order on screen.
        assertTrue(shown, shown.indexOf("[订单状态：待付款]") < shown.indexOf("[立即支付]")); // the status opens the page, the pay bar closes it
        app.click(detail, R.id.activity_order_detail_cancel_tv);
        // The confirm dialog's right button carries out the cancel.
        app.click(app.dialog().findViewById(R.id.confirm_dialog_right_tv));
        app.waitForText(detail, "订单状态：已取消");
        // After the cancel the server records status 2 for order 5001.
        assertEquals(2, app.data().find("orders", "orderId", 5001).getIntValue("orderStatus"));

        app.clickText(orders, "已发货");
        app.waitForText(orders, "确认收货");
        app.clickText(orders, "确认收货");
        app.click(app.dialog().findViewById(R.id.positive_btn));
        waitForToast("确认收货成功");
        // Confirming receipt records status 5 for order 5002.
        assertEquals(5, app.data().find("orders", "orderId", 5002).getIntValue("orderStatus"));
        // the other shipped order keeps its button
        app.waitFor(() -> app.texts(orders).indexOf("[确认收货]") == app.texts(orders).lastIndexOf("[确认收货]"));
        // Confirming receipt also starts the review centre.
        app.follow(EvaluatsCenterActivity.class);
    }

    @Test
    public void logisticsOfOnePackageFromTheListAndOfSeveralFromTheDetail() throws Exception {
        OrdersActivity orders = orders(R.id.rl_delivery);
        app.waitForText(orders, "查看物流");
        app.clickText(orders, "查看物流");
        OrderLogisticsDetailActivity one = app.follow(OrderLogisticsDetailActivity.class);
        app.waitForText(one, "派送中，快递员 13600000000");

        app.clickText(orders, "全部");
        app.waitForText(orders, "¥39.00");
        // lists holding orders don't show their empty text
        assertTrue(app.texts(orders), !app.texts(orders).contains("您还没有相关订单"));
        // The finished order is found by its amount and opened once its number is shown.
        OrderDetailActivity detail = detail(orders, "¥39.00", "订单编号：T202505010004");
        // a finished order offers nothing to pay or cancel
        String shown = app.texts(detail);
        assertTrue(shown, !shown.contains("[立即支付]") && !shown.contains("[取消订单]") && !shown.contains("支付失败") && !shown.contains("[重新支付]"));
        assertTrue(shown, !shown.contains("[查看订单]") && !shown.contains("[退款]") && !shown.contains("[已拒收]"));
        // The detail's logistics row opens the screen for an order sent in several packages.
        app.click(detail, R.id.activity_order_detail_logistics_rl);
        MultiLogisticsDetailActivity several = app.follow(MultiLogisticsDetailActivity.class);
        app.waitForText(several, "快递单号：YD3141592653");
    }

    @Test
    public void refundApplicationShowsInTheRefundListAndAReturnGetsANewAccount() throws Exception {
        OrdersActivity orders = orders(R.id.rl_waiting_send);
        app.waitForText(orders, "订单金额：¥229.00");
        OrderDetailActivity detail = detail(orders, "雪肌研 保湿面霜 50g", "订单状态：待发货");
        app.click(detail, R.id.activity_order_detail_refund_action_tv);
        RefundOrderApplyActivity apply = app.follow(RefundOrderApplyActivity.class);
        app.click(apply, R.id.refund_apply_submit_btn);
        // Submitting with no reason is refused with a toast.
        assertEquals("请填写退款原因", app.toast());
        type(apply, R.id.refund_apply_reason_et, "不想要了");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        app.click(apply, R.id.refund_apply_submit_btn);
        waitForToast("申请已提交");
        // The new refund gets id 9004 in the server's data and belongs to order 5003.
        JSONObject refund = app.data().find("refunds", "refundId", 9004);
        assertEquals(5003, refund.getLongValue("orderId"));

        // The main screen is still open under the detail, so its refund entry can be clicked.
        app.click(main, R.id.rl_reimbursed);
        RefundListActivity list = app.follow(RefundListActivity.class);
        app.waitForText(list, "退货申请中");
        check(list, R.id.refund_list_refund_rb);
        // The refund tab shows the refund's amount and no confirm-receipt text.
        assertTrue(app.waitForText(list, "退款金额：¥229.00"), !app.texts(list).contains("确认收货"));
        app.clickText(list, "退款金额：¥229.00");
        RefundOrderDetailActivity refundDetail = app.follow(RefundOrderDetailActivity.class);
        assertTrue(app.waitForText(refundDetail, "退款申请中").contains("退款原因：不想要了"));

        check(list, R.id.refund_list_return_rb);
        app.waitForText(list, "退货申请中");
        app.clickText(list, "退货申请中");
        RefundGoodsOrderDetailsActivity back = app.follow(RefundGoodsOrderDetailsActivity.class);
        app.waitForText(back, "支付宝账号：13800000001");
        app.clickText(back, "修改");
        RefundModifyTypeActivity modify = app.follow(RefundModifyTypeActivity.class);
        check(modify, R.id.refund_modify_bank_rb);
        type(modify, R.id.refund_modify_bank_name_et, "招商银行");
        type(modify, R.id.refund_modify_account_et, "6225880000001234");
        app.click(modify, R.id.refund_modify_submit_btn);
        // The refund detail shows the new bank account once the change is answered, and the server
        // keeps the bank's name on refund 9002.
        app.waitForText(back, "银行卡卡号：6225880000001234");
        assertEquals("招商银行", app.data().find("refunds", "refundId", 9002).getString("bankName"));
    }

    @Test
    public void aSubmittedReviewLeavesTheToReviewList() throws Exception {
        main = app.startMain();
        app.tab(main, MainActivity.TAB_ME);
        app.click(main, R.id.rl_to_evaluate);
        EvaluatsCenterActivity center = app.follow(EvaluatsCenterActivity.class);
        app.waitForText(center, "黄油曲奇 454g 铁盒");
        app.click(app.find(center, R.id.tv_evaluate_btn));
        AlertDialog dialog = (AlertDialog) app.dialog();
        ((EditText) dialog.findViewById(R.id.et_evaluate_content)).setText("坚果新鲜，包装好");
        ImageView picture = (ImageView) dialog.findViewById(R.id.iv_evaluate_add_pic);
        // The drawable before the upload, so the wait below ends once the dialog swaps it for the
        // picture.
        Drawable noPicture = picture.getDrawable();
        app.click(picture);
        // The picture source dialog is now the latest dialog, and its camera entry is found in its
        // window.
        app.click(app.dialog().getWindow().getDecorView(), R.id.picture_take_camera_tv);
        Intent camera = shadowOf(center).getNextStartedActivityForResult().intent;
        // Answers the camera request with an 8×8 bitmap in the "data" extra, the form a camera's
        // thumbnail result takes.
        shadowOf(center).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // the dialog shows the picture once its upload is answered
        app.waitFor(() -> picture.getDrawable() != noPicture);
        app.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("评价成功");
        // The review for order item 500401 must name local item 2001 and carry the uploaded
        // picture's address.
        JSONObject review = app.data().find("evaluations", "orderItemId", 500401);
        assertEquals(2001, review.getLongValue("localItemId"));
        assertTrue(review.toString(), review.getJSONArray("picUrls").getString(0).contains("/img/upload-1-"));
        // The reviewed goods leave the to-review list while the other goods stay.
        app.waitFor(() -> !app.texts(center).contains("松果坊 每日坚果 750g 礼盒"));
        assertTrue(app.texts(center).contains("黄油曲奇 454g 铁盒"));
    }

    @Test
    public void anOrderInCustomsClearanceShowsItsClearanceInfo() throws Exception {
        OrdersActivity orders = orders(R.id.rl_order);
        app.waitForText(orders, "订单金额：¥49.90");
        // the order is on the list's second page: pull up for more, and scroll down to it
        OrderFragment all = (OrderFragment) orders.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof OrderFragment && tab.getUserVisibleHint()).findFirst().get();
        // Calls the pull-up handler directly to load the list's next page; the wait ends once 10
        // orders are held.
        all.onPullUpToRefresh(null);
        app.waitFor(() -> all.getModels().size() == 10);
        ListView list = all.getPullToRefreshAdapterViewBase().getRefreshableView();
        // Jumps to the last row, where the order in clearance is listed.
        list.setSelection(list.getCount() - 1);
        app.waitForText(orders, "清关中");
        OrderDetailActivity detail = detail(orders, "¥288.00", "订单状态：清关中");
        app.click(detail, R.id.activity_order_detail_custom_cleanrance_ll);
        CustomsClearanceMsgActivity clearance = app.follow(CustomsClearanceMsgActivity.class);
        // The clearance screen shows the identity number kept with the order.
        assertTrue(app.texts(clearance).contains("330106199001011234"));
    }

    @Test
    public void anOrderInTwoPackagesShowsTheirLogisticsFromTheListAndReturnsGoodsOfOne() throws Exception {
        OrdersActivity orders = orders(R.id.rl_delivery);
        app.waitForText(orders, "订单金额：¥260.00");
        // Scoped to that order's row, the click reaches its own action button, which opens the
        // logistics of its two packages.
        app.click(row(orders, "订单金额：¥260.00"), R.id.item_order_bill_action_btn);
        app.waitForText(app.follow(MultiLogisticsDetailActivity.class), "快递单号：ST2025061501");

        OrderDetailActivity detail = detail(orders, "澳湾酒庄 霞多丽干白 750ml", "订单状态：已发货");
        app.click(detail, R.id.activity_order_detail_return_action_tv);
        RefundMultiGoodsSelectionActivity select = app.follow(RefundMultiGoodsSelectionActivity.class);
        app.waitForText(select, "澳湾酒庄 霞多丽干白 750ml");
        // The checkbox is clicked directly inside the row of the goods to return.
        app.find(row(select, "澳湾酒庄 霞多丽干白 750ml"), R.id.item_return_goods_cb).performClick();
        app.click(select, R.id.select_return_nextStep_btn);
        RefundOrderApplyActivity apply = app.follow(RefundOrderApplyActivity.class);
        type(apply, R.id.refund_apply_reason_et, "酒标破损");
        app.click(apply, R.id.refund_apply_submit_btn);
        waitForToast("申请已提交");
        JSONObject back = app.data().find("refunds", "refundId", 9004);
        // The return holds only the chosen item, order item 490202, with quantity 1.
        assertEquals("[{\"itemOrderId\":490202,\"num\":1}]", back.getJSONArray("items").toJSONString());
    }

    @Test
    public void cashOnDeliveryOrdersShowAClosedCancellationAndTakeAnApplicationToCancel() throws Exception {
        OrdersActivity orders = orders(R.id.rl_waiting_send);
        app.waitForText(orders, "订单金额：¥99.80");
        // The cash-on-delivery order whose cancellation was closed shows that status on its
        // detail.
        OrderDetailActivity detail = detail(orders, "松果坊 手剥山核桃 250g", "退款关闭");
        app.click(detail, R.id.activity_order_detail_cancel_ll);
        RefundCancelDetatilActivity cancel = app.follow(RefundCancelDetatilActivity.class);
        assertTrue(app.waitForText(cancel, "退款关闭").contains("取消原因：地址填错了"));

        OrderDetailActivity other = detail(orders, "松果坊 每日坚果 750g 礼盒", "订单状态：待发货");
        app.click(other, R.id.activity_order_detail_refund_action_tv);
        RefundCancelApplyActivity apply = app.follow(RefundCancelApplyActivity.class);
        type(apply, R.id.refund_apply_reason_et, "不想等了");
        app.click(apply, R.id.refund_apply_submit_btn);
        waitForToast("取消申请已提交");
        // The cancel application is kept as refund 9004 for order 5008.
        assertEquals(5008, app.data().find("refunds", "refundId", 9004).getLongValue("orderId"));
    }

    /** The detail of the order holding this row text, once it shows the text given. */
    private OrderDetailActivity detail(OrdersActivity orders, String row, String shows) throws Exception {
        app.clickText(orders, row);
        OrderDetailActivity detail = app.follow(OrderDetailActivity.class);
        app.waitForText(detail, shows);
        return detail;
    }
}
