/*
 * Fetches premium plans with a default PremiumPlansRequest and emits Loading, then one Success or
 * Error; a successful call can still end in Error if the response's own status fields reject it.
 */
package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.payment.PaymentService
import com.sydalin.garrotec.shared.payment.request.PremiumPlansRequest
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow handler for getting Premium Plans.
 */
internal suspend fun FlowCollector<DataState<Any>>.emitPremiumPlans() {
    emit(DataState.Loading)
    try {
        val request = PremiumPlansRequest()
        PaymentService.getInstance().getPremiumPlans(request).onSuccess { response ->
            Napier.d(response.message, tag = "Alex")
            // Success needs both messageCode 200 and non-null plans; otherwise the server's
            // message becomes the Error text.
            if (response.messageCode == 200 && response.plans != null)
                emit(DataState.Success(response.plans))
            else emit(DataState.Error(Exception(response.message)))
        }.onFailure {
            emit(DataState.Error(it as Exception))
        }
    } catch (e: Exception) {
        // The caught exception's message is replaced here by fixed text.
        emit(DataState.Error(Exception("Error fetching Premium Plans")))
    }
}
