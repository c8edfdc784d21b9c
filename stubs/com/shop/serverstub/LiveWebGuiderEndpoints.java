/*
 * Part of the stand-in for the shop's server (see ShopServer): live shows, web pages' reads and the guider station.
 */
package com.shop.serverstub;

public class LiveWebGuiderEndpoints implements Endpoints {

    private final ShopData data;

    public LiveWebGuiderEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            default: return null;
        }
    }
}
