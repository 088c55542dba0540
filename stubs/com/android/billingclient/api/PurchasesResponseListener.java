// Stand-in for Google Play Billing (not served by any registry): receives the purchases a query lists.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
