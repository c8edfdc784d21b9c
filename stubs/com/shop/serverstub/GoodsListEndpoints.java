/*
 * Part of the stand-in for the shop's server (see ShopServer): goods lists, categories, brands, suppliers, search and likes.
 */
package com.shop.serverstub;

public class GoodsListEndpoints implements Endpoints {

    private final ShopData data;

    public GoodsListEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            default: return null;
        }
    }
}
