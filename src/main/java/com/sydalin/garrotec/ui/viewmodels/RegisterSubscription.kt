/*
 * Starts a purchase for a new user through the payment repository and passes each emitted response
 * to GetPremiumViewModel.onPurchaseResponse on the main thread. Collection is launched in the
 * receiving scope and ends when that scope is cancelled. mapLatest cancels a handler still running
 * when a newer response arrives.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.data.repository.PaymentRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CreateSubscriptionBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.collectSubscriptionResponses(
    body: CreateSubscriptionBody,
    getPremiumViewModel: GetPremiumViewModel
) {
    PaymentRepositoryImpl.getInstance()
        .createPurchaseForNewUsers(body)
        .mapLatest {
            withContext(Dispatchers.Main) {
                getPremiumViewModel.onPurchaseResponse(it)
            }
        }.launchIn(this)
}
