/*
 * Delivers one purchase registration result to the view model, on whatever thread invokes it.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.GenericPaymentResponse

internal class RegisterSubscriptionAction(
    private val model: GetPremiumViewModel,
    private val state: DataState<GenericPaymentResponse>
) {
    operator fun invoke() {
        model.onPurchaseResponse(state)
    }
}
