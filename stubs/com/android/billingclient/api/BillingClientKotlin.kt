// Stand-in for the Play Billing Library's Kotlin extensions (com.android.billingclient:billing-ktx; see
// BillingClient): the suspend forms of the two calls the app makes.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCancellableCoroutine { c -> acknowledgePurchase(params) { c.resume(it) } }

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    suspendCancellableCoroutine { c -> queryPurchasesAsync(params) { r, list -> c.resume(PurchasesResult(r, list)) } }
