/*
 * Part of the stand-in for the shop's server (see ShopServer): points and coupons.
 */
package com.shop.serverstub;

public class PointsCouponEndpoints implements Endpoints {

    private final ShopData data;

    public PointsCouponEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            default: return null;
        }
    }
}
