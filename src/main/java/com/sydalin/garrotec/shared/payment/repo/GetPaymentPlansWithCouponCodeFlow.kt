/*
 * Emits Loading, then fetches payment plans for a coupon-code request from the payment service. A
 * successful call with data becomes Success; a failed call or a null data field becomes an Error.
 */
package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.payment.PaymentService
import com.sydalin.garrotec.shared.payment.data.PaymentPlansData
import com.sydalin.garrotec.shared.payment.request.PaymentPlansWithCouponCodeRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the payment plans for the given coupon code request
 **/
internal suspend fun FlowCollector<DataState<PaymentPlansData>>.emitPaymentPlansWithCouponCode(
    request: PaymentPlansWithCouponCodeRequest
) {
    emit(DataState.Loading)
    try {
        val result =
            PaymentService.getInstance()
                .getPaymentPlansWithCouponCode(request)

        // There is no message-code check here: any successful result whose data is non-null is
        // emitted as-is.
        result.onSuccess { response ->
            val data = response
                .data ?: throw Exception("Data not found.")
            emit(DataState.Success(data))
        }.onFailure {
            emit(DataState.Error(it as Exception))
        }
    } catch (e: Exception) {
        // This also receives the "Data not found." exception thrown inside onSuccess.
        emit(DataState.Error(e))
    }
}
