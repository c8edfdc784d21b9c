/*
 * Part of the stand-in for the shop's server (see ShopServer): sign-in, binding a guider, sharing and the version upgrade.
 */
package com.shop.serverstub;

public class AccountServiceEndpoints implements Endpoints {

    private final ShopData data;

    public AccountServiceEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            default: return null;
        }
    }
}
