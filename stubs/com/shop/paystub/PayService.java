/*
 * Stand-in for the payment (billing) service that app.zalletix.a15509.sdk.pay.PayManager hands an
 * order to (the Alipay / WeChat Pay billing side of the shop), which can't be had here.
 * It never takes money and never pays by itself: every order answers UNPAID, unless a test's own
 * call has marked that order paid with markPaid(orderNo). No setting, property or start option
 * makes it answer PAID. It records each request so a test can see what was sent.
 */
package com.shop.paystub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PayService {

    public static final int UNPAID = 0;
    public static final int PAID = 1;

    /** One payment request as the app sent it */
    public static final class PayRequest {
        public final int customerId;
        public final int payFrom;
        public final int payType;
        public final String orderNo;
        public final int payBusinessType;

        PayRequest(int customerId, int payFrom, int payType, String orderNo, int payBusinessType) {
            this.customerId = customerId;
            this.payFrom = payFrom;
            this.payType = payType;
            this.orderNo = orderNo;
            this.payBusinessType = payBusinessType;
        }
    }

    private static final Set<String> paidOrders = new HashSet<>();
    private static final List<PayRequest> requests = new ArrayList<>();

    private PayService() {
    }

    /**
     * Asks to pay an order; answers PAID only for an order a test marked paid, UNPAID otherwise.
     */
    public static synchronized int pay(int customerId, int payFrom, int payType, String orderNo, int payBusinessType) {
        requests.add(new PayRequest(customerId, payFrom, payType, orderNo, payBusinessType));
        return orderNo != null && paidOrders.contains(orderNo) ? PAID : UNPAID;
    }

    /** Test only: the next payment of this order succeeds */
    public static synchronized void markPaid(String orderNo) {
        paidOrders.add(orderNo);
    }

    /**
     * Whether the order was paid: a test marked it paid and the app's payment of it was answered
     * PAID (what the shop server stand-in hears from the billing side).
     */
    public static synchronized boolean isPaid(String orderNo) {
        if (orderNo == null || !paidOrders.contains(orderNo)) {
            return false;
        }
        for (PayRequest request : requests) {
            if (orderNo.equals(request.orderNo)) {
                return true;
            }
        }
        return false;
    }

    /** Test only: the payment requests received so far, oldest first */
    public static synchronized List<PayRequest> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Test only: forget marked orders and recorded requests */
    public static synchronized void reset() {
        paidOrders.clear();
        requests.clear();
    }
}
