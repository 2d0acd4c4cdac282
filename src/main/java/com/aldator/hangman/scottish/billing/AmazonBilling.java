/*
 * Bridges the Amazon in-app purchasing service to the app's BillingProvider interface. Each
 * request method stores the handler passed in and fires an asynchronous PurchasingService call.
 * The service later invokes the matching on...Response method on this listener, which maps SKUs to
 * BillingItems and reports to the stored handler. connect must run first so the listener is
 * registered, then initialize, whose user-data response fills the fields that isConnected reads.
 * The handler is a static field, so all instances share it and the most recent call decides who
 * receives the next response.
 */
package com.aldator.hangman.scottish.billing;

import android.app.Activity;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AmazonBilling implements PurchasingListener, BillingProvider {

    private static final String TAG = "AmazonBilling";

    /**
     * Shared by all instances and overwritten by each request method except disconnect; responses
     * carry no handler of their own, so they go to whichever handler was stored last.
     */
    private static BillingCallbackHandler mBillingCallbackHandler;
    /**
     * Both stay null until a successful user-data response arrives, and isConnected needs both
     * set.
     */
    private String currentUserId = null;
    private String currentMarketplace = null;

    @Override
    public void connect(BillingCallbackHandler callbackHandler, Activity activity) {
        Log.d(TAG, "connect: connecting");
        AmazonBilling.mBillingCallbackHandler = callbackHandler;
        // Registers on the application context rather than the activity, which matches
        // isActivitySpecific returning false and lets Billing.create reuse this instance across
        // activities.
        PurchasingService.registerListener(activity.getApplicationContext(), this);
    }

    @Override
    public void initialize(BillingCallbackHandler callbackHandler) {
        Log.d(TAG, "initialize: init");
        AmazonBilling.mBillingCallbackHandler = callbackHandler;
        // The result arrives in onUserDataResponse; until it succeeds isConnected returns false.
        PurchasingService.getUserData();
    }

    @Override
    public void checkPurchases(BillingCallbackHandler callbackHandler) {
        Log.d(TAG, "checkPurchases: checking purchases");
        AmazonBilling.mBillingCallbackHandler = callbackHandler;
        // Passing true asks for the full purchase history rather than only changes since the last
        // request; the receipts come back in onPurchaseUpdatesResponse.
        PurchasingService.getPurchaseUpdates(true);
    }

    @Override
    public void checkAvailablePurchases(BillingCallbackHandler callbackHandler) {
        Log.d(TAG, "checkAvailablePurchases: checking available purchases");
        AmazonBilling.mBillingCallbackHandler = callbackHandler;
        // Every SKU declared in BillingItems is requested in one call; the answer arrives in
        // onProductDataResponse.
        Set<String> skus = new HashSet<>();
        for (BillingItems f : BillingItems.values()) {
            skus.add(f.getValue());
        }

        PurchasingService.getProductData(skus);
    }

    @Override
    public void purchase(BillingCallbackHandler callbackHandler, BillingItems billingItem) {
        Log.d(TAG, "purchase: initiating purchase: " + billingItem.getValue());
        mBillingCallbackHandler = callbackHandler;
        // The outcome is delivered to onPurchaseResponse, which reports to the handler stored just
        // above.
        PurchasingService.purchase(billingItem.getValue());
    }

    @Override
    public void disconnect() {
        Log.d(TAG, "disconnect: disconnecting");
        // Nothing to do apparently
    }

    @Override
    public boolean isConnected() {
        // Connected once user data has been received
        return currentUserId != null && currentMarketplace != null;
    }

    @Override
    public boolean isActivitySpecific() {
        Log.d(TAG, "isActivitySpecific: false");
        return false;
    }

    public void fulfullment(BillingCallbackHandler callbackHandler, String requestId, BillingItems billingItem) {
        Log.d(TAG, "fulfullment: " + billingItem.getValue());
        PurchasingService.notifyFulfillment(requestId, FulfillmentResult.FULFILLED);
        throw new RuntimeException("Not implemented");
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        Log.d(TAG, "onUserDataResponse: " + response.toString());
        final UserDataResponse.RequestStatus status = response.getRequestStatus();
        Log.d(TAG, "onUserDataResponse: status: " + status);
        // Only SUCCESSFUL changes state; on FAILED or NOT_SUPPORTED both fields stay null, so
        // isConnected stays false and no callback fires.
        switch (status) {
            case SUCCESSFUL:
                currentUserId = response.getUserData().getUserId();
                currentMarketplace = response.getUserData().getMarketplace();
                Log.d(TAG, "onUserDataResponse: SUCCESSFUL");
                mBillingCallbackHandler.onBillingConnected();
                break;
            case FAILED:
            case NOT_SUPPORTED:
                break;
            default:
                break;
        }
    }

    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        Log.d(TAG, "onProductDataResponse: " + response.toString());
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                // A response arriving before any handler has been stored is dropped here.
                if (mBillingCallbackHandler != null) {
                    Log.d(TAG, "onProductDataResponse: purchases available: ");
                    final Map<BillingItems, String> skuDetails = new HashMap<>();
                    final Map<String, Product> productData = response.getProductData();
                    // Keys are SKUs; each Product's price string becomes the value keyed by its
                    // BillingItems constant.
                    for (String key : productData.keySet()) {
                        try {
                            Product product = productData.get(key);
                            String sku = product.getSku();
                            Log.d(TAG, "onProductDataResponse: purchase available: " + sku);
                            skuDetails.put(BillingItems.getBillingItem(sku), product.getPrice());
                        } catch (IllegalArgumentException e) {
                        }

                    }
                    // Called once after the loop, even when no product was returned, in which case
                    // the map is empty.
                    mBillingCallbackHandler.onCheckAvailablePurchases(skuDetails);
                }
                break;
            case FAILED:
                break;
            case NOT_SUPPORTED:
                break;
        }
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        Log.d(TAG, "onPurchaseResponse: " + response.toString());
        // Only SUCCESSFUL notifies the handler; ALREADY_PURCHASED, INVALID_SKU and FAILED return
        // without any callback.
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                final Receipt receipt = response.getReceipt();
                Log.d(TAG, "onPurchaseResponse: purchase made: " + receipt.getSku());
                try {
                    mBillingCallbackHandler.onPurchase(BillingItems.getBillingItem(receipt.getSku()));
                } catch (IllegalArgumentException e) {
                }
                break;
            case ALREADY_PURCHASED:
                break;
            case INVALID_SKU:
                break;
            case FAILED:
                break;
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        Log.d(TAG, "onPurchaseUpdatesResponse: " + response.toString());
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                Log.d(TAG, "onPurchaseUpdatesResponse: purchases: ");
                List<BillingItems> entitlements = new ArrayList<>();
                // Each receipt adds one entry, so a SKU found on two receipts appears twice in the
                // list.
                for (final Receipt receipt : response.getReceipts()) {
                    Log.d(TAG, "onPurchaseUpdatesResponse: purchase: " + receipt.getSku());
                    try {
                        entitlements.add(BillingItems.getBillingItem(receipt.getSku()));
                    } catch (IllegalArgumentException e) {
                    }
                }
                // The handler receives the whole list in one call, which may be empty.
                mBillingCallbackHandler.onCheckPurchases(entitlements);
                break;
            case FAILED:
                break;
            case NOT_SUPPORTED:
                break;
        }
    }
}
