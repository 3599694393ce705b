// Stand-in for Google Play Billing (com.android.billingclient.api.BillingResult).
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    /**
     * Public and taking only a code; the library builds results through newBuilder and also
     * carries a debug message.
     */
    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
