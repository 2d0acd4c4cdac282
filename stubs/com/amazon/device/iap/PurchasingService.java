// Stand-in for Amazon's in-app purchasing library: no store is reached. The store is a table of
// products with prices and a set of owned products, both empty at start. A purchase fails unless a
// test's own call has approved that product; only tests call the three static setters below.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PurchasingService {

    private static final Map<String, String> prices = new HashMap<>();
    private static final Set<String> owned = new HashSet<>();
    private static final Set<String> approved = new HashSet<>();
    private static final String userId = UUID.randomUUID().toString();
    private static PurchasingListener listener;

    /** For tests only: the store lists this product at this price. */
    public static void addProduct(String sku, String price) {
        prices.put(sku, price);
    }

    /** For tests only: a purchase of this product is paid. */
    public static void approvePurchase(String sku) {
        approved.add(sku);
    }

    /** For tests only: the store as at start. */
    public static void clearStore() {
        prices.clear();
        owned.clear();
        approved.clear();
    }

    // Every answer reaches the listener later on the main thread, never inside the call.
    private static void answer(Runnable response) {
        new Handler(Looper.getMainLooper()).post(response);
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static void getUserData() {
        final UserData userData = new UserData(userId, Locale.getDefault().getCountry());
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onUserDataResponse(
                        new UserDataResponse(UserDataResponse.RequestStatus.SUCCESSFUL, userData));
            }
        });
    }

    public static void getPurchaseUpdates(boolean reset) {
        final List<Receipt> receipts = new ArrayList<>();
        for (String sku : owned) {
            receipts.add(new Receipt(sku));
        }
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
                        PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, receipts));
            }
        });
    }

    public static void getProductData(Set<String> skus) {
        final Map<String, Product> productData = new HashMap<>();
        for (String sku : skus) {
            if (prices.containsKey(sku)) {
                productData.put(sku, new Product(sku, prices.get(sku)));
            }
        }
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onProductDataResponse(new ProductDataResponse(
                        ProductDataResponse.RequestStatus.SUCCESSFUL, productData));
            }
        });
    }

    public static void purchase(final String sku) {
        final boolean paid = approved.contains(sku);
        if (paid) {
            owned.add(sku);
        }
        answer(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPurchaseResponse(new PurchaseResponse(
                            PurchaseResponse.RequestStatus.SUCCESSFUL, new Receipt(sku)));
                } else {
                    listener.onPurchaseResponse(
                            new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, null));
                }
            }
        });
    }

    public static void notifyFulfillment(String requestId, FulfillmentResult result) {
        // Products are owned as soon as they are bought, so there is nothing to fulfil.
    }
}
