/*
 * Common contract for the store backends: connect first, then query owned items, query prices or
 * start a purchase, with results delivered to the given BillingCallbackHandler.
 */
package com.aldator.hangman.scottish.billing;

import android.app.Activity;

public interface BillingProvider {

    void connect(BillingCallbackHandler callbackHandler, Activity activity);
    void initialize(BillingCallbackHandler callbackHandler);
    void checkPurchases(BillingCallbackHandler callbackHandler);
    void checkAvailablePurchases(BillingCallbackHandler callbackHandler);
    void purchase(BillingCallbackHandler callbackHandler, BillingItems billingItem);
    void disconnect();
    boolean isConnected();
    boolean isActivitySpecific();
}
