/*
 * Part of the stand-in for the shop's server (see ShopServer): a refused request, answered with
 * Code "001" and this message.
 */
package com.shop.serverstub;

public class ApiFailure extends RuntimeException {

    public ApiFailure(String message) {
        super(message);
    }
}
