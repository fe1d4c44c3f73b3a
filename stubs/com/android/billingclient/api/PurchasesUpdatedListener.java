// Stand-in for the Play Billing Library's PurchasesUpdatedListener (com.android.billingclient:billing; see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
