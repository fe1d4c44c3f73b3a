/*
 * Asks the billing client for owned subscription purchases and hands them to the view model when
 * the query succeeds.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams

internal class QueryPurchasesAction(
    private val client: BillingClient,
    private val model: GetPremiumViewModel
) {
    /**
     * The query is asynchronous: this returns immediately, and the listener reports later.
     */
    operator fun invoke() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        client.queryPurchasesAsync(
            params,
            PurchasesQueryListener(model)
        )
    }

    companion object {
        fun onQueryPurchasesResult(
            model: GetPremiumViewModel,
            result: BillingResult,
            list: List<Purchase>
        ) {
            handlePurchases(model, result, list)
        }

        private fun handlePurchases(
            model: GetPremiumViewModel,
            result: BillingResult,
            list: List<Purchase>
        ) {
            // For any response code other than OK, the list is dropped and the view model is not
            // called.
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                model.handlePurchases(list)
            }
        }
    }
}
