/*
 * Part of the stand-in for the shop's server (see ShopServer): the fast-delivery (speediness) shop and take-away.
 */
package com.shop.serverstub;

public class SpeedinessEndpoints implements Endpoints {

    private final ShopData data;

    public SpeedinessEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            default: return null;
        }
    }
}
