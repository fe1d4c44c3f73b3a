/*
 * Holds a prepared acknowledgement request and sends it through the view model's billing client
 * when invoked from a coroutine.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.acknowledgePurchase

private class AckPurchaseResult(
    private val viewModel: GetPremiumViewModel,
    private val builder: AcknowledgePurchaseParams.Builder,
) {

    suspend operator fun invoke(): BillingResult {
        // The params are rebuilt from the builder on each call, and the call suspends until
        // billing replies.
        return viewModel.billingClient.acknowledgePurchase(builder.build())
    }
}
