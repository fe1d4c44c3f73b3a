/*
 * Reacts to billing connection events. A setup that finishes with OK queries purchases, and a lost
 * connection counts an attempt and schedules a reconnect on the main thread after the view model's
 * retry delay.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class ConnectToGooglePlayListener(private val viewModel: GetPremiumViewModel) : BillingClientStateListener {
    companion object {
        /**
         * Runs as the delayed retry and just forwards to the view model's reconnect.
         */
        fun retryConnection(model: GetPremiumViewModel) {
            reconnect(model)
        }

        private fun reconnect(model: GetPremiumViewModel) = model.retryConnectToGooglePlay()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A setup result other than OK is dropped here without a retry.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            viewModel.queryPurchasesFor(viewModel.billingClient)
        }
    }


    override fun onBillingServiceDisconnected() {
        viewModel.connectAttempts++
        Handler(Looper.getMainLooper())
            .postDelayed(
                { retryConnection(viewModel) },
                viewModel.getRetryDelayMillis(),
            )
    }
}
