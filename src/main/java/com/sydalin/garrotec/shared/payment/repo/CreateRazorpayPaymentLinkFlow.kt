/*
 * Turns a payment-link request into a stream of states: Loading first, then a Success holding the
 * order id and status of the created Razorpay link, or an Error. Failures are routed through the
 * Result callbacks or through the outer catch.
 */
package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.payment.PaymentService
import com.sydalin.garrotec.shared.payment.domain.RazorpayPaymentLink
import com.sydalin.garrotec.shared.payment.request.CreateRazorpayPaymentRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the Razorpay payment link created for the given request
 **/
internal suspend fun FlowCollector<DataState<RazorpayPaymentLink>>.emitRazorpayPaymentLink(
    createRazorpayPaymentRequest: CreateRazorpayPaymentRequest
) {
    // Loading goes out before the network call, so collectors see it before any outcome.
    emit(DataState.Loading)
    try {
        val result =
            PaymentService.getInstance()
                .createRazorpayPaymentLink(createRazorpayPaymentRequest)
        // onSuccess and onFailure are inline, so emit works inside them; an exception thrown in
        // onSuccess is not held by the Result but reaches the catch below.
        result.onSuccess { response ->
            if (response.messageCode == 200) {
                val data = response.razorpayPaymentResponse
                    ?: throw Exception("Data not found.")

                emit(
                    DataState.Success(
                        RazorpayPaymentLink(
                            orderId = data.orderId,
                            status = data.status
                        )
                    )
                )
            } else {
                throw Exception(response.message)
            }
        }.onFailure {
            emit(DataState.Error(it as Exception))
        }
    } catch (e: Exception) {
        emit(DataState.Error(e))
    }
}
