/*
 * Draws PremiumRibbon from the time-left pair in the given state, and draws nothing while that
 * state is null. The ribbon's callback runs SmartNornelinActions with 10.
 */
package com.sydalin.garrotec.ui.features.record

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.nornelin.SmartNornelinActions
import com.sydalin.garrotec.shared.home.common.PremiumRibbon

class ReinitializeXmlUiContent(
    private val pairState: State<Pair<Long, Long>?>,
    private val activity: SmartNornelinHomeActivity,
) {
    @Composable
    fun Content() {
        val timeLeft = pairState.value ?: return
        PremiumRibbon(timeLeft) { SmartNornelinActions(activity, 10)() }
    }
}
