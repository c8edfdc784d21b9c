/*
 * Part of the stand-in for the shop's server (see ShopServer): orders, logistics, refunds and reviews to write.
 */
package com.shop.serverstub;

public class OrderEndpoints implements Endpoints {

    private final ShopData data;

    public OrderEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            default: return null;
        }
    }
}
