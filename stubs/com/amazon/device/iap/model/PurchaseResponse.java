// Stand-in for Amazon's in-app purchasing library: no store is reached.
package com.amazon.device.iap.model;

public class PurchaseResponse {

    public enum RequestStatus {
        /**
         * Amazon's library also has NOT_SUPPORTED, which this stub never gives.
         */
        SUCCESSFUL, ALREADY_PURCHASED, INVALID_SKU, FAILED
    }

    private final RequestStatus requestStatus;
    private final Receipt receipt;

    public PurchaseResponse(RequestStatus requestStatus, Receipt receipt) {
        this.requestStatus = requestStatus;
        this.receipt = receipt;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public Receipt getReceipt() {
        return receipt;
    }
}
