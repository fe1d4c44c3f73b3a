/*
 * Switches each payment plans state to the main dispatcher and applies it through
 * PaymentPlansStateUpdate, following the same pattern as currency conversion.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.data.network.payment.PaymentPlansResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PaymentPlansCollector(private val viewModel: GetPremiumViewModel) {
    suspend operator fun invoke(state: DataState<PaymentPlansResponse>) {
        withContext(Dispatchers.Main) {
            PaymentPlansStateUpdate(viewModel, state)()
        }
    }
}
