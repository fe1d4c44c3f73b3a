// Stand-in for the Play Billing Library's AcknowledgePurchaseResponseListener (com.android.billingclient:billing; see BillingClient).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
