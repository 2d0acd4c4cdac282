/*
 * Fixes at compile time which store backend Billing.create builds.
 */
package com.aldator.hangman.scottish.billing;

public class BillingTypeCheck {

    public final static BillingType BILLING_TYPE = BillingType.GOOGLE_PLAY;
}
