/*
 * Receives the asynchronous results of provider requests: connection ready, owned items, prices
 * keyed by item, and completed purchases.
 */
package com.aldator.hangman.scottish.billing;

import java.util.List;
import java.util.Map;

public interface BillingCallbackHandler {

    void onBillingConnected();
    void onCheckPurchases(List<BillingItems> billingItems);
    void onCheckAvailablePurchases(Map<BillingItems, String> availablePurchasesDetails);
    void onPurchase(BillingItems billingItem);
}
