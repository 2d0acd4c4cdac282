// Stand-in for Amazon's in-app purchasing library: no store is reached.
package com.amazon.device.iap.model;

public class Receipt {

    private final String sku;

    public Receipt(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
