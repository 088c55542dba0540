// Stand-in for Google Play Billing (not served by any registry): receives the answer to a product-details query (the list is null on failure).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
