// Stand-in for the Play Billing Library's PurchasesResponseListener (com.android.billingclient:billing; see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
