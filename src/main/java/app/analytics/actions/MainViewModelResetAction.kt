/*
 * Resets the promo-redeem result on the main view model to a successful false whenever the action
 * is invoked.
 */
package app.analytics.actions

import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.viewmodels.MainViewModel

class MainViewModelResetAction(
    val mainViewModel: MainViewModel,
    val caseId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Both branches post the same value, so caseId never changes the outcome.
        when (caseId) {
            0 -> {
                mainViewModel.redeemPromoResult.postValue(com.sydalin.garrotec.shared.utils.DataState.Success(false))
                // Unit is returned as Any? to fit the () -> Any? function type.
                return Unit
            }


            else -> {
                mainViewModel.redeemPromoResult.postValue(com.sydalin.garrotec.shared.utils.DataState.Success(false))
                return Unit
            }
        }

    }

}
