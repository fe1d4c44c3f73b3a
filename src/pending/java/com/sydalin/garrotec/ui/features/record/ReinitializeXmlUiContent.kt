package com.sydalin.garrotec.ui.features.record

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.nornelin.SmartNornelinActions
import com.sydalin.garrotec.shared.home.common.PremiumRibbon

class ReinitializeXmlUiContent(
    private val pairState: MutableState<Pair<Boolean, Boolean>>,
    private val activity: SmartNornelinHomeActivity,
) {
    @Composable
    fun Content() {
        // Reading pairState.value here recomposes the ribbon whenever the pair changes.
        PremiumRibbon(pairState.value, SmartNornelinActions(activity, 10))
    }
}
