/*
 * Part of the stand-in for the shop's server (see ShopServer): product detail, SKUs, the detail's coupons, reviews and points exchange.
 */
package com.shop.serverstub;

public class ProductDetailEndpoints implements Endpoints {

    private final ShopData data;

    public ProductDetailEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            default: return null;
        }
    }
}
