// Stand-in for Amazon's in-app purchasing library: no store is reached.
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED
}
