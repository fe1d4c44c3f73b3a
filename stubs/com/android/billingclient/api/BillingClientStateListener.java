// Stand-in for the Play Billing Library's BillingClientStateListener (com.android.billingclient:billing; see BillingClient).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
