/*
 * Part of the stand-in for the shop's server (see ShopServer): one area's endpoints, answered by name.
 */
package com.shop.serverstub;

public interface Endpoints {

    /** 回答该区的一个接口；不是该区的接口返回null */
    Object dispatch(String method, Params p);
}
