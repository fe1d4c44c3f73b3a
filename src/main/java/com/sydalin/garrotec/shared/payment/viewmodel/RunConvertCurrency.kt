/*
 * Builds a conversion request from the plan's currency code and final discounted amount, then
 * collects the result with ConvertCurrencyCollector.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.request.ConvertCurrencyRequest

internal suspend fun runConvertCurrency(
    plan: PremiumPlan,
    model: GetPremiumViewModel,
    convertToLocal: Boolean,
    method: PaymentMethod
) {
    val convertCurrencyRequest = ConvertCurrencyRequest(
        currency = plan.currencyCode,
        amount = plan.finalAmountAfterAllDiscounts,
    )
    // collect suspends until the repository flow completes, so the caller resumes only after every
    // emission has been handled.
    model.paymentRepository.convertCurrency(convertCurrencyRequest)
        .collect(ConvertCurrencyCollector(model, convertToLocal, method, plan))
}
