/*
 * Fetches payment plans for a request from PaymentService and emits Loading, then either Success
 * holding the response data mapped by toPaymentPlans, or an Error.
 */
package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.payment.PaymentService
import com.sydalin.garrotec.shared.payment.data.toPaymentPlans
import com.sydalin.garrotec.shared.payment.request.PaymentPlansRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow handler for getting payment plans for the given request.
 */
internal suspend fun FlowCollector<DataState<Any>>.emitPaymentPlansWithId(request: PaymentPlansRequest) {
    emit(DataState.Loading)
    try {
        PaymentService.getInstance().getPaymentPlans(request).onSuccess { response ->
            val data = response.data ?: throw Exception("Data not found.")
            emit(DataState.Success(data.toPaymentPlans()))
        }.onFailure {
            emit(DataState.Error(it as Exception))
        }
    } catch (e: Exception) {
        emit(DataState.Error(e))
    }
}
