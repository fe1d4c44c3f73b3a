/*
 * Stores one payment plans state in the view model's state holder, and unlike conversion, notifies
 * nothing else.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.data.network.payment.PaymentPlansResponse
import com.sydalin.garrotec.domain.common.utils.DataState

internal class PaymentPlansStateUpdate(
    private val viewModel: GetPremiumViewModel,
    private val state: DataState<PaymentPlansResponse>,
) {
    operator fun invoke() {
        viewModel.paymentPlansState.value = state
    }
}
