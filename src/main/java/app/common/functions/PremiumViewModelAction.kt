package app.common.functions

import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel

/**
 * Retry after the premium plans failed to load: asks the view model for the plans again.
 */
class PremiumViewModelAction(private val getPremiumViewModel: GetPremiumViewModel) : () -> Unit {
    override fun invoke() {
        getPremiumViewModel.loadPremiumPlans()
    }
}
