// Stand-in for Google Play's billing library: no store is reached.
package com.android.billingclient.api;

public class BillingFlowParams {

    private String sku;

    public static Builder newBuilder() {
        return new Builder();
    }

    String getSku() {
        return sku;
    }

    public static class Builder {

        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            // Only in-app products are sold here.
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
