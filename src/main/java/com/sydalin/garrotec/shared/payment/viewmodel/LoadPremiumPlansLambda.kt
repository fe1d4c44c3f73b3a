/*
 * Collects the repository's premium-plan flow into a LoadPremiumPlansCollector bound to this view
 * model.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

internal suspend fun loadPremiumPlansLambda(viewModel: GetPremiumViewModel) {
    viewModel.paymentRepository.getPremiumPlans().collect(
        LoadPremiumPlansCollector(viewModel)
    )
}
