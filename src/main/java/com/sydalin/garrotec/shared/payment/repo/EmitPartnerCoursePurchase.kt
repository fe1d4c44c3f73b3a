/*
 * Records a partner course purchase through the PaymentService singleton and reports to the
 * collector: first Loading, then one Success carrying the raw response or one Error.
 */
package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.payment.PaymentService
import com.sydalin.garrotec.shared.payment.request.PartnerCoursesPaymentInfoRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow handler for recording a partner course purchase.
 */
internal suspend fun FlowCollector<DataState<Any>>.emitPartnerCoursePurchase(request: PartnerCoursesPaymentInfoRequest) {
    emit(DataState.Loading)
    try {
        PaymentService.getInstance().recordPartnerCoursePurchase(request).onSuccess { response ->
            emit(DataState.Success(response))
        }.onFailure {
            emit(DataState.Error(it as Exception))
        }
    } catch (e: Exception) {
        // Exceptions thrown by getInstance or the call itself end up here as Error instead of
        // escaping the flow.
        emit(DataState.Error(e))
    }
}
