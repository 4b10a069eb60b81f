/* Stand-in for Google Play's in-app billing client: one purchase of an item, with no payload. */
package com.android.vending.billing.util;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return "";
    }

    @Override
    public String toString() {
        return "Purchase: " + sku;
    }
}
