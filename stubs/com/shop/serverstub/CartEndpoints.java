/*
 * Part of the stand-in for the shop's server (see ShopServer): the shopping cart, checkout and payment results.
 */
package com.shop.serverstub;

public class CartEndpoints implements Endpoints {

    private final ShopData data;

    public CartEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            default: return null;
        }
    }
}
