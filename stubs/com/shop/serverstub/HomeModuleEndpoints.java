/*
 * Part of the stand-in for the shop's server (see ShopServer): the home tab's guider card, sign-in, module screens, location and scan endpoints.
 */
package com.shop.serverstub;

public class HomeModuleEndpoints implements Endpoints {

    private final ShopData data;

    public HomeModuleEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            default: return null;
        }
    }
}
