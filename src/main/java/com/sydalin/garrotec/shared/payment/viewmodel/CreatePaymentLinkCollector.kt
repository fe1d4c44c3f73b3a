/*
 * Handles the payment link creation flow. Errors are only logged. A success with a non-null
 * orderId stores it as pendingOrderId and sends it, paired with the plan's description, through
 * pendingPairChannel.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.domain.RazorpayPaymentLink
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for createRazorpayPaymentLink flow in runCreatePaymentLink.
 */
internal class CreatePaymentLinkCollector(
    private val model: GetPremiumViewModel,
    private val plan: PremiumPlan
) : FlowCollector<DataState<Any>> {
    override suspend fun emit(value: DataState<Any>) {
        when (value) {
            is DataState.Error -> Napier.wtf("TestPayment == createPaymentLink == Error == ${value.exception}")
            is DataState.Loading -> { }
            is DataState.Success -> {
                Napier.wtf("TestPayment == createPaymentLink == Success == ${value.data}")
                (value.data as RazorpayPaymentLink).orderId?.let {
                    model.pendingOrderId = it
                    model.pendingPairChannel.send(Pair(it, plan.description))
                }
            }
        }
    }
}
