package com.torlavio.sdk;

/**
 * Stand-in for the MARSDK host's pay order (the real host can't be had here): the price in yuan.
 */
public class PayParams {
    private final int price;

    public PayParams(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }
}
