/*
 * Part of the stand-in for the shop's server (see ShopServer): the customer's own pages: profile, addresses, wallet, privileges, settings and messages.
 */
package com.shop.serverstub;

public class MeEndpoints implements Endpoints {

    private final ShopData data;

    public MeEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            default: return null;
        }
    }
}
