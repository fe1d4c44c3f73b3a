// Stand-in for the Play Billing Library's ConsumeResponseListener (com.android.billingclient:billing; see BillingClient).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
