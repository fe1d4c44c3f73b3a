/*
 * Streams premium plans for a plan id from the repository into the view model, and hands upstream
 * failures to the error handler.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.data.network.payment.PaymentPlansRequest
import com.sydalin.garrotec.data.repository.PaymentRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class GetPremiumPlanWithPlanIdAction(
    private val request: PaymentPlansRequest,
    private val model: GetPremiumViewModel,
) {
    /**
     * Returns once collection is launched in scope.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        PaymentRepositoryImpl.getInstance()
            .fetchPremiumPlansWithId(request)
            .catch { PaymentPlanErrorHandler()(it) }
            .onEach { PaymentPlansCollector(model)(it) }
            .launchIn(scope)
    }
}
