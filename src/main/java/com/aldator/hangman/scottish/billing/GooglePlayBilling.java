/*
 * Adapts the Google Play Billing Library client to the BillingProvider interface. connect builds
 * the client with this object as purchase listener, starts an asynchronous connection whose result
 * sets the isConnected flag, and keeps the activity for later purchase flows. The two query
 * methods pass their handler straight into anonymous response listeners. purchase instead stores
 * its handler in a static field, because completed purchases come back through onPurchasesUpdated,
 * which has no handler of its own.
 */
package com.aldator.hangman.scottish.billing;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePlayBilling implements PurchasesUpdatedListener, BillingProvider {

    private static final String TAG = "GooglePlayBilling";

    /**
     * Built only in connect; checkPurchases, checkAvailablePurchases, purchase and disconnect
     * dereference it, so they need connect to have run first.
     */
    private BillingClient mBillingClient;
    /**
     * Static and set only by purchase; onPurchasesUpdated reads it to reach the caller that
     * started the purchase.
     */
    private static BillingCallbackHandler mBillingCallbackHandler;
    /**
     * Mirrors the state reported by the client's connection listener; disconnect also clears it.
     */
    private boolean isConnected = false;
    /**
     * Kept from connect because launchBillingFlow needs an activity to show the purchase screen.
     */
    private Activity activity;

    @Override
    public void connect(final BillingCallbackHandler callbackHandler, Activity activity) {
        Log.d(TAG, "connect: Connecting");
        // setListener(this) routes the results of every purchase flow to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                // Any code other than OK leaves isConnected false and sends no callback.
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    Log.d(TAG, "onBillingSetupFinished: Connected");
                    isConnected = true;
                    // Uses the handler given to connect, not the static field.
                    callbackHandler.onBillingConnected();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // isConnected now reports false; Billing.create builds a fresh instance on its
                // next call regardless, since this provider is activity-specific.
                isConnected = false;
                Log.d(TAG, "onBillingServiceDisconnected: Disconnected");
            }
        });
        this.activity = activity;
    }

    /**
     * Nothing to do here: connect already reports readiness through onBillingConnected.
     */
    @Override
    public void initialize(BillingCallbackHandler callbackHandler) {
    }

    @Override
    public void checkPurchases(final BillingCallbackHandler callbackHandler) {
        Log.d(TAG, "checkPurchases: Checking purchases");
        // Asks for in-app purchase history; the listener reports to the handler captured from this
        // call.
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(int responseCode,
                                                          List<Purchase> purchases) {
                        // On an error code or a null list the handler is never called.
                        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                            Log.d(TAG, "onPurchaseHistoryResponse: purchases: ");
                            List<BillingItems> entitlements = new ArrayList<>();
                            for (Purchase purchase : purchases) {
                                String sku = purchase.getSku();
                                Log.d(TAG, "onPurchaseHistoryResponse: purchase: " + sku);
                                try {
                                    entitlements.add(BillingItems.getBillingItem(sku));
                                } catch (IllegalArgumentException e) {
                                }
                            }
                            // One entry per purchase record, delivered in a single call after the
                            // loop.
                            callbackHandler.onCheckPurchases(entitlements);
                        }
                    }
                });
    }

    @Override
    public void checkAvailablePurchases(final BillingCallbackHandler callbackHandler) {
        Log.d(TAG, "checkAvailablePurchases: checking available purchases");
        final List<String> billingItems = new ArrayList<>();
        for (BillingItems item : BillingItems.values()) {
            billingItems.add(item.getValue());
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // Restricted to in-app products; the listener below reports to the handler captured from
        // this call.
        params.setSkusList(billingItems).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode,
                                                     List<SkuDetails> skuDetailsList) {
                        // Nothing reaches the handler on an error code or a null list.
                        if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                            Log.d(TAG, "onSkuDetailsResponse: available purchases: ");
                            Map<BillingItems, String> availablePurchasesDetails = new HashMap<>();
                            for (SkuDetails skuDetails : skuDetailsList) {
                                String sku = skuDetails.getSku();
                                String price = skuDetails.getPrice();
                                Log.d(TAG, "onSkuDetailsResponse: available purchase: " + sku + ", " + price);
                                try {
                                    availablePurchasesDetails.put(
                                            BillingItems.getBillingItem(sku), price);
                                } catch (IllegalArgumentException e) {
                                }
                            }
                            // Keys are BillingItems constants and values are the store's formatted
                            // price strings.
                            callbackHandler.onCheckAvailablePurchases(availablePurchasesDetails);
                        }
                    }
                });
    }

    @Override
    public void purchase(BillingCallbackHandler callbackHandler, BillingItems billingItem) {
        Log.d(TAG, "purchase: initiating purchase: " + billingItem.getValue());
        // Stored before launching because the result arrives later through onPurchasesUpdated, not
        // through this call.
        mBillingCallbackHandler = callbackHandler;
        Log.d(TAG, "purchase: " + mBillingCallbackHandler);
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(billingItem.getValue()).setType(BillingClient.SkuType.INAPP).build();
        // Uses the activity saved in connect; the purchase screen runs asynchronously and this
        // method returns straight away.
        mBillingClient.launchBillingFlow(activity, params);
    }

    // Implements PurchasesUpdatedListener
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // The list can be null, as the annotation marks, so both conditions are checked; a
        // cancelled or failed flow has a non-OK code and produces no callback.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                String sku = purchase.getSku();
                Log.d(TAG, "onPurchasesUpdated: purchase made: " + sku);
                try {
                    Log.d(TAG, "onPurchasesUpdated: " + mBillingCallbackHandler);
                    // onPurchase fires once for each purchase in the list.
                    mBillingCallbackHandler.onPurchase(BillingItems.getBillingItem(sku));
                } catch (IllegalArgumentException e) {
                }
            }
        }

    }

    @Override
    public void disconnect() {
        Log.d(TAG, "disconnect: disconnecting");
        isConnected = false;
        // Ends the client connection, so connect must run again before further queries.
        mBillingClient.endConnection();
    }

    @Override
    public boolean isConnected() {
        Log.d(TAG, "isConnected: " + isConnected);
        return isConnected;
    }

    @Override
    public boolean isActivitySpecific() {
        Log.d(TAG, "isActivitySpecific: true");
        // True makes Billing.create build and connect a new instance on every call instead of
        // reusing this one, so each activity gets a client bound to it.
        return true;
    }
}
