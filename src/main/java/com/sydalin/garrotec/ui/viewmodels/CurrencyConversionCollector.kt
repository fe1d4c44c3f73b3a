/*
 * Starts collecting conversion states for an amount and currency from the repository singleton in
 * the given scope, handing each state to ConvertCurrencyCollector.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.data.repository.PaymentRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CurrencyConversionCollector(
    private val amount: Double?,
    private val currency: String,
    private val viewModel: GetPremiumViewModel,
) {

    /**
     * Returns once collection is launched, and the returned job is not kept, so collection lasts
     * until the scope is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        PaymentRepositoryImpl.getInstance().convertCurrency(amount, currency)
            .onEach { state ->
                ConvertCurrencyCollector(viewModel)(state)
            }
            .launchIn(scope)
    }
}
