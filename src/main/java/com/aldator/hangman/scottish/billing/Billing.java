/*
 * Picks and connects the store billing provider chosen by BillingTypeCheck, keeping it in a static
 * field and reusing it while it stays connected and is not tied to an activity.
 */
package com.aldator.hangman.scottish.billing;

import android.app.Activity;
import android.util.Log;

public class Billing {

    private static final String TAG = "Billing";
    private static BillingProvider provider = null;

    public static BillingProvider create(BillingCallbackHandler callbackHandler, Activity activity) {
        // GooglePlayBilling returns true from isActivitySpecific, so for it this check always
        // fails and a new provider is built and connected on every call.
        if (provider != null && provider.isConnected() && !provider.isActivitySpecific()) {
            return provider;
        }

        if (BillingTypeCheck.BILLING_TYPE == BillingType.AMAZON) {
            Log.d(TAG, "create: Amazon Billing");
            provider = new AmazonBilling();
        } else if (BillingTypeCheck.BILLING_TYPE == BillingType.GOOGLE_PLAY) {
            Log.d(TAG, "create: Google Play Billing");
            provider = new GooglePlayBilling();
        } else {
            throw new RuntimeException("Unknown Billing Type");
        }

        provider.connect(callbackHandler, activity);
        return provider;
    }
}
