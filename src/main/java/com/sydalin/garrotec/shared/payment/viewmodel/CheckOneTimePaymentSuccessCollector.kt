/*
 * Turns each result of the one-time payment status check into a success or failure call on
 * GetPremiumViewModel. Loading results are ignored, and only an Error result clears
 * pendingOrderId.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.payment.response.CheckRazorPayPaymentStatusResponse
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the payment status flow in checkOneTimePaymentSuccess.
 */
internal class CheckOneTimePaymentSuccessCollector(
    private val model: GetPremiumViewModel
) : FlowCollector<DataState<Any>> {
    override suspend fun emit(value: DataState<Any>) {
        when (value) {
            is DataState.Error -> {
                model.setPaymentStatusFailure(value.exception.message.toString(), null)
                model.pendingOrderId = null
            }
            is DataState.Loading -> { }
            is DataState.Success -> {
                val resp = value.data as CheckRazorPayPaymentStatusResponse
                // A Success result is still treated as a failure unless messageCode is exactly
                // 200, and that code is passed along with the message.
                if (resp.messageCode == 200) {
                    model.setPaymentStatusSuccess()
                } else {
                    model.setPaymentStatusFailure(resp.message.toString(), resp.messageCode)
                }
            }
        }
    }
}
