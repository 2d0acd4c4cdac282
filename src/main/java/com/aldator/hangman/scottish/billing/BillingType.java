/*
 * Names the two store backends that Billing.create can build.
 */
package com.aldator.hangman.scottish.billing;

public enum BillingType {

    GOOGLE_PLAY,
    AMAZON
}
