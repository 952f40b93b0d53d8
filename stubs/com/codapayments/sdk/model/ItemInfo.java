// Stand-in for the Coda Payments SDK (a billing service, not here): one item of an order.
package com.codapayments.sdk.model;

public class ItemInfo {
    public final String code;
    public final String name;
    public final double price;
    public final short type;

    public ItemInfo(String code, String name, double price, short type) {
        this.code = code;
        this.name = name;
        this.price = price;
        this.type = type;
    }
}
