/*
 * Moves each currency conversion state onto the main dispatcher before applying it, so
 * ConvertCurrencyUpdate always runs on the main thread.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.data.network.payment.ConvertCurrencyResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConvertCurrencyCollector(
    private val viewModel: GetPremiumViewModel,
) {
    suspend operator fun invoke(state: DataState<ConvertCurrencyResponse>) {
        withContext(Dispatchers.Main) {
            ConvertCurrencyUpdate(viewModel, state)()
        }
    }
}
