// Stand-in for Google Play Billing (not served by any registry): receives the answer to an acknowledge request.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
