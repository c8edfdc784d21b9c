package app.zalletix.a15509.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.order.OrderOffLineDetailActivity;
import app.zalletix.a15509.view.order.OrdersActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Issue [20]: orders, logistics, refunds and reviews, each from the me tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobsTest {

    @Rule
    public final JobsHelper app = new JobsHelper();

    private OrdersActivity orders(int button) throws Exception {
        MainActivity main = app.startMain();
        app.tab(main, MainActivity.TAB_ME);
        app.click(main, button);
        return app.follow(OrdersActivity.class);
    }

    @Test
    public void orderListsByStateAndStoreConsumption() throws Exception {
        OrdersActivity orders = orders(R.id.rl_waiting_send);
        app.waitForText(orders, "订单金额：¥229.00");
        app.clickText(orders, "门店消费");
        app.waitForText(orders, "消费金额：¥228.90");
        app.clickText(orders, "优选商城·西湖店");
        OrderOffLineDetailActivity detail = app.follow(OrderOffLineDetailActivity.class);
        System.out.println(app.texts(detail));
        app.waitForText(detail, "¥228.90");
    }
}
