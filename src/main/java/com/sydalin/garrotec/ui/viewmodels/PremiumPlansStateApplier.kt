/*
 * Forwards one premium plans state to the view model without switching threads; the dispatcher
 * invokes it on Main.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.data.network.payment.PremiumPlansResponse
import com.sydalin.garrotec.domain.common.utils.DataState

internal class PremiumPlansStateApplier(
    private val model: GetPremiumViewModel,
    private val state: DataState<PremiumPlansResponse>,
) {
    operator fun invoke() {
        model.onPremiumPlansResponse(state)
    }
}
