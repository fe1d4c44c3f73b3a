/*
 * Moves each premium plans state onto the main dispatcher and applies it to the view model there,
 * whatever thread the flow emits on.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.data.network.payment.PremiumPlansResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PremiumPlansDispatcher(
    private val model: GetPremiumViewModel,
) {
    suspend operator fun invoke(state: DataState<PremiumPlansResponse>) {
        withContext(Dispatchers.Main) { PremiumPlansStateApplier(model, state)() }
    }
}
