package com.sydalin.garrotec.ui.features.record

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.nornelin.SmartNornelinActions
import com.sydalin.garrotec.shared.home.common.PremiumRibbon

/**
 * The ribbon always shows the current value of the shared state.
 */
class PremiumRibbonContent(
    val state: MutableState<Pair<Int?, String?>?>,
    private val activity: SmartNornelinHomeActivity
) {
    @Composable
    operator fun invoke() {
        // A null state value is passed to the ribbon unchanged.
        PremiumRibbon(
            subscriptionUIState = state.value,
            actions = SmartNornelinActions(activity, 5)
        )
    }
}
