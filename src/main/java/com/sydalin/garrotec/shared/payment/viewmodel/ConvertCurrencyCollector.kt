/*
 * Relays the currency conversion flow into currencyConversionState for Error and Loading. On
 * Success it calls logPurchaseSuccess with the constructor's convertToLocal, method and plan.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for convertCurrency flow in runConvertCurrency.
 */
internal class ConvertCurrencyCollector(
    private val model: GetPremiumViewModel,
    private val convertToLocal: Boolean,
    private val method: PaymentMethod,
    private val plan: PremiumPlan
) : FlowCollector<DataState<Any>> {
    override suspend fun emit(value: DataState<Any>) {
        // Success never writes to currencyConversionState, so observers of that state get no final
        // value from this collector.
        when (value) {
            is DataState.Error -> model.currencyConversionState.emit(DataState.Error(value.exception))
            is DataState.Loading -> model.currencyConversionState.emit(DataState.Loading)
            is DataState.Success -> model.logPurchaseSuccess(convertToLocal, method, plan)
        }
    }
}
