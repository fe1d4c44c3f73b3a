/*
 * Callback handed to the billing provider that writes whatever DataState it reports straight into
 * the view model's premiumPlansState.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.repo.BillingResponse
import com.sydalin.garrotec.shared.utils.DataState

/**
 * BillingResponse that updates the ViewModel's premium plans state.
 */
class PremiumPlansBillingResponse(
    private val viewModel: GetPremiumViewModel
) : PremiumPlansCallback {
    override fun onResponse(response: DataState<List<PremiumPlan>>) {
        viewModel.premiumPlansState.value = response
    }
}
