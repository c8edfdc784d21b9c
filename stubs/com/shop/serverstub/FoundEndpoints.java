/*
 * Part of the stand-in for the shop's server (see ShopServer): the found tab, stores and group buying.
 */
package com.shop.serverstub;

public class FoundEndpoints implements Endpoints {

    private final ShopData data;

    public FoundEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            default: return null;
        }
    }
}
