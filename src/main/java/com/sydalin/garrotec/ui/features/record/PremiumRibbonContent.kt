/*
 * Shows the premium ribbon once the practice time left is known. Reading state.value during
 * composition makes it redraw when the value changes, and a tap runs a SmartNornelinActions for
 * the activity.
 */
package com.sydalin.garrotec.ui.features.record

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.nornelin.SmartNornelinActions
import com.sydalin.garrotec.shared.home.common.PremiumRibbon

class PremiumRibbonContent(
    val state: State<Pair<Long, Long>?>,
    private val activity: SmartNornelinHomeActivity
) {
    @Composable
    operator fun invoke() {
        // No ribbon until the free practice time left is known.
        val timeLeft = state.value ?: return
        PremiumRibbon(
            timeLeft = timeLeft,
            onRibbonClick = { SmartNornelinActions(activity, 5)() }
        )
    }
}
