/*
 * Fetches premium plans and passes each emitted state to the view model through the dispatcher,
 * collecting in the caller's scope.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.data.network.payment.PremiumPlansRequest
import com.sydalin.garrotec.data.repository.PaymentRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class LoadPremiumPlansAction(
    private val request: PremiumPlansRequest,
    private val model: GetPremiumViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        PaymentRepositoryImpl.getInstance()
            .fetchPremiumPlan(request)
            .onEach { PremiumPlansDispatcher(model)(it) }
            .launchIn(scope)
    }
}
