package com.sydalin.garrotec.ui.viewmodels

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * Hands the subscription purchases Google Play returns for QueryPurchasesAction on to the view
 * model.
 */
internal class PurchasesQueryListener(private val model: GetPremiumViewModel) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        QueryPurchasesAction.onQueryPurchasesResult(model, result, purchases)
    }
}
