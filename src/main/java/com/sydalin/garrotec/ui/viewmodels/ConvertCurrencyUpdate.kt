/*
 * Publishes one conversion state to the view model, storing it in its state holder first and then
 * passing it to the response handler.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.data.network.payment.ConvertCurrencyResponse
import com.sydalin.garrotec.domain.common.utils.DataState

internal class ConvertCurrencyUpdate(
    private val viewModel: GetPremiumViewModel,
    private val state: DataState<ConvertCurrencyResponse>,
) {
    operator fun invoke() {
        viewModel.currencyConversionState.value = state
        viewModel.handleConvertCurrencyResponse(state)
    }
}
