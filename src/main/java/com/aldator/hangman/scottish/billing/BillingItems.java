/*
 * Lists the purchasable items with their store SKU strings and fills a static SKU-to-item map when
 * the class loads, for reverse lookup.
 */
package com.aldator.hangman.scottish.billing;

import java.util.HashMap;
import java.util.Map;

public enum BillingItems {

    REMOVE_ADVERTS_SKU("com.aldator.hangman.scottish.remove_adverts_bru");

    private static Map<String, BillingItems> map = new HashMap<>();
    static {
        for (BillingItems f : BillingItems.values()) {
            map.put(f.getValue(), f);
        }
    }

    private String item;

    BillingItems(String item) {
        this.item = item;
    }

    public String getValue() {
        return item;
    }

    public static BillingItems getBillingItem(String item) {
        // Plain map lookup, so a string matching no constant yields null.
        return map.get(item);
    }
}
